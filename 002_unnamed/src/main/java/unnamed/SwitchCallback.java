/*
 * Takes the result string and updates the settings screen with it.
 */
package unnamed;

import com.tornerix.android.tv.ai.subtitle.AiSubtitleSettingsActivity;

import java.util.function.Consumer;

/** Kind 1 (the only one built): shows the settings' test result in the status line and refreshes. */
public final class SwitchCallback implements Consumer<String> {
    public final AiSubtitleSettingsActivity activity;
    public final int kind;

    public SwitchCallback(AiSubtitleSettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(String result) {
        // refresh runs first and the result is written after, so the status line ends on the
        // result even if refresh also sets it.
        activity.refresh();
        activity.binding.statusText.setText(result);
    }
}
