package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

// Kind 7: the keyboard's action in SubtitleServiceDialog's key saves (target: the dialog).
public final class EditorListener implements TextView.OnEditorActionListener {
    public final byte kind;
    public final Object target;

    public EditorListener(byte kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        ((SubtitleServiceDialog) target).saveSettings();
        return true;
    }
}
