/*
 * Buffers decoded output frames and releases them to a native renderer in step with the playback
 * clock, while watching the renderer's counters so that GPU mapping can be switched off when it
 * keeps failing or stalls. handleInputFrame adds frames to a bounded queue. Each render call first
 * polls the renderer's statistics, then decides whether the head frame waits, is dropped or is
 * queued natively. initialize must succeed before any frame is accepted; flush, resetRenderer and
 * release empty the queue by skipping each buffer. All native calls on a renderer handle are
 * synchronized on the renderer object.
 */
package androidx.media3.decoder.ffmpeg;

import android.os.SystemClock;
import android.view.Surface;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.Executor;

import unnamed.ArgumentCheck;
import unnamed.DefaultExecutor;
import unnamed.DefaultFrameMetadataListener;
import unnamed.FrameHandle;
import unnamed.FrameMetadataListener;
import unnamed.FrameSink;
import unnamed.ListenerCallback;
import unnamed.LogUtil;
import unnamed.MimeTypeUtil;
import unnamed.OutputBufferHandle;
import unnamed.OutputSize;
import unnamed.RendererFrameMetadataListener;
import unnamed.RendererSinkListener;
import unnamed.SameThreadExecutor;
import unnamed.ShutdownTask;
import unnamed.SinkInitializationException;
import unnamed.SinkListener;
import unnamed.StateCheck;
import unnamed.StreamFormat;
import unnamed.StreamFormatBuilder;
import unnamed.TimeUtil;

final class FfmpegDolbyVisionP5VideoSink implements FrameSink {

  /**
   * Frames accepted but not yet released, in arrival order; handleInputFrame caps the queue at
   * eight and render only ever takes the head.
   */
  public final ArrayDeque<PendingFrame> pendingFrames = new ArrayDeque<>();

  public SinkListener listener = SinkListener.DEFAULT;
  /**
   * Listener callbacks go through this executor until setListener swaps in a same-thread executor.
   */
  public Executor listenerExecutor = new DefaultExecutor((byte) 3);
  /**
   * Run when mapping is disabled; the mappingDisabled guard at each call site means it runs at
   * most once until resetRenderer clears the flag.
   */
  public Runnable mappingFailureCallback = new ShutdownTask((byte) 2);
  public FrameMetadataListener frameMetadataListener = new DefaultFrameMetadataListener((byte) 1);
  public StreamFormat outputFormat;
  public OutputSize outputSize;
  public float playbackSpeed;
  /**
   * Added to incoming positions to form presentation times, and again to the playback position in
   * render, so an offset that is unchanged between the two calls cancels out.
   */
  public long timestampOffsetUs;
  public long streamStartPositionUs;
  public boolean initialized;
  public boolean started;
  public boolean released;
  public boolean renderImmediately;
  public boolean renderBeforeStreamStart;
  public boolean inputEnded;
  public boolean mappingDisabled;
  public boolean firstFrameReported;
  public Surface outputSurface;
  public FfmpegDolbyVisionP5Native.NativeRenderer renderer;
  /**
   * This field and pendingSinceMs use -9223372036854775807L as an unset marker; resetStats
   * restores it.
   */
  public long lastStatsCheckMs;
  /**
   * Baselines for the renderer's counters, so that each poll measures only the change since the
   * previous one.
   */
  public long lastRenderedCount;
  public long lastFailureCount;
  public long pendingSinceMs;
  public int failureStreak;

  /**
   * Playback speed starts at 1.0, so render's division by speed has a positive divisor before any
   * setPlaybackSpeed call.
   */
  public FfmpegDolbyVisionP5VideoSink() {
    final StreamFormatBuilder builder = new StreamFormatBuilder();
    this.outputFormat = new StreamFormat(builder);
    this.outputSize = OutputSize.UNKNOWN;
    this.playbackSpeed = 1.0f;
  }

  @Override // unnamed.FrameSink
  public final void signalEndOfInput() {
    this.inputEnded = true;
  }

  @Override // unnamed.FrameSink
  public final Surface getInputSurface() {
    // The field is read once into a local so that the check and the use see the same renderer.
    final FfmpegDolbyVisionP5Native.NativeRenderer nativeRenderer = this.renderer;
    if (!this.initialized || nativeRenderer == null) {
      StateCheck.fail("Dolby Vision profile 5 sink is not initialized");
      return null;
    }
    synchronized (nativeRenderer) {
      final Surface surface = nativeRenderer.j;
      if (surface != null) {
        return surface;
      }
      throw new IllegalStateException("Renderer released");
    }
  }

