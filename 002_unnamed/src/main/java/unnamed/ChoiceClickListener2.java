/*
 * Handles a pick in a subtitle-language choice dialog: it stores the chosen option's language in
 * preferences and switches the feature off when that option is unavailable. It then starts or
 * stops the shared SubtitleConfig service to match the resulting flag. Next it refreshes the title
 * and summary views, runs the caller's callback and dismisses the dialog. For an unavailable
 * option it shows a notice afterwards.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.TextView;

import com.github.ralmelia.utils.Prefers;
import com.tornerix.android.tv.ai.subtitle.AiSubtitleSettingsActivity;

public final class ChoiceClickListener2 implements DialogInterface.OnClickListener
{
    public final AiSubtitleSettingsActivity dialog;
    public final Runnable onSelected;
    public final TextView summaryView;
    public final SubtitleModel[] options;
    public final TextView titleView;
    
    public ChoiceClickListener2(final SubtitleModel[] options, final AiSubtitleSettingsActivity dialog, final TextView titleView, final TextView summaryView, final Runnable onSelected) {
        this.options = options;
        this.dialog = dialog;
        this.titleView = titleView;
        this.summaryView = summaryView;
        this.onSelected = onSelected;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // which is the index of the clicked row and must lie within options, since options is
        // indexed directly.
        final SubtitleModel subtitleModel = this.options[which];
        Prefers.put("ai_subtitle_language", subtitleModel.language);
        if (!AiSubtitleViews.isAvailable(subtitleModel)) {
            Prefers.put("ai_subtitle_enabled", Boolean.FALSE);
        }
        // Read after the puts, so an unavailable language does not start the service.
        final boolean enabled = FeatureFlags.isEnabled();
        final AiSubtitleSettingsActivity dialog = this.dialog;
        if (enabled) {
            // The views are refreshed only after the service has been started, and only when the
            // feature is on.
            SubtitleConfig.getInstance().start();
            AiSubtitleViews.refresh(dialog);
        }
        else {
            SubtitleConfig.getInstance().stop();
        }
        AiSubtitleViews.updateSummary(this.titleView, this.summaryView);
        this.onSelected.run();
        dialogInterface.dismiss();
        // Availability is checked again here so that the notice appears after the dialog is gone
        // and the summary already shows the new state.
        if (!AiSubtitleViews.isAvailable(subtitleModel)) {
            AiSubtitleViews.showUnavailable(dialog, subtitleModel);
        }
    }
}
