/*
 * One class serves three roles chosen by kind. As an ActivityResultCallback it forwards the
 * Boolean to the Consumer held in target. As a Runnable, kind 13 removes an observer, and every
 * other kind treats owner as a BaseVideoActivity and target as a MediaController future. That
 * future branch takes effect only while the activity still holds the same future in eventHandler,
 * so a replaced or cancelled connection is ignored.
 */
package unnamed;

import androidx.activity.result.ActivityResultCallback;
import androidx.media3.session.MediaController;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.function.Consumer;

/**
 * Kind 12: hands the local network permission's answer to a device dialog's LocalNetworkCallback.
 * Kind 13: disposing a session observation removes the observer. Kind 14: a player screen's media
 * controller has connected: it becomes playerHolder, hears the player, and the screen redraws.
 */
public final class Subscription implements Runnable, ActivityResultCallback<Boolean> {
    public final Object owner;
    public final Object target;
    public final byte kind;

    public Subscription(Object owner, Object target, byte kind) {
        this.owner = owner;
        this.target = target;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(Boolean granted) {
        ((Consumer<Boolean>) target).accept(granted);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (kind == 13) {
            ((SessionHolder) owner).removeObserver((SessionObserver) target);
            return;
        }
        BaseVideoActivity activity = (BaseVideoActivity) owner;
        ListenableFuture<MediaController> future = (ListenableFuture<MediaController>) target;
        // An identity check: a future the activity no longer holds is dropped even if it
        // succeeded.
        if (activity.eventHandler != future || future.isCancelled()) return;
        try {
            // get returns the connected controller, or throws ExecutionException if the connection
            // failed.
            MediaController controller = future.get();
            activity.playerHolder = controller;
            // The activity itself becomes the controller's Player listener before the screen
            // redraws.
            controller.addListener(activity);
            activity.updatePlayerVisibility();
            activity.refreshPlayerUi();
        } catch (ExecutionException | InterruptedException e) {
            // On failure playerHolder is cleared, so the activity keeps no controller.
            activity.playerHolder = null;
        }
    }
}
