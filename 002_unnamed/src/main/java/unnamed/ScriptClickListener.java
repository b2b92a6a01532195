/*
 * Click listener for a script button. It asks the owning buttons view for its host and runs the
 * script there only when that host is a PlaybackHost; otherwise the click does nothing.
 */
package unnamed;

import android.view.View;

import com.tornerix.android.tv.ui.custom.PlaybackButtonsView;

// Kind 19: a script button of the playback buttons row runs its script in the host's player.
public final class ScriptClickListener implements View.OnClickListener {

    public final PlaybackButtonsView owner;
    public final MpvScript script;
    public final byte kind;

    public ScriptClickListener(PlaybackButtonsView owner, MpvScript script, byte kind) {
        this.owner = owner;
        this.script = script;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (owner.findHost() instanceof PlaybackHost host) host.runScript(script);
    }
}
