/*
 * Shows a dialog for editing the mpv.conf file in the player's mpv directory. createDialog
 * inflates the layout and builds the binding, initView loads the file text into it, and onStart
 * wires the import and confirm buttons. initView reads binding, which only a successful
 * createDialog assigns, so it must run after that call.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBindings;

import com.tornerix.android.tv.R;
import com.github.ralmelia.utils.Path;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class MpvConfDialog extends BaseDialogFragment {

    public static final String[] MIME_TYPES = {"text/*", "application/octet-stream", "*/*"};
    public final ActivityResultLauncher<String[]> importLauncher;
    public DialogMpvConfBinding binding;

    public MpvConfDialog() {
        // Registering in the constructor keeps the launcher ahead of the fragment's creation,
        // which the Activity Result API requires.
        Contract contract = new Contract((byte) 2);
        importLauncher = registerForActivityResult(contract, new ActionConsumer((byte) 17, this)::accept);
    }

    @Override
    protected final void initView() {
        String content = Path.read(Path.mpv("mpv.conf"));
        ((TextInputEditText) binding.text).setText(content);
        ((TextInputEditText) binding.text).setSelection(TextUtils.isEmpty(content) ? 0 : content.length());
    }

    @Override
    protected final MaterialAlertDialogBuilder createDialog() {
        MaterialAlertDialogBuilder builder = createDialogBuilder();
        builder.setTitle(R.string.player_mpv_conf);
        View view = getLayoutInflater().inflate(R.layout.dialog_mpv_conf, null, false);
        // id of the view being looked up, reported if it is missing
        int missingId = R.id.input;
        if ((TextInputLayout) ViewBindings.findChildViewById(view, R.id.input) != null) {
            // The input layout was found, so any failure from here on is reported against the
            // inner text field instead.
            missingId = R.id.text;
            TextInputEditText text = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.text);
            if (text != null) {
                LinearLayoutCompat root;
                binding = new DialogMpvConfBinding(root = (LinearLayoutCompat) view, text, (byte) 26);
                MaterialAlertDialogBuilder dialogBuilder = (MaterialAlertDialogBuilder) builder.setView(root);
                // The buttons get null listeners here; onStart replaces the neutral and positive
                // ones so that clicking them does not dismiss the dialog automatically, while the
                // negative button keeps the default dismiss.
                dialogBuilder.setNeutralButton(R.string.dialog_import, null);
                return dialogBuilder.setPositiveButton(R.string.dialog_positive, null).setNegativeButton(R.string.dialog_negative, null);
            }
        }
        Checks.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Without a dialog there are no buttons to wire.
        if (getDialog() == null) return;
        ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new ButtonClickListener(this, (byte) 0));
        ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ButtonClickListener(this, (byte) 1));
    }
}
