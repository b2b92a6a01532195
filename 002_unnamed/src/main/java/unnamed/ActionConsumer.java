/*
 * Passes each consumed value to one of 29 actions, chosen by the kind byte that is fixed when the
 * consumer is built. Each call to accept casts both the stored target and the argument to the
 * types that kind expects, then runs that action. A target or argument of the wrong type for the
 * kind throws ClassCastException inside accept. Most kinds forward straight to a method on the
 * target. Others check that a dialog is still added, guard shared state with a lock, or apply a
 * connection check before acting.
 */
package unnamed;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.media3.session.SessionCommand;

import com.tornerix.android.tv.R;
import com.tornerix.android.tv.bean.Channel;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.Epg;
import com.tornerix.android.tv.bean.Filter;
import com.tornerix.android.tv.bean.Keep;
import com.tornerix.android.tv.bean.Live;
import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.bean.Value;
import com.tornerix.android.tv.service.PlaybackService;
import com.tornerix.android.tv.ui.activity.FileActivity;
import com.tornerix.android.tv.ui.activity.VideoActivity;
import com.github.ralmelia.net.Download;
import com.github.ralmelia.net.Net;
import com.github.ralmelia.utils.Path;
import com.google.android.material.textfield.TextInputEditText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.IntConsumer;
import java.util.function.LongConsumer;

import okhttp3.Call;

import org.mozilla.javascript.CompilerEnvirons;
import org.mozilla.javascript.NativeCall;

/**
 * Consumer that hands the consumed value to one of several targets, chosen by {@code kind}.
 */
public final class ActionConsumer implements Consumer {
    /**
     * Kinds 0 through 28 each have their own case. Any other value falls through to the default
     * case, which indexes a class by its name.
     */
    public final byte kind;
    /**
     * The receiver of the action. Its required type depends on kind, and for kinds 6 and 7 the
     * argument is the callback while the target is the download or the exception.
     */
    public final Object target;

