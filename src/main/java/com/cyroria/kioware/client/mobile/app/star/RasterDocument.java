package com.cyroria.kioware.client.mobile.app.star;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Star raster mode document framing: the ESC * r commands that open raster mode with the page
 * settings, and the one that closes it. Parameters go as ASCII decimal strings ended by NUL.
 */
public class RasterDocument {

	public enum RasSpeed {
		Full(0), Medium(1), Low(2);

		final int value;

		RasSpeed(int value) {
			this.value = value;
		}
	}

	public enum RasPageEndMode {
		Default(0), None(1), FeedToCutter(2), FeedToTearbar(3), FullCut(8), FeedFullCut(9), PartialCut(12), FeedPartialCut(13);

		final int value;

		RasPageEndMode(int value) {
			this.value = value;
		}
	}

	public enum RasTopMargin {
		Default(0), Small(1), Standard(2);

		final int value;

		RasTopMargin(int value) {
			this.value = value;
		}
	}

	private final RasSpeed mSpeed;
	private final RasPageEndMode mPageEndMode;
	private final RasPageEndMode mDocEndMode;
	private final RasTopMargin mTopMargin;
	private final int mPageLength;
	private final int mLeftMargin;
	private final int mRightMargin;

	public RasterDocument(RasSpeed speed, RasPageEndMode pageEndMode, RasPageEndMode docEndMode, RasTopMargin topMargin,
			int pageLength, int leftMargin, int rightMargin) {
		mSpeed = speed;
		mPageEndMode = pageEndMode;
		mDocEndMode = docEndMode;
		mTopMargin = topMargin;
		mPageLength = pageLength;
		mLeftMargin = leftMargin;
		mRightMargin = rightMargin;
	}

	private static void command(ByteArrayOutputStream out, String letters, int n) {
		out.write(0x1B);
		out.write('*');
		out.write('r');
		byte[] b = (letters + n).getBytes(StandardCharsets.US_ASCII);
		out.write(b, 0, b.length);
		out.write(0);
	}

	public byte[] BeginDocumentCommandData() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x1B);
		out.write('*');
		out.write('r');
		out.write('A');
		command(out, "Q", mSpeed.value);
		command(out, "P", mPageLength);
		command(out, "ml", mLeftMargin);
		command(out, "mr", mRightMargin);
		command(out, "T", mTopMargin.value);
		command(out, "E", mDocEndMode.value);
		command(out, "F", mPageEndMode.value);
		return out.toByteArray();
	}

	public byte[] EndDocumentCommandData() {
		return new byte[] { 0x1B, '*', 'r', 'B' };
	}
}
