/*
 * Seek hint overlay built entirely in code. It is a horizontal row holding a chevron container and
 * a bold, shadowed text, added to the given FrameLayout and centered vertically. It starts GONE.
 * hide removes the pending hide and chevron tasks and cancels animations. It then hides the row
 * and chevrons, calls onHide and resets the stored position. hide also runs on detach. onLayout
 * moves the chevrons so their center matches the drawn glyphs rather than the text view's box.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.R;

public final class SeekHintView extends LinearLayout {

    public final FrameLayout parentLayout;
    public final FrameLayout iconContainer;
    public final AppCompatImageView leftChevron;
    public final AppCompatImageView rightChevron;
    public final ShadowTextView textView;
    public final OnHideListener onHide;
    public final Rect textBounds = new Rect();
    /**
     * Stored position, reset to 0 by hide.
     */
    public int lastTop, lastLeft;

    /**
     * The three ChevronTask variants differ only by their byte. The chevron tasks are removed from
     * their chevron views, and hideTask from this view.
     */
    public final ChevronTask leftChevronTask = new ChevronTask(this, (byte) 0);
    public final ChevronTask rightChevronTask = new ChevronTask(this, (byte) 1);
    public final ChevronTask hideTask = new ChevronTask(this, (byte) 2);

    /**
     * Static, so one interpolator is shared by every instance.
     */
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();

    public SeekHintView(FrameLayout parentLayout, OnHideListener onHide) {
        super(parentLayout.getContext());
        this.parentLayout = parentLayout;
        this.onHide = onHide;

        iconContainer = new FrameLayout(getContext());
        textView = new ShadowTextView(getContext(), null);

        leftChevron = new AppCompatImageView(getContext());
        leftChevron.setImageResource(R.drawable.ic_seek_chevron);
        // The chevrons and text are hidden from accessibility. The row itself is the accessible
        // node and is announced politely as a live region.
        leftChevron.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);

        rightChevron = new AppCompatImageView(getContext());
        rightChevron.setImageResource(R.drawable.ic_seek_chevron);
        rightChevron.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setFocusable(false);
        setClickable(false);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        setAccessibilityLiveRegion(ACCESSIBILITY_LIVE_REGION_POLITE);
        setVisibility(GONE);

        textView.setTextColor(getContext().getColor(R.color.white));
        textView.setTextSize(18f);
        textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

        int shadowRadius = ResourceUtil.dpToPx(App.instance, 3);
        int shadowOffset = ResourceUtil.dpToPx(App.instance, 1);
        textView.setShadowLayer(shadowRadius, 0, shadowOffset, Color.BLACK);

        // Padding equal to shadow radius plus offset leaves room for the shadow on every side: 3
        // dp + 1 dp gives 4 dp.
        int padding = shadowRadius + shadowOffset;
        textView.setPadding(padding, padding, padding, padding);
        textView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);

        int chevronSize = ResourceUtil.dpToPx(App.instance, 20);
        // Both chevrons get the same 20 dp square centered in the container, so they sit on top of
        // each other.
        FrameLayout.LayoutParams leftParams = new FrameLayout.LayoutParams(chevronSize, chevronSize, Gravity.CENTER);
        FrameLayout.LayoutParams rightParams = new FrameLayout.LayoutParams(chevronSize, chevronSize, Gravity.CENTER);

        iconContainer.addView(leftChevron, leftParams);
        iconContainer.addView(rightChevron, rightParams);
        leftChevron.setVisibility(GONE);
        rightChevron.setVisibility(GONE);
        addView(iconContainer);
        addView(textView);

        parentLayout.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    @Override
    public final void onDetachedFromWindow() {
        // Running hide on detach removes pending callbacks and animations and still reports
        // onHide.
        hide();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        String text = textView.getText().toString();
        // Empty text has no glyph bounds, so the previous translation is kept.
        if (text.isEmpty()) return;

        // Align the chevron container's vertical center with the visual center of the text
        Paint paint = textView.getPaint();
        paint.getTextBounds(text, 0, text.length(), this.textBounds);
        // textBounds.top is negative above the baseline, so the bounds' midpoint added to the
        // baseline gives the glyph center in this row's coordinates. With top 10, baseline 40 and
        // bounds -30..6: 10 + 40 - 12 = 38.
        float textCenter = textView.getTop() + textView.getBaseline() + (textBounds.top + textBounds.bottom) / 2f;
        float containerCenter = iconContainer.getTop() + iconContainer.getHeight() / 2f;
        // If the container's center is at 30, the chevrons move 8 px down.
        iconContainer.setTranslationY(textCenter - containerCenter);
    }

    public final void hide() {
        removeCallbacks(hideTask);
        animate().cancel();
        hideChevrons();
        setVisibility(GONE);
        onHide.run();
        lastTop = 0;
        lastLeft = 0;
    }

    /**
     * Removing callbacks before cancelling animations stops a pending task from restarting a
     * chevron animation after it is cancelled.
     */
    public final void hideChevrons() {
        leftChevron.removeCallbacks(leftChevronTask);
        rightChevron.removeCallbacks(rightChevronTask);
        leftChevron.animate().cancel();
        rightChevron.animate().cancel();
        leftChevron.setVisibility(GONE);
        rightChevron.setVisibility(GONE);
    }
}
