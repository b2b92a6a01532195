/*
 * The dialog is built in createDialog from the Prefers value named by the target argument; the
 * positive button writes the edited text back under the same name, and the negative one only
 * closes. The argument must be set before showing, since requireArguments throws without it.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.github.ralmelia.utils.Prefers;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.databinding.DialogUaBinding;

/**
 * Edits one token of the AI-subtitle settings: the argument "target" names the preference
 * (mtran_token or api_key); OK stores the trimmed text.
 */
public class TokenInputDialog extends BaseDialogFragment {

    public DialogUaBinding binding;

    public final void show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), null);
    }

    @Override
    public final MaterialAlertDialogBuilder createDialog() {
        String target = requireArguments().getString("target");
        binding = DialogUaBinding.inflate(getLayoutInflater());
        binding.text.setText(Prefers.getString(target));
        // Any target other than api_key gets the mtran token title.
        return createDialogBuilder()
                .setTitle("api_key".equals(target) ? R.string.ai_subtitle_api_key : R.string.ai_subtitle_mtran_token)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.dialog_positive, (dialog, which) -> Prefers.put(target, String.valueOf(binding.text.getText()).trim()))
                .setNegativeButton(R.string.dialog_negative, null);
    }
}
