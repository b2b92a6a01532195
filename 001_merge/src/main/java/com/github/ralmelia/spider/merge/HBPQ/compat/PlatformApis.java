/*
 * Wraps single Android platform calls as static methods covering window insets, shortcut metadata,
 * accessibility nodes and TLS socket options. Each method forwards its arguments to exactly one
 * platform field, getter, setter or static call and returns that result unchanged. No state is
 * kept between calls, and the setters act only on builders or objects the caller passes in.
 */
package com.github.ralmelia.spider.merge.HBPQ.compat;

import android.app.Person;
import android.content.LocusId;
import android.content.pm.ShortcutInfo;
import android.graphics.Insets;
import android.net.ssl.SSLSockets;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.view.WindowInsets.Builder;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;
import android.view.accessibility.AccessibilityNodeInfo.TouchDelegateInfo;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public abstract class PlatformApis {
    /**
     * Insets exposes its edges as public final fields, so this and the other edge readers just
     * return a field.
     */
    public static int getBottom(Insets insets) {
        return insets.bottom;
    }

    /**
     * Like the ShortcutInfo.Builder setters below, this only reads or changes the object passed
     * in.
     */
    public static LocusId getLocusId(ShortcutInfo shortcutInfo) {
        return shortcutInfo.getLocusId();
    }

    public static int getLeft(Insets insets) {
        return insets.left;
    }

    /**
     * Returns the protocol agreed through ALPN during the handshake. It is null before that is
     * determined and an empty string when none was negotiated.
     */
    public static String getApplicationProtocol(SSLSocket sSLSocket) {
        return sSLSocket.getApplicationProtocol();
    }

    public static Insets getMandatorySystemGestureInsets(WindowInsets windowInsets) {
        return windowInsets.getMandatorySystemGestureInsets();
    }

    public static int getRight(Insets insets) {
        return insets.right;
    }

    public static TouchDelegateInfo getTouchDelegateInfo(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.getTouchDelegateInfo();
    }

    public static Insets getSystemGestureInsets(WindowInsets windowInsets) {
        return windowInsets.getSystemGestureInsets();
    }

    public static int getTop(Insets insets) {
        return insets.top;
    }

    public static Insets getTappableElementInsets(WindowInsets windowInsets) {
        return windowInsets.getTappableElementInsets();
    }

    /**
     * The Builder setters below change it in place and must run before this call. A WindowInsets
     * built here does not reflect later changes to the builder.
     */
    public static WindowInsets buildWindowInsets(Builder builder) {
        return builder.build();
    }

    /**
     * Check this before setUseSessionTickets, because SSLSockets throws IllegalArgumentException
     * for a socket it does not support.
     */
    public static boolean isSupportedSocket(SSLSocket sSLSocket) {
        return SSLSockets.isSupportedSocket(sSLSocket);
    }

    /**
     * The ints go to inset as left, top, right, bottom. A new WindowInsets is returned and the
     * input is left unchanged.
     */
    public static WindowInsets insetWindowInsets(WindowInsets windowInsets, int i, int i2, int i3, int i4) {
        return windowInsets.inset(i, i2, i3, i4);
    }

    public static void setSystemWindowInsets(Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void setLocusId(ShortcutInfo.Builder builder, LocusId locusId) {
        builder.setLocusId(locusId);
    }

    public static boolean isTextEntryKey(AccessibilityNodeInfo accessibilityNodeInfo) {
        return accessibilityNodeInfo.isTextEntryKey();
    }

    public static void setMandatorySystemGestureInsets(Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    /**
     * z marks whether the node acts as a key of a text-entry keyboard.
     */
    public static void setTextEntryKey(AccessibilityNodeInfo accessibilityNodeInfo, boolean z) {
        accessibilityNodeInfo.setTextEntryKey(z);
    }

    /**
     * Returns the shared platform constant, not a new action.
     */
    public static AccessibilityAction getActionPageDown() {
        return AccessibilityAction.ACTION_PAGE_DOWN;
    }

    public static void setLongLived(ShortcutInfo.Builder builder, boolean z) {
        builder.setLongLived(z);
    }

    public static void setTouchDelegateInfo(AccessibilityNodeInfo accessibilityNodeInfo, TouchDelegateInfo touchDelegateInfo) {
        accessibilityNodeInfo.setTouchDelegateInfo(touchDelegateInfo);
    }

    /**
     * strArr lists protocols in preference order and replaces any list set earlier on these
     * parameters.
     */
    public static void setApplicationProtocols(SSLParameters sSLParameters, String[] strArr) {
        sSLParameters.setApplicationProtocols(strArr);
    }

    public static AccessibilityAction getActionPageUp() {
        return AccessibilityAction.ACTION_PAGE_UP;
    }

    /**
     * Always passes true, so there is no way here to turn tickets off.
     */
    public static void setUseSessionTickets(SSLSocket sSLSocket) {
        SSLSockets.setUseSessionTickets(sSLSocket, true);
    }

    public static void setDisplayCutout(Builder builder, DisplayCutout displayCutout) {
        builder.setDisplayCutout(displayCutout);
    }

    public static void setPersons(ShortcutInfo.Builder builder, Person[] personArr) {
        builder.setPersons(personArr);
    }

    public static AccessibilityAction getActionPageLeft() {
        return AccessibilityAction.ACTION_PAGE_LEFT;
    }

    public static void setSystemGestureInsets(Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static void setStableInsets(Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    public static void setTappableElementInsets(Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }
}
