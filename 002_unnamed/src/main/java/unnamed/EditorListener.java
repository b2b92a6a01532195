/*
 * Routes a keyboard action from a text field to a dialog chosen by kind; whichever dialog is
 * picked, the action is reported as handled.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

// Kind 7: the keyboard's action in SubtitleServiceDialog's key saves (target: the dialog). Kinds 0 and 1:
// the same in SubtitleSearchDialog's keyword and episode inputs searches.
public final class EditorListener implements TextView.OnEditorActionListener {
    public final byte kind;
    public final Object target;

    public EditorListener(byte kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * This constructor takes the same two arguments in the other order, so both orders build the
     * same listener.
     */
    public EditorListener(Object target, byte kind) {
        this(kind, target);
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        switch (kind) {
            case 7: ((SubtitleServiceDialog) target).saveSettings(); return true;
            // Every kind other than 7 casts the target to SubtitleSearchDialog, so the target must
            // be that dialog for kinds 0, 1 and any other value.
            default: ((SubtitleSearchDialog) target).submitSearch(); return true;
        }
    }
}
