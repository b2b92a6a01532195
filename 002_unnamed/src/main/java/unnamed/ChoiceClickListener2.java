package unnamed;

import android.content.DialogInterface;
import android.widget.TextView;

/**
 * Applies the subtitle language picked in a choice dialog. which indexes options and must lie
 * within it.
 */
public final class ChoiceClickListener2 implements DialogInterface.OnClickListener
{
    public final HostFragment dialog;
    public final Runnable onSelected;
    public final TextView summaryView;
    public final SubtitleModel[] options;
    public final TextView titleView;
    
    public ChoiceClickListener2(final SubtitleModel[] options, final HostFragment dialog, final TextView titleView, final TextView summaryView, final Runnable onSelected) {
        this.options = options;
        this.dialog = dialog;
        this.titleView = titleView;
        this.summaryView = summaryView;
        this.onSelected = onSelected;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        final SubtitleModel subtitleModel = this.options[which];
        // Picking a language that is not available also turns off "ai_subtitle_enabled". The
        // notice for it appears only after the dialog is dismissed.
        Config2.put(subtitleModel.language, "ai_subtitle_language");
        if (!ViewBindings.isAvailable(subtitleModel)) {
            Config2.put(Boolean.FALSE, "ai_subtitle_enabled");
        }
        // Read after the puts, so an unavailable language does not start the service.
        final boolean enabled = FeatureFlags.isEnabled();
        final HostFragment dialog = this.dialog;
        // The subtitle service is started or stopped by the flag, not by the chosen language.
        if (enabled) {
            SubtitleConfig.getInstance().start();
            ViewBindings.refresh(dialog);
        }
        else {
            SubtitleConfig.getInstance().stop();
        }
        ViewBindings.updateSummary(this.titleView, this.summaryView);
        this.onSelected.run();
        dialogInterface.dismiss();
        if (!ViewBindings.isAvailable(subtitleModel)) {
            ViewBindings.showUnavailable(dialog, subtitleModel);
        }
    }
}
