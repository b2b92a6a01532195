/*
 * Sends vertical D-pad focus that enters a MaterialButtonToggleGroup or ChipGroup from outside to
 * the group's checked item rather than to whichever item the default search picked. focusSearch
 * first runs the normal search, then finds the group holding that result with
 * findContainingToggleGroup. It uses hasAncestor to check that the move crosses into the group,
 * and findFocusTarget to swap in the checked item. Horizontal moves, moves inside a group, and
 * groups whose checked item can't take focus all keep the default result.
 */
package com.tornerix.android.tv.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.ChipGroup;

public final class CustomTabLayout extends LinearLayoutCompat {

    public CustomTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View nextFocused = super.focusSearch(focused, direction);
        // Left, right, forward and backward moves never get redirected.
        if (direction != View.FOCUS_UP && direction != View.FOCUS_DOWN) return nextFocused;
        ViewGroup toggleGroup = findContainingToggleGroup(nextFocused);
        if (toggleGroup == null) return nextFocused;
        // When nothing is checked, both getters return View.NO_ID. findViewById then yields null,
        // so the default target stays.
        int checkedId = toggleGroup instanceof MaterialButtonToggleGroup group ? group.getCheckedButtonId() : ((ChipGroup) toggleGroup).getCheckedChipId();
        // Moving vertically into a toggle group from outside lands on its checked item.
        boolean focusingEntry = nextFocused != null && !hasAncestor(focused, toggleGroup) && hasAncestor(nextFocused, toggleGroup);
        View preferredFocused = focusingEntry ? findFocusTarget(toggleGroup, checkedId, nextFocused) : null;
        return preferredFocused == null ? nextFocused : preferredFocused;
    }

    /**
     * Walks up from the view's parent and returns the nearest enclosing group. It stops at the
     * first parent that is not a View (the view root). A null view gives null.
     */
    private @Nullable ViewGroup findContainingToggleGroup(@Nullable View view) {
        ViewParent parent = view == null ? null : view.getParent();
        while (parent instanceof View) {
            if (parent instanceof MaterialButtonToggleGroup || parent instanceof ChipGroup) return (ViewGroup) parent;
            parent = parent.getParent();
        }
        return null;
    }

    private @Nullable View findFocusTarget(@NonNull ViewGroup toggleGroup, int checkedId, @NonNull View nextFocused) {
        View focusTarget = toggleGroup.findViewById(checkedId);
        // Returns null when the checked item is already the default target or can't take focus, so
        // the caller keeps nextFocused.
        return focusTarget != nextFocused && isFocusable(focusTarget) ? focusTarget : null;
    }

    private static boolean isFocusable(@Nullable View view) {
        return view != null && view.getVisibility() == VISIBLE && view.isEnabled() && view.isFocusable();
    }

    /**
     * Counts strict ancestors only, so a view is never its own ancestor.
     */
    private static boolean hasAncestor(@NonNull View child, @NonNull View ancestor) {
        ViewParent parent = child.getParent();
        while (parent != null) {
            if (parent == ancestor) return true;
            parent = parent.getParent();
        }
        return false;
    }
}
