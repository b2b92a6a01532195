/*
 * One Runnable whose kind picks the work in run: 3 filters a content load and posts a
 * ContentUpdate, 15 hands a uri to a consumer then posts next, 7 opens a picker for a script, and
 * any other kind does nothing. Each constructor fills target and argument for its kind, so run's
 * casts hold only when the task was built with the matching constructor.
 */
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
        // next stays null for these kinds; only kind 15 posts it.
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
        // Kind 3 must come from the seven-argument constructor, since runLoad reads load, which
        // only that constructor fills.
        if (kind == 3) {
            runLoad();
            return;
        }
        if (kind == 15) {
            ((ActionConsumer) argument).accept(target);
            App.post(next);
            return;
        }
        // Unknown kinds return quietly rather than fail.
        if (kind != 7) return;
        MpvScriptPage page = (MpvScriptPage) target;
        // replaceName is set before launch; a null argument leaves it null for a new script.
        page.replaceName = (String) argument;
        page.scriptsModel.launch(new String[]{"*/*"});
    }

    // Kind 3: the content panel's load, on its loader thread: the loader's list (a Callable) goes to the main
    // thread as a ContentUpdate, which applies it only while the request is still the latest. A search text keeps the
    // rows holding it (error code 1: "no match" when none does); a failed load shows the subtitle error.
    public Object[] load;

    public LoadTask(PlaybackPresenter presenter, int requestId, SelectionState request, String query, String message, Object loader, byte kind) {
        // The loader goes into argument and the request details into load, in the order requestId,
        // request, query, message that runLoad reads back.
        this(presenter, loader, kind);
        this.load = new Object[]{requestId, request, query, message};
    }

    void runLoad() {
        // query must not be null; trimmed, a query of only spaces counts as empty and keeps every
        // row.
        String query = ((String) load[2]).trim();
        String message = (String) load[3];
        java.util.List<com.tornerix.android.tv.bean.PlaybackContent> contents = new java.util.ArrayList<>();
        try {
            for (Object item : ((java.util.concurrent.Callable<java.util.List>) argument).call()) {
                com.tornerix.android.tv.bean.PlaybackContent content = (com.tornerix.android.tv.bean.PlaybackContent) item;
                // For example with query "news" a row stays only if contains("news") is true; an
                // empty query keeps all rows.
                if (query.isEmpty() || content.contains(query)) contents.add(content);
            }
        } catch (Exception e) {
            // A failure at any point discards the rows already matched, so the update never
            // carries a partial list.
            contents.clear();
            message = ResourceUtil.getString(com.tornerix.android.tv.R.string.content_subtitle_error);
        }
        // The code is 1 whenever a search text was given, even if rows matched; ContentUpdate gets
        // the original query from load, not the trimmed one.
        App.post(new ContentUpdate((PlaybackPresenter) target, (Integer) load[0], (String) load[2], (SelectionState) load[1], contents, query.isEmpty() ? 0 : 1, message));
    }

    void release() {
    }
}
