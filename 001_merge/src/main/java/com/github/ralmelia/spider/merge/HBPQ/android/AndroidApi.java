/*
 * Static helpers that each wrap one Android or java.util.zip call in a plain method. They return
 * Path.Op constants and manager Class objects, read Notification and Notification.Action fields,
 * cast an Object to a framework type, and forward to AccessibilityNodeInfo, View, ActivityManager,
 * Transition and Path methods. The methods keep no state and do not call each other, so they can
 * be used in any order.
 */
package com.github.ralmelia.spider.merge.HBPQ.android;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.Path;
import android.hardware.ConsumerIrManager;
import android.os.Bundle;
import android.print.PrintManager;
import android.transition.Transition;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.CaptioningManager;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.zip.Deflater;

/**
 * Declared abstract and holding only static members, so callers reach it through the class name.
 */
public abstract class AndroidApi {

    public static Path.Op differenceOp() {
        return Path.Op.DIFFERENCE;
    }

    public static Class consumerIrManagerClass() {
        return ConsumerIrManager.class;
    }

    public static Path.Op xorOp() {
        return Path.Op.XOR;
    }

    public static Class printManagerClass() {
        return PrintManager.class;
    }

    /**
     * Reads the public field directly, so a null action throws NullPointerException; the other
     * field readers below act the same way.
     */
    public static int getIcon(Notification.Action action) {
        return action.icon;
    }

    /**
     * Flush mode 2 is Deflater.SYNC_FLUSH, which compresses all pending input and byte-aligns the
     * output so far. The return value is the count of bytes written into buffer starting at
     * offset.
     */
    public static int deflate(Deflater deflater, byte[] buffer, int offset, int length) {
        return deflater.deflate(buffer, offset, length, 2);
    }

    /**
     * Plain cast: a null obj comes back as null, and an object of another type throws
     * ClassCastException. The other as* casts behave the same way.
     */
    public static AppOpsManager asAppOpsManager(Object obj) {
        return (AppOpsManager) obj;
    }

    public static PendingIntent getActionIntent(Notification.Action action) {
        return action.actionIntent;
    }

    public static Path.Op unionOp() {
        return Path.Op.UNION;
    }

    public static Bundle getExtras(Notification notification) {
        return notification.extras;
    }

    public static Transition asTransition(Object obj) {
        return (Transition) obj;
    }

    public static AccessibilityNodeInfo.CollectionInfo getCollectionInfo(AccessibilityNodeInfo node) {
        return node.getCollectionInfo();
    }

    public static AccessibilityNodeInfo.CollectionInfo asCollectionInfo(Object obj) {
        return (AccessibilityNodeInfo.CollectionInfo) obj;
    }

    public static AccessibilityNodeInfo.CollectionItemInfo getCollectionItemInfo(AccessibilityNodeInfo node) {
        return node.getCollectionItemInfo();
    }

    public static AccessibilityNodeInfo.CollectionItemInfo asCollectionItemInfo(Object obj) {
        return (AccessibilityNodeInfo.CollectionItemInfo) obj;
    }

    public static CharSequence getTitle(Notification.Action action) {
        return action.title;
    }

    public static Class appOpsManagerClass() {
        return AppOpsManager.class;
    }

    public static Charset utf8() {
        return StandardCharsets.UTF_8;
    }

    /**
     * Path.op stores the combined shape in path and returns whether it succeeded, but that boolean
     * is dropped here.
     */
    public static void opPath(Path path, Path other, Path.Op op) {
        path.op(other, op);
    }

    /**
     * The two-operand form sets path to the result of other combined with other2 by op.
     */
    public static void opPath2(Path path, Path other, Path other2, Path.Op op) {
        path.op(other, other2, op);
    }

    public static void addListener(Transition transition, Transition.TransitionListener listener) {
        transition.addListener(listener);
    }

    public static void setCollectionInfo(AccessibilityNodeInfo node, AccessibilityNodeInfo.CollectionInfo collectionInfo) {
        node.setCollectionInfo(collectionInfo);
    }

    public static void setContentInvalid(AccessibilityNodeInfo node, boolean contentInvalid) {
        node.setContentInvalid(contentInvalid);
    }

    public static boolean isLowRamDevice(ActivityManager activityManager) {
        return activityManager.isLowRamDevice();
    }

    public static boolean isLaidOut(View view) {
        return view.isLaidOut();
    }

    public static boolean isContentInvalid(AccessibilityNodeInfo node) {
        return node.isContentInvalid();
    }

    public static Notification.Action[] getActions(Notification notification) {
        return notification.actions;
    }

    public static Path.Op intersectOp() {
        return Path.Op.INTERSECT;
    }

    public static Class captioningManagerClass() {
        return CaptioningManager.class;
    }

    public static boolean isAttachedToWindow(View view) {
        return view.isAttachedToWindow();
    }
}
