/*
 * Sends a throwable's message and stack trace to the Android error log; null is ignored.
 */
package com.github.ralmelia.crawler;

import android.util.Log;

// Logs the crawler's errors under one tag.
public class SpiderDebug {

    private static final String TAG = "SpiderDebug";

    public static void log(Throwable th) {
        if (th != null) Log.e(TAG, th.getMessage(), th);
    }
}
