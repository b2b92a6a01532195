/*
 * Each constructor builds one fixed okhttp3 request up front. run makes a blocking execute on the
 * client from OkHttp.client(15000) and returns the elapsed milliseconds, throwing IOException for
 * any status outside 200 to 299 or for a cancelled call. cancel may come from another thread,
 * which is why call and cancelled are volatile. With both fields volatile, either run sees the
 * flag or cancel sees the call, so a cancel in any order ends the request.
 */
package unnamed;

import com.github.ralmelia.net.OkHttp;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One service's speed test. A text service translates a short phrase into the target language
 * (POST endpoint/chat/completions); an audio service lists its models (GET endpoint/models). The
 * time of a good reply is the result; cancel() stops the request.
 */
public final class SpeedTestRunner {

    public final Request request;
    public volatile Call call;
    public volatile boolean cancelled;

    public SpeedTestRunner(ServiceEntry entry, String language) {
        // The chat-completions body holds the model, a system message naming the target language
        // and a one-word user message to translate.
        JSONObject body = new JSONObject();
        try {
            body.put("model", entry.model).put("messages", new JSONArray()
                    .put(new JSONObject().put("role", "system").put("content", "Translate the user's text into " + language + "."))
                    .put(new JSONObject().put("role", "user").put("content", "Hello")));
        } catch (JSONException ignored) {
        }
        // endpoint is joined to the fixed path exactly as stored, and the key is sent as a Bearer
        // token.
        this.request = new Request.Builder().url(entry.endpoint + "/chat/completions").header("Authorization", "Bearer " + entry.key)
                .post(RequestBody.create(body.toString(), MediaType.get("application/json"))).build();
    }

    public SpeedTestRunner(AudioServiceEntry entry) {
        // Without a body this is a GET; only the status and the timing matter.
        this.request = new Request.Builder().url(entry.endpoint + "/models").header("Authorization", "Bearer " + entry.key).build();
    }

    public long run() throws IOException {
        // The clock starts before the client is fetched, so the result includes building the call
        // as well as the round trip.
        long start = System.currentTimeMillis();
        call = OkHttp.client(15000).newCall(request);
        // Handles a cancel that ran before call was set: cancel found null, so run cancels the
        // call here and execute then throws IOException.
        if (cancelled) call.cancel();
        // try-with-resources closes the response whether the status check returns or throws.
        try (Response response = call.execute()) {
            // For example, a 401 for a rejected key becomes IOException "HTTP 401".
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            return System.currentTimeMillis() - start;
        }
    }

    public void cancel() {
        // The flag is set before call is read, so a run that assigns call afterwards still sees
        // the flag and cancels.
        cancelled = true;
        // Copied to a local so the null check and the cancel act on the same reference.
        Call call = this.call;
        if (call != null) call.cancel();
    }
}