  @Override // unnamed.FrameSink
  public final void setOutputSurfaceInfo(Surface surface, OutputSize size) {
    this.outputSurface = surface;
    this.outputSize = size;
    this.firstFrameReported = false;
    // Rebaselines both counters, so that totals reached on the previous surface count neither as
    // progress nor as failures; clearing firstFrameReported lets the next rendered frame be
    // reported again.
    resetStats(true);
    final FfmpegDolbyVisionP5Native.NativeRenderer nativeRenderer = this.renderer;
    if (nativeRenderer != null) {
      nativeRenderer.b(surface, size);
    }
  }

  @Override // unnamed.FrameSink
  public final boolean handleInputFrame(long positionUs, FrameHandle frameHandle) {
    // Returning false tells the caller to offer the frame again later; this happens before
    // initialization, after release, or when eight frames are already queued.
    if (!this.initialized || this.released || this.pendingFrames.size() >= 8) {
      return false;
    }
    final long presentationTimeUs = positionUs + this.timestampOffsetUs;
    this.pendingFrames.add(new PendingFrame(positionUs, presentationTimeUs, (OutputBufferHandle) frameHandle));
    final Executor executor = this.listenerExecutor;
    final SinkListener sinkListener = this.listener;
    executor.execute(new ListenerCallback(sinkListener, (byte) 0));
    return true;
  }

  @Override // unnamed.FrameSink
  public final void setPlaybackSpeed(float speed) {
    // Zero, negative values and NaN (for which the comparison is false) are all rejected.
    if (speed > 0.0f) {
      this.playbackSpeed = speed;
    } else {
      ArgumentCheck.fail("Playback speed must be positive");
    }
  }

  @Override // unnamed.FrameSink
  public final void onStopped() {
    this.started = false;
    // Passing false keeps the rendered-count baseline but rebaselines failures and clears the
    // streak and the pending timer.
    resetStats(false);
  }

  @Override // unnamed.FrameSink
  public final void onStarted() {
    this.started = true;
    resetStats(false);
  }

  @Override // unnamed.FrameSink
  public final void onInputStreamChanged(StreamFormat format, long startPositionUs, int streamChangeType, List list) {
    final StreamFormatBuilder builder = format.buildUpon();
    builder.sampleMimeType = MimeTypeUtil.normalize("video/raw");
    this.outputFormat = new StreamFormat(builder);
    this.streamStartPositionUs = startPositionUs;
    // Type 0 lets the first frame render even while stopped; type 2 allows rendering only while
    // the position is still before startPositionUs.
    this.renderImmediately = streamChangeType == 0;
    this.renderBeforeStreamStart = streamChangeType == 2;
    this.inputEnded = false;
    this.listenerExecutor.execute(new a(this, format));
  }

  @Override // unnamed.FrameSink
  public final void setTimestampOffsetUs(long offsetUs) {
    this.timestampOffsetUs = offsetUs;
  }

  @Override // unnamed.FrameSink
  public final void setRenderingMode(int mode) {
    // No-op.
  }

  @Override // unnamed.FrameSink
  public final void clearOutputSurfaceInfo() {
    this.outputSurface = null;
    this.outputSize = OutputSize.UNKNOWN;
    this.firstFrameReported = false;
    resetStats(true);
    final FfmpegDolbyVisionP5Native.NativeRenderer nativeRenderer = this.renderer;
    if (nativeRenderer != null) {
      nativeRenderer.b(null, OutputSize.UNKNOWN);
    }
  }

  @Override // unnamed.FrameSink
  public final void setListener(RendererSinkListener sinkListener) {
    this.listener = sinkListener;
    this.listenerExecutor = SameThreadExecutor.INSTANCE;
  }

