/*
 * Forwards a danmaku search's loaded list to the loader and hands failures to the optional onError
 * handler; with that field null the exception is dropped.
 */
package unnamed;

import java.util.List;

// Kind 2: a danmaku search's answer goes to its loader.
public final class ResponseHandler implements ListLoadCallback {

    public final byte kind;
    public final DanmakuLoader loader;
    public ErrorHandler onError;

    public ResponseHandler(byte kind, DanmakuLoader loader) {
        this.kind = kind;
        this.loader = loader;
    }

    @Override
    public void onLoaded(List items) {
        loader.load(items);
    }

    @Override
    public void onError(Exception exception) {
        if (onError != null) onError.accept(exception);
    }
}
