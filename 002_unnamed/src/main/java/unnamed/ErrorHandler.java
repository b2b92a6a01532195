package unnamed;

import java.util.function.Consumer;

// Kind 7: a failed automatic danmaku search is only logged.
public final class ErrorHandler implements Consumer<Exception> {

    public final byte kind;

    public ErrorHandler(byte kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Exception e) {
        DebugLog.warn("Danmaku search failed: " + e);
    }
}
