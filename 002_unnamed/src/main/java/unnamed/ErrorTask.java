/*
 * When run, it hands App.post a DispatchTask of kind 24 that carries this task and the cast-failed
 * text, so the failure is handled there. Its own kind and DLNA task are only held.
 */
package unnamed;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.R;

/**
 * Kind 20: the picked DLNA renderer has no AV transport (or no control point is bound); the cast
 * ends with an error through DispatchTask 24.
 */
public final class ErrorTask implements Runnable {

    public final byte kind;
    public final DlnaTask task;

    public ErrorTask(byte kind, DlnaTask task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public void run() {
        App.post(new DispatchTask(this, ResourceUtil.getString(R.string.device_cast_failed), (byte) 24));
    }
}
