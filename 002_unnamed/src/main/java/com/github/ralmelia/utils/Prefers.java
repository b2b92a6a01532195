/*
 * Reads and writes the default SharedPreferences of App.context, fetched on each call, with typed
 * getters that fall back to empty, zero or false defaults.
 */
package com.github.ralmelia.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tornerix.android.tv.App;

// The app's settings: the default SharedPreferences of the application context.
public class Prefers {

    public static SharedPreferences getPrefers() {
        return PreferenceManager.getDefaultSharedPreferences(App.context);
    }

    public static String getString(String key) {
        // Gives "" for a missing key, so callers can call isEmpty or equals without a null check.
        return getPrefers().getString(key, "");
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        // A key stored with another type makes the typed getter throw ClassCastException.
        return getPrefers().getInt(key, defValue);
    }

    public static long getLong(String key) {
        return getPrefers().getLong(key, 0);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPrefers().getBoolean(key, defValue);
    }

    public static float getFloat(String key, float defValue) {
        return getPrefers().getFloat(key, defValue);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getPrefers().edit();
        // Only Boolean, Integer, Long, Float and String are written; null or any other type
        // changes nothing, though apply still runs.
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else if (value instanceof String) editor.putString(key, (String) value);
        // apply updates memory at once and writes the file in the background without reporting
        // failure.
        editor.apply();
    }
}
