/*
 * Turns a keyboard action in a field into a submit of the page, by casting the target to
 * MpvScriptPage.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

// Kind 5: the keyboard's done action in the script manager's fields submits the page; next moves on.
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final byte kind;
    public final Object target;

    public EditorActionListener(byte kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Returning false for next leaves focus movement to the system. Every other action,
        // including done or an unset one, submits the page and is reported as handled.
        if (actionId == EditorInfo.IME_ACTION_NEXT) return false;
        ((MpvScriptPage) target).submit();
        return true;
    }
}
