/*
 * Stand-in for SafeDK's logger (part of an ad service, which no registry serves): only the calls
 * the app makes, writing to the Android log.
 */
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "SafeDK";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
