/*
 * Reads every block of one subtitle track from a complete Matroska input in a single sequential
 * pass and hands each block to the collector chosen by the command kind. readSubtitles checks the
 * input, probes it and selects the track. scanEvents then loops over reader.read, draining the
 * chunks queued on the SubtitleTrack after each call. Kind 20 rebuilds an ASS document in a
 * Hasher, kind 21 feeds a cue parser in a BitmapState, and any other kind gathers bitmap display
 * sets in a TaskManager. Any inconsistency goes to Validation.fail; reaching the end of input
 * early throws EOFException, and interruption throws InterruptedIOException.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public abstract class MatroskaSubtitles {

    public static final ExtractorsFactory EXTRACTORS = new ExtractorsBundle(new ProbeConfig((byte) 7), (byte) 1);

    public static void readSubtitles(ExtractorInput in, int track, String subtitle, ResultCommand cmd) throws IOException {
        // Requires input at offset 0 with a known length and a positive track number, because the
        // scan must cover the whole file from the start.
        if (in.position != 0L || in.length == -1L || track <= 0) {
            Validation.fail("Expected a complete Matroska source and its track number");
            return;
        }

        SubtitleTrack target = new SubtitleTrack(track, subtitle);
        MatroskaReader reader = new MatroskaReader(target);
        try {
            if (!reader.probe(in))
                throw new IOException("Invalid Matroska source");
            // Clears the peek offset left by probe before real reading starts.
            in.peekOffset = 0;
            reader.selectTrack(target);
            scanEvents(in, reader, target, cmd);
        } finally {
            // The reader is released even when probing or scanning throws.
            reader.release();
        }
    }

    public static void scanEvents(ExtractorInput in, MatroskaReader reader, SubtitleTrack target, ResultCommand cmd) throws IOException {
        ReadOptions opts = new ReadOptions(false, false);
        while (!Thread.currentThread().isInterrupted()) {
            int result = reader.read(in, opts);
            // 1 asks for a seek, which a sequential scan cannot follow
            if (result == 1) {
                Validation.fail("Subtitle scan requested a seek");
                return;
            }
            // Read after each reader.read call, so a chunk is compared with the track's type as it
            // stands at that point.
            String mimeType = target.mimeType;
            if (target.error != null) {
                Validation.fail(target.error);
                return;
            }
            Chunk chunk;
            while ((chunk = (Chunk) target.queue.poll()) != null) {
                // pendingBytes is reduced as each chunk leaves the queue, so it counts only the
                // bytes still queued.
                target.pendingBytes -= chunk.data.length;
                if (!mimeType.equals(chunk.key.mimeType)) {
                    Validation.fail("Subtitle track type changed");
                    return;
                }
                TrackFormat format = chunk.key;
                byte[] data = chunk.data;
                long startTime = chunk.offset;
                long duration = chunk.length;
                switch (cmd.kind) {
                    case 20: {
                        Hasher ass = (Hasher) cmd.target;
                        TreeMap events = (TreeMap) ass.events;
                        if ((String) ass.header == null) {
                            List initData = format.initializationData;
                            // The ASS header must be the second of exactly two initialization
                            // entries and at most 2097152 bytes (2 MiB).
                            if (initData.size() != 2 || ((byte[]) initData.get(1)).length > 2097152) {
                                Validation.fail("Invalid embedded ASS header");
                                break;
                            }
                            String headerText = new String((byte[]) initData.get(1), StandardCharsets.UTF_8);
                            StringBuilder builder = new StringBuilder();
                            String[] lines = headerText.split("\\R");
                            String firstField = null;
                            boolean inEvents = false;
                            // keep every section except [Events], remembering the first column of its format line
                            for (String line : lines) {
                                String trimmed = line.trim();
                                if (trimmed.startsWith("[")) {
                                    inEvents = trimmed.equalsIgnoreCase("[Events]");
                                }
                                if (!inEvents) {
                                    builder.append(line);
                                    builder.append('\n');
                                } else if (trimmed.regionMatches(true, 0, "Format:", 0, 7)) {
                                    firstField = trimmed.substring(7).split(",", 2)[0].trim();
                                }
                            }
                            // The rebuilt Format line begins with Layer, or with Marked for
                            // Marked-style scripts, followed by a fixed column list; the original
                            // column order is not kept.
                            String leading = "Layer";
                            if (!"Layer".equalsIgnoreCase(firstField) && !"Marked".equalsIgnoreCase(firstField)) {
                                Validation.fail("Unknown embedded ASS event format");
                                break;
                            }
                            ass.marked = "Marked".equalsIgnoreCase(firstField);
                            StringBuilder rebuilt = new StringBuilder().append((Object) builder)
                                    .append("\n[Events]\nFormat: ");
                            if (ass.marked) {
                                leading = "Marked";
                            }
                            String header = StringJoin.finish(rebuilt, leading,
                                    ", Start, End, Style, Name, MarginL, MarginR, MarginV, Effect, Text\n");
                            ass.header = header;
                            // size starts at the header length and then grows by each stored line
                            // plus one for its newline, capped at 2097152 characters.
                            ass.size = header.length();
                        }
                        // Math.addExact throws ArithmeticException instead of wrapping if start
                        // plus duration overflows.
                        long endTime = Math.addExact(startTime, duration);
                        // timing is kept only when it falls on whole 10000-unit steps
                        if (duration > 0L && startTime >= 0L && startTime % 10000L == 0L && endTime % 10000L == 0L) {
                            // The block is split into three fields: parts[0] is parsed as the
                            // event's order key, parts[1] becomes the leading field, and parts[2]
                            // is kept unchanged as the remaining columns; for example,
                            // 7,0,Default,,0,0,0,,Hi gives order 7 and the line Dialogue:
                            // 0,start,end,Default,,0,0,0,,Hi.
                            String[] parts = new String(data, StandardCharsets.UTF_8).split(",", 3);
                            if (parts.length == 3) {
                                String dialogue = StringJoin.start("Dialogue: ",
                                        ass.marked && !parts[1].startsWith("Marked=") ? "Marked=" + parts[1]
                                        : parts[1], ",").append(Hasher.formatTime(startTime)).append(",")
                                        .append(Hasher.formatTime(endTime)).append(",").append(parts[2]).toString();
                                if (dialogue.length() + 1 <= 2097152 - ass.size) {
                                    // Integer.parseInt throws NumberFormatException if the first
                                    // field is not an integer.
                                    int order = Integer.parseInt(parts[0]);
                                    // Events go into a TreeMap keyed by order, so they come out
                                    // sorted by it; a second event with the same order is rejected
                                    // rather than replaced.
                                    if (!events.containsKey(order)) {
                                        events.put(order, dialogue);
                                        ass.size = dialogue.length() + 1 + ass.size;
                                        break;
                                    }
                                    Validation.fail("Ambiguous embedded ASS event order");
                                    break;
                                }
                                Validation.fail("Embedded ASS exceeds the size limit");
                                break;
                            }
                            Validation.fail("Invalid embedded ASS event");
                            break;
                        }
                        Validation.fail("Cannot preserve the exact embedded ASS timing");
                        break;
                    }
                    case 21: {
                        BitmapState state = (BitmapState) cmd.target;
                        if (duration > 0L) {
                            if ((CueParser) state.parser == null) {
                                // The parser is created once, from the format of the first chunk
                                // with a positive duration, and reused for every later chunk.
                                state.parser = new CueParserFactory().create(format);
                            }
                            long endTime = Math.addExact(startTime, duration);
                            CueParser parser = (CueParser) state.parser;
                            // Each parsed cue gets the time window of the block it came from,
                            // start to start plus duration.
                            CueCollector collector = new CueCollector(state, startTime, endTime);
                            parser.parse(data, 0, data.length, ParseOptions.DEFAULT, collector);
                            break;
                        }
                        Validation.fail("Unknown embedded subtitle duration");
                        break;
                    }
                    default: {
                        TaskManager bitmap = (TaskManager) cmd.target;
                        ArrayList segments = (ArrayList) bitmap.segments;
                        if (startTime >= 0L) {
                            // -9223372036854775807L marks an unset time
                            long currentStart = bitmap.startTime;
                            // Block start times must not decrease; equal times add to the current
                            // display set.
                            if (currentStart == -9223372036854775807L || startTime >= currentStart) {
                                if (duration != -9223372036854775807L && duration < 0L) {
                                    Validation.fail("Invalid bitmap subtitle duration");
                                    break;
                                }
                                // The decoder is chosen once, from the first accepted block's
                                // format: PGS gets a PgsDecoder, and any other type an indexed
                                // decoder built from the initialization data.
                                if ((ResultCommand) bitmap.decoder == null) {
                                    ResultCommand decoder;
                                    if ("application/pgs".equals(format.mimeType)) {
                                        PgsDecoder pgs = new PgsDecoder((byte) 17);
                                        decoder = new ResultCommand((byte) 23, pgs);
                                    } else {
                                        IndexedBitmapDecoder indexed = new IndexedBitmapDecoder(format.initializationData);
                                        decoder = new ResultCommand((byte) 24, indexed);
                                    }
                                    bitmap.decoder = decoder;
                                }
                                // A new start time flushes the previous display set first and then
                                // resets segments, byte count and duration for the new one; for
                                // example, blocks at 1000 holding 3 and 5 bytes accumulate 8
                                // bytes, and a block at 2000 flushes them.
                                if (bitmap.startTime != startTime) {
                                    bitmap.flush(startTime);
                                    segments.clear();
                                    bitmap.totalBytes = 0;
                                    bitmap.duration = -9223372036854775807L;
                                    bitmap.startTime = startTime;
                                }
                                if (duration != -9223372036854775807L) {
                                    long knownDuration = bitmap.duration;
                                    // Blocks of one display set may leave the duration unset, but
                                    // any two known durations must be equal.
                                    if (knownDuration != -9223372036854775807L && knownDuration != duration) {
                                        Validation.fail("Conflicting bitmap subtitle block durations");
                                        break;
                                    }
                                    bitmap.duration = duration;
                                }
                                // Empty blocks are rejected, and one display set may hold at most
                                // 8388608 bytes (8 MiB) in total.
                                if (data.length != 0 && data.length <= 8388608 - bitmap.totalBytes) {
                                    segments.add(data);
                                    bitmap.totalBytes += data.length;
                                    break;
                                }
                                Validation.fail("Invalid bitmap subtitle display set size");
                                break;
                            }
                        }
                        Validation.fail("Invalid bitmap subtitle timestamp");
                        break;
                    }
                }
            }
            // -1 marks the end of input
            if (result == -1) {
                // The end of input is accepted only if the reader consumed exactly the known
                // length.
                if (in.position != in.length)
                    throw new EOFException("Incomplete Matroska scan");
                // The track must have been found, and with the same type that every chunk was
                // checked against.
                if (target.format == null || !mimeType.equals(target.format.mimeType))
                    Validation.fail("Matroska subtitle track was not found");
                return;
            }
        }
        // Reached only when the thread is interrupted between reads.
        throw new InterruptedIOException();
    }
}
