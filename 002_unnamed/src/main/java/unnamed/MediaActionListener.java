/*
 * A click listener that ignores both the clicked view and its kind, and always opens the site
 * dialog for its activity.
 */
package unnamed;

import android.view.View;

import com.tornerix.android.tv.ui.activity.MediaConfigActivity;

// Kind 0: MediaConfigActivity's home site button opens the site picker.
public final class MediaActionListener implements View.OnClickListener {
    public final MediaConfigActivity activity;
    public final int kind;

    public MediaActionListener(MediaConfigActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The activity is passed as the dialog's host.
        SiteDialog.show(activity);
    }
}
