/*
 * Static helpers that pass each message, and an optional throwable, to the Log method of the same
 * level.
 */
package com.dalvofen.android.utilities;

import android.util.Log;

/**
 * App-wide logging over android.util.Log, so every line carries the same tag.
 */
public class HLog {
    /**
     * The single tag used at every level, which lets the app's log lines be filtered together.
     */
    private static final String TAG = "Happier";

    /**
     * Private so the class is only used through its static methods.
     */
    private HLog() {}

    public static void v(String message) {
        Log.v(TAG, message);
    }

    public static void v(String message, Throwable t) {
        Log.v(TAG, message, t);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void d(String message, Throwable t) {
        Log.d(TAG, message, t);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }

    public static void w(String message, Throwable t) {
        Log.w(TAG, message, t);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
