package com.cyroria.kioware.client.mobile.app;

import android.app.Activity;

/**
 * Screen the app list allows for barcode scanning; nothing in the app starts it.
 */
public class KWBarcodeProxy extends Activity {
}
