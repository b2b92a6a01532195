/*
 * Update prompt built from the fragment's "title" and "desc" arguments. The binding is kept in a
 * field so that progress updates can rewrite the notes while the dialog is up. Confirming marks
 * the shared checker as shown and checking, then starts the update service; cancelling just closes
 * the dialog.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.databinding.DialogUpdateBinding;
import com.tornerix.android.tv.service.UpdateService;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * The app update offer: arguments "title" and "desc" (the release notes). Update starts
 * UpdateService, which downloads the APK and then offers its installation.
 */
public class UpdateDialog extends BaseDialogFragment {

    public DialogUpdateBinding binding;

    @Override
    protected MaterialAlertDialogBuilder createDialog() {
        // requireArguments throws if the fragment was created without arguments.
        binding = DialogUpdateBinding.inflate(LayoutInflater.from(requireContext()));
        binding.desc.setText(requireArguments().getString("desc"));
        return new MaterialAlertDialogBuilder(requireContext()).setTitle(requireArguments().getString("title")).setView(binding.getRoot())
                .setPositiveButton(R.string.update_confirm, (dialog, which) -> {
                    // Both flags are set on the one shared checker before the service starts, so
                    // other code reading UpdateHolder sees an update in progress.
                    UpdateHolder.checker.dialogShown = true;
                    UpdateHolder.checker.checking = true;
                    requireContext().startService(new Intent(requireContext(), UpdateService.class));
                })
                .setNegativeButton(R.string.update_cancel, null);
    }

    // Shows the download progress in the notes while the update downloads.
    public void setProgress(int progress, boolean shown, boolean downloaded) {
        // Does nothing before the dialog is built, while it is not shown, or once the download is
        // done; e.g. progress 42 replaces the notes with "42%".
        if (binding == null || !shown || downloaded) return;
        binding.desc.setText(progress + "%");
    }
}
