/*
 * Tab indicator that repositions a drawable as the selection moves between two tabs, driven by the
 * fraction f. Kind 0 slides the drawable's horizontal bounds between the two tab rectangles with
 * eased edges. Other kinds keep it on one tab at a time and cross-fade through alpha. Only left
 * and right change; top and bottom are copied from the drawable's current bounds.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class xpdc extends TabIndicatorBase {
    // 0 slides the indicator between tabs, any other value fades it.
    public final byte kind;

    public xpdc(byte b) {
        super((byte) 4);
        this.kind = b;
    }

    @Override
    public final void updateIndicatorForOffset(TabLayout tabLayout, View view, View view2, float f, Drawable drawable) {
        float left;
        float right;
        switch (this.kind) {
            case (byte) 0: {
                RectF startRect = TabIndicatorBase.getTabRect(tabLayout, view);
                RectF endRect = TabIndicatorBase.getTabRect(tabLayout, view2);
                // Moving right, the right edge follows sin(f·π/2) and leads while the left trails
                // with 1−cos(f·π/2); at f = 0.5 these are about 0.707 and 0.293. Moving left the
                // curves swap, so the edge nearer the target leads.
                if (startRect.left < endRect.left) {
                    left = (float) (1.0d - Math.cos(((double) f) * 1.5707963267948966d));
                    right = (float) Math.sin(((double) f) * 1.5707963267948966d);
                } else {
                    left = (float) Math.sin(((double) f) * 1.5707963267948966d);
                    right = (float) (1.0d - Math.cos(((double) f) * 1.5707963267948966d));
                }
                // Each eased fraction is passed to xtjj.lerp with the matching start and end
                // edges, truncated to int.
                drawable.setBounds(xtjj.lerp((int) startRect.left, left, (int) endRect.left), drawable.getBounds().top, xtjj.lerp((int) startRect.right, right, (int) endRect.right), drawable.getBounds().bottom);
                return;
            }
            default: {
                // The tab switches at f = 0.5. Below it the drawable sits on view, with alpha from
                // the first lerpRange call. From there on it sits on view2, with alpha from the
                // second call.
                RectF tabRect = TabIndicatorBase.getTabRect(tabLayout, f < 0.5f ? view : view2);
                left = f < 0.5f ? xtjj.lerpRange(1.0f, 0.0f, 0.0f, 0.5f, f) : xtjj.lerpRange(0.0f, 1.0f, 0.5f, 1.0f, f);
                drawable.setBounds((int) tabRect.left, drawable.getBounds().top, (int) tabRect.right, drawable.getBounds().bottom);
                // The fraction is scaled by 255 and truncated to int for setAlpha.
                drawable.setAlpha((int) (left * 255.0f));
                return;
            }
        }
    }
}
