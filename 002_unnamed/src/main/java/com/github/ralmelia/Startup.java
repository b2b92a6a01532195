package com.github.ralmelia;

import androidx.startup.Initializer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import n2.ContextHolder;

public class Startup implements Initializer<Object> {

    @Override
    public final Object create(Context context) {
        // Keep only a weak reference so the context can still be collected
        ContextHolder.INSTANCE.contextRef = new WeakReference<>(context);
        // The stored context is the only effect, so no value is returned.
        return null;
    }

    @Override
    public final List<Class<? extends Initializer<?>>> dependencies() {
        // Declares no prerequisite initializers.
        return Collections.emptyList();
    }
}
