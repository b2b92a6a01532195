/*
 * Receives OkHttp's result for one cast request and hands it to the main thread through App.post
 * before touching the dialog. Failure and success both go through the dialog's
 * clearPendingIfCurrent with this callback's token. An answer to an older request, whose token is
 * no longer current, therefore changes nothing.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.tornerix.android.tv.App;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The answer to one cast (DispatchTask case 19). A failed request posts DispatchTask 20, which shows the
 * error; an answer clears the dialog's pending row (only while its token is current) and closes it.
 */
public final class CastCallback implements Callback {

    public final HistorySync dialog;
    public final int token;
    public final SlotAssigner slot;
    public final DevicePool provider;

    public CastCallback(HistorySync dialog, int token, SlotAssigner slot, DevicePool provider) {
        this.dialog = dialog;
        this.token = token;
        this.slot = slot;
        this.provider = provider;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        App.post(new DispatchTask(this, e, (byte) 20));
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        // The body is closed without being read, which releases the connection. Any HTTP status
        // counts as an answer here.
        response.close();
        App.post(this::onSuccess);
    }

    public void onSuccess() {
        if (dialog.clearPendingIfCurrent(token)) dialog.dismiss();
    }

    public void showError(String message) {
        // A null message falls back to the generic cast-failed string. Nothing is shown when the
        // token is stale.
        if (dialog.clearPendingIfCurrent(token)) Notify.show(message == null ? ResourceUtil.getString(com.tornerix.android.tv.R.string.device_cast_failed) : message);
    }
}
