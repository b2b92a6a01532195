/*
 * Abstract base for player screens: each owns one ButtonSource made with it, and subclasses decide
 * how a script button's MpvScript runs.
 */
package unnamed;

import com.tornerix.android.tv.ui.base.BaseActivity;

/**
 * A player screen that shows the playback buttons row: buttonSource carries the engine's mode
 * (0 ExoPlayer, 1 mpv; -1 while no engine plays, which hides the row), and a script button runs
 * its script or command in the screen's player.
 */
public abstract class PlaybackHost extends BaseActivity {

    public final ButtonSource buttonSource = new ButtonSource();

    public abstract void runScript(MpvScript script);
}
