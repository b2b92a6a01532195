/*
 * Runs text recognition over subtitle bitmaps on one background thread. setSubtitles replaces the
 * pending subtitles, increments a generation counter, clears the last text and notifies the change
 * callback. scheduleRecognition then posts a task for the current subtitles and generation unless
 * one is already scheduled. recognizeText joins the non-empty text from each bitmap with newlines.
 * close empties the pending subtitles, queues a final task and shuts the executor down.
 */
package unnamed;

import android.graphics.Bitmap;

import com.github.ralmelia.runtime.OcrRuntime;

import java.util.StringJoiner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SubtitleRecognizer implements AutoCloseable {
    public final ChangeCallback changeCallback;
    public final ResultListener resultListener;
    public final ResultCommand engine;
    public final ExecutorService executor;
    public OcrRuntime.Session session;
    public DefaultMetadata pendingSubtitles;
    /**
     * Incremented on each new subtitle set, and passed to each scheduled task together with the
     * subtitles it was taken from.
     */
    public long generation;
    public boolean closed;
    public boolean scheduled;
    public String lastText;

    public SubtitleRecognizer(
            OcrRuntime.Model model,
            ChangeCallback changeCallback,
            ResultListener resultListener) {
        ResultCommand engine = new ResultCommand((byte) 17, model);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        this.pendingSubtitles = DefaultMetadata.EMPTY;
        this.lastText = "";
        this.engine = engine;
        this.executor = executor;
        this.changeCallback = changeCallback;
        this.resultListener = resultListener;
    }

    public final void setSubtitles(DefaultMetadata subtitles) {
        // Subtitles are compared by reference, so passing the same object again does nothing;
        // after close, every call is ignored.
        if (!this.closed && this.pendingSubtitles != subtitles) {
            this.pendingSubtitles = subtitles;
            this.generation++;
            this.lastText = "";
            this.changeCallback.run();
            scheduleRecognition();
        }
    }

    @Override
    public final void close() {
        if (this.closed) {
            return;
        }
        this.closed = true;
        this.pendingSubtitles = DefaultMetadata.EMPTY;
        TaskRunnable2 closeTask = new TaskRunnable2((byte) 25, this);
        // The single-thread executor runs tasks in order, so this task runs after any recognition
        // already queued. shutdown still lets queued tasks finish.
        this.executor.execute(closeTask);
        this.executor.shutdown();
    }

    public final void scheduleRecognition() {
        if (!this.closed) {
            // A task is scheduled only when none is already scheduled and at least one entry
            // passes TypeFilter.
            if (!this.scheduled && !this.pendingSubtitles.entries.stream().noneMatch(new TypeFilter((byte) 24))) {
                DefaultMetadata subtitles = this.pendingSubtitles;
                long generation = this.generation;
                this.scheduled = true;
                PostedEvent recognitionTask = new PostedEvent(this, subtitles, generation, (byte) 8);
                this.executor.execute(recognitionTask);
            }
        }
    }

    public final String recognizeText(DefaultMetadata subtitles) {
        ItemIterator iterator;
        // Entries with no bitmap are skipped, and empty results are not added; for example,
        // results "A", "" and "B" give "A\nB".
        StringJoiner lines = new StringJoiner("\n");
        iterator = subtitles.entries.listIterator(0);
        while (iterator.hasNext()) {
            SubtitleEntry entry = (SubtitleEntry) iterator.next();
            Bitmap bitmap = entry.bitmap;
            if (bitmap != null) {
                OcrRuntime.Session session = this.session;
                // Width and height are widened to long so the product cannot overflow. One bitmap
                // above the limit, for example 4000 × 2100 = 8,400,000 pixels, makes the whole
                // call return null instead of skipping that entry.
                if ((long) bitmap.getWidth() * (long) bitmap.getHeight() > 8294400L) {
                    Logger.warn("Subtitle bitmap is too large");
                    return null;
                }
                String text = session.recognize(bitmap);
                if (!text.isEmpty()) {
                    lines.add(text);
                }
            }
        }
        return lines.toString();
    }
}
