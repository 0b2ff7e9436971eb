package com.cyroria.kioware.client.mobile.app.star;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * A bitmap as Star raster lines: scaled down to the paper's dot width when wider, turned to black
 * and white by luminance, then one "b n1 n2 data" transfer per dot line (leftmost dot = high bit).
 */
public class StarBitmap {

	private final int mWidth;
	private final int mHeight;
	private final int[] mPixels;

	public StarBitmap(Bitmap bitmap, boolean color, int maxWidth) {
		Bitmap b = bitmap;
		if (maxWidth > 0 && b.getWidth() > maxWidth) {
			int height = Math.max(1, (int) ((long) b.getHeight() * maxWidth / b.getWidth()));
			b = Bitmap.createScaledBitmap(b, maxWidth, height, true);
		}
		mWidth = b.getWidth();
		mHeight = b.getHeight();
		mPixels = new int[mWidth * mHeight];
		b.getPixels(mPixels, 0, mWidth, 0, 0, mWidth, mHeight);
	}

	private static boolean isBlack(int argb) {
		int a = argb >>> 24;
		if (a < 128) {
			return false;
		}
		int r = (argb >> 16) & 0xFF, g = (argb >> 8) & 0xFF, bl = argb & 0xFF;
		return (r * 299 + g * 587 + bl * 114) / 1000 < 128;
	}

	/**
	 * With highResolution each dot line is sent once; without it every line is sent twice, for
	 * printers that stretch the image to their lower vertical density.
	 */
	public byte[] getImageRasterDataForPrinting(boolean highResolution) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int bytesPerLine = (mWidth + 7) / 8;
		for (int y = 0; y < mHeight; y++) {
			byte[] line = new byte[bytesPerLine];
			for (int x = 0; x < mWidth; x++) {
				if (isBlack(mPixels[y * mWidth + x])) {
					line[x / 8] |= (byte) (0x80 >> (x % 8));
				}
			}
			for (int copy = 0; copy < (highResolution ? 1 : 2); copy++) {
				out.write('b');
				out.write(bytesPerLine % 256);
				out.write(bytesPerLine / 256);
				out.write(line, 0, line.length);
			}
		}
		return out.toByteArray();
	}
}
