/*
 * Downloads one HTTP resource into a target file by way of a partial file in a cache directory,
 * with resume state kept in a sibling properties file. For resumable requests, both files are
 * named by a SHA-256 of the request identity. request() claims the partial in the static ACTIVE
 * set, restores and checks saved state, and builds the first request: a plain GET, a resume range
 * with If-Range, a one-byte probe for multi-part state, or an initial range that learns the total
 * length. write() validates that response and then streams it. It either appends sequentially or
 * splits the file into up to four ranges, which worker threads fetch into the same partial at
 * computed offsets. When every byte is present, the partial is atomically moved onto the target;
 * close() then releases the claim, the RETAINED directory counts that shield files from
 * clearCache, and any partial not worth resuming.
 */
package com.github.ralmelia.net;

import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;

import com.github.ralmelia.utils.Crypto;
import com.github.ralmelia.utils.Path;
import com.github.ralmelia.utils.Task;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.net.SocketTimeoutException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.StandardCopyOption;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.DownloadArgumentFailure;
import unnamed.DownloadFailure;
import unnamed.DownloadPrepareFailure;
import unnamed.DownloadRethrow;
import unnamed.DownloadStateFailure;

public final class Download implements AutoCloseable {

    /**
     * Upper bound on parallel ranges. Also the count of ".N" part files that cleanup removes, and
     * the largest value threads() accepts.
     */
    private static final int MAX_PARTS = 4;
    /**
     * One MiB is the smallest share per part when splitting and the fallback initial range size.
     * It is also the point at which a sequential copy considers splitting; for example, a 3.5 MiB
     * length with four threads gives min(4, 3) = 3 parts.
     */
    private static final long MIN_PART_BYTES = 1024L * 1024L;
    /**
     * Accepts only a complete "bytes start-end/total" header, so a "*" total or a multi-range
     * answer never matches.
     */
    private static final Pattern CONTENT_RANGE = Pattern.compile("bytes (\\d+)-(\\d+)/(\\d+)");
    /**
     * Group 1 is the partial name: a 64-digit hex hash or a UUID, followed by ".part". Optional
     * suffixes cover the metadata file, its ".tmp" twin and part files ".0" to ".3", so every file
     * of one download maps back to the same partial.
     */
    private static final Pattern CACHE_FILE = Pattern.compile("((?:[0-9a-f]{64}|[0-9a-f]{8}(?:-[0-9a-f]{4}){3}-[0-9a-f]{12})\\.part)(?:\\.properties(?:\\.tmp)?|\\.[0-3])?");
    /**
     * The files migratePartial copies for one partial; the empty suffix is the partial itself.
     */
    private static final String[] PART_SUFFIXES = new String[]{"", ".0", ".1", ".2", ".3", ".properties"};
    /**
     * Half a second: the throttle for progress callbacks and the minimum sample before a speed
     * estimate is used.
     */
    private static final long MIN_SAMPLE_NANOS = 500_000_000L;
    /**
     * A split is only worth it if the rest of the sequential download would still take at least
     * five seconds.
     */
    private static final long MIN_REMAINING_NANOS = 5_000_000_000L;
    /**
     * Seven days in milliseconds, compared against file modification times.
     */
    private static final long MAX_AGE = 604_800_000L;
    /**
     * Canonical partial paths currently owned by a Download or by an expiry pass; a failed add
     * means someone else holds that partial.
     */
    private static final Set<String> ACTIVE = ConcurrentHashMap.newKeySet();
    /**
     * Reference counts of canonical paths that clearCache must not delete; only touched while
     * holding the Download class monitor.
     */
    private static final Map<String, Integer> RETAINED = new HashMap<>();
    /**
     * A caller request carrying any of these is not resumed, because the download adds its own
     * Range and If-Range.
     */
    private static final Set<String> CONDITIONAL = Stream.of("Range", "If-Range", "If-Match", "If-None-Match", "If-Modified-Since", "If-Unmodified-Since").collect(Collectors.toUnmodifiableSet());

    /**
     * Caller's request; its identity names the cache files and is stored in metadata to detect a
     * different request.
     */
    private Request original;
    /**
     * The request as actually sent for the first response; later range requests are built from it.
     */
    private Request transferRequest;
    /**
     * Child calls created by newCall, tracked so that cancellation and releaseCalls can reach
     * them.
     */
    private final Set<Call> requests = ConcurrentHashMap.newKeySet();
    private final File target;
    /**
     * Defaults to ".downloads" beside the target; paths derived from it are fixed once request()
     * runs.
     */
    private File directory;
    private File previousDirectory;
    private Call.Factory factory;
    /**
     * Releases this download's RETAINED counts; closed in close().
     */
    private Closeable retained;
    private File partial;
    private File metadata;
    /**
     * Canonical path claimed in ACTIVE; non-null means the download is prepared, and close()
     * clears it.
     */
    private String key;
    /**
     * ETag or Last-Modified value sent as If-Range. Empty means the stored bytes cannot be resumed
     * and are discarded on close.
     */
    private String validator = "";
    /**
     * Identity of the request that produced the stored bytes; range responses for another identity
     * are rejected.
     */
    private String responseIdentity = "";
    /**
     * Bytes already in the partial in sequential mode, and the start of the resume range.
     */
    private long offset;
    /**
     * Size of the first range when the total length is not yet known to be resumable.
     */
    private long initialBytes;
    /**
     * Total resource length; -1 while unknown.
     */
    private long length = -1;
    private long maxBytes = Long.MAX_VALUE;
    /**
     * Caller-declared size; -1 means none. When set, it both fills an unknown length and caps the
     * size.
     */
    private long expectedSize = -1;
    /**
     * Number of ranges; 0 means sequential writing into the partial from offset.
     */
    private int parts;
    /**
     * 0 lets a sequential copy split by measured speed, 1 forces sequential (multi-part state is
     * flattened), and 2 to 4 ask for an initial range and that many parts.
     */
    private int threads;
    /**
     * Last whole percent posted; -1 so the first percent is always reported.
     */
    private int lastProgress;
    private boolean resume = true;
    /**
     * True when restored metadata had no "offset.0", meaning progress lives in separate ".N" files
     * that must be merged first.
     */
    private boolean separateParts;
    /**
     * True when the first request asks only for bytes 0 to initialBytes - 1.
     */
    private boolean initialRange;
    /**
     * When false, unexpected success statuses and bad initial ranges fall back to a whole,
     * non-resumable body instead of failing.
     */
    private boolean strictStatus = true;
    private boolean allowEmpty;
    /**
     * Set once a range request came back 200, so the restarted sequential copy never tries to
     * split again.
     */
    private boolean rangeUnsupported;
    /**
     * Checked between reads on every thread; set by cancel() and by a CancellationSignal.
     */
    private volatile boolean canceled;
    /**
     * Like canceled, but doInBackground reports paused() instead of an error.
     */
    private volatile boolean paused;
    /**
     * Once set, newCall cancels any child call it creates.
     */
    private volatile boolean partsCanceled;
    /**
     * Marks the stored bytes as untrustworthy so close() and finishParts discard them.
     */
    private volatile boolean invalidPartial;
    /**
     * Bytes received per part, counted from that part's partStart; updated by worker threads.
     */
    private AtomicLongArray positions;
    /**
     * Top-level call, read by cancelRequests from other threads.
     */
    private volatile Call call;
    private Future<?> future;
    private Callback callback;
    /**
     * Latest bytes-per-second estimate from reportProgress.
     */
    private volatile long speed;
    /**
     * nanoTime of the last posted progress callback.
     */
    private long callbackTime;
    /**
     * nanoTime when the request was built; child call timeouts are measured from it.
     */
    private long startedAt;
    /**
     * Byte count and time at the start of the current speed sample.
     */
    private long sampleBytes;
    private long sampleTime;

    @FunctionalInterface
    public interface ProgressListener {
        /**
         * percent is -1 when total is unknown or not positive.
         */
        void onProgress(long total, long current, float percent);
    }

