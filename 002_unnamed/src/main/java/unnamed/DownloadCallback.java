/*
 * Turns Download's progress events and outcomes into updates on the AI-subtitle screen. Each
 * method posts its work through App.post, so the screen's views are touched on the main thread.
 * success and error write their message to the status line and to a toast, and done asks the
 * screen to refresh.
 */
package unnamed;

import android.widget.Toast;

import com.github.ralmelia.net.Download;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.ai.subtitle.AiSubtitleSettingsActivity;

/**
 * Reports a model download to the AI-subtitle settings screen: progress and the end in its status
 * line, then a refresh. Called on the download's thread; everything is posted to the main thread.
 */
public final class DownloadCallback implements Download.ProgressListener {
    public final AiSubtitleSettingsActivity activity;
    public final SubtitleModel model;

    public DownloadCallback(AiSubtitleSettingsActivity activity, SubtitleModel model) {
        this.activity = activity;
        this.model = model;
    }

    public void showMessage(String message) {
        App.post(() -> {
            activity.binding.statusText.setText(message);
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void onProgress(long total, long current, float percent) {
        // The percent is cut to a whole number: 42.7 shows as 42.
        App.post(() -> activity.binding.statusText.setText(activity.getString(R.string.ai_subtitle_downloading, (int) percent)));
    }

    public void success() {
        showMessage(activity.getString(R.string.ai_subtitle_downloaded, AiSubtitleSettingsActivity.label(activity, model)));
    }

    public void error(Exception e) {
        // String.valueOf turns a null exception message into the text null instead of failing.
        showMessage(activity.getString(R.string.ai_subtitle_download_failed, String.valueOf(e.getMessage())));
    }

    public void done() {
        App.post(activity::refresh);
    }
}
