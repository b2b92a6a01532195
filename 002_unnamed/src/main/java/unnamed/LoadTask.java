package unnamed;

// Kind 7: the script manager opens the file picker for a script; path names the script it replaces (null: a new one).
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

    @Override
    public void run() {
        MpvScriptPage page = (MpvScriptPage) target;
        page.replaceName = (String) argument;
        page.scriptsModel.launch(new String[]{"*/*"});
    }

    void release() {
    }
}
