/*
 * run serialises this side's list with Gson and enqueues the POST, passing this object as the
 * Callback. Both callbacks hop to the main thread with App.post before touching the dialog. The
 * token lets the dialog ignore an answer that arrives after a newer request. apply reads mode and
 * force back from url itself, so they must be query parameters of that address.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.Device;
import com.tornerix.android.tv.bean.History;
import com.tornerix.android.tv.bean.Keep;
import com.github.ralmelia.net.OkHttp;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Response;

/**
 * The sync request of SyncModeDialog (kind 18), built by BackgroundTask kind 2 with the address
 * <device>/action?do=sync&mode=M&type=T[&force=true]. It posts this device, the VOD config's address and
 * this side's list ("targets": the histories or the keeps, by type) on the dialog's client, so the call is
 * asynchronous wherever run() is called. The other device answers with its list; unless the mode is 1
 * (upload), it is applied here (HistorySyncTask or KeepSyncTask; force replaces what is here). Either way the
 * dialog's pending row is cleared while its token is current, and the dialog closes.
 */
public final class SyncRunnable implements Runnable, Callback {

    public final SyncModeDialog dialog;
    public final String url;
    /**
     * Checked by the dialog in clearPendingIfCurrent; a mismatch means a newer request owns the
     * pending row.
     */
    public final int token;
    public final byte kind;

    public SyncRunnable(SyncModeDialog dialog, String url, int token, byte kind) {
        this.dialog = dialog;
        this.url = url;
        this.token = token;
        this.kind = kind;
    }

    /**
     * Read from the dialog each time it is called, so run and apply could see different types if
     * syncType changes in between.
     */
    private boolean isHistory() {
        return "history".equals(dialog.syncType);
    }

    @Override
    public void run() {
        String targets = App.instance.gson.toJson(isHistory() ? History.get() : Keep.getAll());
        // FormBody takes only non-null values, so a missing config address goes out as an empty
        // string.
        FormBody body = new FormBody.Builder().add("device", Device.get().toString()).add("config", Config.vod().getUrl() == null ? "" : Config.vod().getUrl()).add("targets", targets).build();
        OkHttp.newCall(dialog.client, url, body).enqueue(this);
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        App.post(() -> {
            // The error is shown only when this request was still current; a stale failure stays
            // silent.
            if (dialog.clearPendingIfCurrent(token)) Notify.show(e.getMessage() == null ? e.toString() : e.getMessage());
        });
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        String text;
        // The body is read whole on the callback thread, and try-with-resources closes the
        // response before the result is posted.
        try (Response answer = response) {
            text = answer.body().string();
        }
        App.post(() -> apply(text));
    }

    private void apply(String text) {
        // Stale answers stop here, before the dialog is touched or anything is applied.
        if (!dialog.clearPendingIfCurrent(token)) return;
        dialog.dismiss();
        HttpUrl request = HttpUrl.get(url);
        // Mode 1 only sends: the reply is ignored once the dialog is closed.
        if ("1".equals(request.queryParameter("mode"))) return;
        boolean force = "true".equals(request.queryParameter("force"));
        try {
            if (isHistory()) {
                // A null parse, as from an empty body, becomes an empty list, so the task still
                // runs.
                List<History> items = App.instance.gson.fromJson(text, new TypeToken<List<History>>() {}.getType());
                new HistorySyncTask(force, Config.vod().getId(), items == null ? new ArrayList<>() : items).onRun();
            } else {
                List<Keep> items = App.instance.gson.fromJson(text, new TypeToken<List<Keep>>() {}.getType());
                // With force, an empty list stands in for the local keeps; otherwise all current
                // keeps are passed alongside the remote ones.
                new KeepSyncTask(force, force ? new ArrayList<>() : Keep.getAll(), items == null ? new ArrayList<>() : items).onRun();
            }
        } catch (JsonParseException e) {
            Notify.show(e.getMessage());
        }
    }
}
