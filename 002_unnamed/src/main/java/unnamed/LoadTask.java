package unnamed;

import android.net.Uri;

import com.tornerix.android.tv.App;

// Kind 7: the script manager opens the file picker for a script; path names the script it replaces (null: a new one).
// Kind 15: PlayerIntents' playlist load, run off the main thread: the list's uri goes to the consumer (ActionConsumer 9,
// which hands its path on), then next (DispatchRunnable2 13, HomeActions) runs on the main thread.
public final class LoadTask implements Runnable {
    public final Object target;
    public final Object argument;
    public final byte kind;
    public final Runnable next;
    // Read by DispatchRunnable2's media-loader kinds 6 and 7 (compile-only; nothing builds such a task).
    TaskHandler handler;

    public LoadTask(Object target, Object argument, byte kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
        this.next = null;
    }

    // TypedConsumer kind 0's load of a key: its body exists nowhere, so nothing builds it and it does nothing.
    public LoadTask(Object target, byte kind) {
        this(target, null, kind);
    }

    public LoadTask(Uri uri, ActionConsumer consumer, DispatchRunnable2 next, byte kind) {
        this.target = uri;
        this.argument = consumer;
        this.kind = kind;
        this.next = next;
    }

    @Override
    public void run() {
        if (kind == 15) {
            ((ActionConsumer) argument).accept(target);
            App.post(next);
            return;
        }
        if (kind != 7) return;
        MpvScriptPage page = (MpvScriptPage) target;
        page.replaceName = (String) argument;
        page.scriptsModel.launch(new String[]{"*/*"});
    }

    void release() {
    }
}
