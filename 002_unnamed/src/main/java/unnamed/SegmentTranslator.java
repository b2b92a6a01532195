/*
 * Turns a JSON translation response into a list of texts aligned index by index with the source
 * segment list, and also implements a segment callback. parseTranslation requires a "segments"
 * array with one element per source segment and puts each "text" at its 1-based "id" minus one.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

public final class SegmentTranslator implements SegmentCallback, ResponseParser {
    public final byte kind;
    public final List sourceSegments;

    public SegmentTranslator(List list) {
        this.kind = (byte) 0;
        this.sourceSegments = list;
    }

    @Override
    public final void invoke(Object obj) {
        byte b = this.kind;
        Segment segment = (Segment) obj;
        // Both branches only call getClass, so a null segment throws NullPointerException.
        switch (b) {
            case 1:
                segment.getClass();
                return;
            default:
                segment.getClass();
                return;
        }
    }

    @Override
    public final Object parseTranslation(ResponseBody responseBody) throws IOException {
        String string = responseBody.string();
        int size = this.sourceSegments.size();
        String[] strArr = new String[size];
        try {
            JsonArray asJsonArray = JsonParser.parseString(string).getAsJsonObject().getAsJsonArray("segments");
            // A missing array or wrong count raises IOException, which the catch below does not
            // intercept.
            if (asJsonArray == null || asJsonArray.size() != size) {
                throw new IOException("Incomplete custom translation");
            }
            for (JsonElement element : asJsonArray) {
                JsonObject asJsonObject = element.getAsJsonObject();
                String string2 = JsonUtil.getString(asJsonObject, "id");
                int parseInt = Integer.parseInt(string2);
                int i = parseInt - 1;
                // With 3 segments, "2" fills slot 1; "02" fails the toString check, "4" is out of
                // range, and a second "2" finds slot 1 taken.
                if (i < 0 || i >= size || !string2.equals(Integer.toString(parseInt)) || strArr[i] != null) {
                    throw new IOException("Invalid translation ID");
                }
                strArr[i] = JsonUtil.getString(asJsonObject, "text");
            }
        } catch (RuntimeException e) {
            // Malformed JSON, non-object elements or non-numeric ids yield null instead.
            ErrorReporter3.warn("Invalid custom translation", e);
            return null;
        }
        return Arrays.asList(strArr);
    }

    public SegmentTranslator(EventTime eventTime, List list, byte kind) {
        this.kind = kind;
        this.sourceSegments = list;
    }
}
