/*
 * Takes a yes or no answer about the local network permission and applies it to the device dialog
 * that asked for it. It does this only while that dialog still shows the view it had when the
 * request began.
 */
package unnamed;

import android.view.View;

import java.util.function.Consumer;

/**
 * Kind 0: the local network permission's answer for a device dialog. Granted clears the denied
 * notice and runs the action; denied shows the notice, while the dialog's view still exists.
 */
public final class LocalNetworkCallback implements Consumer<Boolean> {
    public final DeviceDialogFragment owner;
    public final View view;
    public final Runnable action;
    public final byte kind;

    public LocalNetworkCallback(DeviceDialogFragment owner, View view, Runnable action, byte kind) {
        this.owner = owner;
        this.view = view;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void accept(Boolean granted) {
        // An answer that arrives after the dialog's view was destroyed or recreated is dropped.
        // This keeps it from running the action or updating views against a different view.
        if (owner.getView() == null || owner.getView() != view) return;
        // The denied flag is written in both cases, so a later grant clears an earlier denial.
        owner.networkDenied = !granted;
        if (granted) action.run();
        else owner.updateViews();
    }
}
