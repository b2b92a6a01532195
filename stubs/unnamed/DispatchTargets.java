// Compile-only targets of the merged DispatchRunnable2's and DispatchTask's other kinds: restyled internals of
// outside libraries (media3 loader, cast-player metrics, HLS playlist tracker, fragment strict mode, audio
// routing, a barcode capture) and pieces of other areas whose classes exist nowhere. Nothing in the app builds
// these kinds; each class has only the members those cases read, so the two hubs compile. A class that its
// area writes for real replaces the one here.
package unnamed;

import android.net.Uri;

import androidx.media3.common.Timeline;

import com.github.ralmelia.net.Download;

import java.util.Collection;
import java.util.List;
import java.util.Map;

final class KeyHolder {
    boolean blocked;
    boolean force;
    Object pending;
    Owner holder;

    void load(Uri uri) {
    }

    static final class Owner {
        Object community;
    }
}

final class Event {
}

final class FrameRenderer {
    Callback callback;

    interface Callback {
        void onRendered(Object data);
    }
}

final class RenderedFrame {
    Frame frame;

    static final class Frame {
        Object data;
    }
}

final class UpstreamFactory {
    Object delegate;
}

final class UpstreamHolder {
    Listener listener;

    interface Listener {
        void onTracksInfo(TrackGroupsInfo info);
    }
}

final class TaskHandler {
    LoadTask current;
    boolean loading;
    Owner owner;

    void start(LoadTask task) {
    }

    void onLoadError(java.io.IOException error) {
    }

    void post(Runnable runnable) {
    }

    static final class Owner {
        Object callbackHandler;
    }
}

final class ListenerHolder {
    Object listeners;
}

final class MetricsConsumer {
    int state;
    long currentPlaybackPositionMs;
    boolean shouldSetStartPosition;
    int currentIndex;
    long index;
    PlayerState currentState;
    List playlistState;

    void handleEvent(MetricsEvent event) {
    }

    void addListener(x0im listener) {
    }

    int getNowCanvas() {
        return -1;
    }

    long phasePositions(PlaybackError error, Period period, long positionUs) {
        return positionUs;
    }

    void updatePlayback(PlayerState state, int reason, boolean apply, long positionMs, long absolutePositionUs,
            int index, boolean force) {
    }

    static final class PlayerState {
        PlaybackError error;
        Timeline timeline;
        Period period;
        long positionUs;
    }

    static final class Period {
        boolean matches(Period other) {
            return this == other;
        }

        boolean isAd() {
            return false;
        }
    }
}

final class MetricsEvent {
}

final class StateUpdate {
    int pending;
    boolean resetPosition;
    long playbackPositionMs;
    MetricsConsumer.PlayerState newState;
}

class PlaybackError {
    boolean isEmpty() {
        return true;
    }
}

final class PlaybackErrorList extends PlaybackError {
    Object[] errors;
}

final class PlaylistItem {
    PlaybackError playbackErrorDetails;
}

final class FontLoader {
    boolean loading;
    boolean progressShown;
    Object view;
    Owner owner;

    void apply(FontItem font) {
    }

    void reset() {
    }

    interface Owner {
        boolean isActive();
    }
}

final class ResultRequest {
}

interface ResultHost {
    void deliver(int code, PanelResult result);
}

final class PanelResult {
    PanelResult(PanelBinding binding, ResultRequest request) {
    }
}

final class Downloader {
    void execute(DownloadTask task, Download download) throws Exception {
    }

    void notifyStatus(DownloadTask task, String status, String error) {
    }
}

final class DownloadTask {
    Download download;
}

final class TitleHolder {
    Owner owner;

    static final class Owner {
        Binding binding;
    }

    static final class Binding {
        android.widget.TextView title;
    }
}

final class ProcessingError extends Exception {
}

final class ViolationException extends RuntimeException {
}

interface PooledTask extends Runnable {
}

final class PooledTaskImpl implements PooledTask {
    @Override
    public void run() {
    }
}

final class OrderedQueue {
    boolean started;
    Collection pending;
    Object current;

    void schedule(long delayUs) {
    }
}

final class RemoteLoader {
    PlaylistLoadCallback callback;
}

final class PlaylistLoadCallback {
    Object owner;
}

final class LoadRequest {
    Uri uri;
}

final class TrackerHolder {
    PlaylistTracker tracker;
}

final class PlaylistTracker {
    Object error;
    Map entries;
}

final class PlaylistEntry {
    void refresh(Uri uri, boolean force) {
    }
}

final class ParserList {
    Object signal;
    Object task;
}

final class ParserTask {
    int type;
    Object target;
    long value;
}

final class ProgressHandler {
    void post(Runnable runnable) {
    }
}

final class ProgressRunnable implements Runnable {
    ProgressRunnable(ParserTask task, long progress, byte kind) {
    }

    @Override
    public void run() {
    }
}
