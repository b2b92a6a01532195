/*
 * Dialog showing the playing address, with its title as the dialog title and the address as its
 * message. create copies what it shows from a PlayerController.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.tornerix.android.tv.R;

import java.util.LinkedHashMap;

/**
 * The external-player dialog (the live menu's mode 4): the address being played, with its title and headers,
 * handed to another app. Its share button is ActionClickListener2 kind 7, which closes it through dispatch.
 * PlaybackRequest's media shape names it as the processor a request is for; nothing builds that shape.
 */
public class PlaybackProcessor extends BaseDialogFragment {
    public String title;
    public String url;
    public LinkedHashMap headers;

    public static PlaybackProcessor create(PlayerController controller) {
        PlaybackProcessor dialog = new PlaybackProcessor();
        ParsedMedia media = controller.source;
        dialog.url = controller.getUrl();
        dialog.title = media == null || media.metadata == null || media.metadata.title == null ? null : media.metadata.title.toString();
        // The headers are copied into a new map, so later changes to the media's headers do not
        // reach the dialog; title and headers are null when any link of the chain is missing.
        dialog.headers = media == null || media.headers == null ? null : new LinkedHashMap<>(media.headers);
        return dialog;
    }

    // DialogFragment's dismiss as the obfuscated code inlined it (allowStateLoss, fromOnDismiss, immediate).
    public void dispatch(boolean allowStateLoss, boolean fromOnDismiss, boolean immediate) {
        // Only allowStateLoss decides which dismiss runs; the other two flags are ignored.
        if (allowStateLoss) dismissAllowingStateLoss();
        else dismiss();
    }

    @Override
    protected MaterialAlertDialogBuilder createDialog() {
        return createDialogBuilder().setTitle(title).setMessage(url).setPositiveButton(R.string.play_share, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ActionClickListener2((byte) 7, this));
    }
}
