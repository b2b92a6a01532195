/*
 * Runs one timed step of the seek hint view, posted as a Runnable.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The seek hint's timed steps: kind 0 flashes the left chevron (backwards), 1 the right one
 * (forwards), each fading out over half a second; 2 hides the hint.
 */
public final class ChevronTask implements Runnable {
    public final SeekHintView view;
    public final byte kind;

    public ChevronTask(SeekHintView view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            view.hide();
            return;
        }
        AppCompatImageView chevron = kind == 0 ? view.leftChevron : view.rightChevron;
        // Both chevrons are hidden first, so a forward flash right after a backward one shows only
        // the right chevron.
        view.hideChevrons();
        chevron.setVisibility(View.VISIBLE);
        // Alpha is reset to 1 before the fade, so a repeated flash starts again from fully visible
        // even in the middle of an animation.
        chevron.setAlpha(1f);
        chevron.animate().alpha(0f).setDuration(500).setInterpolator(SeekHintView.linearInterpolator);
    }
}