  @Override // unnamed.FrameSink
  public final boolean initialize(StreamFormat format) throws SinkInitializationException {
    // Repeated calls after a success return true without building a second renderer.
    if (this.initialized) {
      return true;
    }
    // Once mapping is disabled this returns false without retrying, until resetRenderer clears the
    // flag.
    if (!this.mappingDisabled) {
      // Unsupported formats throw instead of returning false, so the caller can tell a rejected
      // format apart from a failed setup.
      if (this.released || format.width <= 0 || format.height <= 0 || !FfmpegDolbyVisionP5MappingPolicy.a(format) || format.restrictionFlags != 0) {
        throw new SinkInitializationException(new IllegalArgumentException("Unsupported Dolby Vision profile 5 format"), format);
      }
      try {
        final FfmpegDolbyVisionP5Native.NativeRenderer nativeRenderer = FfmpegDolbyVisionP5Native.i(format.width, format.height);
        // Stored before the surface is attached, so that the catch block can close the renderer if
        // attaching throws.
        this.renderer = nativeRenderer;
        final Surface surface = this.outputSurface;
        if (surface != null) {
          nativeRenderer.b(surface, this.outputSize);
        }
        final StreamFormatBuilder builder = format.buildUpon();
        builder.sampleMimeType = MimeTypeUtil.normalize("video/raw");
        this.outputFormat = new StreamFormat(builder);
        this.initialized = true;
        this.inputEnded = false;
        this.mappingDisabled = false;
        return true;
      }
      catch (final RuntimeException | LinkageError ex) {
        LogUtil.warnWithThrowable("FfmpegDoviP5Sink", "Failed to initialize Dolby Vision profile 5 GPU mapping", ex);
        final FfmpegDolbyVisionP5Native.NativeRenderer failedRenderer = this.renderer;
        this.renderer = null;
        if (failedRenderer != null) {
          failedRenderer.close();
        }
        if (!this.mappingDisabled) {
          this.mappingDisabled = true;
          this.mappingFailureCallback.run();
        }
        return false;
      }
    }
    return false;
  }

  @Override // unnamed.FrameSink
  public final void flush(final boolean resetState) {
    while (!this.pendingFrames.isEmpty()) {
      this.pendingFrames.remove().outputBuffer.skip();
    }
    final FfmpegDolbyVisionP5Native.NativeRenderer nativeRenderer = this.renderer;
    if (nativeRenderer != null) {
      synchronized (nativeRenderer) {
        final long handle = nativeRenderer.i;
        // A zero handle is treated as absent and the native call is skipped.
        if (handle != 0L) {
          FfmpegDolbyVisionP5Native.d(handle);
        }
      }
    }
    this.inputEnded = false;
    // Without resetState the one-shot render flags survive the flush.
    if (resetState) {
      this.renderImmediately = false;
      this.renderBeforeStreamStart = false;
      this.firstFrameReported = false;
    }
    resetStats(true);
  }

  @Override // unnamed.FrameSink
  public final void setEffects(List effects) {
    // No-op.
  }

  @Override // unnamed.FrameSink
  public final void setFrameMetadataListener(RendererFrameMetadataListener metadataListener) {
    this.frameMetadataListener = metadataListener;
  }

  @Override // unnamed.FrameSink
  public final void setRenderImmediately(final boolean enable) {
    // Only ever switches the flag on; render clears it after a frame is released.
    if (enable) {
      this.renderImmediately = true;
    }
  }

  @Override // unnamed.FrameSink
  public final void release() {
    // A second call does nothing; resetRenderer drains the queue and closes the renderer.
    if (!this.released) {
      this.released = true;
      this.resetRenderer();
      this.outputSurface = null;
      this.outputSize = OutputSize.UNKNOWN;
    }
  }

