/*
 * Measures danmaku text widths and keeps time-keyed caches trimmed to a window. Each request
 * carries a PaintSnapshot, and measureTexts drops the work and returns null once the generation or
 * version counter no longer matches that snapshot. reset bumps the generation and empties the
 * caches under lock. trimCaches removes entries outside a window bounded below by startTime or
 * lastTime and above by endTime, and drops any map that ends up empty.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class DanmakuMeasurer {

    public final DanmakuConfig config;
    public final PickerCallback callback;
    public final Object lock = new Object();
    public final ArrayList mapList = new ArrayList();
    public final AtomicInteger generation = new AtomicInteger();
    public final AtomicInteger version = new AtomicInteger();
    public final Object cacheLock = new Object();
    public final Handler mainHandler;
    public HandlerThread measureThread;
    public Handler measureHandler;
    public boolean disabled;
    public boolean released;
    public long startTime;
    public long lastTime;
    public long endTime;
    public volatile PaintSnapshot paintState;
    public static final SwitchedOperation POOL = new SwitchedOperation((byte) 8);

    public DanmakuMeasurer(DanmakuConfig config, PickerCallback callback) {
        mainHandler = new Handler(Looper.getMainLooper());
        // MIN_VALUE and MAX_VALUE bounds leave the window unbounded, so clearOutOfRange removes
        // nothing until they are narrowed.
        startTime = Long.MIN_VALUE;
        lastTime = Long.MIN_VALUE;
        endTime = Long.MAX_VALUE;
        this.config = config;
        this.callback = callback;
        paintState = new PaintSnapshot(0, 0, config.displayMetrics,
                config.style.textScale,
                config.textSize,
                config.style.typeface == null
                        ? Typeface.DEFAULT
                        : config.style.typeface,
                config.style.bold);
    }

    public final boolean isCurrent(PaintSnapshot requestState) {
        return generation.get() == requestState.generation && version.get() == requestState.version;
    }

    public final void trimCaches() {
        // Walking backwards keeps the indices of unvisited maps valid when an empty map is
        // removed.
        for (int i = mapList.size() - 1; i >= 0; i--) {
            TreeMap map = (TreeMap) mapList.get(i);
            clearOutOfRange(map);
            if (map.isEmpty()) {
                mapList.remove(i);
            }
        }
    }

    public final void reset() {
        // The generation is bumped before the lock is taken, so measurements that are already
        // running find themselves stale at their next check.
        generation.incrementAndGet();

        synchronized (lock) {
            mapList.clear();
            startTime = Long.MIN_VALUE;
            lastTime = Long.MIN_VALUE;
            endTime = Long.MAX_VALUE;
        }
    }

    public final void ensureMeasureThread() {
        // The thread is created at most once, and never after disabled or released is set.
        if (!disabled && !released && measureThread == null) {
            measureThread = new HandlerThread("DanmakuMeasure");
            measureThread.start();
            measureHandler = new Handler(measureThread.getLooper());
        }
    }

    public final void clearOutOfRange(TreeMap map) {
        // The lower bound is the later of startTime and lastTime. For example, startTime 100 and
        // lastTime 250 drop every key below 250, while key 250 itself stays.
        long rangeStart = Math.max(startTime, lastTime);
        map.headMap(rangeStart, false).clear();
        // Keys strictly above endTime are dropped; the endTime key itself is kept.
        map.tailMap(endTime, false).clear();
    }

    public final float[] measureTexts(ArrayList metrics, PaintSnapshot requestState) {
        if (!isCurrent(requestState)) {
            return null;
        }

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTypeface(requestState.typeface);
        p.setFakeBoldText(requestState.fakeBold);

        float[] ret = new float[metrics.size()];
        for (int i = 0; i < metrics.size(); i++) {
            // Periodically abandon the work if a newer state has replaced this one.
            if (i % 32 == 0 && !isCurrent(requestState)) {
                return null;
            }

            DanmakuText item = (DanmakuText) metrics.get(i);

            // A positive item size is read as sp and scaled. For example, 16 sp at scaled density
            // 2 with textScale 1.5 gives 48 px; otherwise the snapshot's default size is used.
            float textSize = item.textSize > 0f
                    ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, item.textSize, requestState.displayMetrics) * requestState.textScale
                    : requestState.textSize;

            p.setTextSize(textSize);
            ret[i] = p.measureText(item.text);
        }

        return ret;
    }
}
