/*
 * Handles clicks on the live-config edit screen by the kind fixed at construction: finishing the
 * screen, saving the form, picking a refresh interval from a dialog, or toggling the advanced
 * section. Saving copies every form field into the activity's source options, turns those into the
 * config's JSON, stores the config, posts a ConfigEvent on the default EventBus and then closes
 * the screen.
 */
package unnamed;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.ui.activity.LiveConfigEditActivity;

import org.greenrobot.eventbus.EventBus;

// LiveConfigEditActivity's buttons: 0 cancel, 1 save, 2 refresh interval, 3 advanced section.
public final class EditClickListener implements View.OnClickListener {
    public final LiveConfigEditActivity activity;
    public final int kind;

    public EditClickListener(LiveConfigEditActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 0, 1 or 2 toggles the advanced section, so 3 and every higher value
        // behave the same.
        switch (kind) {
            case 0:
                activity.finish();
                break;
            case 1:
                save();
                break;
            case 2:
                pickInterval();
                break;
            default:
                // The flag is flipped before updateAdvancedVisibility runs, so that method reads
                // the new state.
                activity.advancedVisible = !activity.advancedVisible;
                activity.updateAdvancedVisibility();
                break;
        }
    }

    // The inputs go into the config's options JSON, name and URL; the list hears of it.
    private void save() {
        LiveConfigEditBinding binding = activity.binding;
        String url = LiveConfigEditActivity.getTextOrEmpty(binding.url);
        // An empty URL stops the save with an error on its field; nothing is written and the
        // screen stays open.
        if (url.isEmpty()) {
            binding.urlLayout.setError(activity.getString(R.string.live_config_url_empty));
            return;
        }
        activity.sourceOptions.setEpg(LiveConfigEditActivity.getTextOrEmpty(binding.epg));
        activity.sourceOptions.setAutoRefresh(binding.autoRefresh.isChecked());
        activity.sourceOptions.setUserAgent(LiveConfigEditActivity.getTextOrEmpty(binding.ua));
        activity.sourceOptions.setReferer(LiveConfigEditActivity.getTextOrEmpty(binding.referer));
        activity.sourceOptions.setHeadersText(LiveConfigEditActivity.getTextOrEmpty(binding.headers));
        activity.config.setName(LiveConfigEditActivity.getTextOrEmpty(binding.name));
        activity.config.setUrl(url);
        // The options are turned into JSON only after all their setters have run, so the stored
        // JSON holds the new values.
        activity.config.setJson(activity.sourceOptions.toString());
        activity.config.save();
        // The event is posted after save(), so whoever receives it reads the stored config;
        // finishing the screen comes last.
        EventBus.getDefault().post(ConfigEvent.create());
        activity.finish();
    }

    private void pickInterval() {
        long[] minutes = LiveConfigEditActivity.INTERVAL_MINUTES;
        String[] names = new String[minutes.length];
        // The labels follow INTERVAL_MINUTES index by index, so the clicked position maps straight
        // back to a minute value; for example, picking the third label stores minutes[2].
        for (int i = 0; i < minutes.length; i++) names[i] = activity.formatInterval(minutes[i]);
        new MaterialAlertDialogBuilder(activity).setTitle(R.string.live_config_refresh_interval).setItems(names, (dialog, which) -> {
            activity.sourceOptions.setRefreshMinutes(minutes[which]);
            // The option is set before updateRefreshInterval runs, so the screen shows the picked
            // interval.
            activity.updateRefreshInterval();
        }).show();
    }
}
