/*
 * Static wrappers around android.util.Log that put one shared, changeable prefix in front of every
 * message before passing it to the platform at the matching level. Each method builds the text as
 * the prefix followed by msg. It passes the tag and any Throwable through unchanged and returns
 * the platform's int result as is. The prefix lives in a single static field, so setMessagePrefix
 * changes the output of every later call from every caller in the process; there is no per-tag or
 * per-instance prefix.
 */
package com.cyroria.kioware.client.mobile.addins;

/**
 * Class to assist in logging, provides standard android debug logging
 */
public class Log {

    /**
     * Message prefix.
     */
    private static String MSG_PREFIX = "ADDIN:";

    /*
     * ---------------------------------------------
     * ------------ Debug Log statements -----------
     * ---------------------------------------------
     */
    /**
     * Send a DEBUG log message
     * @param tag Used to identify the source of a log message. It usually identifies the class or activity
     * where the log call occurs.
     * @param msg The message you would like logged.
     * @return int
     */
    public static int d(String tag, String msg) {
        // The prefixed string is built before the call on every use, whether or not anything reads
        // DEBUG output; with the default prefix, msg "started" is logged as "ADDIN:started".
        return android.util.Log.d(tag, MSG_PREFIX + msg);
    }

    /**
     * Send an ERROR log message.
     * @param tag Used to identify the source of a log message.  It usually identifies the class or activity
     * where the log call occurs.
     * @param msg The message you would like logged.
     * @return int
     */
    public static int e(String tag, String msg) {
        // String concatenation never yields null, so a null msg reaches the platform as the text
        // "null" after the prefix rather than as a null argument.
        return android.util.Log.e(tag, MSG_PREFIX + msg);
    }

    /**
     * Send an INFO log message.
     * @param tag Used to identify the source of a log message.  It usually identifies the class or activity
     * where the log call occurs.
     * @param msg The message you would like logged.
     * @return int
     */
    public static int i(String tag, String msg) {
        return android.util.Log.i(tag, MSG_PREFIX + msg);
    }

    /**
     * Replaces the prefix put in front of every logged message.
     * @param p The new prefix.
     */
    public static void setMessagePrefix(String p) {
        // The value is not checked: every method here uses it from the next call on, and a null
        // prefix appears as the literal text "null" ahead of each message.
        MSG_PREFIX = p;
    }

    /**
     * Send a VERBOSE log message.
     * @param tag Used to identify the source of a log message.  It usually identifies the class or activity
     * where the log call occurs.
     * @param msg The message you would like logged.
     * @return int
     */
    public static int v(String tag, String msg) {
        return android.util.Log.v(tag, MSG_PREFIX + msg);
    }

    /**
     * Send a WARN log message
     * @param tag Used to identify the source of a log message.  It usually identifies the class or activity
     * where the log call occurs.
     * @param msg The message you would like logged.
     * @return int
     */
    public static int w(String tag, String msg) {
        return android.util.Log.w(tag, MSG_PREFIX + msg);
    }

    /**
     * Send a WHAT A TERRIBLE FAILURE log message.
     * @param tag Used to identify the source of a log message.  It usually identifies the class or activity
     * where the log call occurs.
     * @param msg Logged message.
     * @return int
     */
    public static int wtf(String tag, String msg) {
        // Depending on system settings, the platform's WTF level may do more than log, such as
        // ending the process, so this level suits only conditions that must never occur.
        return android.util.Log.wtf(tag, MSG_PREFIX + msg);
    }

    /**
     * Send a DEBUG log message and log the exception.
     * @param tag Used to identify the source of a log message.  It usually identifies the class or activity
     * where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     * @return int
     */
    public static int d(String tag, String msg, Throwable tr) {
        // The exception overloads keep tr as a separate argument, so the platform records its
        // stack trace after the prefixed message instead of folding it into msg.
        return android.util.Log.d(tag, MSG_PREFIX + msg, tr);
    }

    /**
     * Send an ERROR log message and log the exception.
     * @param tag Used to identify the source of a log message.  It usually identifies the class or activity
     * where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     * @return int
     */
    public static int e(String tag, String msg, Throwable tr) {
        return android.util.Log.e(tag, MSG_PREFIX + msg, tr);
    }

    /**
     * Send an INFO log message and log the exception.
     * @param tag Used to identify the source of a log message.  It usually identifies the class or activity
     * where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     * @return int
     */
    public static int i(String tag, String msg, Throwable tr) {
        return android.util.Log.i(tag, MSG_PREFIX + msg, tr);
    }

    /**
     * Send a VERBOSE log message and log the exception.
     * @param tag Used to identify the source of a log message.  It usually identifies the class or activity
     * where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     * @return int
     */
    public static int v(String tag, String msg, Throwable tr) {
        return android.util.Log.v(tag, MSG_PREFIX + msg, tr);
    }

    /**
     * Send a WARN log message and log the exception.
     * @param tag Used to identify the source of a log message.  It usually identifies the class or activity
     * where the log call occurs.
     * @param msg The message you would like logged.
     * @param tr An exception to log
     * @return int
     */
    public static int w(String tag, String msg, Throwable tr) {
        return android.util.Log.w(tag, MSG_PREFIX + msg, tr);
    }

    /**
     * Same as the two-argument wtf, but it also passes tr on so its stack trace is recorded with
     * the prefixed message.
     */
    public static int wtf(String tag, String msg, Throwable tr) {
        return android.util.Log.wtf(tag, MSG_PREFIX + msg, tr);
    }


}
