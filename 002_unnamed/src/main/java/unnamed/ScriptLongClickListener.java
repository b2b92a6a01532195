/*
 * Forwards a long press on a script button to LongClickDispatcher, which handles it as its case 2
 * with the same owner and script.
 */
package unnamed;

import android.view.View;

import com.tornerix.android.tv.ui.custom.PlaybackButtonsView;

// Kind 1: a long press on a script button, LongClickDispatcher's case 2 (the script manager on that script).
public final class ScriptLongClickListener implements View.OnLongClickListener {

    public final PlaybackButtonsView owner;
    public final MpvScript script;
    public final byte kind;

    public ScriptLongClickListener(PlaybackButtonsView owner, MpvScript script, byte kind) {
        this.owner = owner;
        this.script = script;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        // A new dispatcher is built on every press and its result is returned unchanged, so the
        // dispatcher decides whether the press is consumed.
        return new LongClickDispatcher(owner, script, (byte) 2).onLongClick(view);
    }
}
