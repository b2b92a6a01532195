/*
 * Draws video on a separate RenderThread tied to the view's SurfaceTexture. The surface callbacks
 * create, resize and stop that thread while holding the view's lock. requestRender and setRenderer
 * then go through postDraw, which sends a draw message to the thread's handler. drawPending stops
 * postDraw from sending another draw while a draw is marked as pending. setVideoSize caps the
 * frame size at maxPixels and keeps the aspect ratio. close stops the thread, and after that the
 * surface-available and draw paths return early.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.TextureView;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class VideoTextureView extends TextureView implements
        AutoCloseable, TextureView.SurfaceTextureListener {

    /**
     * A value of 0 means no pixel limit; setVideoSize then keeps the full frame size.
     */
    public static final int DEFAULT_MAX_PIXELS = 0;

    public final int maxPixels;

    public final AtomicReference pendingRenderer = new AtomicReference<>();
    public final AtomicReference viewport = new AtomicReference<>(
            new Viewport(new Rect(), 0.0)
    );

    public final AtomicLong lastPosted = new AtomicLong();
    public final AtomicLong requestCount = new AtomicLong();

    public final AtomicBoolean drawPending = new AtomicBoolean();
    public final AtomicBoolean rendererChanged = new AtomicBoolean();

    public int frameWidth;
    public int frameHeight;
    public int scaledWidth;
    public int scaledHeight;

    public RenderThread renderThread;

    public volatile boolean closed;
    public volatile int sequence;
    public volatile int generation;

    public VideoTextureView(Context context, ViewConfig config) {
        super(context);

        this.maxPixels = config.maxPixelCount;

        // Not opaque, so whatever lies beneath shows through where the rendered content is
        // transparent.
        setOpaque(false);
        setSurfaceTextureListener(this);
    }

    /**
     * Scales each edge from input to output dimensions and rounds it. An empty source maps to the
     * whole output. For example, (10,20,30,40) with a 100x100 input and a 200x50 output gives
     * (20,10,60,20).
     */
    public static Rect scaleRect(
            Rect source,
            int inputWidth,
            int inputHeight,
            int outputWidth,
            int outputHeight
    ) {
        if (source.isEmpty()) {
            return new Rect(0, 0, outputWidth, outputHeight);
        }

        int left = Math.round(source.left * (float) outputWidth / inputWidth);
        int top = Math.round(source.top * (float) outputHeight / inputHeight);
        // Right and bottom stay at least one past left and top, so the result is never empty even
        // when a tiny source rounds to zero size.
        int right = Math.max(
                left + 1,
                Math.round(source.right * (float) outputWidth / inputWidth)
        );
        int bottom = Math.max(
                top + 1,
                Math.round(source.bottom * (float) outputHeight / inputHeight)
        );

        return new Rect(left, top, right, bottom);
    }

    /**
     * The closed flag makes repeated calls return. The thread is taken under the lock and stopped
     * after the lock is released.
     */
    @Override
    public final void close() {
        RenderThread thread;

        synchronized (this) {
            if (closed) {
                return;
            }

            closed = true;
            pendingRenderer.set(null);
            thread = renderThread;
            drawPending.set(false);
        }

        if (thread != null) {
            thread.stop(false);
        }
    }

    @Override
    public final void onSizeChanged(int width, int height, int previousWidth, int previousHeight) {
        super.onSizeChanged(width, height, previousWidth, previousHeight);

        // A zero or unchanged size is ignored. A real resize is passed on to the current thread.
        if (width <= 0 || height <= 0) {
            return;
        }

        if (width == previousWidth && height == previousHeight) {
            return;
        }

        synchronized (this) {
            if (renderThread != null) {
                renderThread.setSize(width, height);
            }
        }
    }

    /**
     * Any old thread is detached under the lock and stopped outside it. The new thread is stored
     * and started only if close() has not run in between, which is why closed is checked twice.
     * When it is stored, a first render is requested.
     */
    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        RenderThread oldThread;

        synchronized (this) {
            if (closed) {
                return;
            }

            oldThread = renderThread;
            renderThread = null;
            drawPending.set(false);
        }

        if (oldThread != null) {
            oldThread.stop(true);
        }

        RenderThread newThread = new RenderThread(
                texture,
                width,
                height,
                new TaskRunnable2((byte) 24, this)
        );

        synchronized (this) {
            if (closed) {
                return;
            }

            renderThread = newThread;
            // Start the thread and post the initial message unless it was already released
            synchronized (newThread) {
                if (!newThread.released) {
                    newThread.start();
                    newThread.handler = new Handler(newThread.getLooper(), newThread);
                    newThread.handler.sendEmptyMessage(0);
                }
            }
        }

        requestRender();
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        RenderThread thread;

        synchronized (this) {
            // Only the thread that owns this texture is stopped. A texture no current thread owns
            // is released here. Returning false tells TextureView that this code takes care of
            // releasing it.
            if (renderThread == null || renderThread.surface != texture) {
                thread = null;
            } else {
                thread = renderThread;
                renderThread = null;
                drawPending.set(false);
            }
        }

        if (thread != null) {
            thread.stop(true);
        } else {
            texture.release();
        }

        return false;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        synchronized (this) {
            // Size changes for a texture the current thread does not own are ignored.
            if (renderThread != null && renderThread.surface == texture) {
                renderThread.setSize(width, height);
            }
        }
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    public final void requestRender() {
        // Every request is counted, including those whose draw is not posted because one is
        // already pending.
        requestCount.incrementAndGet();
        postDraw();
    }

    public final void setVideoSize(int width, int height) {
        // frameWidth and frameHeight keep the requested size. scaledWidth and scaledHeight keep
        // the capped size.
        if (frameWidth == width && frameHeight == height) {
            return;
        }

        frameWidth = width;
        frameHeight = height;

        Resolution resolution;

        // A dimension of zero or less gives Resolution.ZERO.
        if (width <= 0 || height <= 0) {
            resolution = Resolution.ZERO;
        } else {
            long pixels = (long) width * height;

            // Scale down keeping the aspect ratio when a pixel limit is set and exceeded
            if (maxPixels == DEFAULT_MAX_PIXELS || pixels <= maxPixels) {
                resolution = new Resolution(width, height);
            } else {
                // For example, with maxPixels 2,073,600, a 3840x2160 frame (8,294,400 pixels)
                // gives a scale of sqrt(0.25) = 0.5, which yields 1920x1080. Each side stays at
                // least 1.
                double scale = Math.sqrt((double) maxPixels / pixels);

                resolution = new Resolution(
                        Math.max(1, (int) Math.floor(width * scale)),
                        Math.max(1, (int) Math.floor(height * scale))
                );
            }
        }

        scaledWidth = resolution.width;
        scaledHeight = resolution.height;
    }

    public final void postDraw() {
        RenderThread thread;

        synchronized (this) {
            thread = renderThread;
        }

        // The compareAndSet lets only one caller mark a draw as pending. Any call made while the
        // flag is set returns without posting.
        if (closed || thread == null || !drawPending.compareAndSet(false, true)) {
            return;
        }

        OpcodeTask task = new OpcodeTask(this, thread, (byte) 5);
        boolean posted;

        synchronized (thread) {
            // Posts only if the thread is not released and has a handler, checked under the
            // thread's own lock.
            posted = !thread.released
                    && thread.handler != null
                    && thread.handler.sendMessage(
                    thread.handler.obtainMessage(1, task)
            );
        }

        // After a failed post, the flag is cleared so later requests can post again. It is cleared
        // only if this thread is still current, so a replaced thread cannot clear a flag that now
        // belongs to its successor.
        if (!posted) {
            synchronized (this) {
                if (renderThread == thread) {
                    drawPending.set(false);
                }
            }
        }
    }

    public final void setRenderer(androidx.media3.exoplayer.libass.xfcm renderer) {
        // rendererChanged is set only when a different renderer replaces the old one. Setting the
        // same renderer again just requests a render.
        Object oldRenderer = pendingRenderer.getAndSet(renderer);

        if (oldRenderer != renderer) {
            rendererChanged.set(true);
        }

        requestRender();
    }
}
