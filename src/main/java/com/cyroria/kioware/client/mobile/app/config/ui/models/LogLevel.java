/*
 * Log level values are powers of two from 1 to 64, so they can be ordered by size or combined as
 * bits of a mask.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class LogLevel {
    public static final long VERBOSE = 1;
    public static final long DEBUG = 2;
    public static final long INFO = 4;
    public static final long WARNING = 8;
    public static final long ERROR = 16;
    public static final long FATAL = 32;
    public static final long SILENT = 64;
}