    /**
     * Every method is invoked on the main thread through postCallback, and never after
     * cancellation.
     */
    public interface Callback {
        void error(String msg);
        void success(File result);
        /**
         * Called only when the whole percent changes.
         */
        default void progress(int progress) {}
        /**
         * Called at least every half second, and also whenever the percent changes; bps is the
         * speed captured when the update was queued.
         */
        default void progress(long total, long current, long bps) {}
        default void paused() {}
    }

    /**
     * Shares one Handler on the main looper whose messages are asynchronous, so they are not held
     * back by synchronization barriers.
     */
    public static class MainThread {
        private static final Handler handler = HandlerCompat.createAsync(Looper.getMainLooper());

        private MainThread() {}

        public static Handler handler() {
            return handler;
        }
    }

    /**
     * Hashes the method, URL and every header except Range and If-Range, so the key is the same
     * for a fresh request and its resumed form. Names are sorted case-insensitively, so header
     * order does not matter.
     */
    private static String identity(Request request) {
        StringBuilder identity = new StringBuilder(request.method()).append('\n').append(request.url());
        Headers headers = request.headers();
        headers.names().stream().sorted(String.CASE_INSENSITIVE_ORDER).forEach(name -> {
            if (!name.equalsIgnoreCase("Range") && !name.equalsIgnoreCase("If-Range")) appendHeaderIdentity(identity, headers, name);
        });
        return Crypto.sha256(identity.toString());
    }

    /**
     * Each value is length-prefixed: "Accept" with values "ab" and "c" becomes "\naccept:2:ab1:c",
     * which cannot collide with "a" and "bc".
     */
    private static void appendHeaderIdentity(StringBuilder identity, Headers headers, String name) {
        identity.append('\n').append(name.toLowerCase(Locale.ROOT)).append(':');
        for (String value : headers.values(name)) identity.append(value.length()).append(':').append(value);
    }

    // Only a quoted ETag, or a Last-Modified at least a minute older than Date, is trusted for If-Range.
    private static String validator(Response response) {
        String etag = response.header("ETag", "");
        if (etag.length() >= 2 && etag.startsWith("\"") && etag.endsWith("\"")) return etag;
        // A present ETag that is not strong and quoted, such as a weak one, disables resuming
        // entirely rather than falling back to Last-Modified.
        if (!etag.isEmpty()) return "";
        String lastModified = response.header("Last-Modified", "");
        String date = response.header("Date", "");
        try {
            DateTimeFormatter formatter = DateTimeFormatter.RFC_1123_DATE_TIME;
            long dateSeconds = ZonedDateTime.parse(date, formatter).toEpochSecond();
            long modifiedSeconds = ZonedDateTime.parse(lastModified, formatter).toEpochSecond();
            // A Last-Modified exactly 60 seconds before Date is accepted; 59 seconds gives "". A
            // missing header parses as "" and also gives "".
            return dateSeconds - modifiedSeconds >= 60 ? lastModified : "";
        } catch (DateTimeParseException ignored) {
            return "";
        }
    }

    /**
     * Deletes dir recursively, without following symbolic links. It returns early if dir or any
     * ancestor is retained, and keeps a directory that contains a retained path. For example, with
     * /a/b retained, clearCache(/a) leaves /a/b alone and then leaves /a, while other children of
     * /a are removed.
     */
    public static synchronized void clearCache(File dir) throws IOException {
        String root = dir.getCanonicalPath();
        for (String path : RETAINED.keySet()) if (root.equals(path) || root.startsWith(path + File.separator)) return;
        if (Files.isDirectory(dir.toPath(), LinkOption.NOFOLLOW_LINKS)) {
            File[] files = dir.listFiles();
            if (files == null) throw new IOException("Unable to list " + dir);
            for (File file : files) clearCache(file);
        }
        for (String path : RETAINED.keySet()) if (path.startsWith(root + File.separator)) return;
        Files.deleteIfExists(dir.toPath());
    }

    /**
     * Does nothing if the directory cannot be listed; otherwise checks every cache-named file
     * against a cutoff of now minus seven days.
     */
    public static void clearExpired(File directory) throws IOException {
        FilenameFilter filter = (dir, name) -> CACHE_FILE.matcher(name).matches();
        File[] files = directory.listFiles(filter);
        if (files == null) return;
        long cutoff = System.currentTimeMillis() - MAX_AGE;
        for (File metadata : files) clearExpiredFile(directory, metadata, cutoff);
    }

    /**
     * Each of a partial's files leads here with the same partial name. Claiming it in ACTIVE skips
     * a download that is running and keeps one from starting mid-deletion. Once the first visit
     * deletes the set, later visits stop at the isFile check.
     */
    private static void clearExpiredFile(File directory, File metadata, long cutoff) throws IOException {
        Matcher matcher = CACHE_FILE.matcher(metadata.getName());
        if (!matcher.matches() || !metadata.isFile()) return;
        File partial = new File(directory, matcher.group(1));
        File properties = new File(partial.getPath() + ".properties");
        String key = partial.getCanonicalPath();
        if (!ACTIVE.add(key)) return;
        try {
            clearExpiredFiles(partial, properties, cutoff);
        } finally {
            ACTIVE.remove(key);
        }
    }

    /**
     * lastModified is 0 for a missing file, so only the newest existing file counts. The whole set
     * is deleted only if every file is older than the cutoff.
     */
    private static void clearExpiredFiles(File partial, File metadata, long cutoff) throws IOException {
        long modified = Math.max(Math.max(partial.lastModified(), metadata.lastModified()), new File(metadata.getPath() + ".tmp").lastModified());
        for (int i = 0; i < MAX_PARTS; i++) modified = Math.max(modified, new File(partial.getPath() + "." + i).lastModified());
        if (modified >= cutoff) return;
        Files.deleteIfExists(metadata.toPath());
        Files.deleteIfExists(partial.toPath());
        Files.deleteIfExists(new File(metadata.getPath() + ".tmp").toPath());
        for (int i = 0; i < MAX_PARTS; i++) Files.deleteIfExists(new File(partial.getPath() + "." + i).toPath());
    }

    public Download(String url, File target) {
        // Tags the request with its URL.
        this(new Request.Builder().url(url).tag(url).build(), target);
    }

    public Download(Request request, File target) {
        this.original = request;
        this.target = target;
        this.directory = new File(target.getAbsoluteFile().getParentFile(), ".downloads");
    }

    public static Download create(String url, File target) {
        return new Download(url, target);
    }

    // Reports a finished download to its callback (the older posted form).
    public static void execute(Download download, Callback callback) {
        callback.success(download.target);
    }

    public static void reportError(Exception e, Callback callback) {
        callback.error(e.getMessage());
    }

    // Runs the download on the given client (the older form).
    public static void execute(Download download, Call.Factory factory) {
        // Closing the download releases its claim and any unwanted partial even when the transfer
        // fails.
        try (Download ignored = download) {
            // request(factory) must come first; it claims the partial and computes the first
            // request's headers.
            Call call = factory.newCall(download.request(factory));
            download.write(call, call.execute(), (total, current) -> download.updateProgress(current, total));
        } catch (IOException e) {
            // IOException leaves unchecked through a method that does not declare it.
            throw sneakyThrow(e);
        }
    }

    /**
     * Without this, a zero-byte body fails as "Empty download".
     */
    public Download allowEmpty(boolean allow) {
        this.allowEmpty = allow;
        return this;
    }

    /**
     * Sets the flag before interrupting the task and aborting calls, so loops that see an
     * interrupted read also see the flag. future is cleared even if aborting a call throws.
     */
    public Download cancel() {
        canceled = true;
        Future<?> currentTask = future;
        if (currentTask != null) currentTask.cancel(true);
        try {
            cancelRequests();
        } finally {
            future = null;
        }
        return this;
    }

