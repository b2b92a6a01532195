package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.tornerix.android.tv.R;
import com.github.ralmelia.utils.Path;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class MpvConfDialog extends BaseDialogFragment2 {

    public static final String[] MIME_TYPES = {"text/*", "application/octet-stream", "*/*"};
    public final AlertDialogHolder importLauncher;
    public DialogMpvConfBinding binding;

    public MpvConfDialog() {
        Contract contract = new Contract((byte) 2);
        importLauncher = (AlertDialogHolder) registerForResult(new ResultCallback((byte) 6, this), contract);
    }

    @Override
    public final void onDialogCreated() {
        String content = Path.read(Path.mpv("mpv.conf"));
        ((TextInputEditText) binding.text).setText(content);
        ((TextInputEditText) binding.text).setSelection(TextUtils.isEmpty(content) ? 0 : content.length());
    }

    @Override
    public final DialogBuilder onCreateDialog() {
        DialogBuilder builder = createBuilder();
        builder.setTitle(R.string.player_mpv_conf);
        View view = inflater().inflate(R.layout.dialog_mpv_conf, null, false);
        // id of the view being looked up, reported if it is missing
        int missingId = R.id.input;
        if ((TextInputLayout) Views.findChild(view, R.id.input) != null) {
            missingId = R.id.text;
            TextInputEditText text = (TextInputEditText) Views.findChild(view, R.id.text);
            if (text != null) {
                LinearLayoutCompat root;
                binding = new DialogMpvConfBinding(root = (LinearLayoutCompat) view, text, (byte) 26);
                DialogBuilder dialogBuilder = builder.setView(root);
                // The neutral button is the import action. Its click handler is attached in
                // onStart rather than here.
                dialogBuilder.setNeutralButton(R.string.dialog_import);
                // Positive is given a null listener here and wired in onStart. Negative keeps only
                // the null listener.
                return dialogBuilder.setPositiveButton(R.string.dialog_positive, null).setNegativeButton(R.string.dialog_negative, null);
            }
        }
        Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        return null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Without a dialog there are no buttons to wire, so setup is skipped.
        if (dialog == null) return;
        ((x1kw) dialog).x37e(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new ButtonClickListener(this, (byte) 0));
        ((x1kw) dialog).x37e(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ButtonClickListener(this, (byte) 1));
    }
}
