/*
 * Static helpers used across the app: they render text as a QR code, either as a Drawable bitmap
 * or as an SVG string; they check whether this package's accessibility service and keyboard are
 * active; and they write error logs under one tag. Both QR helpers use ZXing's MultiFormatWriter
 * and report a failure by logging it and returning null rather than throwing. The two checks query
 * system services on every call and keep no state.
 */
package com.cyroria.kiotouch;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;

import com.google.zxing.common.BitMatrix;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.util.Log;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

class Utils {
    /**
     * Tag used by every logErr overload, so all of the app's errors can be filtered together.
     */
    private static final String TAG = "KioTouch";

    /**
     * Encodes the data into a ZXing bit matrix, copies it row by row into an ARGB pixel array (set
     * modules black, clear modules white), and wraps the bitmap as a Drawable using the context's
     * resources. Returns null when encoding or bitmap creation fails.
     */
    public static Drawable getQRCodeDrawable(final Context appContext, final String qrCodeData, int width, int height) {
        try {
            // イメージに変換
            MultiFormatWriter barcodeWriter = new MultiFormatWriter();
            BitMatrix bitMatrix = barcodeWriter.encode(qrCodeData, BarcodeFormat.QR_CODE, width, height);

            // ビットマップに変換
            int[] pixels = new int[bitMatrix.getWidth() * bitMatrix.getHeight()];
            for(int y=0; y<bitMatrix.getHeight(); ++y) {
                for(int x=0; x<bitMatrix.getWidth(); ++x) {
                    pixels[bitMatrix.getWidth() * y + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // The bitmap takes the requested size while the pixels come from the matrix size.
            // ZXing pads the matrix up to the requested size; if the matrix comes out larger,
            // setPixels throws and the catch returns null.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, bitMatrix.getWidth(), bitMatrix.getHeight());
            return new BitmapDrawable(appContext.getResources(), bitmap);
        } catch (Exception e) {
            logErr("Failed to generate QR code", e);
            return null;
        }
    }

    /**
     * Builds a standalone SVG document for the data. It encodes at a fixed 150x150, and the
     * viewBox takes the matrix size. Every set module becomes a 1x1 square subpath inside one path
     * element, so the image scales to any display size.
     */
    public static String getQRCodeSvg(String qrCodeData) {
        try {
            final int width = 150;
            final int height = 150;

            // イメージに変換
            MultiFormatWriter barcodeWriter = new MultiFormatWriter();
            BitMatrix bitMatrix = barcodeWriter.encode(qrCodeData, BarcodeFormat.QR_CODE, width, height);

            // イメージに変換

            StringBuilder sb = new StringBuilder();
            sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            sb.append("<svg xmlns=\"http://www.w3.org/2000/svg\" version=\"1.1\" viewBox=\"0 0 "+ bitMatrix.getWidth()+" "+bitMatrix.getHeight()+"\" stroke=\"none\">");
            sb.append("<style type=\"text/css\">");
            sb.append(".black {fill:#000000;}");
            sb.append("</style>");
            sb.append("<path class=\"black\" d=\"");
            // Tracks whether a separator is needed, so subpaths are separated by single spaces
            // with no leading space.
            boolean firstPoint = true;

            for(int y=0; y<bitMatrix.getHeight(); ++y)
            {
                for(int x=0; x<bitMatrix.getWidth(); ++x)
                {
                    if (bitMatrix.get(x, y))
                    {
                        if (!firstPoint)
                            sb.append(" ");
                        firstPoint = false;
                        // Subpath for one module: move to the cell's corner, then draw right 1,
                        // down 1 and left 1, and close. For example, the module at x=5, y=9
                        // becomes "M5,9h1v1h-1z".
                        sb.append("M");
                        sb.append(x);
                        sb.append(",");
                        sb.append(y);
                        sb.append("h1v1h-1z");
                    }
                }
            }

            sb.append("\"/>");
            sb.append("</svg>");

            return sb.toString();

        } catch (Exception e) {
            // Same failure handling as getQRCodeDrawable: the error is logged and null is
            // returned.
            logErr("Failed to generate QR code", e);
            return null;
        }

    }

    //region Accessibility helpers

    /**
     * Checks whether this app's accessibility service is enabled.
     */
    public static boolean isAccessibilityServiceEnabled(Context context) {

        // Lists every enabled service of any feedback type, then requires both this package name
        // and the KTAccessibilityService class name. A service of the same class name in another
        // package is skipped by the package check.
        AccessibilityManager am = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        List<AccessibilityServiceInfo> runningServices = am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
        for (AccessibilityServiceInfo service : runningServices) {
            ServiceInfo serviceInfo = service.getResolveInfo().serviceInfo;
            if (!serviceInfo.packageName.equals(context.getPackageName())) {
                continue;
            }
            if (serviceInfo.name.equals(KTAccessibilityService.class.getName())) {
                return true;
            }
        }
        return false;
    }
    //endregion

    public static boolean isKeyboardEnabled(Context context) {
        // Returns true only when a keyboard from this package is the current default input method;
        // being in the enabled list is not enough.
        InputMethodManager inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> inputMethods = inputMethodManager.getEnabledInputMethodList();
        // Settings.Secure stores the default input method as an ID string, which is compared with
        // each enabled keyboard's getId.
        String defaultInputMethodId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);

        for (InputMethodInfo kInputMethod: inputMethods)
        {
            if (kInputMethod.getPackageName().equals(context.getPackageName()))
            {
                if (kInputMethod.getId().equals(defaultInputMethodId))
                {
                    return true;
                }
            }
        }

        return false;
    }

    //region Logging abstraction

    public static void logErr(final String msg){
        Log.e(TAG, msg);
    }

    public static void logErr(final String msg, final Throwable tr){
        Log.e(TAG, msg, tr);
    }

    /**
     * Logs an empty message, so the throwable's stack trace carries all the detail.
     */
    public static void logErr(final Throwable tr){
        Log.e(TAG, "", tr);
    }

    //endregion
}
