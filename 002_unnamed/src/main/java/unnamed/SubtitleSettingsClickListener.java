/*
 * Handles clicks on several buttons of AiSubtitleSettingsActivity with one class, where the action
 * code given at construction picks the behavior and any code above 6 performs the save. The
 * actions download the selected model, open the model picker, delete the model's files, run a
 * detection test with a sample phrase, and open a token input dialog for one of two targets. All
 * state, including the selected model, is read from the activity at the moment of the click.
 */
package unnamed;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import com.tornerix.android.tv.ai.subtitle.AiSubtitleSettingsActivity;

public final class SubtitleSettingsClickListener implements View.OnClickListener {
    public final int action;
    public final AiSubtitleSettingsActivity activity;

    public SubtitleSettingsClickListener(AiSubtitleSettingsActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AiSubtitleSettingsActivity activity = this.activity;
        switch (this.action) {
            case 0:
                SubtitleModel selected = activity.model;
                // The button is disabled before the single-download check below, so it is disabled
                // even when that check refuses to start a download.
                activity.binding.downloadButton.setEnabled(false);
                ModelManager modelManager = activity.modelManager;
                DownloadCallback callback = new DownloadCallback(activity, selected);
                // The atomic flag allows only one download at a time; a click while it is already
                // set shows a message through the callback and starts nothing.
                if (!modelManager.downloading.compareAndSet(false, true)) {
                    callback.showMessage("\u5df2\u6709\u8bed\u8a00\u5305\u6b63\u5728\u4e0b\u8f7d");
                    return;
                } else {
                    // The download runs on the manager's executor, not on the thread handling the
                    // click.
                    modelManager.executor.execute(new ModelManagerTask(0, modelManager, selected, callback));
                    return;
                }
            case 1:
                activity.showModelPicker();
                return;
            case 2:
                ModelManager manager = activity.modelManager;
                SubtitleModel model = activity.model;
                // The model's directory is resolved from its name and removed; the config is then
                // reloaded before refresh so the screen reflects the removal.
                ModelManager.remove(manager.resolveDir(model.getName()));
                SubtitleConfig.getInstance().reload();
                activity.refresh();
                return;
            case 3:
                activity.showModelPicker();
                return;
            case 4:
                activity.setBusy(false);
                activity.binding.detectButton.setEnabled(false);
                activity.binding.statusText.setText("\u68c0\u6d4b\u4e2d\u2026");
                // The tester is reset before each new detection request.
                activity.tester.reset();
                TranslationTester tester = activity.tester;
                SubtitleModel language = activity.model;
                SwitchCallback resultCallback = new SwitchCallback(activity, 1);
                // The start time is captured before detect is called and passed to
                // DetectionCallback together with the result callback.
                long startTime = SystemClock.elapsedRealtime();
                // Sample phrase in the selected language.
                String sample;
                // Each language ordinal from 0 to 6 has its own sample phrase, and any other
                // ordinal throws, so adding a language means adding a case here.
                switch (language.ordinal()) {
                    case 0:
                        sample = "\u4f60\u597d";
                        break;
                    case 1:
                        sample = "\u4eca\u65e5\u5929\u6c14\u51e0\u597d";
                        break;
                    case 2:
                        sample = "Guten Tag";
                        break;
                    case 3:
                        sample = "Hello";
                        break;
                    case 4:
                        sample = "Bonjour";
                        break;
                    case 5:
                        sample = "Hola";
                        break;
                    case 6:
                        sample = "\u3053\u3093\u306b\u3061\u306f";
                        break;
                    default:
                        throw new RuntimeException(null, null);
                }
                tester.detect(language, sample, new DetectionCallback(startTime, resultCallback, 5));
                return;
            case 5:
                TokenInputDialog tokenInputDialog = new TokenInputDialog();
                Bundle bundle = new Bundle();
                // The dialog is told which value to edit through the target argument; action 6
                // differs only in passing api_key.
                bundle.putString("target", "mtran_token");
                tokenInputDialog.setArguments(bundle);
                tokenInputDialog.show(activity);
                return;
            case 6:
                TokenInputDialog tokenInputDialog2 = new TokenInputDialog();
                Bundle bundle2 = new Bundle();
                bundle2.putString("target", "api_key");
                tokenInputDialog2.setArguments(bundle2);
                tokenInputDialog2.show(activity);
                return;
            default:
                // Reached for any action code other than 0 to 6. It reloads the config, shows a
                // short toast (duration 0 is LENGTH_SHORT), clears the status text, refreshes the
                // screen and then calls onSaved, in that order.
                activity.setBusy(true);
                SubtitleConfig.getInstance().reload();
                Toast.makeText(activity, "\u5df2\u4fdd\u5b58\u5e76\u7acb\u5373\u5e94\u7528", 0).show();
                activity.binding.statusText.setText("");
                activity.refresh();
                activity.onSaved();
                return;
        }
    }
}
