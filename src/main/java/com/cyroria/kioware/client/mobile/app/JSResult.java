/*
 * Holds a boolean, int or string result, defaulting to false, 0 and empty.
 */
package com.cyroria.kioware.client.mobile.app;

class JSResult {
    public boolean Bool = false;
    public int Int = 0;
    public String Str = "";
}
