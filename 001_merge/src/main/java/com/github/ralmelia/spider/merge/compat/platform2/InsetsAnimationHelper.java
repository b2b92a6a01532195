/*
 * Static pass-through wrappers over window-insets animations and their controllers, a few
 * ShortcutManager and ShortcutInfo calls, and SDK extension version queries. Each method forwards
 * its arguments to one platform call and returns the result unchanged; nothing is cached or
 * checked, and a null receiver argument throws NullPointerException. The controller methods split
 * into readers of its state, and setInsetsAndAlpha and finishAnimation, which drive it until
 * isFinished or isCancelled reports true. On a platform release that lacks a wrapped API the call
 * fails at run time, so callers need to check the API level first.
 */
package com.github.ralmelia.spider.merge.compat.platform2;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Insets;
import android.os.ext.SdkExtensions;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsAnimationController;
import android.view.animation.Interpolator;

import java.util.List;

public abstract class InsetsAnimationHelper {
    /**
     * Each getSdkExtensionVersion method differs only in the fixed argument it passes to
     * SdkExtensions.getExtensionVersion.
     */
    public static int getSdkExtensionVersion33() {
        return SdkExtensions.getExtensionVersion(33);
    }

    public static boolean isCached(ShortcutInfo info) {
        return info.isCached();
    }

    public static boolean isFinished(WindowInsetsAnimationController controller) {
        return controller.isFinished();
    }

    /**
     * The interpolated fraction is the raw progress from getFraction after the animation's
     * interpolator is applied to it.
     */
    public static float getInterpolatedFraction(WindowInsetsAnimation animation) {
        return animation.getInterpolatedFraction();
    }

    public static Insets getHiddenStateInsets(WindowInsetsAnimationController controller) {
        return controller.getHiddenStateInsets();
    }

    public static int getSdkExtensionVersionDev() {
        return SdkExtensions.getExtensionVersion(1000000);
    }

    public static float getFraction(WindowInsetsAnimation animation) {
        return animation.getFraction();
    }

    public static float getCurrentFraction(WindowInsetsAnimationController controller) {
        return controller.getCurrentFraction();
    }

    public static int getSdkExtensionVersion30() {
        return SdkExtensions.getExtensionVersion(30);
    }

    public static int getTypeMask(WindowInsetsAnimation animation) {
        return animation.getTypeMask();
    }

    public static int getTypes(WindowInsetsAnimationController controller) {
        return controller.getTypes();
    }

    public static long getDurationMillis(WindowInsetsAnimation animation) {
        return animation.getDurationMillis();
    }

    /**
     * Lower and upper bounds give the range of insets the animation moves between.
     */
    public static Insets getUpperBound(WindowInsetsAnimation.Bounds bounds) {
        return bounds.getUpperBound();
    }

    public static Insets getShownStateInsets(WindowInsetsAnimationController controller) {
        return controller.getShownStateInsets();
    }

    /**
     * A plain cast: null comes back as null, and an object of any other type throws
     * ClassCastException.
     */
    public static WindowInsetsAnimation castToWindowInsetsAnimation(Object object) {
        return ((WindowInsetsAnimation) object);
    }

    public static Interpolator getInterpolator(WindowInsetsAnimation animation) {
        return animation.getInterpolator();
    }

    /**
     * matchFlags is a bit mask of ShortcutManager FLAG_MATCH_* values, so OR-ing several flags
     * returns shortcuts of each chosen kind.
     */
    public static List getShortcuts(ShortcutManager shortcutManager, int matchFlags) {
        return shortcutManager.getShortcuts(matchFlags);
    }

    public static void pushDynamicShortcut(ShortcutManager shortcutManager, ShortcutInfo shortcut) {
        shortcutManager.pushDynamicShortcut(shortcut);
    }

    public static void removeLongLivedShortcuts(ShortcutManager shortcutManager, List shortcutIds) {
        shortcutManager.removeLongLivedShortcuts(shortcutIds);
    }

    public static void setWindowInsetsAnimationCallback(View view, WindowInsetsAnimation.Callback callback) {
        view.setWindowInsetsAnimationCallback(callback);
    }

    public static void setInsets(WindowInsets.Builder builder, int typeMask, Insets insets) {
        builder.setInsets(typeMask, insets);
    }

    public static void setFraction(WindowInsetsAnimation animation, float fraction) {
        animation.setFraction(fraction);
    }

    /**
     * Sets one frame of a controlled animation: the insets to apply, the window alpha, and the
     * progress fraction of that frame.
     */
    public static void setInsetsAndAlpha(WindowInsetsAnimationController controller, Insets insets, float alpha, float fraction) {
        controller.setInsetsAndAlpha(insets, alpha, fraction);
    }

    /**
     * shown chooses the end state: true leaves the controlled insets shown, false leaves them
     * hidden.
     */
    public static void finishAnimation(WindowInsetsAnimationController controller, boolean shown) {
        controller.finish(shown);
    }

    public static float getCurrentAlpha(WindowInsetsAnimationController controller) {
        return controller.getCurrentAlpha();
    }

    public static int getSdkExtensionVersion31() {
        return SdkExtensions.getExtensionVersion(31);
    }

    public static Insets getLowerBound(WindowInsetsAnimation.Bounds bounds) {
        return bounds.getLowerBound();
    }

    public static Insets getCurrentInsets(WindowInsetsAnimationController controller) {
        return controller.getCurrentInsets();
    }

    public static boolean isCancelled(WindowInsetsAnimationController controller) {
        return controller.isCancelled();
    }
}
