/*
 * Takes the picker's result and opens the chosen URI in the player through the activity held as
 * target.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

import com.tornerix.android.tv.ui.activity.VideoActivity;

// The answer of a document picker; kind 21: the picked file opens in the player.
public final class ContractReturningResult implements ActivityResultCallback<Uri> {
    public final byte kind;
    public final Object target;

    public ContractReturningResult(byte kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(Uri uri) {
        // A cancelled pick arrives as null and is ignored; target must be an Activity.
        if (uri != null) VideoActivity.openUri((Activity) target, uri);
    }
}