    @Override
    public void close() {
        // An unprepared download (null key) owns nothing to release.
        try {
            if (key == null) return;
            try {
                // Counts the bytes worth keeping: the file length in sequential mode, or the sum
                // of positions in multi-part mode. For example, parts 2 with positions [0, 0]
                // gives 0, so the partial is deleted.
                long complete = partial.length();
                if (parts > 0 && parts <= MAX_PARTS && positions != null) {
                    complete = 0L;
                    for (int i = 0; i < parts; i++) complete += positions.get(i);
                }
                if (invalidPartial || validator.isEmpty() || complete == 0L) discardPartial();
            } finally {
                ACTIVE.remove(key);
                key = null;
                Closeable currentRetained = retained;
                if (currentRetained != null) currentRetained.close();
                retained = null;
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Must be set before request(), which derives the partial and metadata paths from it.
     */
    public Download directory(File directory) {
        this.directory = directory;
        return this;
    }

    /**
     * A signal already canceled fails before anything starts. The cancel listener aborts calls
     * from the signaling thread. The second check turns a cancellation that lands after the last
     * byte into OperationCanceledException, and the listener is removed on every path.
     */
    public File get(CancellationSignal signal, ProgressListener listener) throws IOException {
        signal.throwIfCanceled();
        signal.setOnCancelListener(() -> {
            canceled = true;
            cancelRequests();
        });
        try {
            download(signal, listener);
            signal.throwIfCanceled();
            return target;
        } finally {
            signal.setOnCancelListener(null);
        }
    }

    public long getSpeed() {
        return speed;
    }

    public Download maxBytes(long max) {
        // Zero or negative removes the limit.
        maxBytes = max <= 0 ? Long.MAX_VALUE : max;
        return this;
    }

    /**
     * Leaves the background task running so it ends through the abort and reports paused() rather
     * than error().
     */
    public Download pause() {
        paused = true;
        cancelRequests();
        return this;
    }

    /**
     * Partial state found there is copied in when this directory has none, and the directory is
     * retained during the run.
     */
    public Download previousDirectory(File directory) {
        previousDirectory = directory;
        return this;
    }

    public Download resume(boolean resume) {
        this.resume = resume;
        return this;
    }

    /**
     * Non-positive sizes go to DownloadArgumentFailure.fail.
     */
    public Download size(long size) {
        if (size > 0) {
            expectedSize = size;
            return this;
        }
        DownloadArgumentFailure.fail("Invalid download size");
        return null;
    }

    /**
     * Resets the flags from any earlier run; the outcome arrives through the callback on the main
     * thread.
     */
    public void start(Callback callback) {
        lastProgress = -1;
        canceled = false;
        paused = false;
        this.callback = callback;
        this.future = Task.submit(this::doInBackground);
    }

    public Download strictStatus(boolean strict) {
        this.strictStatus = strict;
        return this;
    }

    /**
     * Rebuilds the original request; tags are not part of identity, so the cache key is unchanged.
     */
    public Download tag(String tag) {
        original = original.newBuilder().tag(tag).build();
        return this;
    }

    public Download threads(int threads) {
        // Values outside 0 to MAX_PARTS go to DownloadArgumentFailure.fail.
        if (threads < 0 || threads > MAX_PARTS) {
            DownloadArgumentFailure.fail("Invalid download threads");
            return null;
        }
        this.threads = threads;
        return this;
    }

    /**
     * Publishes call so cancelRequests can reach it; the response is always closed and call
     * cleared afterwards.
     */
    public void write(Call call, Response response, BiConsumer<Long, Long> reporter) {
        this.call = call;
        try (response) {
            writeResponse(call, response, reporter);
        } catch (IOException e) {
            throw sneakyThrow(e);
        } finally {
            this.call = null;
        }
    }

    /**
     * Hands every child call to consumer and stops tracking them.
     */
    public void releaseCalls(Consumer<Call> consumer) {
        for (Call call : requests) consumer.accept(call);
        requests.clear();
    }

    public Request request() {
        return request(null);
    }

    /**
     * Prepares one run and must not be called again before close(). It claims the partial,
     * protects the directories, expires old cache files, restores state, migrates state from
     * previousDirectory, and only then builds headers. A null factory means no child calls, so no
     * initial range and no parallel parts.
     */
    public Request request(Call.Factory factory) {
        if (key != null) {
            DownloadPrepareFailure.fail("Download already prepared");
            return null;
        }
        try {
            this.factory = factory;
            requests.clear();
            invalidPartial = false;
            partsCanceled = false;
            rangeUnsupported = false;
            // Resume is limited to bodyless GET requests without caller conditional headers.
            resume = resume && original.method().equals("GET") && original.body() == null && CONDITIONAL.stream().noneMatch(name -> original.header(name) != null);
            String encoding = original.header("Accept-Encoding");
            // A caller asking for a compressed encoding also disables resume, since stored byte
            // offsets must match the ranges requested.
            resume = resume && (encoding == null || encoding.equalsIgnoreCase("identity"));
            // Resumable downloads hash the URL and identity so a repeat of the same request finds
            // its partial; others get a random UUID and never share files.
            String prefix = resume ? Crypto.sha256(original.url() + "\n" + identity(original)) : UUID.randomUUID().toString();
            partial = new File(directory, prefix + ".part");
            metadata = new File(directory, prefix + ".part.properties");
            String currentKey = partial.getCanonicalPath();
            if (!ACTIVE.add(currentKey)) {
                DownloadStateFailure.fail("Download already in progress");
                return null;
            }
            key = currentKey;
            // The target and the cache directories stay shielded from clearCache until close().
            retained = previousDirectory == null ? retain(target, directory) : retain(target, directory, previousDirectory);
            clearExpired(directory);
            prepare();
            migratePartial();
            // An initial range is only sent when there is no resumable state to continue.
            initialRange = factory != null && resume && threads > 1 && validator.isEmpty();
            long wantedParts = threads > 0 ? threads : MAX_PARTS;
            long expectedParts = Math.min(wantedParts, Math.max(1, expectedSize / MIN_PART_BYTES));
            // With expectedSize 3,145,729 and threads 0, parts is min(4, 3) = 3, so 1,048,576 plus
            // one remainder byte gives 1,048,577. Without a size it is one MiB, and maxBytes caps
            // both.
            initialBytes = Math.min(maxBytes, expectedSize > 0 ? expectedSize / expectedParts + Math.min(expectedSize % expectedParts, 1) : MIN_PART_BYTES);
            Request.Builder builder = original.newBuilder();
            if (resume) builder.header("Accept-Encoding", "identity");
            // Multi-part state only needs a one-byte probe to confirm the validator still holds;
            // sequential state resumes from offset.
            if (!validator.isEmpty()) builder.header("Range", parts > 0 ? "bytes=0-0" : "bytes=" + offset + "-").header("If-Range", validator);
            else if (initialRange) builder.header("Range", "bytes=0-" + (initialBytes - 1));
            startedAt = System.nanoTime();
            sampleTime = startedAt;
            sampleBytes = offset;
            // The speed sample starts from bytes already present, so resumed bytes do not count as
            // speed.
            if (positions != null) for (int i = 0; i < parts; i++) sampleBytes += positions.get(i);
            speed = 0;
            callbackTime = 0;
            return builder.build();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    public File get() {
        // Runs on the calling thread. With no callback, a failure is rethrown through
        // DownloadRethrow.
        doInBackground();
        return target;
    }

    /**
     * A failure while paused is reported as paused() when there is a callback; otherwise it goes
     * to handleError.
     */
    private void doInBackground() {
        try {
            download(null, null);
            postCallback(callback -> callback.success(target));
        } catch (Exception e) {
            if (paused && callback != null) postCallback(Callback::paused);
            else handleError(e);
        }
    }

    /**
     * Synchronized so one instance runs a single transfer at a time; the cancel state is checked
     * before anything is claimed.
     */
    private synchronized void download(CancellationSignal signal, ProgressListener externalListener) throws IOException {
        if (Thread.currentThread().isInterrupted() || canceled || paused) throw new InterruptedIOException();
        if (key != null) throw new IOException("Download already in progress");
        try (Download ignored = this) {
            Call.Factory factory = OkHttp.client();
            call = factory.newCall(request(factory));
            // Covers a cancel or pause that arrived before call was assigned, which cancelRequests
            // could not reach.
            if (canceled || paused) call.cancel();
            if (signal != null) signal.throwIfCanceled();
            write(call, call.execute(), (total, current) -> {
                if (externalListener != null) {
                    // For example, 50 of 200 bytes reports 25.0; an unknown total reports -1.
                    float percent = total > 0 ? current * 100f / total : -1;
                    externalListener.onProgress(total, current, percent);
                }
                updateProgress(current, total);
            });
        } finally {
            call = null;
        }
    }

    private void handleError(Exception e) {
        if (callback != null) postCallback(callback -> callback.error(e.getMessage()));
        else DownloadRethrow.rethrow(e.getMessage(), e);
    }

    private void updateProgress(long current, long total) {
        // Percent is clamped to 100 and is -1 for an unknown total. A post happens when the
        // percent changes, and otherwise at most every half second.
        int progress = total > 0 ? Math.min(100, (int) (current * 100D / total)) : -1;
        boolean reportProgress = progress >= 0 && progress != lastProgress;
        long now = System.nanoTime();
        // Speed is captured now so the queued callback carries the value of this moment.
        long currentSpeed = speed;
        if (!reportProgress && now - callbackTime < MIN_SAMPLE_NANOS) return;
        callbackTime = now;
        if (reportProgress) lastProgress = progress;
        postCallback(callback -> {
            callback.progress(total, current, currentSpeed);
            if (reportProgress) callback.progress(progress);
        });
    }

    private void postCallback(Consumer<Callback> consumer) {
        Callback currentCallback = callback;
        // Checked twice, here and on the main thread, so nothing is delivered after cancel(). A
        // runnable is dropped if start() replaced the callback meanwhile.
        if (currentCallback == null || canceled) return;
        MainThread.handler().post(() -> {
            if (!canceled && callback == currentCallback) consumer.accept(currentCallback);
        });
    }

    /**
     * Aborts the top-level call and then all child calls even if the first abort throws. The first
     * failure is thrown, with later ones suppressed.
     */
    private void cancelRequests() {
        Call current = call;
        Throwable primary = null;
        if (current != null) {
            try {
                current.cancel();
            } catch (RuntimeException | Error e) {
                primary = e;
            }
        }
        try {
            cancelParts();
        } catch (RuntimeException | Error e) {
            addSuppressed(primary, e);
            if (primary == null) primary = e;
        }
        if (primary instanceof RuntimeException ex) throw ex;
        if (primary instanceof Error ex) throw ex;
    }

    /**
     * Starts from empty state and loads metadata only when resuming. Any inconsistency clears
     * validator, which then deletes the stored files and resets to a fresh sequential download.
     */
    private void prepare() throws IOException {
        validator = "";
        responseIdentity = "";
        offset = 0;
        length = -1;
        parts = 0;
        positions = null;
        separateParts = false;
        if (resume && metadata.isFile()) restorePartial();
        long logicalLength = length;
        // A declared size stands in for an unknown stored length.
        if (logicalLength < 0 && expectedSize > 0) {
            logicalLength = expectedSize;
            length = logicalLength;
        }
        // State is dropped when parts is out of range, when there are fewer bytes than parts, or
        // when the stored length contradicts the declared size.
        if (parts < 0 || parts > MAX_PARTS || (parts > 0 && logicalLength < parts)) validator = "";
        else if (expectedSize > 0 && logicalLength >= 0 && logicalLength != expectedSize) validator = "";
        if (parts > 0 && !validator.isEmpty()) validatePositions();
        // Also dropped when there is no response identity, when nothing has been received
        // sequentially, or when offset lies past the known length.
        if (validator.isEmpty() || responseIdentity.isEmpty() || (parts == 0 && offset == 0) || (length >= 0 && offset > length)) {
            discardPartial();
            offset = 0;
            length = -1;
            validator = "";
            parts = 0;
        }
        if (parts > 0 && separateParts) mergePartial();
        // Parallel parts need a factory for child calls and more than one thread; otherwise
        // progress is reduced to a sequential prefix.
        if (parts > 0 && (factory == null || threads == 1)) flattenPartial();
        checkSize(offset);
        // A fully stored sequential file re-requests its last byte instead of a range starting at
        // the end; writeSequential truncates the partial to the new offset.
        if (parts == 0 && offset > 0 && offset == length) offset--;
        Files.createDirectories(directory.toPath());
    }

    /**
     * Missing files are ignored, so it is harmless on partly deleted state.
     */
    private void discardPartial() throws IOException {
        Files.deleteIfExists(metadata.toPath());
        Files.deleteIfExists(partial.toPath());
        for (int i = 0; i < MAX_PARTS; i++) Files.deleteIfExists(part(i).toPath());
    }

    private File part(int index) {
        return new File(directory, partial.getName() + "." + index);
    }

    /**
     * Metadata from a different request identity is ignored, leaving validator empty so prepare
     * discards it. Malformed numbers or escapes raise IllegalArgumentException, which also empties
     * validator.
     */
    private void restorePartial() throws IOException {
        Properties properties = new Properties();
        try (InputStream inputStream = new FileInputStream(metadata)) {
            properties.load(inputStream);
            if (!identity(original).equals(properties.getProperty("request"))) return;
            validator = properties.getProperty("validator", "");
            responseIdentity = properties.getProperty("response", "");
            length = Long.parseLong(properties.getProperty("length", "-1"));
            parts = Integer.parseInt(properties.getProperty("parts", "0"));
            // In sequential mode, progress is whatever the partial file holds.
            offset = parts == 0 ? partial.length() : 0;
            if (parts > 0 && parts <= MAX_PARTS) restorePositions(properties);
        } catch (IllegalArgumentException ignored) {
            validator = "";
        }
    }

    /**
     * In the older layout, each part's progress is the length of its ".N" file, and a missing file
     * counts as 0. A missing "offset.i" in the newer layout throws NumberFormatException, which
     * restorePartial catches.
     */
    private void restorePositions(Properties properties) {
        positions = new AtomicLongArray(parts);
        separateParts = !properties.containsKey("offset.0");
        for (int i = 0; i < parts; i++) positions.set(i, separateParts ? part(i).length() : Long.parseLong(properties.getProperty("offset." + i)));
    }

    /**
     * Only runs when this directory has no usable state. It claims the source partial, copies each
     * of its files here, rechecks them with prepare, and deletes the source only if that succeeds.
     */
    private void migratePartial() throws IOException {
        if (previousDirectory == null || !validator.isEmpty()) return;
        File source = new File(previousDirectory, partial.getName());
        String key = source.getCanonicalPath();
        if (!new File(source.getPath() + ".properties").isFile()) return;
        if (!ACTIVE.add(key)) return;
        try {
            for (String suffix : PART_SUFFIXES) {
                File sourceFile = new File(source.getPath() + suffix);
                if (sourceFile.isFile()) Files.copy(sourceFile.toPath(), new File(partial.getPath() + suffix).toPath());
            }
            prepare();
            for (String suffix : PART_SUFFIXES) Files.deleteIfExists(new File(source.getPath() + suffix).toPath());
        } finally {
            ACTIVE.remove(key);
        }
    }

    /**
     * A 206 without a validator gives no guarantee that other ranges come from the same version,
     * so the whole body is fetched again without range headers. initialRange is cleared so the new
     * response is not treated as ranged.
     */
    private void restartSequential(Call call, Response response, BiConsumer<Long, Long> reporter) throws IOException {
        response.close();
        initialRange = false;
        Call sequential = newCall(call, transferRequest.newBuilder().removeHeader("Range").removeHeader("If-Range").build());
        write(sequential, sequential.execute(), reporter);
    }

    /**
     * An honored initial range becomes part 0 of min(threads, length / 1 MiB) parts; for example,
     * 10 MiB with two threads gives 2. A probe answer is checked and closed, and null makes every
     * part fetch its own range. A plain response returns null too, and writeSequential uses it
     * directly.
     */
    private Response prepareParts(Response response, boolean ranged) throws IOException {
        if (ranged) {
            parts = (int) Math.min(threads, Math.max(1, length / MIN_PART_BYTES));
            positions = new AtomicLongArray(parts);
            saveMetadata();
            return response;
        }
        if (parts > 0) {
            validatePartial();
            readProbe(response);
            response.close();
        }
        return null;
    }

    /**
     * Each started part must lie inside the file. For example, a part starting at 5,242,880 with
     * 100 bytes needs a file of at least 5,242,980 bytes.
     */
    private void validatePartial() {
        long fileLength = partial.length();
        for (int i = 0; i < parts; i++) {
            if (positions.get(i) > 0 && fileLength < partStart(i) + positions.get(i)) {
                invalidPartial = true;
                DownloadStateFailure.fail("Invalid download partial");
                return;
            }
        }
    }

    // The bytes=0-0 probe must answer with exactly one byte.
    private void readProbe(Response response) throws IOException {
        InputStream inputStream = response.body().byteStream();
        if (inputStream.read() == -1 || inputStream.read() != -1) DownloadStateFailure.fail("Invalid download probe");
    }

    /**
     * Fills an unknown length from the declared size, enforces the limits, and asks for free space
     * equal to the bytes still missing beyond those already stored.
     */
    private void requireSpace() {
        if (expectedSize > 0 && length < 0) length = expectedSize;
        checkSize(length);
        if (expectedSize > 0 && length != expectedSize) DownloadStateFailure.fail("Download length mismatch");
        long required = offset;
        if (parts > 0) for (int i = 0; i < parts; i++) required += positions.get(i);
        Path.requireSpace(directory, length - required);
    }

    /**
     * Order matters: cancel state, then status and headers, then space. Only after that is the
     * write mode chosen.
     */
    private void writeResponse(Call call, Response response, BiConsumer<Long, Long> reporter) throws IOException {
        if (canceled || paused) call.cancel();
        checkCanceled(call);
        long contentLength = validateResponse(response);
        requireSpace();
        // The server honored the initial range and it covers less than the whole resource.
        boolean ranged = initialRange && response.code() == 206 && contentLength < length;
        if (ranged && validator.isEmpty()) {
            restartSequential(call, response, reporter);
            return;
        }
        Response sequentialResponse = prepareParts(response, ranged);
        if (parts > 0) writeParts(call, sequentialResponse, contentLength, reporter);
        else writeSequential(call, response, contentLength, reporter);
    }

    /**
     * Returns the number of body bytes to expect, or -1 when unknown, and updates length,
     * validator and identity to match the response.
     */
    private long validateResponse(Response response) throws IOException {
        if (!response.isSuccessful()) {
            // 416 means the stored range no longer fits the resource, so it is deleted before
            // failing.
            if (response.code() == 416) discardPartial();
            DownloadFailure.status(response.code(), response.message());
            return 0L;
        }
        long contentLength = original.method().equals("HEAD") ? -1 : response.body().contentLength();
        if (!resume) {
            length = contentLength;
            return contentLength;
        }
        // The network response's request carries the headers actually sent, which the range checks
        // compare against.
        Response metaResponse = response.networkResponse() == null ? response : response.networkResponse();
        Request request = metaResponse.request();
        transferRequest = request;
        // A missing Content-Encoding counts as identity.
        if (!metaResponse.header("Content-Encoding", "identity").equalsIgnoreCase("identity")) {
            DownloadStateFailure.fail("Unexpected download encoding");
            return 0L;
        }
        if (response.code() == 206 && initialRange) return validateInitialRange(response, request, contentLength);
        if (response.code() == 206 && !validator.isEmpty()) {
            if (parts > 0) {
                validatePart(response, 0, 0);
                return contentLength;
            }
            return validateRange(response, request, contentLength);
        }
        // A full 200 body replaces any stored state and records a new validator, which is kept
        // only for bodyless GET requests.
        if (response.code() == 200) {
            if (parts > 0) discardPartial();
            parts = 0;
            offset = 0;
            length = contentLength;
            validator = validator(response);
            responseIdentity = identity(request);
            if (!request.method().equals("GET") || request.body() != null) validator = "";
            return contentLength;
        }
        if (strictStatus) {
            DownloadFailure.unexpectedStatus(response.code(), "Unexpected download status: ");
            return 0L;
        }
        // Lenient mode takes any other success as a whole, non-resumable body.
        if (parts > 0) discardPartial();
        parts = 0;
        offset = 0;
        length = contentLength;
        validator = "";
        return contentLength;
    }

    /**
     * With initialBytes 2,621,440 and a total of 10,485,760, only "bytes 0-2621439/10485760" is
     * accepted. If the total were 1,000, the end must be 999. The request must have carried
     * exactly the initial Range and no If-Range. A malformed number is also an
     * IllegalArgumentException, so it takes the same path.
     */
    private long validateInitialRange(Response response, Request request, long contentLength) {
        Matcher matcher = CONTENT_RANGE.matcher(response.header("Content-Range", ""));
        try {
            if (!matcher.matches()) throw new IllegalArgumentException();
            long start = Long.parseLong(matcher.group(1));
            long end = Long.parseLong(matcher.group(2));
            long total = Long.parseLong(matcher.group(3));
            if (start != 0 || total <= 0 || end != Math.min(total, initialBytes) - 1 || (contentLength >= 0 && contentLength != end + 1) || !request.method().equals("GET") || request.body() != null || !("bytes=0-" + (initialBytes - 1)).equals(request.header("Range")) || request.header("If-Range") != null) throw new IllegalArgumentException();
            length = total;
            validator = validator(response);
            responseIdentity = identity(request);
            return end + 1;
        } catch (IllegalArgumentException e) {
            if (!strictStatus) {
                length = contentLength;
                validator = "";
                return contentLength;
            }
            invalidPartial = true;
            DownloadFailure.fail("Invalid download range", e);
            return 0L;
        }
    }

    /**
     * With offset 1,000 and a known length of 5,000, the response must say "bytes 1000-4999/5000"
     * and this returns 4,000. The request must have carried this offset and the validator, and an
     * ETag or Last-Modified in the response must equal the validator.
     */
    private long validateRange(Response response, Request request, long contentLength) throws IOException {
        Matcher matcher = CONTENT_RANGE.matcher(response.header("Content-Range", ""));
        if (!matcher.matches() || !partial.isFile() || partial.length() < offset) {
            DownloadStateFailure.fail("Invalid download range");
            return 0L;
        }
        if (!request.method().equals("GET") || request.body() != null || !("bytes=" + offset + "-").equals(request.header("Range")) || !validator.equals(request.header("If-Range"))) {
            DownloadStateFailure.fail("Invalid download range");
            return 0L;
        }
        // A changed request identity makes the stored bytes unusable, so they are deleted.
        if (!responseIdentity.equals(identity(request))) {
            discardPartial();
            DownloadStateFailure.fail("Download request changed");
            return 0L;
        }
        try {
            long start = Long.parseLong(matcher.group(1));
            long end = Long.parseLong(matcher.group(2));
            long total = Long.parseLong(matcher.group(3));
            String ifRange = response.header(validator.startsWith("\"") ? "ETag" : "Last-Modified");
            if (start != offset || end < start || end >= total || (length >= 0 && length != total) || (contentLength >= 0 && contentLength != end - start + 1) || (ifRange != null && !ifRange.equals(validator))) throw new IOException("Invalid download range");
            length = total;
            return end - start + 1;
        } catch (NumberFormatException e) {
            DownloadFailure.fail("Invalid download range", e);
            return 0L;
        }
    }

    /**
     * Every ranged part response must match exactly: status 206, for example "bytes 0-0/5000" for
     * a Range of "bytes=0-0", identity encoding, the stored identity and validator, and a body
     * length equal to the range.
     */
    private void validatePart(Response response, long start, long end) {
        Response metaResponse = response.networkResponse() == null ? response : response.networkResponse();
        Request request = metaResponse.request();
        if (!responseIdentity.equals(identity(request))) {
            invalidPartial = true;
            DownloadStateFailure.fail("Download request changed");
            return;
        }
        String ifRange = response.header(validator.startsWith("\"") ? "ETag" : "Last-Modified");
        if (response.code() != 206 || !("bytes " + start + "-" + end + "/" + length).equals(response.header("Content-Range")) || !metaResponse.header("Content-Encoding", "identity").equalsIgnoreCase("identity") || !request.method().equals("GET") || request.body() != null || !("bytes=" + start + "-" + end).equals(request.header("Range")) || !validator.equals(request.header("If-Range")) || (ifRange != null && !ifRange.equals(validator)) || (response.body().contentLength() >= 0 && response.body().contentLength() != end - start + 1)) {
            invalidPartial = true;
            DownloadStateFailure.fail("Invalid download range");
        }
    }

    /**
     * Each count must be between 0 and its part's size. In the single-file layout, the file must
     * reach the end of each count.
     */
    private void validatePositions() {
        for (int i = 0; i < parts; i++) {
            long value = positions.get(i);
            long chunkSize = partStart(i + 1) - partStart(i);
            if (value < 0 || value > chunkSize || (!separateParts && value > 0 && partial.length() < partStart(i) + value)) validator = "";
        }
    }

    // The remainder of length / parts goes one byte each to the first parts.
    private long partStart(int index) {
        long chunkSize = length / parts;
        // With length 10 and 3 parts, the chunk is 3 and the remainder 1, so the parts start at 0,
        // 4 and 7, and partStart(3) is 10.
        return chunkSize * index + Math.min(length % parts, index);
    }

    private void writeSequential(Call call, Response response, long contentLength, BiConsumer<Long, Long> reporter) throws IOException {
        try (RandomAccessFile output = new RandomAccessFile(partial, "rw")) {
            // Truncating to offset drops any bytes past the resume point before appending.
            output.setLength(offset);
        }
        // Metadata is written before the body arrives, so an interruption can resume.
        if (resume) saveMetadata();
        boolean acceptRanges = response.header("Accept-Ranges", "").equalsIgnoreCase("bytes");
        // copy returns false only when it chose to split; the response is then dropped, positions
        // are saved and the rest goes to ranged requests.
        if (copy(call, response.body().byteStream(), contentLength, acceptRanges, reporter)) publish(call);
        else {
            response.close();
            saveMetadata();
            downloadRemainingParts(call, reporter);
        }
    }

    /**
     * After a split, part 0 holds the bytes already copied. If they fill part 0, the next range
     * request starts at part 1: with 4 MiB and four parts, it asks for bytes=1048576-2097151. Its
     * response is passed as that part's first response.
     */
    private void downloadRemainingParts(Call call, BiConsumer<Long, Long> reporter) throws IOException {
        int index = positions.get(0) < partStart(1) ? 0 : 1;
        long start = partStart(index);
        long offset = positions.get(index);
        long requestStart = start + offset;
        long end = partStart(index + 1) - 1;
        Call rangeCall = newCall(call, transferRequest.newBuilder().header("Range", "bytes=" + requestStart + "-" + end).header("If-Range", validator).build());
        try (Response response = rangeCall.execute()) {
            // A 200 means the server ignored the range, so everything restarts sequentially from
            // byte 0 and rangeUnsupported blocks another split. The nested write publishes the
            // result itself.
            if (response.code() == 200) {
                parts = 0;
                positions = null;
                this.offset = 0;
                rangeUnsupported = true;
                write(rangeCall, response, reporter);
                return;
            }
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + response.message());
            validatePart(response, requestStart, end);
            downloadParts(call, response, index, end - requestStart + 1, reporter);
        }
        publish(call);
    }

    /**
     * Appends from offset and returns true once the body is complete and synced. Splitting is only
     * tried in automatic thread mode, from byte 0 of a resumable, range-capable response at least
     * 4 MiB long.
     */
    private boolean copy(Call call, InputStream inputStream, long contentLength, boolean acceptRanges, BiConsumer<Long, Long> reporter) throws IOException {
        long current = offset;
        long lastSampleTime = System.nanoTime();
        boolean canSplit = threads == 0 && !rangeUnsupported && factory != null && resume && offset == 0 && !validator.isEmpty() && acceptRanges && length >= MIN_PART_BYTES * 4;
        try (BufferedInputStream source = new BufferedInputStream(inputStream); FileOutputStream output = new FileOutputStream(partial, true)) {
            byte[] buffer = new byte[16384];
            while (true) {
                // Reads stop exactly at the 1 MiB boundary: at 1,040,000 bytes, at most 8,576 more
                // are read.
                int size = source.read(buffer, 0, canSplit ? (int) Math.min(buffer.length, MIN_PART_BYTES - current) : buffer.length);
                if (size == -1) break;
                checkCanceled(call);
                current += size;
                checkSize(current);
                // More bytes than the known length or the announced body size fail before they are
                // written.
                if ((length >= 0 && current > length) || (contentLength >= 0 && current - offset > contentLength)) {
                    DownloadStateFailure.fail("Download length mismatch");
                    return false;
                }
                output.write(buffer, 0, size);
                reportProgress(reporter, current);
                // If the speed does not justify a split, canSplit is cleared and the copy simply
                // continues.
                if (canSplit && current >= MIN_PART_BYTES) {
                    if (beginParallel(current, lastSampleTime)) return false;
                    canSplit = false;
                }
            }
            if (!allowEmpty && current == 0) throw new IOException("Empty download");
            // A short body fails, leaving the appended bytes for a later resume.
            if ((length >= 0 && current != length) || (contentLength >= 0 && current - offset != contentLength)) throw new IOException("Incomplete download");
            output.getFD().sync();
            return true;
        }
    }

    // Splits into parallel ranges when the rest would still take long at the speed measured so far.
    private boolean beginParallel(long current, long lastSampleTime) {
        long now = System.nanoTime();
        long elapsed = now - lastSampleTime;
        long remaining = length - current;
        // elapsed runs from the start of copy. For example, 1 MiB in 0.8 s with 20 MiB total
        // estimates 19 × 0.8 = 15.2 s left, so it splits into min(4, 20) = 4 parts with part 0
        // already holding current bytes.
        if (elapsed < MIN_SAMPLE_NANOS || (double) remaining * elapsed / current < MIN_REMAINING_NANOS) return false;
        parts = (int) Math.min(MAX_PARTS, length / MIN_PART_BYTES);
        positions = new AtomicLongArray(parts);
        positions.set(0, current);
        return true;
    }

    private void writeParts(Call call, Response response, long contentLength, BiConsumer<Long, Long> reporter) throws IOException {
        downloadParts(call, response, 0, contentLength, reporter);
        publish(call);
    }

    /**
     * Cancellation is checked again right before the atomic move, so a canceled download never
     * replaces the target. Metadata and part files are removed only after the move.
     */
    private void publish(Call call) throws IOException {
        checkCanceled(call);
        if (parts > 0) remainingTime(call);
        Path.chmod(partial);
        checkCanceled(call);
        Files.move(partial.toPath(), target.toPath(), StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
        Files.deleteIfExists(metadata.toPath());
        for (int i = 0; i < MAX_PARTS; i++) Files.deleteIfExists(part(i).toPath());
    }

    /**
     * Runs one worker per unfinished part, bounded by the thread setting, and waits for them.
     * finishParts always runs and saves or discards state. The first worker failure is what gets
     * thrown, wrapped in IOException if it is neither checked I/O nor unchecked. Afterwards every
     * part must be full and the file exactly length long.
     */
    private void downloadParts(Call call, Response firstResponse, int firstIndex, long contentLength, BiConsumer<Long, Long> reporter) throws IOException {
        checkSize(length);
        AtomicLong current = new AtomicLong();
        for (int i = 0; i < parts; i++) current.addAndGet(positions.get(i));
        ExecutorService executor = Executors.newFixedThreadPool(Math.min(parts, threads > 0 ? threads : MAX_PARTS));
        ExecutorCompletionService<Void> completion = new ExecutorCompletionService<>(executor);
        AtomicReference<Exception> failure = new AtomicReference<>();
        long lastSampleTime = System.nanoTime();
        Throwable primary = null;
        try {
            int pending = submitParts(call, firstResponse, firstIndex, contentLength, current, failure, completion);
            awaitParts(call, completion, pending, current, reporter, lastSampleTime);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            InterruptedIOException interrupted = new InterruptedIOException();
            primary = interrupted;
            throw interrupted;
        } catch (ExecutionException e) {
            Exception cause = failure.get();
            Exception error = cause instanceof IOException || cause instanceof RuntimeException ? cause : new IOException(e.getCause());
            primary = error;
            if (error instanceof IOException ioException) throw ioException;
            throw (RuntimeException) error;
        } catch (IOException | RuntimeException | Error e) {
            primary = e;
            throw e;
        } finally {
            try {
                finishParts(call, executor, primary != null);
            } catch (IOException | RuntimeException | Error secondary) {
                if (primary == null) throw secondary;
                addSuppressed(primary, secondary);
            }
        }
        checkCanceled(call);
        if (partial.length() != length) DownloadStateFailure.fail("Incomplete download");
        for (int i = 0; i < parts; i++) {
            if (positions.get(i) != partStart(i + 1) - partStart(i)) {
                DownloadStateFailure.fail("Incomplete download");
                break;
            }
        }
    }

    /**
     * Full parts are skipped; only the part at firstIndex writes the already open response before
     * fetching its own remainder.
     */
    private int submitParts(Call call, Response firstResponse, int firstIndex, long contentLength, AtomicLong current, AtomicReference<Exception> failure, CompletionService<Void> completion) {
        int pending = 0;
        for (int i = 0; i < parts; i++) {
            long chunkSize = partStart(i + 1) - partStart(i);
            if (positions.get(i) == chunkSize) continue;
            pending++;
            int index = i;
            completion.submit(() -> {
                transferPart(call, index, index == firstIndex ? firstResponse : null, contentLength, current, failure);
                return null;
            });
        }
        return pending;
    }

    /**
     * Polls every 100 ms so cancellation, the call deadline and progress are checked while
     * waiting. get() rethrows a worker's failure as ExecutionException. Positions are saved about
     * once a second so a pause resumes close to where it stopped.
     */
    private void awaitParts(Call call, CompletionService<Void> completion, int pending, AtomicLong current, BiConsumer<Long, Long> reporter, long lastSampleTime) throws InterruptedException, ExecutionException, IOException {
        long lastProgress = -1;
        while (pending > 0) {
            checkCanceled(call);
            remainingTime(call);
            java.util.concurrent.Future<Void> result = completion.poll(100, TimeUnit.MILLISECONDS);
            long complete = current.get();
            if (complete != lastProgress) {
                reportProgress(reporter, complete);
                lastProgress = complete;
            }
            if (result != null) {
                result.get();
                pending--;
            }
            if (pending > 0 && System.nanoTime() - lastSampleTime >= 1_000_000_000) {
                saveMetadata();
                lastSampleTime = System.nanoTime();
            }
        }
        if (lastProgress != current.get()) reportProgress(reporter, current.get());
    }

    /**
     * Invalid data is deleted and anything else is saved, even after a failure. The first error is
     * thrown.
     */
    private void finishParts(Call call, ExecutorService executor, boolean cancelCalls) throws IOException {
        Throwable primary = stopParts(call, executor, cancelCalls);
        try {
            if (invalidPartial) discardPartial();
            else saveMetadata();
        } catch (IOException | RuntimeException | Error e) {
            addSuppressed(primary, e);
            if (primary == null) primary = e;
        }
        if (primary instanceof IOException ex) throw ex;
        if (primary instanceof RuntimeException ex) throw ex;
        if (primary instanceof Error ex) throw ex;
    }

    /**
     * The top-level call is aborted only when the transfer failed.
     */
    private Throwable stopParts(Call call, ExecutorService executor, boolean cancelCalls) {
        Throwable primary = null;
        try {
            if (cancelCalls) call.cancel();
        } catch (RuntimeException | Error e) {
            primary = e;
        }
        try {
            stopWorkers(executor);
        } catch (RuntimeException | Error e) {
            addSuppressed(primary, e);
            if (primary == null) primary = e;
        }
        return primary;
    }

    /**
     * Workers are aborted and interrupted, then fully awaited, so no thread is still writing when
     * metadata is saved.
     */
    private void stopWorkers(ExecutorService executor) {
        Throwable primary = null;
        try {
            cancelParts();
        } catch (RuntimeException | Error e) {
            primary = e;
        }
        executor.shutdownNow();
        awaitWorkers(executor);
        if (primary instanceof RuntimeException ex) throw ex;
        if (primary instanceof Error ex) throw ex;
    }

    /**
     * A worker starts nothing if another part already failed. Only the first failure is recorded,
     * and that worker aborts the other child calls; the exception is rethrown either way.
     */
    private void transferPart(Call call, int index, Response firstResponse, long contentLength, AtomicLong current, AtomicReference<Exception> failure) throws IOException {
        try {
            if (failure.get() != null) return;
            if (firstResponse != null) writePart(call, call, firstResponse, index, contentLength, current);
            if (positions.get(index) < partStart(index + 1) - partStart(index)) copyPart(call, index, current);
        } catch (Exception e) {
            for (; ; ) {
                if (failure.compareAndSet(null, e)) {
                    try {
                        cancelParts();
                    } catch (RuntimeException | Error secondary) {
                        addSuppressed(e, secondary);
                    }
                    break;
                }
                if (failure.get() != null) break;
            }
            throw e;
        }
    }

    /**
     * partsCanceled also reaches child calls created after this sweep, because newCall checks it.
     */
    private void cancelParts() {
        partsCanceled = true;
        Throwable primary = null;
        for (Call current : requests) {
            try {
                current.cancel();
            } catch (RuntimeException | Error e) {
                if (primary == null) primary = e;
                else addSuppressed(primary, e);
            }
        }
        if (primary instanceof RuntimeException ex) throw ex;
        if (primary instanceof Error ex) throw ex;
    }

    /**
     * Keeps waiting until every worker has ended, even through interrupts, then restores the
     * interrupt flag.
     */
    private void awaitWorkers(ExecutorService executor) {
        boolean interrupted = false;
        for (; ; ) {
            try {
                if (executor.awaitTermination(1, TimeUnit.SECONDS)) break;
            } catch (InterruptedException ignored) {
                interrupted = true;
            }
        }
        if (interrupted) Thread.currentThread().interrupt();
    }

    /**
     * Each worker opens its own file handle and seeks to its part start plus the bytes it already
     * has.
     */
    private void writePart(Call call, Call requestCall, Response response, int index, long contentLength, AtomicLong current) throws IOException {
        try (InputStream inputStream = response.body().byteStream(); RandomAccessFile output = new RandomAccessFile(partial, "rw")) {
            output.seek(partStart(index) + positions.get(index));
            copyPartData(call, requestCall, inputStream, output, index, contentLength, current);
        }
    }

    /**
     * Both the top-level call and this part's call are checked between reads. Positions advance
     * only after a write, so saved offsets never count unwritten bytes. The part must receive
     * exactly contentLength bytes.
     */
    private void copyPartData(Call call, Call requestCall, InputStream inputStream, RandomAccessFile output, int index, long contentLength, AtomicLong current) throws IOException {
        byte[] buffer = new byte[16384];
        long received = 0;
        while (true) {
            int size = inputStream.read(buffer);
            if (size == -1) break;
            checkCanceled(call);
            checkCanceled(requestCall);
            received += size;
            if (received > contentLength) {
                invalidPartial = true;
                DownloadStateFailure.fail("Download length mismatch");
                return;
            }
            output.write(buffer, 0, size);
            positions.addAndGet(index, size);
            current.addAndGet(size);
        }
        if (received == contentLength) return;
        DownloadStateFailure.fail("Incomplete download");
    }

    /**
     * Requests the rest of one part, from its current position to the byte before the next part.
     */
    private void copyPart(Call call, int index, AtomicLong current) throws IOException {
        long start = partStart(index);
        long offset = positions.get(index);
        long requestStart = start + offset;
        long end = partStart(index + 1) - 1;
        Call rangeCall = newCall(call, transferRequest.newBuilder().header("Range", "bytes=" + requestStart + "-" + end).header("If-Range", validator).build());
        try (Response response = rangeCall.execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + response.message());
            validatePart(response, requestStart, end);
            writePart(call, rangeCall, response, index, end - requestStart + 1, current);
        }
    }

    /**
     * Rebuilds the single-file layout: the partial is cleared, then each non-empty part file is
     * written at its part's start. Metadata switches to offsets before the part files are deleted.
     */
    private void mergePartial() throws IOException {
        try (RandomAccessFile output = new RandomAccessFile(partial, "rw")) {
            output.setLength(0);
            for (int i = 0; i < parts; i++) if (positions.get(i) != 0) mergePart(output, i);
            output.getFD().sync();
        }
        separateParts = false;
        saveMetadata();
        for (int i = 0; i < MAX_PARTS; i++) Files.deleteIfExists(part(i).toPath());
    }

    private void mergePart(RandomAccessFile output, int index) throws IOException {
        output.seek(partStart(index));
        try (InputStream inputStream = new FileInputStream(part(index))) {
            byte[] buffer = new byte[16384];
            for (; ; ) {
                int size = inputStream.read(buffer);
                if (size == -1) break;
                // A null call checks only the interrupt and the cancel flags.
                checkCanceled(null);
                output.write(buffer, 0, size);
            }
        }
    }

    /**
     * Keeps only the contiguous prefix: full parts plus the first unfinished one. Part sizes 4, 3,
     * 3 with positions [4, 2, 1] give offset 6, so part 2's byte is dropped by the truncation.
     */
    private void flattenPartial() throws IOException {
        try (RandomAccessFile output = new RandomAccessFile(partial, "rw")) {
            offset = 0;
            for (int i = 0; i < parts; i++) {
                offset += positions.get(i);
                if (positions.get(i) != partStart(i + 1) - partStart(i)) break;
            }
            output.setLength(offset);
            output.getFD().sync();
        }
        parts = 0;
        saveMetadata();
        for (int i = 0; i < MAX_PARTS; i++) Files.deleteIfExists(part(i).toPath());
    }

    /**
     * Positions are copied before the partial is synced, so recorded offsets never exceed data
     * that reached the disk.
     */
    private void saveMetadata() throws IOException {
        long[] saved = new long[parts];
        for (int i = 0; i < parts; i++) saved[i] = positions.get(i);
        if (parts > 0) try (RandomAccessFile output = new RandomAccessFile(partial, "rw")) {
            output.getFD().sync();
        }
        Properties properties = new Properties();
        properties.setProperty("request", identity(original));
        properties.setProperty("response", responseIdentity);
        properties.setProperty("validator", validator);
        properties.setProperty("length", Long.toString(length));
        if (parts > 0) {
            properties.setProperty("parts", Integer.toString(parts));
            for (int i = 0; i < parts; i++) properties.setProperty("offset." + i, Long.toString(saved[i]));
        }
        writeMetadata(properties);
    }

    /**
     * Writes to a temporary file, syncs it and moves it over the metadata atomically, so a reader
     * sees either the old or the new file. The temporary file is removed if the move fails.
     */
    private void writeMetadata(Properties properties) throws IOException {
        File temporary = new File(metadata.getPath() + ".tmp");
        try {
            try (FileOutputStream outputStream = new FileOutputStream(temporary)) {
                properties.store(outputStream, null);
                outputStream.getFD().sync();
            }
            Files.move(temporary.toPath(), metadata.toPath(), StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
        } finally {
            Files.deleteIfExists(temporary.toPath());
        }
    }

    private void reportProgress(BiConsumer<Long, Long> reporter, long current) {
        long now = System.nanoTime();
        long elapsed = now - sampleTime;
        if (elapsed >= 500_000_000L) {
            // For example, 2,000,000 bytes over half a second gives 4,000,000 bytes per second; a
            // falling count reads as 0.
            speed = (long) (1_000_000_000D * Math.max(0, current - sampleBytes) / elapsed);
            sampleBytes = current;
            sampleTime = now;
        }
        if (reporter != null) reporter.accept(length, current);
    }

    private void checkSize(long value) {
        // Applies both the byte limit and the declared size.
        if (value > maxBytes || (expectedSize > 0 && value > expectedSize)) DownloadStateFailure.fail("Download size limit exceeded");
    }

    private void checkCanceled(Call requestCall) throws IOException {
        // A canceled call counts as an interruption too.
        if (Thread.currentThread().isInterrupted() || canceled || paused || requestCall != null && requestCall.isCanceled()) throw new InterruptedIOException();
    }

    /**
     * Budget left for the parent call: its timeout minus time since startedAt, further limited by
     * any deadline. A 30 s timeout with 12 s gone leaves 18 s; no timeout and no deadline gives
     * Long.MAX_VALUE.
     */
    private long remainingTime(Call requestCall) throws IOException {
        long now = System.nanoTime();
        long timeout = requestCall.timeout().timeoutNanos();
        long remaining = timeout > 0 ? timeout - (now - startedAt) : Long.MAX_VALUE;
        if (requestCall.timeout().hasDeadline()) remaining = Math.min(remaining, requestCall.timeout().deadlineNanoTime() - now);
        if (remaining <= 0) throw new SocketTimeoutException("timeout");
        return remaining;
    }

    /**
     * Each child call is tracked before the cancel check, inherits the remaining time budget, and
     * is canceled at once if the download or the parent already was. An UncheckedIOException from
     * the factory is unwrapped to its IOException.
     */
    private Call newCall(Call parent, Request request) throws IOException {
        checkCanceled(parent);
        long remaining = remainingTime(parent);
        Call child;
        try {
            child = factory.newCall(request);
        } catch (UncheckedIOException e) {
            throw e.getCause();
        }
        requests.add(child);
        if (remaining != Long.MAX_VALUE) child.timeout().timeout(remaining, TimeUnit.NANOSECONDS);
        if (canceled || partsCanceled || parent.isCanceled()) child.cancel();
        return child;
    }

    // Rethrows a checked exception from a method that does not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Ignores a missing primary and self-suppression, which Throwable would reject.
     */
    private static void addSuppressed(Throwable primary, Throwable secondary) {
        if (primary != null && primary != secondary) primary.addSuppressed(secondary);
    }

    /**
     * Duplicate paths in one call count once. The returned closer decrements each path once and
     * removes it at zero, and clearing keys makes a second close do nothing.
     */
    public static synchronized Closeable retain(File... files) throws IOException {
        Set<String> keys = new HashSet<>();
        for (File file : files) keys.add(file.getCanonicalPath());
        for (String path : keys) RETAINED.merge(path, 1, (left, right) -> left + right);
        return () -> {
            synchronized (Download.class) {
                for (String path : keys) RETAINED.computeIfPresent(path, (key, value) -> value == 1 ? null : value - 1);
                keys.clear();
            }
        };
    }
}
