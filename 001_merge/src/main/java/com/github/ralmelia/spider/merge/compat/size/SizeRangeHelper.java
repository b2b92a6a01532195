/*
 * Static wrappers for instanceof checks and casts on Size, SizeF, RippleDrawable and accessibility
 * actions, for Size and SizeF dimensions, Range bounds and operations, stable window insets,
 * accessibility node edits and text paint settings. Each method forwards to one platform call,
 * cast or instanceof test and keeps no state. isSize and isSizeF let a caller test an Object
 * before castToSize or castToSizeF, which throw ClassCastException on other types.
 */
package com.github.ralmelia.spider.merge.compat.size;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.text.TextPaint;
import android.util.Range;
import android.util.Size;
import android.util.SizeF;
import android.view.View;
import android.view.WindowInsets;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityWindowInfo;

public abstract class SizeRangeHelper {
    /**
     * instanceof is false for null, so a null object is rejected here.
     */
    public static boolean isSize(Object object) {
        return object instanceof Size;
    }

    public static int getStableInsetRight(WindowInsets windowInsets) {
        return windowInsets.getStableInsetRight();
    }

    public static boolean isSizeF(Object object) {
        return object instanceof SizeF;
    }

    public static int getStableInsetBottom(WindowInsets windowInsets) {
        return windowInsets.getStableInsetBottom();
    }

    public static float getLetterSpacing(TextPaint textPaint) {
        return textPaint.getLetterSpacing();
    }

    /**
     * Returns the smallest range holding both, e.g. [1, 5] extended by [3, 9] gives [1, 9]; Range
     * is immutable, so the inputs stay unchanged.
     */
    public static Range extendRange(Range range, Range other) {
        return range.extend(other);
    }

    public static float getSizeFHeight(SizeF sizeF) {
        return sizeF.getHeight();
    }

    public static int getSizeHeight(Size size) {
        return size.getHeight();
    }

    public static int getStableInsetLeft(WindowInsets windowInsets) {
        return windowInsets.getStableInsetLeft();
    }

    /**
     * Widens the range just enough to hold the value, e.g. [1, 5] extended by 7 gives [1, 7], and
     * a value already inside keeps the bounds as they were.
     */
    public static Range extendRangeToValue(Range range, Comparable comparable) {
        return range.extend(comparable);
    }

    public static Size castToSize(Object object) {
        return ((Size) object);
    }

    public static SizeF castToSizeF(Object object) {
        return ((SizeF) object);
    }

    /**
     * WindowInsets is immutable, so this returns new insets with the stable insets consumed and
     * leaves the argument unchanged.
     */
    public static WindowInsets consumeStableInsets(WindowInsets windowInsets) {
        return windowInsets.consumeStableInsets();
    }

    public static AccessibilityNodeInfo.AccessibilityAction castToAccessibilityAction(Object object) {
        return ((AccessibilityNodeInfo.AccessibilityAction) object);
    }

    public static AccessibilityWindowInfo getWindow(AccessibilityNodeInfo info) {
        return info.getWindow();
    }

    public static CharSequence getError(AccessibilityNodeInfo info) {
        return info.getError();
    }

    public static Comparable getUpper(Range range) {
        return range.getUpper();
    }

    public static boolean removeAction(AccessibilityNodeInfo info, AccessibilityNodeInfo.AccessibilityAction action) {
        return info.removeAction(action);
    }

    public static String getFontFeatureSettings(TextPaint textPaint) {
        return textPaint.getFontFeatureSettings();
    }

    public static void setHotspotBounds(Drawable drawable, int left, int top, int right, int bottom) {
        drawable.setHotspotBounds(left, top, right, bottom);
    }

    /**
     * max is the node's maximum text length; -1 means no limit.
     */
    public static void setMaxTextLength(AccessibilityNodeInfo info, int max) {
        info.setMaxTextLength(max);
    }

    public static boolean isElegantTextHeight(TextPaint textPaint) {
        return textPaint.isElegantTextHeight();
    }

    public static boolean isConsumed(WindowInsets windowInsets) {
        return windowInsets.isConsumed();
    }

    /**
     * virtualDescendantId picks a virtual child inside the given view; the boolean reports whether
     * a child was removed.
     */
    public static boolean removeChild(AccessibilityNodeInfo info, View child, int virtualDescendantId) {
        return info.removeChild(child, virtualDescendantId);
    }

    public static boolean isRippleDrawable(Object object) {
        return object instanceof RippleDrawable;
    }

    public static float getSizeFWidth(SizeF sizeF) {
        return sizeF.getWidth();
    }

    public static int getSizeWidth(Size size) {
        return size.getWidth();
    }

    public static int getStableInsetTop(WindowInsets windowInsets) {
        return windowInsets.getStableInsetTop();
    }

    /**
     * Returns the overlap, e.g. [1, 5] and [3, 9] give [3, 5]; disjoint ranges such as [1, 2] and
     * [4, 6] throw IllegalArgumentException.
     */
    public static Range intersectRange(Range range, Range other) {
        return range.intersect(other);
    }

    public static Comparable getLower(Range range) {
        return range.getLower();
    }
}
