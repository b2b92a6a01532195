/*
 * Single Runnable whose kind byte selects one of several unrelated actions. The target is cast to
 * the type the selected action expects, so a mismatched target fails with ClassCastException.
 * Kinds 0 to 10 each have their own case, and any other kind treats target as a WebActivity and
 * checks whether its cookies are ready.
 */
package unnamed;

import android.webkit.CookieManager;

import androidx.appcompat.app.AppCompatActivity;

import com.tornerix.android.tv.bean.Web;
import com.tornerix.android.tv.service.UpdateService;
import com.tornerix.android.tv.ui.activity.WebActivity;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;
import java.util.Locale;

public final class DispatchRunnable implements Runnable {

    public final byte kind;
    public final Object target;

    public DispatchRunnable(byte kind, Object callback) {
        this.kind = kind;
        this.target = callback;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                TextInputLayout layout = (TextInputLayout) target;
                layout.getEditText().requestLayout();
                return;
            }
            case 1: {
                UpdateChecker checker = (UpdateChecker) target;
                checker.check((AppCompatActivity) checker.activityRef.get(), false);
                return;
            }
            case 2: {
                ((List) target).forEach(new PrefConsumer((byte) 24));
                return;
            }
            case 3: {
                SpeedProbe probe = (SpeedProbe) target;
                // Marks the probe cancelled, then cancels its owner's runner. The log entry is
                // written only when a logger is set.
                probe.cancelled = true;
                probe.owner.runner.cancel();
                ProbeLogger logger = probe.logger;
                if (logger != null) {
                    logger.log("probe_cancelled");
                }
                return;
            }
            case 4: {
                Logger logger = (Logger) target;
                ((SessionRunner) logger.target).cancel();
                return;
            }
            case 5: {
                EnumSelectionAdapter adapter = (EnumSelectionAdapter) target;
                // Re-applies the adapter's states from a fresh list obtained through its
                // itemsSupplier.
                adapter.applyStates((List) adapter.itemsSupplier.get());
                return;
            }
            case 6: {
                UpdateService service = (UpdateService) target;
                service.proceed();
                return;
            }
            case 7: {
                BaseAdapter adapter = (BaseAdapter) target;
                // Refreshes only the row at the adapter's current position, not the whole list.
                adapter.notifyItemChanged(adapter.getPosition());
                return;
            }
            case 8: {
                ScheduledTask task = (ScheduledTask) target;
                task.execute();
                return;
            }
            case 9: {
                // Playback is stopped before resources are released, and the UI is updated last.
                PlayerController2 controller = (PlayerController2) target;
                controller.stopPlayback();
                controller.releaseResources();
                controller.updateUi();
                return;
            }
            case 10: {
                MediaTransformer transformer = (MediaTransformer) ((MuxerWatchdog) target).target;
                long timeoutMs = transformer.timeoutMs;
                // Tracing is disabled; only the trace lock is taken.
                synchronized (Tracer.class) {
                }
                // With timeoutMs 10000 the message reads "Abort: no output sample written in the
                // last 10000 milliseconds. DebugTrace: "Tracing disabled"". It is then wrapped as
                // a muxer error with code 7002.
                IllegalStateException exception = new IllegalStateException(String.format(Locale.US, "Abort: no output sample written in the last %d milliseconds. %s", timeoutMs, "DebugTrace: \"Tracing disabled\""));
                PrefetchErrorCode error = new PrefetchErrorCode("Muxer error", exception, 7002, 0);
                TransformState state = transformer.state;
                // The error goes to the active state's reporter when there is one, otherwise to
                // errorSink together with a newly created message.
                if (state != null) {
                    ErrorReporter4 reporter = state.reporter;
                    reporter.getClass();
                    reporter.report(error);
                } else {
                    transformer.errorSink.deliver(new MessageFactory().create(), error);
                }
                return;
            }
            default: {
                WebActivity activity = (WebActivity) target;
                // Returns without doing anything when there is no web view, no web entry, no
                // cookies to wait for, or the activity is finishing.
                if (activity.webView == null) return;
                Web web = activity.web;
                if (web == null || !web.hasCookies() || activity.isFinishing()) return;
                // Once the current URL completes the entry, cookies are flushed to storage before
                // the activity finishes. Otherwise activity.checkCookies is posted to run again
                // after 1000 ms.
                if (activity.web.isComplete(activity.webView.getUrl(), new EntryKeyMapper((byte) 19))) {
                    CookieManager.getInstance().flush();
                    activity.finish();
                } else {
                    activity.webView.postDelayed(activity.checkCookies, 1000);
                }
            }
        }
    }
}
