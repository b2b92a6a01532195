/*
 * Reads the context through a weak reference in ContextHolder, so it returns null both before one
 * is set and after it is cleared.
 */
package com.github.ralmelia;

import android.content.Context;

import java.lang.ref.WeakReference;

import n2.ContextHolder;

// The application context that Startup handed over at process start, or null before that.
public final class Runtime {

    private Runtime() {}

    public static Context context() {
        WeakReference<Context> ref = ContextHolder.INSTANCE.contextRef;
        return ref == null ? null : ref.get();
    }
}