  @Override // unnamed.FrameSink
  public final void render(final long positionUs, final long elapsedRealtimeUs) {
    final FfmpegDolbyVisionP5Native.NativeRenderer nativeRenderer = this.renderer;
    if (nativeRenderer != null) {
      final Surface surface = this.outputSurface;
      if (surface != null && surface.isValid()) {
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        // Native statistics are polled at most every 100 ms.
        if (this.lastStatsCheckMs == -9223372036854775807L || elapsedRealtime - this.lastStatsCheckMs >= 100L) {
          this.lastStatsCheckMs = elapsedRealtime;
          final FfmpegDolbyVisionP5Native.Stats stats = nativeRenderer.a();
          // Negative differences are clamped to zero, so a counter lower than its baseline never
          // reduces the failure streak or counts as progress.
          final long renderedDelta = Math.max(0L, stats.j - this.lastRenderedCount);
          final long failureDelta = Math.max(0L, stats.k - this.lastFailureCount);
          this.lastRenderedCount = stats.j;
          this.lastFailureCount = stats.k;
          // Any rendered frame ends the failure streak; if the e statistic is still positive, the
          // stall timer restarts from now.
          if (renderedDelta > 0L) {
            this.failureStreak = 0;
            long pendingSince;
            if (stats.e > 0L) {
              pendingSince = elapsedRealtime;
            }
            else {
              pendingSince = -9223372036854775807L;
            }
            this.pendingSinceMs = pendingSince;
            if (!this.firstFrameReported) {
              this.firstFrameReported = true;
              final Executor executor = this.listenerExecutor;
              final SinkListener sinkListener = this.listener;
              executor.execute(new ListenerCallback(sinkListener, (byte) 2));
            }
          }
          else {
            // The streak saturates at 3, which is the disabling threshold: a streak of 1 plus a
            // failure delta of 5 gives 3.
            this.failureStreak = (int)Math.min(3L, this.failureStreak + failureDelta);
            if (stats.e == 0L) {
              this.pendingSinceMs = -9223372036854775807L;
            }
            else if (this.pendingSinceMs == -9223372036854775807L) {
              this.pendingSinceMs = elapsedRealtime;
            }
          }
          // Frames that stay pending for two seconds without progress count as a stalled mapping.
          final boolean stalled = stats.e > 0L && this.pendingSinceMs != -9223372036854775807L && elapsedRealtime - this.pendingSinceMs >= 2000L;
          // The outer check skips the warning log when mapping is already disabled; the inner one
          // keeps the callback to a single run.
          if ((this.failureStreak >= 3 || stalled) && !this.mappingDisabled) {
            LogUtil.warn("FfmpegDoviP5Sink", "Disabling failed Dolby Vision profile 5 GPU mapping: " + stats);
            if (!this.mappingDisabled) {
              this.mappingDisabled = true;
              this.mappingFailureCallback.run();
            }
          }
        }
      }
      else {
        // With no valid surface both timers are cleared, so time spent without a surface never
        // counts toward a stall.
        this.lastStatsCheckMs = -9223372036854775807L;
        this.pendingSinceMs = -9223372036854775807L;
      }
    }
    else {
      this.lastStatsCheckMs = -9223372036854775807L;
      this.pendingSinceMs = -9223372036854775807L;
    }
    final PendingFrame pendingFrame = this.pendingFrames.peek();
    if (pendingFrame == null) {
      return;
    }
    // Worked case: presentation 1,100,000 µs, position 1,000,000 µs and offset 0 give 100,000 µs;
    // at speed 2 that becomes 50,000 µs; if started and 10 ms have passed since elapsedRealtimeUs
    // was taken, earlyUs is 40,000 µs, which is inside the render window.
    final long timeUntilPresentationUs = pendingFrame.presentationTimeUs - (positionUs + this.timestampOffsetUs);
    final long scaledEarlyUs = (long)(timeUntilPresentationUs / (double)this.playbackSpeed);
    long earlyUs;
    if (this.started) {
      earlyUs = scaledEarlyUs - (TimeUtil.msToUs(SystemClock.elapsedRealtime()) - elapsedRealtimeUs);
    }
    else {
      earlyUs = scaledEarlyUs;
    }
    // Lets frames go out while stopped, either once after a render-immediately request or while
    // the position is still before the stream start.
    final boolean renderAllowed = this.renderImmediately || (this.renderBeforeStreamStart && positionUs < this.streamStartPositionUs);
    FrameAction action;
    // Frames more than 50 ms early wait and frames more than 30 ms late are dropped; while stopped
    // and not allowed, every frame waits.
    if ((this.started || renderAllowed) && earlyUs <= 50000L) {
      if (earlyUs < -30000L) {
        action = FrameAction.DROP;
      }
      else {
        action = FrameAction.RENDER;
      }
    }
    else {
      action = FrameAction.WAIT;
    }
    if (action == FrameAction.WAIT) {
      return;
    }
    // The frame leaves the queue before either outcome, so both a drop and a render remove exactly
    // one frame.
    this.pendingFrames.remove();
    if (action == FrameAction.DROP) {
      pendingFrame.outputBuffer.skip();
      final Executor executor = this.listenerExecutor;
      final SinkListener sinkListener = this.listener;
      executor.execute(new ListenerCallback(sinkListener, (byte) 1));
      return;
    }
    // Late frames, where earlyUs is negative, get the current time as their release time; early
    // ones are scheduled earlyUs later, converted to nanoseconds.
    final long releaseTimeNs = System.nanoTime() + Math.max(0L, earlyUs) * 1000L;
    final FfmpegDolbyVisionP5Native.NativeRenderer currentRenderer = this.renderer;
    boolean queued = false;
    if (currentRenderer != null) {
      final long framePositionUs = pendingFrame.positionUs;
      synchronized (currentRenderer) {
        final long handle = currentRenderer.i;
        queued = handle != 0L && FfmpegDolbyVisionP5Native.b(handle, releaseTimeNs, framePositionUs);
      }
    }
    // When there is no renderer, the handle is zero or the native call returns false, the frame is
    // skipped and reported like a drop.
    if (!queued) {
      pendingFrame.outputBuffer.skip();
      final Executor executor = this.listenerExecutor;
      final SinkListener sinkListener = this.listener;
      executor.execute(new ListenerCallback(sinkListener, (byte) 1));
      return;
    }
    // The metadata listener is notified before the buffer is released; clearing both flags makes
    // them apply to a single frame.
    this.frameMetadataListener.onFrameAboutToBeRendered(pendingFrame.presentationTimeUs, releaseTimeNs, this.outputFormat, null);
    pendingFrame.outputBuffer.render(releaseTimeNs);
    this.renderImmediately = false;
    this.renderBeforeStreamStart = false;
  }

