/*
 * Shows a one-button Material alert with the given title and the url the controller holds at that
 * moment.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

// The cast screen's info dialog: the title and the address that plays.
public final class DialogHelper {

    private DialogHelper() {
    }

    public static void show(Activity activity, View anchor, CastController controller, CharSequence title) {
        // A null button listener means OK only dismisses the dialog.
        new MaterialAlertDialogBuilder(activity).setTitle(title).setMessage(controller.url).setPositiveButton(android.R.string.ok, null).show();
    }
}
