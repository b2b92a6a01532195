/*
 * Provides static entry points that forward to the static methods of com.bumptech.glide.b_2. They
 * fetch the instance, resolve cache directories, install or replace the static instance v, tear it
 * down, and return GlideRequests for a context, activity, fragment or view. Installing and
 * replacing hold the b_2.class monitor, and each with overload casts the object it gets back to
 * GlideRequests. The View overload looks for the fragment that holds the view. If there is none,
 * it uses the hosting M_2 activity. Off the main thread, or when no M_2 activity is found, it uses
 * the application context.
 */
package com.tornerix.android.tv.utils;

import D2.y_2;

import P2.g_2;
import P2.o_2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.M_2;

import com.bumptech.glide.GeneratedAppGlideModule;
import com.bumptech.glide.manager.m_2;
import com.bumptech.glide.p_2;

import java.io.File;

/** @noinspection ALL*/
public final class GlideApp {
    private GlideApp() {
    }

@SuppressLint("VisibleForTests")
    public static void enableHardwareBitmaps() {
        y_2 settings = y_2.a();
        o_2.a();
        // Sets field d of the object from y_2.a() to true, with o_2.a() called in between; nothing
        // in this class resets it.
        settings.d.set(true);
    }


public static com.bumptech.glide.b_2 get(Context context) {
        return com.bumptech.glide.b_2.a(context);
    }

/**
 * Passes the fixed name image_manager_disk_cache; the two-argument overload lets a caller pick
 * another name for the same lookup.
 */
public static File getPhotoCacheDir(Context context) {
        return com.bumptech.glide.b_2.c(context, "image_manager_disk_cache");
    }

public static File getPhotoCacheDir(Context context, String cacheName) {
        return com.bumptech.glide.b_2.c(context, cacheName);
    }

@Deprecated
    @SuppressLint("VisibleForTests")
    public static void init(com.bumptech.glide.b_2 glide) {
        // Holding the b_2.class monitor makes the check of v, the call to b_2.f() and the
        // assignment one step, so two concurrent init calls cannot both act on the same old v.
        synchronized (com.bumptech.glide.b_2.class) {
            if (com.bumptech.glide.b_2.v != null) {
                com.bumptech.glide.b_2.f();
            }
            com.bumptech.glide.b_2.v = glide;
        }
    }

@SuppressLint("VisibleForTests")
    public static void init(Context context, com.bumptech.glide.e_2 builder) {
        // The module is obtained before the lock is taken, so only the check of v, b_2.f() and
        // b_2.e(...) run while b_2.class is held.
        GeneratedAppGlideModule appGlideModule = com.bumptech.glide.b_2.b(context);
        synchronized (com.bumptech.glide.b_2.class) {
            if (com.bumptech.glide.b_2.v != null) {
                com.bumptech.glide.b_2.f();
            }
            com.bumptech.glide.b_2.e(context, builder, appGlideModule);
        }
    }

@SuppressLint("VisibleForTests")
    public static void isInitialized() {
        // Only acquires the Glide lock; nothing is returned.
        synchronized (com.bumptech.glide.b_2.class) {
        }
    }

@SuppressLint("VisibleForTests")
    public static void tearDown() {
        com.bumptech.glide.b_2.f();
    }

public static GlideRequests with(Context context) {
        // The cast to GlideRequests throws ClassCastException if b_2.h returns another runtime
        // type; every overload below depends on the same cast.
        return (GlideRequests) com.bumptech.glide.b_2.h(context);
    }

@Deprecated
    public static GlideRequests with(Activity activity) {
        // Uses the application context, so the activity itself is never handed on.
        return (GlideRequests) com.bumptech.glide.b_2.h(activity.getApplicationContext());
    }

public static GlideRequests with(M_2 fragmentActivity) {
        return (GlideRequests) com.bumptech.glide.b_2.d(fragmentActivity).e(fragmentActivity);
    }

public static GlideRequests with(Fragment fragment) {
        return (GlideRequests) com.bumptech.glide.b_2.d(fragment.getContext()).d(fragment);
    }

@Deprecated
    public static GlideRequests with(android.app.Fragment fragment) {
        Context activity = fragment.getActivity();
        g_2.c(activity,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        return (GlideRequests) com.bumptech.glide.b_2.h(activity.getApplicationContext());
    }

public static GlideRequests with(View view) {
        m_2 retriever = com.bumptech.glide.b_2.d(view.getContext());
        p_2 requestManager;
        // Off the main thread no fragment or activity lookup is attempted, and the application
        // context is used directly.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            requestManager = retriever.c(view.getContext().getApplicationContext());
        } else {
            g_2.c(view.getContext(), "Unable to obtain a request manager for a view without a Context");
            Activity activity = m_2.a(view.getContext());
            if (activity == null) {
                requestManager = retriever.c(view.getContext().getApplicationContext());
            } else if (activity instanceof M_2) {
                M_2 fragmentActivity = (M_2) activity;
                // retriever.p is one map shared by calls on this retriever; clearing it first
                // drops entries left by an earlier call so they cannot match views of this
                // activity.
                r.e_2 viewFragments = retriever.p;
                viewFragments.clear();
                // Fills the map from the fragments returned by fragmentActivity.x().c.f(), keyed
                // by view, so the walk below can look up a view's fragment.
                m_2.b(fragmentActivity.x().c.f(), viewFragments);
                View content = fragmentActivity.findViewById(android.R.id.content);
                Fragment fragment = null;
                // Walk up the view tree until a view owned by a fragment is found
                for (; !view.equals(content); view = (View) view.getParent()) {
                    fragment = (Fragment) viewFragments.get(view);
                    // Stops at the first view with a fragment, or when the parent is not a View,
                    // which also keeps the cast in the loop update from failing; the content view
                    // itself is never looked up because the loop condition ends first.
                    if (fragment != null || !(view.getParent() instanceof View)) {
                        break;
                    }
                }
                // Cleared again so the shared map holds no views between calls.
                viewFragments.clear();
                // If nothing matched up to the content view, the manager comes from
                // retriever.e(fragmentActivity).
                requestManager = fragment != null ? retriever.d(fragment) : retriever.e(fragmentActivity);
            } else {
                requestManager = retriever.c(view.getContext().getApplicationContext());
            }
        }
        return (GlideRequests) requestManager;
    }
}
