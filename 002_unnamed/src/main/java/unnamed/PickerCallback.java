/*
 * Handles an activity result by passing a scanned string on: only an OK result whose intent
 * carries a SCAN_RESULT extra goes further, and that string is posted with owner as a
 * DispatchRunnable2 of kind 4 through App.post.
 */
package unnamed;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.tornerix.android.tv.App;

// Kind 20: the QR code scanner a device dialog opened answered with an address (its SCAN_RESULT); that one
// address is probed.
public final class PickerCallback implements ActivityResultCallback<ActivityResult> {
    public final byte kind;
    public final Object owner;

    public PickerCallback(byte kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // A cancelled scan, a missing intent or a missing extra ends here with nothing posted; the
        // kind field is not read.
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null || result.getData().getStringExtra("SCAN_RESULT") == null) return;
        App.post(new DispatchRunnable2(owner, result.getData().getStringExtra("SCAN_RESULT"), (byte) 4));
    }
}
