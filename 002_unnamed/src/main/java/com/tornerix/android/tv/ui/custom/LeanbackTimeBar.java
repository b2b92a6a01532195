/*
 * Media3 DefaultTimeBar that speeds up D-pad seeking the longer left or right is held. Key-up,
 * focus loss and detach each reset the step to 10 seconds, so the next press starts slow again.
 */
package com.tornerix.android.tv.ui.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import androidx.media3.ui.DefaultTimeBar;

public final class LeanbackTimeBar extends DefaultTimeBar {

    public LeanbackTimeBar(Context ctx, AttributeSet attrs) {
        // The same attribute set is passed for both attribute parameters.
        super(ctx, attrs, 0, attrs);
    }

    @Override
    public void onDetachedFromWindow() {
        // Resets here so a step grown during a held key doesn't survive reattachment.
        setKeyTimeIncrement(10 * 1000);
        super.onDetachedFromWindow();
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (!gainFocus) setKeyTimeIncrement(10 * 1000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (isEnabled() && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            // The seek step grows by 10 seconds for every second the key is held.
            long seconds = Math.max(0, keyEvent.getEventTime() - keyEvent.getDownTime()) / 1000;
            setKeyTimeIncrement((1 + seconds) * 10 * 1000);
        }
        // The seek itself happens in super, using the step just set.
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            setKeyTimeIncrement(10 * 1000);
        }
        return super.onKeyUp(keyCode, keyEvent);
    }
}
