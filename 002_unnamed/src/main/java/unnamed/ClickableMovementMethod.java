/*
 * Lets a TextView's keys and taps act on its ClickableSpans. Arrow keys select the previous or
 * next clickable span among the visible lines, and Enter or D-pad center clicks the span that the
 * selection covers. A tap on a span clicks it when the finger lifts. Each key handler passes a
 * direction code to moveOrClick (1 click, 2 previous, 3 next), which reads the selection from the
 * buffer and writes the new selection back. A zero-width marker span is set by onTakeFocus when
 * focus arrives backward and is cleared by initialize or by forward focus.
 */
package unnamed;

import android.graphics.RectF;
import android.text.Layout;
import android.text.NoCopySpan;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Movement method for a {@link TextView} that lets keys move between and click the contained
 * {@link ClickableSpan}s.
 */
public final class ClickableMovementMethod extends ScrollingMovementMethod {

    /**
     * Zero-width span that onTakeFocus places at offset 0 when focus arrives backward; moveOrClick
     * only checks whether it is attached.
     */
    public static final NoCopySpan.Concrete marker = new NoCopySpan.Concrete();
    public static ClickableMovementMethod instance;

    /**
     * Only an unmodified Enter or D-pad center press, on its first ACTION_DOWN and not an
     * auto-repeat, tries a click. If no single span is selected, or for any other key,
     * ScrollingMovementMethod handles the key.
     */
    @Override
    public final boolean handleMovementKey(
            TextView widget, Spannable buffer, int keyCode, int movementMetaState, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (KeyEvent.metaStateHasNoModifiers(movementMetaState)) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN
                            && event.getRepeatCount() == 0
                            && moveOrClick(widget, buffer, 1)) {
                        return true;
                    }
                }
                break;
        }
        return super.handleMovementKey(widget, buffer, keyCode, movementMetaState, event);
    }

    /**
     * First tries to select the previous visible span. If there is none, focus moves to the view
     * above, and the text scrolls through the superclass only when no such view exists.
     */
    @Override
    public final boolean up(TextView widget, Spannable buffer) {
        if (moveOrClick(widget, buffer, 2)) {
            return true;
        }
        View nextFocus = widget.focusSearch(View.FOCUS_UP);
        if (nextFocus != null) {
            nextFocus.requestFocus();
            return true;
        }
        return super.up(widget, buffer);
    }

    /**
     * Mirrors up: select the next visible span, else move focus to the view below, else scroll
     * down.
     */
    @Override
    public final boolean down(TextView widget, Spannable buffer) {
        if (moveOrClick(widget, buffer, 3)) {
            return true;
        }
        View nextFocus = widget.focusSearch(View.FOCUS_DOWN);
        if (nextFocus != null) {
            nextFocus.requestFocus();
            return true;
        }
        return super.down(widget, buffer);
    }

    /**
     * Left and right always report the key as handled, even when no span could be selected, so
     * horizontal keys never scroll the text or move focus.
     */
    @Override
    public final boolean left(TextView widget, Spannable buffer) {
        moveOrClick(widget, buffer, 2);
        return true;
    }

    @Override
    public final boolean right(TextView widget, Spannable buffer) {
        moveOrClick(widget, buffer, 3);
        return true;
    }

    /**
     * Clicks the selected span when {@code direction} is 1, otherwise selects the previous (2) or
     * next (3) visible span.
     */
    public static boolean moveOrClick(TextView widget, Spannable buffer, int direction) {
        // Returns false when the widget has no layout yet, whatever the direction.
        Layout layout = widget.getLayout();
        if (layout != null) {
            int selectionStart = Selection.getSelectionStart(buffer);
            int selectionEnd = Selection.getSelectionEnd(buffer);
            // Selection start and end may come in either order, so they are normalised to a left
            // and a right edge. Both are -1 when the buffer has no selection.
            int selectionLeft = Math.min(selectionStart, selectionEnd);
            int selectionRight = Math.max(selectionStart, selectionEnd);

            // With no selection and the marker attached, the selection is treated as a caret at
            // the end of the text.
            if (selectionLeft < 0 && buffer.getSpanStart(marker) >= 0) {
                selectionLeft = selectionRight = buffer.length();
            }
            // A click needs a nonempty selection that overlaps exactly one ClickableSpan; zero or
            // several overlapping spans give false.
            if (direction == 1) {
                if (selectionLeft != selectionRight) {
                    ClickableSpan[] clickableSpans =
                            buffer.getSpans(selectionLeft, selectionRight, ClickableSpan.class);
                    if (clickableSpans.length == 1) {
                        clickableSpans[0].onClick(widget);
                        return true;
                    }
                }
            } else {
                // Candidates run from the first offset of the line at scrollY to the last offset
                // of the line at scrollY plus height minus vertical padding. Only spans on lines
                // that are fully or partly visible count.
                int totalPaddingTop = widget.getTotalPaddingTop();
                int padding = widget.getTotalPaddingBottom() + totalPaddingTop;
                int viewportTopStart = layout.getLineStart(layout.getLineForVertical(widget.getScrollY()));
                int viewportTop = widget.getScrollY();
                int viewportBottomEnd = layout.getLineEnd(layout.getLineForVertical(widget.getHeight() + viewportTop - padding));
                // A selection below the visible lines becomes a caret at MAX_VALUE, and one above
                // becomes -1. Either way left equals right, so the loops accept every visible
                // span, picking the last for previous and the first for next. For example, with
                // the selected span scrolled off the top, pressing down selects the first visible
                // span.
                if (selectionLeft > viewportBottomEnd) {
                    selectionLeft = selectionRight = Integer.MAX_VALUE;
                }
                if (selectionRight < viewportTopStart) {
                    selectionLeft = selectionRight = -1;
                }
                ClickableSpan[] clickableSpans =
                        buffer.getSpans(viewportTopStart, viewportBottomEnd, ClickableSpan.class);
                // Previous picks, among spans ending before the selection's right edge, the one
                // with the largest end. With spans [2,5] and [8,12] and selection [8,12], the
                // second span fails 12 < 12, so [2,5] is chosen.
                if (direction == 2) {
                    int newSelectionStart = -1;
                    int newSelectionEnd = -1;
                    for (ClickableSpan clickableSpan : clickableSpans) {
                        int spanRight = buffer.getSpanEnd(clickableSpan);
                        if ((spanRight < selectionRight || selectionLeft == selectionRight) && spanRight > newSelectionEnd) {
                            newSelectionStart = buffer.getSpanStart(clickableSpan);
                            newSelectionEnd = spanRight;
                        }
                    }
                    if (newSelectionStart >= 0) {
                        // The selection is set end-first; the min/max normalisation above makes
                        // the stored order irrelevant for later moves.
                        Selection.setSelection(buffer, newSelectionEnd, newSelectionStart);
                        return true;
                    }
                } else {
                    // Next picks, among spans starting after the selection's left edge, the one
                    // with the smallest start. With spans [2,5] and [8,12] and selection [2,5],
                    // start 8 > 2 wins.
                    int newSelectionEnd = Integer.MAX_VALUE;
                    int newSelectionStart = Integer.MAX_VALUE;
                    for (ClickableSpan clickableSpan : clickableSpans) {
                        int spanLeft = buffer.getSpanStart(clickableSpan);
                        if ((spanLeft > selectionLeft || selectionLeft == selectionRight) && spanLeft < newSelectionStart) {
                            newSelectionEnd = buffer.getSpanEnd(clickableSpan);
                            newSelectionStart = spanLeft;
                        }
                    }
                    if (newSelectionEnd != Integer.MAX_VALUE) {
                        Selection.setSelection(buffer, newSelectionStart, newSelectionEnd);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Every focus arrival clears the selection. The marker is attached at 0 with SPAN_POINT_POINT
     * only for FOCUS_BACKWARD and is removed for any other direction.
     */
    @Override
    public final void onTakeFocus(TextView view, Spannable text, int direction) {
        Selection.removeSelection(text);
        if (direction == View.FOCUS_BACKWARD) {
            text.setSpan(marker, 0, 0, Spanned.SPAN_POINT_POINT);
        } else {
            text.removeSpan(marker);
        }
    }

    @Override
    public final boolean canSelectArbitrarily() {
        return true;
    }

    /**
     * A newly attached text starts with no selection and no marker.
     */
    @Override
    public final void initialize(TextView widget, Spannable text) {
        Selection.removeSelection(text);
        text.removeSpan(marker);
    }

    /**
     * Only ACTION_DOWN and ACTION_UP are examined. Touch coordinates are moved into layout space
     * by subtracting padding and adding scroll.
     */
    @Override
    public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            Layout layout = widget.getLayout();
            if (layout == null) {
                return super.onTouchEvent(widget, buffer, event);
            }

            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();
            int line = layout.getLineForVertical(y);
            RectF lineRectF =
                    new RectF(
                            layout.getLineLeft(line),
                            layout.getLineTop(line),
                            layout.getLineLeft(line) + layout.getLineWidth(line),
                            layout.getLineBottom(line));
            // A touch outside the line's drawn extent, such as to the right of a short line's end,
            // goes to the superclass instead of being mapped to the nearest character.
            if (!lineRectF.contains(x, y)) {
                return super.onTouchEvent(widget, buffer, event);
            }
            int offset = layout.getOffsetForHorizontal(line, x);

            // A DOWN on a span is consumed without clicking so that the matching UP performs the
            // click. If several spans overlap the offset, the first returned is clicked. A tap on
            // plain text clears the selection before default handling.
            ClickableSpan[] clickableSpans = buffer.getSpans(offset, offset, ClickableSpan.class);
            if (clickableSpans.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    clickableSpans[0].onClick(widget);
                }
                return true;
            } else {
                Selection.removeSelection(buffer);
                return super.onTouchEvent(widget, buffer, event);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
