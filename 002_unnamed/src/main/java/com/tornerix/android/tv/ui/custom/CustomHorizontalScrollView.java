/*
 * A horizontal scroll view whose left and right arrow keys first try to move focus to the focused
 * view's declared next-focus target, using normal arrow scrolling when that fails.
 */
package com.tornerix.android.tv.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class CustomHorizontalScrollView extends HorizontalScrollView {

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Honour explicit next-focus ids for left/right before falling back to the default scrolling.
    @Override
    public boolean arrowScroll(int direction) {
        View currentFocusedView = findFocus();
        if (currentFocusedView != null) {
            // Other directions keep -1 (View.NO_ID), so the lookup finds nothing and they take the
            // default path.
            int nextFocusId = -1;
            switch (direction) {
                case View.FOCUS_LEFT:
                    nextFocusId = currentFocusedView.getNextFocusLeftId();
                    break;
                case View.FOCUS_RIGHT:
                    nextFocusId = currentFocusedView.getNextFocusRightId();
                    break;
            }
            // Searching from the root view lets the target sit outside this scroll view.
            View nextFocusView = getRootView().findViewById(nextFocusId);
            // A target that is hidden, disabled or refuses focus falls through to default
            // scrolling.
            if (nextFocusView != null && nextFocusView.isShown() && nextFocusView.isEnabled() && nextFocusView.requestFocus(direction)) return true;
        }

        return super.arrowScroll(direction);
    }
}
