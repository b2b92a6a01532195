/*
 * Static helpers used by the AI subtitle settings. They check whether a model is available through
 * ModelManager, ask the settings activity to refresh, write the switch and summary texts, and show
 * a long toast for a model that cannot be used. Labels always come from
 * AiSubtitleSettingsActivity.label.
 */
package unnamed;

import android.widget.TextView;
import android.widget.Toast;

import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.ai.subtitle.AiSubtitleSettingsActivity;

/**
 * The AI-subtitle settings' helpers that the language choice (ChoiceClickListener2) calls; the code
 * names them ViewBindings, the name of the view-binding library's class.
 */
public final class AiSubtitleViews {

    /**
     * Static-only class; it is never instantiated.
     */
    private AiSubtitleViews() {}

    public static boolean isAvailable(SubtitleModel model) {
        return ModelManager.getInstance().isAvailable(model);
    }

    public static void refresh(AiSubtitleSettingsActivity host) {
        host.refresh();
    }

    // The switch's text (ai_subtitle_enabled) and the chosen language with its model's state.
    public static void updateSummary(TextView titleView, TextView summaryView) {
        // The flag is read on every call, so the switch text follows the current setting.
        titleView.setText(FeatureFlags.toSwitchText(FeatureFlags.isEnabled()));
        SubtitleModel model = AiSubtitleSettingsActivity.currentModel();
        String label = AiSubtitleSettingsActivity.label(summaryView.getContext(), model);
        // A model not yet available shows its label inside ai_subtitle_not_downloaded instead of
        // on its own.
        summaryView.setText(isAvailable(model) ? label : summaryView.getContext().getString(R.string.ai_subtitle_not_downloaded, label));
    }

    public static void showUnavailable(AiSubtitleSettingsActivity host, SubtitleModel model) {
        Toast.makeText(host, host.getString(R.string.ai_subtitle_unavailable, AiSubtitleSettingsActivity.label(host, model)), Toast.LENGTH_LONG).show();
    }
}
