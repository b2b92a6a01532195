/*
 * Click listener that starts the live config editor with id 0 for a new entry; every click does
 * the same thing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tornerix.android.tv.ui.activity.LiveConfigEditActivity;

// Kind 8: the live config list's add button opens an empty LiveConfigEditActivity (id 0).
public final class ViewClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public ViewClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Started from the given activity, so the editor opens in that activity's task.
        activity.startActivity(new Intent(activity, LiveConfigEditActivity.class).putExtra("id", 0));
    }
}
