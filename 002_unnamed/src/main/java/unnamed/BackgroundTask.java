/*
 * Runnable that bundles three unrelated background jobs, chosen by kind and unpacked from four
 * untyped fields when it runs. Kind 0 attaches a metrics listener and forwards its log session id.
 * Kind 1 loads or removes a content source and posts the outcome through App.post. Any other kind
 * sends a device sync request built from a dialog's settings.
 */
package unnamed;

import android.content.Context;
import android.media.metrics.LogSessionId;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.R;
import com.tornerix.android.tv.utils.RuntimeInstaller;
import com.tornerix.android.tv.bean.Device;
import com.github.ralmelia.utils.Task;

import java.io.IOException;
import java.util.Locale;

public final class BackgroundTask implements Runnable {
    /**
     * The object behind each field depends on kind: a Context for 0, a ContentSource for 1, and a
     * SyncModeDialog otherwise. run() casts without checking, so a mismatched object throws
     * ClassCastException.
     */
    public final Object target;
    public final Object param;
    public final Object extra;
    public final boolean flag;
    // Selects which of the bundled tasks run() performs.
    public final byte kind;

    /**
     * Builds a kind-0 task, placing the metrics consumer in param and the event listener in extra,
     * which is where case 0 reads them.
     */
    public BackgroundTask(Context context, boolean z, MetricsConsumer metricsConsumer, EventListener2 eventListener2) {
        this.kind = (byte) 0;
        this.target = context;
        this.flag = z;
        this.param = metricsConsumer;
        this.extra = eventListener2;
    }

    /**
     * General constructor, so the caller must pass objects whose types match the casts in the
     * chosen run() case.
     */
    public BackgroundTask(Object obj, Object obj2, Object obj3, boolean z, byte b) {
        this.kind = b;
        this.target = obj;
        this.param = obj2;
        this.extra = obj3;
        this.flag = z;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case (byte) 0: {
                Context appContext = (Context) this.target;
                boolean z = this.flag;
                MetricsConsumer metricsConsumer = (MetricsConsumer) this.param;
                EventListener2 eventListener2 = (EventListener2) this.extra;
                x0im metricsListener = x0im.create(appContext);
                // When x0im.create returns null, the task only logs a warning and stops, so
                // neither the consumer nor the session listener is touched.
                if (metricsListener == null) {
                    Logger2.warn("ExoPlayerImpl", "MediaMetricsService unavailable.");
                    return;
                }
                // The listener is registered with the consumer only when flag is true, but the
                // session id is forwarded either way.
                if (z) {
                    metricsConsumer.addListener(metricsListener);
                }
                LogSessionId sessionId = metricsListener.getLogSessionId();
                // Locking on eventListener2 keeps the field read and the set call together against
                // other code holding the same lock. getClass() throws NullPointerException if
                // sessionListener is null.
                synchronized (eventListener2) {
                    SessionListener sessionListener = eventListener2.sessionListener;
                    sessionListener.getClass();
                    sessionListener.setLogSessionId(sessionId);
                }
                return;
            }
            case (byte) 1: {
                ContentSource directory2 = (ContentSource) this.target;
                CancellationSignal cancellationSignal = (CancellationSignal) this.param;
                LoadResult directory = (LoadResult) this.extra;
                boolean z2 = this.flag;
                MediaMetadata metadata = directory.metadata;
                LoadState loadState = LoadState.FAILED;
                LoadState value;
                // flag picks the operation: true removes the module and aims for REMOVAL_READY,
                // while false loads and aims for READY.
                if (z2) {
                    value = LoadState.REMOVAL_READY;
                } else {
                    value = LoadState.READY;
                }
                String message = null;
                try {
                    if (z2) {
                        RuntimeInstaller.remove(directory2.module, cancellationSignal);
                    } else {
                        directory2.load(cancellationSignal);
                    }
                } catch (IOException | OperationCanceledException | IllegalArgumentException | SecurityException e) {
                    // A canceled signal turns a caught error into CANCELLED with no message.
                    // Otherwise the state becomes FAILED, and the message falls back to toString()
                    // when getMessage() is null, e.g. a bare IOException yields
                    // "java.io.IOException".
                    if (cancellationSignal.isCanceled()) {
                        value = LoadState.CANCELLED;
                    } else {
                        value = loadState;
                    }
                    if (value == loadState) {
                        message = e.getMessage();
                        if (message == null) {
                            message = e.toString();
                        }
                    }
                }
                // The incoming metadata is carried into the new result, and the message stays null
                // on success and on cancellation.
                LoadResult loadResult = new LoadResult(value, metadata, -1L, -1L, message);
                App.post(new ResultCallbackTask(directory2, loadResult, (byte) 1));
                return;
            }
            default: {
                SyncModeDialog syncModeDialog = (SyncModeDialog) this.target;
                Device device = (Device) this.param;
                String str = (String) this.extra;
                boolean z3 = this.flag;
                // Nothing is sent unless the device is accepted and showStatus returns a nonzero id.
                if (syncModeDialog.accepts(device)) {
                    int pendingId = syncModeDialog.showStatus(device, R.string.device_sync_pending);
                    if (pendingId != 0) {
                        Locale.getDefault();
                        // Example: mode "all", syncType "history" and flag true give
                        // <ip>/action?do=sync&mode=all&type=history&force=true, while flag false
                        // leaves out the force part.
                        StringBuilder builder = new StringBuilder();
                        builder.append(device.getIp());
                        builder.append("/action?do=sync&mode=");
                        builder.append(str);
                        builder.append("&type=");
                        builder.append(syncModeDialog.syncType);
                        builder.append(z3 ? "&force=true" : "");
                        SyncRunnable syncRunnable2 = new SyncRunnable(syncModeDialog, builder.toString(), pendingId, (byte) 18);
                        // History syncs are handed to Task.executeSerial; every other type runs
                        // directly on the thread running this task.
                        if (syncModeDialog.syncType.equals("history")) {
                            Task.executeSerial(syncRunnable2);
                            return;
                        } else {
                            syncRunnable2.run();
                            return;
                        }
                    }
                    return;
                }
                return;
            }
        }
    }
}
