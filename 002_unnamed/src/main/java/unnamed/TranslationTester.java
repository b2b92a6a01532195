/*
 * Runs a one-off translation test over HTTP. detect posts a form with a single f.req field, built
 * from the model and sample, to the saved address, and runs the blocking call on the model
 * manager's executor. The parsed text or an error then goes to the callback on that executor
 * thread. The pending call is kept on the parser, which is how reset finds and cancels it.
 */
package unnamed;

import android.text.TextUtils;

import com.github.ralmelia.net.OkHttp;
import com.github.ralmelia.utils.Prefers;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The AI-subtitle settings' test: translates a sample phrase of the chosen language through the
 * translation endpoint the subtitles use (preference ai_subtitle_translate_url; the request and
 * reply are AiSubtitleParser's) and hands the text, or the error, to the callback. reset() drops a
 * test still running.
 */
public final class TranslationTester {
    /**
     * Its call field holds the latest test, and both detect and reset use it.
     */
    public final AiSubtitleParser parser = new AiSubtitleParser(OkHttp.client());

    public void reset() {
        // Read into a local first, so the cancel and the clear act on the same call.
        Call call = parser.call;
        if (call != null) call.cancel();
        parser.call = null;
    }

    public void detect(SubtitleModel model, String sample, DetectionCallback callback) {
        String url = Prefers.getString("ai_subtitle_translate_url");
        // A missing or empty address fails at once, before any request is built.
        if (TextUtils.isEmpty(url)) {
            callback.onError("No translation address is set");
            return;
        }
        Request request = new Request.Builder().url(url).post(new FormBody.Builder().add("f.req", AiSubtitleParser.buildPayload(model, sample)).build()).build();
        Call call = parser.client.newCall(request);
        // Recorded before the executor runs it, so reset can cancel the test even before it
        // starts.
        parser.call = call;
        ModelManager.getInstance().executor.execute(() -> {
            // try-with-resources closes the response on every path, including the throws below.
            try (Response response = call.execute()) {
                // A non-2xx status becomes an error message such as "HTTP 500" through the catch
                // below.
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                String text = AiSubtitleParser.parseTranslation(response.body().string());
                // Both callbacks run on the executor thread, not the main thread.
                if (text == null) callback.onError("No translation in the reply");
                else callback.onResult(text);
            } catch (Exception e) {
                // A test dropped by reset() reports nothing.
                if (!call.isCanceled()) callback.onError(String.valueOf(e.getMessage()));
            }
        });
    }
}
