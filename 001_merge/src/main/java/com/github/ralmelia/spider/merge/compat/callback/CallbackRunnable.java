/*
 * Packs a target, a value and a kind selector into a Runnable so that one callback fires when
 * run() is called.
 */
package com.github.ralmelia.spider.merge.compat.callback;

import android.graphics.Typeface;
import android.location.Location;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.util.Consumer;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public CallbackRunnable(Object target, Object value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object target = this.target;
        Object value = this.value;
        // Kind 0 passes value to a font callback as a Typeface; any other kind, such as 1, hands
        // it to a Location consumer, and a mismatched target or value throws ClassCastException.
        switch (i) {
            case 0:
                ((ResourcesCompat.FontCallback) target).onFontRetrieved((Typeface) value);
                return;
            default:
                ((Consumer<Location>) target).accept((Location) value);
                return;
        }
    }
}
