/*
 * Static one-line wrappers that forward to platform calls for colors, adaptive bitmap icons,
 * half-precision floats, accessibility hint text and extra data, and a paint's font variation
 * settings. Nothing is stored or validated: each method returns or applies just what its wrapped
 * call does, and a null receiver argument throws NullPointerException. On a platform release that
 * lacks a wrapped API the method fails at run time, so callers need to check the API level first.
 */
package com.github.ralmelia.spider.merge.compat.color;

import android.graphics.Color;
import android.text.TextPaint;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

public abstract class ColorValueHelper {
    /**
     * The argument is a packed color long, not an ARGB int, and the alpha comes back as a float
     * rather than a 0 to 255 int.
     */
    public static float getAlphaFromColorLong(long colorLong) {
        return Color.alpha(colorLong);
    }

    /**
     * Index 3 is alpha only for color models with three color components, such as RGB; in a
     * four-component model it is the fourth color component instead.
     */
    public static float getAlphaComponent(Color color) {
        return color.getComponent(3);
    }

    public static int toArgbInt(Color color) {
        return color.toArgb();
    }

    public static long convertColor(int srgbColor, android.graphics.ColorSpace colorSpace) {
        return Color.convert(srgbColor, colorSpace);
    }

    public static Color valueOfColorInt(int colorInt) {
        return Color.valueOf(colorInt);
    }

    public static android.graphics.drawable.Icon createAdaptiveBitmapIcon(android.graphics.Bitmap data) {
        return android.graphics.drawable.Icon.createWithAdaptiveBitmap(data);
    }

    public static android.util.Half halfFromFloat(float value) {
        return android.util.Half.valueOf(value);
    }

    public static android.util.Half halfFromString(String value) {
        return android.util.Half.valueOf(value);
    }

    public static android.util.Half halfFromShort(short value) {
        return android.util.Half.valueOf(value);
    }

    public static AccessibilityNodeInfo.AccessibilityAction getMoveWindowAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_MOVE_WINDOW;
    }

    public static CharSequence getHintText(AccessibilityNodeInfo info) {
        return info.getHintText();
    }

    public static String getFontVariationSettings(TextPaint paint) {
        return paint.getFontVariationSettings();
    }

    public static List getAvailableExtraData(AccessibilityNodeInfo info) {
        return info.getAvailableExtraData();
    }

    public static void setHintText(AccessibilityNodeInfo info, CharSequence hintText) {
        info.setHintText(hintText);
    }

    public static void setAvailableExtraData(AccessibilityNodeInfo info, List data) {
        info.setAvailableExtraData(data);
    }

    public static void setShowingHintText(AccessibilityNodeInfo info, boolean showingHintText) {
        info.setShowingHintText(showingHintText);
    }

    public static boolean isShowingHintText(AccessibilityNodeInfo info) {
        return info.isShowingHintText();
    }
}
