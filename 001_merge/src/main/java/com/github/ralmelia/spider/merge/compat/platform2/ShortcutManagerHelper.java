/*
 * Static wrappers for ShortcutManager limits, icon size and adding and removing dynamic shortcuts,
 * two plain casts, and direct access to the contentMimeTypes field of an EditorInfo, each
 * forwarding to one platform call or field.
 */
package com.github.ralmelia.spider.merge.compat.platform2;

import android.content.pm.ShortcutManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputContentInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class ShortcutManagerHelper {
    public static int getMaxShortcutCountPerActivity(ShortcutManager shortcutManager) {
        return shortcutManager.getMaxShortcutCountPerActivity();
    }

    /**
     * A null object is returned as null; any other type throws ClassCastException.
     */
    public static ShortcutManager castToShortcutManager(Object object) {
        return ((ShortcutManager) object);
    }

    public static InputContentInfo castToInputContentInfo(Object object) {
        return ((InputContentInfo) object);
    }

    public static void removeDynamicShortcuts(ShortcutManager shortcutManager, List shortcutIds) {
        shortcutManager.removeDynamicShortcuts(shortcutIds);
    }

    /**
     * Stores the array reference itself, so later writes to the caller's array show through the
     * EditorInfo field.
     */
    public static void setContentMimeTypes(EditorInfo editorInfo, String[] value) {
        editorInfo.contentMimeTypes = value;
    }

    public static boolean addDynamicShortcuts(ShortcutManager shortcutManager, ArrayList shortcutInfoList) {
        return shortcutManager.addDynamicShortcuts(shortcutInfoList);
    }

    public static String[] getContentMimeTypes(EditorInfo editorInfo) {
        return editorInfo.contentMimeTypes;
    }

    public static int getIconMaxHeight(ShortcutManager shortcutManager) {
        return shortcutManager.getIconMaxHeight();
    }

    /**
     * Calls the same platform method as addDynamicShortcuts but drops its boolean, so a
     * rate-limited call goes unnoticed here.
     */
    public static void addDynamicShortcutList(ShortcutManager shortcutManager, List shortcutInfoList) {
        shortcutManager.addDynamicShortcuts(shortcutInfoList);
    }

    public static int getIconMaxWidth(ShortcutManager shortcutManager) {
        return shortcutManager.getIconMaxWidth();
    }
}
