package com.cyroria.kioware.client.mobile.app.utils;

/**
 * A callback interface that receives two values.
 */
public interface ValueCallback2<T1, T2> {
    /**
     * Invoked with the two values.
     *
     * @param value1 The first value.
     * @param value2 The second value.
     */
    public void onReceiveValue(T1 value1, T2 value2);
}
