/*
 * Dialog whose recycler lists backups through an AdapterNotifier with this dialog as its
 * RestoreHost. onRestore dismisses, runs Backups.restore off the main thread, then shows the
 * outcome on the main thread. On success, if the settings page is still added, it reloads the VOD
 * config and refreshes the page's settings.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.databinding.DialogRestoreBinding;

import java.io.File;

/**
 * The settings' restore dialog (row code 13): the backup files as AdapterNotifier kind 9 rows, newest first; a
 * row's click restores that backup in the background, its delete action removes the file. The settings page
 * (the parent fragment) loads the restored VOD config after a restore that held configs.
 */
public final class RestoreDialog extends BaseDialogFragment implements RestoreHost {
    public DialogRestoreBinding binding;

    @Override
    protected ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return binding = DialogRestoreBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initView() {
        binding.recycler.setAdapter(new AdapterNotifier(this));
    }

    @Override
    public void onRestore(File file) {
        // The parent is read before dismiss so the posted callback still holds it; it must be a
        // SettingFragment or the cast throws.
        SettingFragment fragment = (SettingFragment) getParentFragment();
        dismiss();
        App.execute(() -> {
            boolean restored = Backups.restore(file);
            App.post(() -> {
                Notify.show(restored ? R.string.restore_done : R.string.restore_empty);
                // isAdded skips the reload when the page was removed while the restore ran.
                if (restored && fragment.isAdded()) {
                    fragment.load(Config.vod());
                    fragment.updateSettings();
                }
            });
        });
    }
}
