/*
 * A process-wide map from member and plan to a QR bitmap, written by background tasks and read by
 * the UI.
 */
package com.tornerix.android.tv.util;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// The payment QR codes of a member, per plan (monthly or yearly), once QrPrefetchTask has made them.
public final class VipQrCache {

    /**
     * Concurrent because puts come from QrPrefetchTask threads while dialogs read. Entries are
     * never removed.
     */
    private static final Map<String, Bitmap> cache = new ConcurrentHashMap<>();

    private static String key(String memberId, boolean monthly) {
        // For example, member "abc" with monthly true gives the key "abc#month".
        return memberId + (monthly ? "#month" : "#year");
    }

    public static Bitmap getQr(String memberId, boolean monthly) {
        return cache.get(key(memberId, monthly));
    }

    public static void put(String memberId, boolean monthly, Bitmap bitmap) {
        cache.put(key(memberId, monthly), bitmap);
    }
}
