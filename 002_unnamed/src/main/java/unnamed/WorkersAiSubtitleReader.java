/*
 * Turns a server-sent-event stream of JSON chunks from the okio source into plain text. read
 * gathers lines until a blank line ends an event, joins its data lines and parses them with Gson.
 * The first choice's delta content is buffered in pending and handed out across as many reads as
 * needed. A "[DONE]" event ends the stream, and MAX_CHARS caps each line, each event and the total
 * text.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;

import okio.BufferedSource;

public final class WorkersAiSubtitleReader extends Reader {
    /**
     * 524288 chars, used as the cap for a line, an event's data and the sum of all translated
     * text.
     */
    private static final int MAX_CHARS = 1024 * 512;
    public final BufferedSource source;
    public String pending = "";
    /**
     * Index into pending; once it reaches pending's length the next event is fetched.
     */
    public int position;
    public int totalChars;
    public boolean done;

    public WorkersAiSubtitleReader(BufferedSource source) {
        this.source = source;
    }

    @Override
    public final void close() throws IOException {
        source.close();
    }

    @Override
    public final int read(char[] output, int offset, int length) throws IOException {
        // Standard Reader bounds check, so offset 2 and length 5 on a 6-char array throw.
        if (offset < 0 || length < 0 || length > output.length - offset) {
            throw new IndexOutOfBoundsException();
        }
        if (length == 0) {
            return 0;
        }
        // Loops because an event may carry no text, such as empty data or a chunk without content,
        // and then the next event is read before anything is returned.
        while (position == pending.length() && !done) {
            StringBuilder event = new StringBuilder();
            boolean complete = false;
            while (!source.exhausted()) {
                // okio throws EOFException if no line ending appears within MAX_CHARS or before
                // the source ends.
                String line = source.readUtf8LineStrict(MAX_CHARS);
                // Blank lines that come before any data are skipped instead of ending an empty
                // event.
                if (line.isEmpty() && event.length() > 0) {
                    complete = true;
                    break;
                }
                // Lines that are not data fields, such as event, id or comment lines, are ignored.
                if ((line.startsWith("data:") || line.equals("data")) && !appendData(event, line)) {
                    return 0;
                }
            }
            // If the source runs out before a closing blank line, the event counts as incomplete,
            // even with partial data. Like the other failures here, this fails the read with an
            // IOException.
            if (!complete) {
                BdjErrorLogger.fail("Incomplete Workers AI subtitle stream");
                return 0;
            }
            // Drops the newline appendData added after the last data line, then trims, so "data:
            // {" followed by "data: }" becomes "{\n}".
            String data = event.substring(0, event.length() - 1).strip();
            if (data.isEmpty()) continue;
            // After this, every read returns -1 without touching the source again.
            if ("[DONE]".equals(data)) {
                done = true;
                break;
            }
            String translated;
            try {
                JsonObject json = JsonParser.parseString(data).getAsJsonObject();
                // This IOException is checked, so the RuntimeException catch below does not catch
                // it and it reaches the caller directly.
                if (json.has("error")) {
                    throw new IOException("Workers AI subtitle stream failed");
                }
                JsonArray choices = json.getAsJsonArray("choices");
                translated = "";
                // Missing or empty choices, a missing delta or a null content all give empty text;
                // only a non-string content is rejected.
                if (choices != null && !choices.isEmpty()) {
                    JsonObject delta = choices.get(0).getAsJsonObject().getAsJsonObject("delta");
                    JsonElement content = delta == null ? null : delta.get("content");
                    if (content != null && !content.isJsonNull()) {
                        if (!content.isJsonPrimitive() || !content.getAsJsonPrimitive().isString()) {
                            throw new IOException("Invalid Workers AI subtitle content");
                        }
                        translated = content.getAsString();
                    }
                }
            } catch (RuntimeException e) {
                // Gson parse or cast failures, such as data that is not a JSON object, arrive here
                // as RuntimeExceptions.
                ErrorReporter3.fail("Invalid Workers AI subtitle stream", e);
                return 0;
            }
            pending = translated;
            // The count spans every event, so the cap limits the whole output rather than a single
            // chunk.
            totalChars += translated.length();
            if (totalChars > MAX_CHARS) {
                BdjErrorLogger.fail("Workers AI subtitle translation is too large");
                return 0;
            }
            position = 0;
        }
        if (done) {
            return -1;
        }
        // With pending "Hello", position 3 and length 10, count is 2 and position moves to 5, so
        // the next read fetches a new event.
        int count = Math.min(length, pending.length() - position);
        pending.getChars(position, position + count, output, offset);
        position += count;
        return count;
    }

    private boolean appendData(StringBuilder output, String line) throws IOException {
        // Strips "data: " (6 chars) or "data:" (5); a bare "data" line has length 4, so limit
        // clamps to 4 and only a newline is appended.
        int prefix = line.startsWith("data: ") ? 6 : 5;
        int limit = Math.min(line.length(), prefix);
        // Checked before appending, so the event buffer plus this line's payload stays below
        // MAX_CHARS.
        if (output.length() + line.length() - limit >= MAX_CHARS) {
            BdjErrorLogger.fail("Workers AI subtitle event is too large");
            return false;
        }
        output.append(line, limit, line.length()).append('\n');
        return true;
    }
}
