// Compile-only targets of the merged ActionConsumer's kinds that nothing in the app builds (only kinds 9, the
// playlist path, and 17, MpvConfDialog's import, are built): a result converter (0), pickers and dialogs of
// screens that exist nowhere (2, 3, 13, 14, 15, 27), a player-event recorder (20), a media-session player and its
// holder (21-24) and a url player (25). Each class has only the members those kinds read, so ActionConsumer
// compiles. A class that its area writes for real replaces the one here.
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.view.MotionEvent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

final class ResultCollector {
    ArrayList results;

    Object convert(ConvertibleInput input) throws SkippedInputException, ConversionException {
        return null;
    }

    void onFailure(Exception e) {
    }
}

interface ConvertibleInput {
}

class InputItem {
}

final class ConvertedResult {
}

final class SkippedInputException extends Exception {
}

final class ConversionException extends Exception {
}

final class FirstItemConsumer implements Consumer {
    @Override
    public void accept(Object item) {
    }
}

final class UriPickerDialog {
    Uri uri;

    boolean isAdded() {
        return false;
    }

    void onUriPicked() {
    }
}

final class UriOpenDialog extends DialogFragment {
}

final class TouchHandler {
    void handleMotionEvent(MotionEvent event) {
    }
}

final class LiveSelection {
    boolean selected;
}

final class EventRelay {
    EventSession session;
}

final class EventSession {
    EventRecorder recorder;
}

final class EventRecorder {
    boolean enabled;
    boolean released;
    boolean flushPending;
    ArrayDeque<TimedEvent> events;
    Handler handler;
    Runnable flushRunnable;
}

final class PlayerEvent {
}

final class TimedEvent {
    TimedEvent(PlayerEvent event, long time) {
    }
}

final class SessionPlayerHolder {
    SessionPlayer player;
}

final class SessionPlayer {
    List listeners;
    List pendingItems;
    boolean autoResume;
    PositionKeeper positionKeeper;
    SessionState state;

    boolean isConnected() {
        return false;
    }

    void setQueue(PlayQueue queue) {
    }

    boolean hasCurrentItem() {
        return false;
    }

    boolean isCommandAllowed() {
        return false;
    }

    void applyParameters(PlayerParameters parameters) {
    }

    void setMediaUri(Uri uri) {
    }
}

final class SessionState {
    long position;
}

final class PositionKeeper {
    Object getCurrent() {
        return null;
    }

    void restore(long position) {
    }
}

final class PlayerListener {
}

final class PlayQueue {
}

final class PlayerParameters {
}

final class UrlPlayer {
    void open(String url, boolean flag) {
    }
}

final class HostFragment {
    HostActivity requireActivity() {
        return null;
    }
}

final class HostActivity extends FragmentActivity {
}

final class PromptDialog extends DialogFragment {
    Runnable action;
}