    public ActionConsumer(byte kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object arg) {
        switch (kind) {
            case 0: { // convert an input and collect the result
                ResultCollector collector = (ResultCollector) target;
                InputItem item = (InputItem) arg;
                try {
                    // Only SkippedInputException and ConversionException are caught. Any other
                    // exception from convert leaves accept. A successful result is appended to the
                    // collector's results list.
                    ConvertedResult result = (ConvertedResult) collector.convert((ConvertibleInput) item);
                    ((ArrayList) collector.results).add(result);
                } catch (SkippedInputException e) {
                    // skipped inputs are dropped silently
                } catch (ConversionException e) {
                    collector.onFailure(e);
                }
                break;
            }
            case 1: { // config picked from a uri
                ConfigDialog dialog = (ConfigDialog) target;
                Uri uri = (Uri) arg;
                // The isAdded check keeps the dialog from acting after it has left its activity,
                // when getActivity can return null. dismissAllowingStateLoss then closes it even
                // if state has already been saved.
                if (dialog.isAdded()) {
                    ((ConfigCallback) dialog.getActivity()).setConfig(Config.find(DanmakuParser.getPath(uri), dialog.type));
                    dialog.dismissAllowingStateLoss();
                }
                break;
            }
            case 2: { // first element of a list
                FirstItemConsumer consumer = (FirstItemConsumer) target;
                ((List) arg).stream().findFirst().ifPresent(consumer);
                break;
            }
            case 3: { // picked uri
                UriPickerDialog dialog = (UriPickerDialog) target;
                Uri uri = (Uri) arg;
                if (dialog.isAdded()) {
                    // The uri is stored first, so the field already holds it while onUriPicked
                    // runs.
                    dialog.uri = uri;
                    dialog.onUriPicked();
                }
                break;
            }
            case 4:
                ((LongConsumer) target).accept(((Float) arg).longValue());
                break;
            case 5:
                ((IntConsumer) target).accept(((Float) arg).intValue());
                break;
            case 6:
                Download.execute((Download) target, (Download.Callback) arg);
                break;
            case 7:
                Download.reportError((Exception) target, (Download.Callback) arg);
                break;
            case 8: // channel epg
                ((Channel) target).setData((Epg) arg);
                break;
            case 9:
                ((Consumer) target).accept(DanmakuParser.getPath((Uri) arg));
                break;
            case 10: { // permission result
                FileActivity activity = (FileActivity) target;
                Boolean granted = (Boolean) arg;
                int requestCode = FileActivity.requestCode;
                activity.openDirectory(Path.rootPath());
                break;
            }
            case 11:
                Filter.applyValue((Filter) target, (Value) arg);
                break;
            case 12:
                Keep.applyConfig((Keep) target, (Config) arg);
                break;
            case 13: { // open a video from a uri
                UriOpenDialog dialog = (UriOpenDialog) target;
                Uri uri = (Uri) arg;
                if (dialog.isAdded()) {
                    // requireActivity throws IllegalStateException when the fragment is detached,
                    // and the isAdded check avoids that.
                    VideoActivity.openUri(dialog.requireActivity(), uri);
                    dialog.dismissAllowingStateLoss();
                }
                break;
            }
            case 14: // touch event
                ((TouchHandler) target).handleMotionEvent((MotionEvent) arg);
                break;
            case 15: { // selected live
                LiveSelection selection = (LiveSelection) target;
                ((Live) arg).setSelected(selection.selected);
                break;
            }
            case 16: { // motion error
                PlaybackController controller = (PlaybackController) target;
                Throwable throwable = (Throwable) arg;
                // The finished future is dropped whatever the error. A CancellationException gives
                // no message, and the FPS chips are refreshed in every case.
                controller.motionFuture = null;
                if (!(throwable instanceof CancellationException)) {
                    Notify.show(Notify.errorText(R.string.player_motion_failed, throwable));
                }
                controller.updateFpsChips();
                break;
            }
            case 17: { // mpv config imported from a uri
                MpvConfDialog dialog = (MpvConfDialog) target;
                Uri uri = (Uri) arg;
                if (dialog.isAdded()) {
                    try {
                        // The whole content is read before the editor is touched. An IOException
                        // or SecurityException therefore leaves the existing text unchanged and
                        // only shows the failure message.
                        String text = Path.readOrThrow(Path.open(uri, uri.toString()));
                        ((TextInputEditText) dialog.binding.text).setText(text);
                        ((TextInputEditText) dialog.binding.text).setSelection(!TextUtils.isEmpty(text) ? text.length() : 0);
                        Notify.show(R.string.player_mpv_conf_import_success);
                    } catch (IOException | SecurityException e) {
                        Notify.show(R.string.player_mpv_conf_import_failed);
                    }
                }
                break;
            }
            case 18:
                Net.handleCall((Net) target, (Call) arg);
                break;
            case 19: // complete future
                ((CompletableFuture) target).complete((Net.Result) arg);
                break;
            case 20: { // record a player event
                EventRelay relay = (EventRelay) target;
                PlayerEvent event = (PlayerEvent) arg;
                EventRecorder recorder = relay.session.recorder;
                // getClass throws NullPointerException for a null event before the recorder lock
                // is taken.
                event.getClass();
                // The lock makes the size check, the eviction, the append and the flushPending
                // update one step for concurrent callers.
                synchronized (recorder) {
                    if (recorder.enabled && !recorder.released) {
                        // keep at most 128 pending events
                        if (recorder.events.size() == 128) {
                            recorder.events.removeFirst();
                        }
                        // elapsedRealtime is monotonic, so the stored times are not affected by
                        // wall-clock changes.
                        recorder.events.addLast(new TimedEvent(event, SystemClock.elapsedRealtime()));
                        // Only an event that finds flushPending false posts flushRunnable. Later
                        // events join the queue without another post while the flag stays true.
                        if (!recorder.flushPending) {
                            recorder.flushPending = true;
                            recorder.handler.post(recorder.flushRunnable);
                        }
                    }
                }
                break;
            }
            // Kinds 21-24: a media-session player's holder; the built PlayerHolder is the live screen's, another
            // class of that name, so the casts name SessionPlayerHolder. The read of PlaybackService's static is the
            // class touch LiveOrSiteConsumer kind 2 makes too (PlaybackService.command).
            case 21: {
                PlayerListener listener = (PlayerListener) target;
                SessionPlayerHolder holder = (SessionPlayerHolder) arg;
                SessionCommand config = PlaybackService.command;
                SessionPlayer player = holder.player;
                if (player.isConnected()) {
                    // When the player is not connected, the listener is not registered.
                    player.listeners.add(listener);
                }
                break;
            }
            case 22: {
                PlayQueue queue = (PlayQueue) target;
                SessionPlayerHolder holder = (SessionPlayerHolder) arg;
                SessionCommand config = PlaybackService.command;
                SessionPlayer player = holder.player;
                boolean connected = player.isConnected();
                PositionKeeper keeper = player.positionKeeper;
                if (connected) {
                    // Pending items are cleared before the new queue is set.
                    player.pendingItems.clear();
                    player.setQueue(queue);
                    // The position is restored only if auto-resume is on, a current item exists
                    // and the keeper has a current entry. The value comes from the player's state
                    // position.
                    if (player.autoResume && player.hasCurrentItem() && keeper.getCurrent() != null) {
                        keeper.restore(player.state.position);
                    }
                }
                break;
            }
            case 23: {
                PlayerParameters parameters = (PlayerParameters) target;
                SessionPlayerHolder holder = (SessionPlayerHolder) arg;
                SessionCommand config = PlaybackService.command;
                SessionPlayer player = holder.player;
                // The parameters are applied only when the player reports the command as allowed.
                if (player.isCommandAllowed()) {
                    player.applyParameters(parameters);
                }
                break;
            }
            case 24: {
                Uri uri = (Uri) target;
                SessionPlayerHolder holder = (SessionPlayerHolder) arg;
                SessionCommand config = PlaybackService.command;
                SessionPlayer player = holder.player;
                if (player.isConnected()) {
                    player.setMediaUri(uri);
                }
                break;
            }
            case 25: // the built PlayerViewHolder (a weak view reference) is another class of that name
                ((UrlPlayer) target).open((String) arg, false);
                break;
            // Rhino's private lambda of ScriptRuntime.evalSpecial, on its public API: an eval may use super
            // inside a method call that has a home object.
            case 26:
                ((CompilerEnvirons) arg).setAllowSuper(target instanceof NativeCall && ((NativeCall) target).getHomeObject() != null);
                break;
            case 27: {
                HostFragment fragment = (HostFragment) target;
                Boolean granted = (Boolean) arg;
                PromptDialog dialog = new PromptDialog();
                HostActivity activity = fragment.requireActivity();
                FragmentTask task = new FragmentTask(fragment, (byte) 3);
                // nothing to do if a PromptDialog is already added
                for (Fragment added : activity.getSupportFragmentManager().getFragments()) {
                    if (added instanceof PromptDialog) {
                        return;
                    }
                }
                dialog.show(activity.getSupportFragmentManager(), null);
                dialog.action = task;
                break;
            }
            case 28: { // filters of a class
                Result result = (Result) target;
                com.tornerix.android.tv.bean.Class type = (com.tornerix.android.tv.bean.Class) arg;
                // The class's filter list is looked up in the result's filters using the class's
                // type id as the key.
                type.setFilters((List) result.getFilters().get(type.getTypeId()));
                break;
            }
            default: { // index a class by its name
                HashMap map = (HashMap) target;
                com.tornerix.android.tv.bean.Class type = (com.tornerix.android.tv.bean.Class) arg;
                // Classes are keyed by name, so when two classes share a name, the one added last
                // replaces the earlier entry.
                map.put(type.getTypeName(), type);
                break;
            }
        }
    }
}
