/*
 * RecyclerView for playback content that remembers which item last had focus and sends focus back
 * to it when focus re-enters the list. requestChildFocus records the focused item's position and,
 * with stable ids, its item id. In non-touch mode it also scrolls the child fully into view.
 * onRequestFocusInDescendants reads those values and falls back to the first fully visible item
 * when the remembered one is off screen. focusSearch sends right moves to the explicit
 * next-focus-right view when that view can take focus.
 */
package com.tornerix.android.tv.ui.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PlaybackContentRecyclerView extends CustomRecyclerView {

    /**
     * Only the id is used to restore focus when it is set; the position is used only when the
     * adapter lacks stable ids.
     */
    public int lastFocusedPosition = RecyclerView.NO_POSITION;
    public long lastFocusedItemId = RecyclerView.NO_ID;

    public PlaybackContentRecyclerView(@NonNull Context context) {
        super(context);
    }

    public PlaybackContentRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        if (direction == View.FOCUS_RIGHT) {
            View nextFocus = getRootView().findViewById(getNextFocusRightId());
            // A hidden, disabled or unfocusable target falls through to the default search.
            if (nextFocus != null && nextFocus.isShown() && nextFocus.isEnabled() && nextFocus.isFocusable()) return nextFocus;
        }
        return super.focusSearch(focused, direction);
    }

    @Override
    public boolean onRequestFocusInDescendants(int direction, @Nullable Rect previouslyFocusedRect) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // Other layout managers, or a call during layout, get the default behaviour.
        if (!(layoutManager instanceof LinearLayoutManager linearLayoutManager) || isComputingLayout()) return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
        RecyclerView.ViewHolder lastFocusedHolder = lastFocusedItemId == RecyclerView.NO_ID ? null : findViewHolderForItemId(lastFocusedItemId);
        // The id lookup survives items moving; the position lookup finds whatever now sits there.
        // Either gives null if that item isn't laid out.
        View focusTarget = lastFocusedItemId == RecyclerView.NO_ID ? linearLayoutManager.findViewByPosition(lastFocusedPosition) : lastFocusedHolder == null ? null : lastFocusedHolder.itemView;
        // Partly visible counts. With top padding 16, height 500 and bottom padding 16, a child
        // spanning 480–560 is on screen because 560 > 16 and 480 < 484.
        boolean onScreen = focusTarget != null && focusTarget.getBottom() > getPaddingTop() && focusTarget.getTop() < getHeight() - getPaddingBottom();
        if (!onScreen) {
            // Fall back to the first completely visible item when the last focused one is off screen.
            int firstVisibleChildPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            // When no item fits completely, as with one taller than the list, the first partly
            // visible one is used.
            int focusTargetPosition = firstVisibleChildPosition == RecyclerView.NO_POSITION ? linearLayoutManager.findFirstVisibleItemPosition() : firstVisibleChildPosition;
            focusTarget = linearLayoutManager.findViewByPosition(focusTargetPosition);
        }
        if (focusTarget != null && focusTarget.requestFocus(direction, previouslyFocusedRect)) return true;
        // If the chosen view refuses focus, the default search still runs.
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // Children being removed or not yet bound give NO_POSITION and leave the remembered values
        // unchanged.
        int focusedPosition = getChildAdapterPosition(child);
        if (focusedPosition != RecyclerView.NO_POSITION) {
            lastFocusedPosition = focusedPosition;
            RecyclerView.Adapter<?> adapter = getAdapter();
            lastFocusedItemId = adapter == null || !adapter.hasStableIds() ? RecyclerView.NO_ID : adapter.getItemId(focusedPosition);
        }
        if (focusedPosition != RecyclerView.NO_POSITION && !isInTouchMode() && !isComputingLayout() && getLayoutManager() != null) {
            // Stops any running fling, then jumps (immediate = true) so the child's whole
            // rectangle is on screen. In touch mode this step is skipped.
            stopScroll();
            getLayoutManager().requestChildRectangleOnScreen(this, child, new Rect(0, 0, child.getWidth(), child.getHeight()), true);
        }
        super.requestChildFocus(child, focused);
    }
}
