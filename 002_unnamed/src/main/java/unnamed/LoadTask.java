package unnamed;

import android.net.Uri;

// Kind 7: the script manager opens the file picker for a script; path names the script it replaces (null: a new one).
// Kind 15: PlayerIntents' playlist load, whose body exists nowhere: it does nothing.
public final class LoadTask implements Runnable {
    public final Object target;
    public final Object argument;
    public final byte kind;
    // Read by DispatchRunnable2's media-loader kinds 6 and 7 (compile-only; nothing builds such a task).
    TaskHandler handler;

    public LoadTask(Object target, Object argument, byte kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    // TypedConsumer kind 0's load of a key: its body exists nowhere, so nothing builds it and it does nothing.
    public LoadTask(Object target, byte kind) {
        this(target, null, kind);
    }

    public LoadTask(Uri uri, ActionConsumer consumer, DispatchRunnable2 next, byte kind) {
        this(uri, consumer, kind);
    }

    @Override
    public void run() {
        if (kind != 7) return;
        MpvScriptPage page = (MpvScriptPage) target;
        page.replaceName = (String) argument;
        page.scriptsModel.launch(new String[]{"*/*"});
    }

    void release() {
    }
}
