/*
 * Checks three readers of translation replies: a streamed subtitle reader, SegmentTranslator's
 * mapping of a segment list back to its inputs, and AiSubtitleParser's request payload and framed
 * reply. The stream reader is fed from an okio Buffer and read to the end one character at a time,
 * so any IOException it raises reaches the assert.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Arrays;

import okhttp3.ResponseBody;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class ReplyReadersTest {

    /**
     * Reads until -1, so a stream that ends without its terminator surfaces as an IOException from
     * read.
     */
    private static String read(String stream) throws IOException {
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new WorkersAiSubtitleReader(new Buffer().writeUtf8(stream)))) {
            for (int c; (c = reader.read()) != -1; ) text.append((char) c);
        }
        return text.toString();
    }

    @Test
    public void aWorkersAiStreamYieldsTheDeltasUntilDoneAndFailsOnErrorsOrACutStream() throws IOException {
        String delta = "data: {\"choices\":[{\"delta\":{\"content\":\"%s\"}}]}\n\n";
        // Keep-alive comment lines and empty choices add nothing; deltas are appended in order,
        // and "[DONE]" ends the text.
        assertEquals("Hello world", read(String.format(delta, "Hello") + ": keep-alive\n\ndata: {\"choices\":[]}\n\n" + String.format(delta, " world") + "data: [DONE]\n\n"));
        assertThrows(IOException.class, () -> read("data: {\"error\":\"quota\"}\n\n"));
        // trim() drops the closing blank line and no "[DONE]" follows, so the stream is cut off
        // and must fail.
        assertThrows(IOException.class, () -> read(String.format(delta, "cut").trim()));
        // A content value that is not a string is refused rather than converted.
        assertThrows(IOException.class, () -> read("data: {\"choices\":[{\"delta\":{\"content\":5}}]}\n\n"));
    }

    @Test
    public void aCustomReplyIsMappedBackByIdAndAnyGapOrRepeatIsRefused() throws IOException {
        SegmentTranslator translator = new SegmentTranslator(Arrays.asList("a", "b"));
        ResponseBody reply = ResponseBody.create("{\"segments\":[{\"id\":\"2\",\"text\":\"B\"},{\"id\":1,\"text\":\"A\"}]}", null);
        // Ids may be strings or numbers and may arrive in any order; each text goes to the input
        // slot its id names, so "B" lands second.
        assertEquals(Arrays.asList("A", "B"), translator.parseTranslation(reply));
        // A non-numeric id makes the whole reply unusable and gives null instead of an exception.
        assertNull(translator.parseTranslation(ResponseBody.create("{\"segments\":[{\"id\":\"1\",\"text\":\"A\"},{\"id\":\"x\",\"text\":\"B\"}]}", null)));
        // An id of "01", a repeated "1" and a reply missing id 2 all throw, so every input must be
        // answered exactly once.
        assertThrows(IOException.class, () -> translator.parseTranslation(ResponseBody.create("{\"segments\":[{\"id\":\"1\",\"text\":\"A\"},{\"id\":\"01\",\"text\":\"B\"}]}", null)));
        assertThrows(IOException.class, () -> translator.parseTranslation(ResponseBody.create("{\"segments\":[{\"id\":\"1\",\"text\":\"A\"},{\"id\":\"1\",\"text\":\"B\"}]}", null)));
        assertThrows(IOException.class, () -> translator.parseTranslation(ResponseBody.create("{\"segments\":[{\"id\":\"1\",\"text\":\"A\"}]}", null)));
    }

    @Test
    public void aBatchTranslateReplyIsReadFromItsFrameAndAReplyWithoutItIsNone() throws Exception {
        assertEquals("[[[\"MkEWBc\",\"[[\\\"Hi\\\",\\\"en\\\",\\\"zh-CN\\\",1,null,2],[]]\",null,\"generic\"]]]", AiSubtitleParser.buildPayload(SubtitleModel.EN, "Hi"));
        org.json.JSONArray segments = new org.json.JSONArray().put(new org.json.JSONArray().put("你好")).put(new org.json.JSONArray().put("，世界"));
        org.json.JSONArray payload = new org.json.JSONArray().put(org.json.JSONObject.NULL).put(new org.json.JSONArray().put(new org.json.JSONArray().put(
                new org.json.JSONArray().put(0).put(0).put(0).put(0).put(0).put(segments))));
        String frame = new org.json.JSONArray().put(new org.json.JSONArray().put("wrb.fr").put("MkEWBc").put(payload.toString())).toString();
        // The reply opens with the ")]}'" guard and a length line. The parser finds the frame
        // tagged "wrb.fr", parses its payload string again and joins the segments: "你好" + "，世界".
        assertEquals("你好，世界", AiSubtitleParser.parseTranslation(")]}'\n\n123\n" + frame + "\n"));
        // A reply with no matching frame gives null.
        assertNull(AiSubtitleParser.parseTranslation(")]}'\n[[\"di\",42]]\n"));
    }
}
