/*
 * Declares a contract for saving a screenshot to a file, sized by width alone or by width and
 * height, and for reporting its name.
 */
package com.cyroria.kioware.client.mobile.app.support.util.screenshot;

import java.io.File;

public interface IScreenshot
{
	boolean takeScreenshot(File file, int width);
	boolean takeScreenshot(File file, int width, int height);

	String getScreenshotName();
}