  @Override // unnamed.FrameSink
  public final boolean isReady(final boolean otherwiseReady) {
    // Readiness needs both a successful initialization and the caller's own readiness.
    return this.initialized && otherwiseReady;
  }

  @Override // unnamed.FrameSink
  public final void refreshFrame() {
    final FfmpegDolbyVisionP5Native.NativeRenderer nativeRenderer = this.renderer;
    if (nativeRenderer != null) {
      synchronized (nativeRenderer) {
        final long handle = nativeRenderer.i;
        if (handle != 0L) {
          FfmpegDolbyVisionP5Native.f(handle);
        }
      }
    }
  }

  @Override // unnamed.FrameSink
  public final void renderNextFrameImmediately() {
    this.renderImmediately = true;
  }

  @Override // unnamed.FrameSink
  public final boolean isEnded() {
    // Ended only after end of input is signalled, the queue is empty, and there is either no
    // renderer or its e statistic is zero.
    if (this.inputEnded && this.pendingFrames.isEmpty()) {
      final FfmpegDolbyVisionP5Native.NativeRenderer nativeRenderer = this.renderer;
      return nativeRenderer == null || nativeRenderer.a().e == 0L;
    }
    return false;
  }

  @Override // unnamed.FrameSink
  public final boolean isInitialized() {
    return this.initialized;
  }

  /**
   * The finally block makes sure the state is reset and the renderer closed even if skipping a
   * buffer throws; the renderer is closed only after resetStats reads from the field, which by
   * then is null.
   */
  public final void resetRenderer() {
    try {
      while (!this.pendingFrames.isEmpty()) {
        this.pendingFrames.remove().outputBuffer.skip();
      }
    }
    finally {
      this.pendingFrames.clear();
      final FfmpegDolbyVisionP5Native.NativeRenderer nativeRenderer = this.renderer;
      this.renderer = null;
      this.initialized = false;
      this.started = false;
      this.renderImmediately = false;
      this.renderBeforeStreamStart = false;
      this.inputEnded = false;
      this.mappingDisabled = false;
      this.firstFrameReported = false;
      this.resetStats(true);
      if (nativeRenderer != null) {
        nativeRenderer.close();
      }
    }
  }

  /**
   * Sets the baselines to the renderer's current counters, or to Stats.l when there is no
   * renderer, so that the next poll counts only new events; false keeps the rendered-count
   * baseline.
   */
  public final void resetStats(final boolean resetRenderedCount) {
    this.failureStreak = 0;
    this.lastStatsCheckMs = -9223372036854775807L;
    this.pendingSinceMs = -9223372036854775807L;
    final FfmpegDolbyVisionP5Native.NativeRenderer nativeRenderer = this.renderer;
    FfmpegDolbyVisionP5Native.Stats stats;
    if (nativeRenderer == null) {
      stats = FfmpegDolbyVisionP5Native.Stats.l;
    }
    else {
      stats = nativeRenderer.a();
    }
    if (resetRenderedCount) {
      this.lastRenderedCount = stats.j;
    }
    this.lastFailureCount = stats.k;
  }

  /**
   * Holds both times: positionUs is passed to the native queue call, and presentationTimeUs is
   * used for pacing and for the metadata listener.
   */
  public static final class PendingFrame
  {
    public final long positionUs;
    public final long presentationTimeUs;
    public final OutputBufferHandle outputBuffer;

    public PendingFrame(final long positionUs, final long presentationTimeUs, final OutputBufferHandle outputBuffer) {
      this.positionUs = positionUs;
      this.presentationTimeUs = presentationTimeUs;
      this.outputBuffer = outputBuffer;
    }
  }

  /**
   * Decided anew on each render call for the head frame only.
   */
  public enum FrameAction
  {
    WAIT,
    RENDER,
    DROP;
  }
}
