// Compile-only targets of the merged DispatchRunnable's kinds that nothing in the app builds (3, 4, 7-10) and of
// PrefConsumer's kinds that nothing builds (10-23): restyled internals of outside libraries (media3
// transformer's muxer watchdog and its error path) and pieces of other areas whose classes exist nowhere (the
// speed probe's owner and logger, a session runner, an adapter base, a scheduled task, the player's
// video-effects controller, a flag set). Each class has only the members those cases read,
// so the two hubs compile; DispatchRunnable's default case (WebActivity's cookie polling) runs for real. A class
// that its area writes for real replaces the one here.
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

final class ProbeOwner {
    SessionRunner runner;
}

final class ProbeLogger {
    // The lock of an audio translation's media (TranslationTrackController.setAudioOffset).
    LockState state;

    void log(String message) {
    }
}

final class SessionRunner {
    void cancel() {
    }
}

abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    abstract int getPosition();
}

final class ScheduledTask {
    void execute() {
    }
}

final class PlayerController2 {
    void stopPlayback() {
    }

    void releaseResources() {
    }

    void updateUi() {
    }
}

final class MuxerWatchdog {
    Object target;
}

final class MediaTransformer {
    long timeoutMs;
    TransformState state;
    ErrorSink errorSink;

    static final class ErrorSink {
        void deliver(Object message, PrefetchErrorCode error) {
        }
    }
}

final class Tracer {
}

final class PrefetchErrorCode extends Exception {
    PrefetchErrorCode(String message, Throwable cause, int code, int extra) {
        super(message, cause);
    }
}

final class TransformState {
    ErrorReporter4 reporter;
}

final class ErrorReporter4 {
    void report(PrefetchErrorCode error) {
    }
}

final class MessageFactory {
    Object create() {
        return null;
    }
}

final class FlagSet {
    void toggle(int mask) {
    }
}
