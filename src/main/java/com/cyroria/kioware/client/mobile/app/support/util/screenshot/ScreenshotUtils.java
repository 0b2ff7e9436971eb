package com.cyroria.kioware.client.mobile.app.support.util.screenshot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.ScrollView;

import com.cyroria.kioware.client.mobile.app.support.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ScreenshotUtils
{
	public static boolean saveBitmap(Bitmap bitmap, File screenshotFile, int width)
	{
		// The output keeps the source aspect ratio when it is resized.
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();

		Bitmap resizedBitmap = bitmap;

		// If width is 0, just use default size
		if (width > 0)
		{
			// Example: a 1080x1920 bitmap with width 540 gives 0.5, so the target is 540x960.
			float widthPercent = (float)width/(float) bitmapWidth;
			int targetHeight = (int)((float)bitmapHeight*(float)widthPercent);

			resizedBitmap = Bitmap.createScaledBitmap(bitmap, width, targetHeight, true);
		}

		FileOutputStream screenshotFileOutputStream;

		try
		{
			screenshotFileOutputStream = new FileOutputStream(screenshotFile);

			// PNG is lossless, so the quality value 100 has no effect on the output.
			resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, screenshotFileOutputStream);

			screenshotFileOutputStream.flush();
			screenshotFileOutputStream.close();
		}
		catch (Exception e)
		{
			Utils.LogErr(e);

			return false;
		}

		return true;
	}

	/**
	 * Take a screenshot of a given view.
	 * @param view The view to screenshot.
	 * @param screenshotFile The file to which to write PNG image
	 * @param width The width of screenshot. If less than or equal to 0, the view width will be used.
	 * @param backgroundColor The background color upon which to place the view
	 * @return true if the screenshot was saved
	 */
	public static boolean screenshot(View view, File screenshotFile, int width, int backgroundColor)
	{
		if (view == null || screenshotFile == null)
			return false;

		// The view must be laid out; an unmeasured view gives no drawing cache.
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();

		// Get the view as a bitmap, then create a new backgroud bitmap and draw the view in
		// so there is no transparency.
		Bitmap viewBitmap = view.getDrawingCache();

		if (viewBitmap == null)
			return false;

		// Drawing the view over an opaque copy removes transparency, so the PNG background is
		// backgroundColor.
		Bitmap bitmap = Bitmap.createBitmap(viewBitmap.getWidth(), viewBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();

		// Fill bitmap with background color
		Rect rect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
		paint.setColor(backgroundColor);
		canvas.drawRect(rect, paint);
		canvas.drawBitmap(viewBitmap, 0, 0, paint);

		return saveBitmap(bitmap, screenshotFile, width);
	}

	public static boolean screenshot(ListView listView, File screenshotFile, int width, int backgroundColor)
	{
		// Captures every item, from 0 to the adapter count.
		return screenshot(listView, screenshotFile, width, backgroundColor, 0, listView.getAdapter().getCount());
	}

	public static boolean screenshot(ScrollView scrollView, File screenshotFile, int width)
	{
		try
		{
			View view = scrollView.getChildAt(0);

			// Only a width of exactly 0 falls back to the child's measured width.
			if (width == 0)
				width = view.getMeasuredWidth();

			Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			Drawable backgroundDrawable = view.getBackground();

			if (backgroundDrawable != null)
				backgroundDrawable.draw(canvas);
			else
				canvas.drawColor(Color.WHITE);

			view.draw(canvas);

			// The canvas uses the child's measured width; the saved image is scaled to the
			// requested width.
			return ScreenshotUtils.saveBitmap(bitmap, screenshotFile, width);
		}
		catch (Exception ex)
		{
			Utils.LogErr(ex);
		}

		return false;
	}

	/**
	 * Items run from startIndex up to but not including endIndex, capped at the adapter count.
	 */
	public static boolean screenshot(ListView view, File screenshotFile, int width, int backgroundColor, int startIndex, int endIndex)
	{
		if (view == null || screenshotFile == null)
			return false;

		try
		{
			Adapter listAdapter = view.getAdapter();
			int itemCount = listAdapter.getCount();
			List<Bitmap> bitmaps = new ArrayList<Bitmap>();
			int height = 0;

			// Get all items' bitmaps for determining bitmap height
			for (int i = startIndex; i < itemCount && i < endIndex; i++)
			{
				// Each item view is inflated fresh and measured at the list width with unbounded
				// height, so rows off screen are also captured.
				View listItem = listAdapter.getView(i, null, view);

				listItem.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				listItem.layout(0, 0, listItem.getMeasuredWidth(), listItem.getMeasuredHeight());
				listItem.setDrawingCacheEnabled(true);
				listItem.buildDrawingCache();

				bitmaps.add(listItem.getDrawingCache());

				// The total height is the sum of the item heights; with no items in range it stays
				// 0.
				height += listItem.getMeasuredHeight();
			}

			Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			Paint paint = new Paint();

			// Fill bitmap with background color
			Rect rect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
			paint.setColor(backgroundColor);
			canvas.drawRect(rect, paint);

			int top = 0;

			for (int i = 0; i < bitmaps.size(); i++)
			{
				Bitmap itemBitmap = bitmaps.get(i);

				canvas.drawBitmap(itemBitmap, 0, top, paint);
				top += itemBitmap.getHeight();

				// Each item bitmap is recycled right after it is drawn and is not used again.
				itemBitmap.recycle();
			}

			if (bitmap == null)
				return false;

			return saveBitmap(bitmap, screenshotFile, width);
		}
		catch (Exception ex)
		{
			Utils.LogErr(ex);
		}

		return false;
	}
}
