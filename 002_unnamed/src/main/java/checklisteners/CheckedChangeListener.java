/*
 * Animates a CustomSwitch between its sides by writing its shared thumbPosition field and
 * redrawing on every frame; the colours change at once, not through the animation.
 */
package checklisteners;

import android.animation.ValueAnimator;
import android.widget.CompoundButton;

import com.tornerix.android.tv.ui.custom.CustomSwitch;

// Kind 1 moves a CustomSwitch's thumb to its new side and sets its colours: yellow track and black
// thumb when checked, grey track and white thumb when not.
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final CustomSwitch view;

    private final int kind;

    public CheckedChangeListener(CustomSwitch view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Any other kind ignores the change.
        if (kind != 1) return;
        // Cancelling stops an earlier animation from writing thumbPosition alongside the new one;
        // starting from the current position lets a reversal mid-way continue from where the thumb
        // is.
        if (view.animator != null) view.animator.cancel();
        view.animator = ValueAnimator.ofFloat(view.thumbPosition, checked ? 1f : 0f);
        view.animator.setDuration(200);
        view.animator.addUpdateListener(animation -> {
            view.thumbPosition = (float) animation.getAnimatedValue();
            view.invalidate();
        });
        view.trackColor = checked ? 0xFFFFEB3B : 0xFF555555;
        view.thumbColor = checked ? 0xFF000000 : 0xFFFFFFFF;
        view.animator.start();
    }
}
