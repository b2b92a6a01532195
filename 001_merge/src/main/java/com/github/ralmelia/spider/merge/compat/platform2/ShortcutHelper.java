/*
 * Static wrappers that read ShortcutInfo fields and call ShortcutManager to list, publish, update,
 * enable, disable and remove shortcuts and to report their use. Each method forwards to one
 * platform call and returns its result as is, typed with raw List, Set, ArrayList and Class, so
 * callers cast the elements themselves. Nothing is stored between calls, and a null receiver
 * argument throws NullPointerException.
 */
package com.github.ralmelia.spider.merge.compat.platform2;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.PersistableBundle;
import android.os.UserHandle;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class ShortcutHelper {
    public static boolean isDeclaredInManifest(ShortcutInfo info) {
        return info.isDeclaredInManifest();
    }

    public static boolean isImmutable(ShortcutInfo info) {
        return info.isImmutable();
    }

    public static boolean isEnabled(ShortcutInfo info) {
        return info.isEnabled();
    }

    public static boolean hasKeyFieldsOnly(ShortcutInfo info) {
        return info.hasKeyFieldsOnly();
    }

    /**
     * Rank orders shortcuts within one activity, lower values first.
     */
    public static int getRank(ShortcutInfo info) {
        return info.getRank();
    }

    public static long getLastChangedTimestamp(ShortcutInfo info) {
        return info.getLastChangedTimestamp();
    }

    public static ComponentName getActivity(ShortcutInfo info) {
        return info.getActivity();
    }

    /**
     * A plain cast: null comes back as null, and any other type throws ClassCastException.
     */
    public static ShortcutInfo castToShortcutInfo(Object object) {
        return ((ShortcutInfo) object);
    }

    public static PersistableBundle getExtras(ShortcutInfo info) {
        return info.getExtras();
    }

    public static UserHandle getUserHandle(ShortcutInfo info) {
        return info.getUserHandle();
    }

    public static CharSequence getShortLabel(ShortcutInfo info) {
        return info.getShortLabel();
    }

    public static Class getShortcutManagerClass() {
        return ShortcutManager.class;
    }

    public static String getId(ShortcutInfo info) {
        return info.getId();
    }

    public static List getDynamicShortcuts(ShortcutManager shortcutManager) {
        return shortcutManager.getDynamicShortcuts();
    }

    public static Set getCategories(ShortcutInfo info) {
        return info.getCategories();
    }

    /**
     * Removes dynamic shortcuts; pinned and manifest shortcuts stay.
     */
    public static void removeAllDynamicShortcuts(ShortcutManager shortcutManager) {
        shortcutManager.removeAllDynamicShortcuts();
    }

    public static void reportShortcutUsed(ShortcutManager shortcutManager, String id) {
        shortcutManager.reportShortcutUsed(id);
    }

    /**
     * shortcutIds holds shortcut id strings, and the list is passed on as given.
     */
    public static void enableShortcuts(ShortcutManager shortcutManager, ArrayList shortcutIds) {
        shortcutManager.enableShortcuts(shortcutIds);
    }

    /**
     * disabledMessage is the text the platform shows when a user tries to launch one of these
     * disabled pinned shortcuts.
     */
    public static void disableShortcuts(ShortcutManager shortcutManager, List shortcutIds, CharSequence disabledMessage) {
        shortcutManager.disableShortcuts(shortcutIds, disabledMessage);
    }

    public static boolean isDynamic(ShortcutInfo info) {
        return info.isDynamic();
    }

    /**
     * While this is true, the platform rejects publishing calls such as setDynamicShortcuts and
     * updateShortcuts, which then return false.
     */
    public static boolean isRateLimitingActive(ShortcutManager shortcutManager) {
        return shortcutManager.isRateLimitingActive();
    }

    /**
     * Changes shortcuts that already exist under the same ids; a false result means the call was
     * rate limited.
     */
    public static boolean updateShortcuts(ShortcutManager shortcutManager, ArrayList shortcutInfoList) {
        return shortcutManager.updateShortcuts(shortcutInfoList);
    }

    public static Intent[] getIntents(ShortcutInfo info) {
        return info.getIntents();
    }

    public static CharSequence getLongLabel(ShortcutInfo info) {
        return info.getLongLabel();
    }

    public static String getPackage(ShortcutInfo info) {
        return info.getPackage();
    }

    public static List getManifestShortcuts(ShortcutManager shortcutManager) {
        return shortcutManager.getManifestShortcuts();
    }

    public static boolean isPinned(ShortcutInfo info) {
        return info.isPinned();
    }

    /**
     * Replaces every dynamic shortcut with the given list, so an empty list removes them all;
     * false means the call was rate limited.
     */
    public static boolean setDynamicShortcuts(ShortcutManager shortcutManager, ArrayList shortcutInfoList) {
        return shortcutManager.setDynamicShortcuts(shortcutInfoList);
    }

    public static CharSequence getDisabledMessage(ShortcutInfo info) {
        return info.getDisabledMessage();
    }

    public static List getPinnedShortcuts(ShortcutManager shortcutManager) {
        return shortcutManager.getPinnedShortcuts();
    }
}
