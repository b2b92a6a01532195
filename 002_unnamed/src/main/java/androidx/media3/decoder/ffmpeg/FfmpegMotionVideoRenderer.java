/*
 * Video renderer on top of the base renderer that sends decoded motion photo frames through an
 * FfmpegMotionVideoBackend held in a shared RenderState. create wires a backend, frame scheduler
 * and holder together, and handleMessage turns the custom message 10000 into a CadenceUpdateTask.
 * When a decoded output format turns out unusable, its stream formats are added to the owner
 * renderer's excluded set and capabilities are reported changed, so another track can be chosen.
 * Disable, reset and release all go through runAndRelease, which stops, flushes and, when needed,
 * releases the render state around the given teardown task.
 */
package androidx.media3.decoder.ffmpeg;

import android.content.Context;
import android.graphics.Rect;
import android.media.MediaFormat;
import android.os.Build;

import java.nio.ByteBuffer;
import java.util.List;

import unnamed.Assertions;
import unnamed.BoxPayload;
import unnamed.BaseRenderer;
import unnamed.ColorInfo;
import unnamed.ColorInfoBuilder;
import unnamed.CodecInfo;
import unnamed.DecoderOutputBuffer;
import unnamed.FilteredItemProvider;
import unnamed.FormatBuilder;
import unnamed.FormatHolder;
import unnamed.FormatSet;
import unnamed.FormatSetBuilder;
import unnamed.FormatSets;
import unnamed.FormatUtil;
import unnamed.FrameScheduler;
import unnamed.ItemProvider;
import unnamed.Message;
import unnamed.RendererCapabilities;
import unnamed.RendererConfig;
import unnamed.RendererHolder;
import unnamed.RendererTask;
import unnamed.Resolution;
import unnamed.TrackGroup;
import unnamed.Clock;

/**
 * Renders motion photo video through the native FFmpeg motion video backend.
 */
public final class FfmpegMotionVideoRenderer extends BaseRenderer {

  /**
   * When set, message 10000 is accepted, and every format is reported unsupported while the
   * owner's backend maxFps is 0.
   */
  public final boolean tunnelingEnabled;
  /**
   * Renderer whose excluded formats and capabilities listener are used; the constructor falls back
   * to this instance when null, so renderers given the same owner share one excluded set.
   */
  public final FfmpegMotionVideoRenderer ownerRenderer;
  public final RenderState renderState;

  /**
   * Set when releasing the render state itself failed; every later runAndRelease rethrows it at
   * once.
   */
  public RuntimeException releaseException;
  /**
   * True once renderState.release() succeeded; after that the render state is not stopped, flushed
   * or released again.
   */
  public boolean released;

  /**
   * Set when a native-output format arrives before any surface exists; processOutputBuffer holds
   * buffers back and reruns the format check once a surface is set.
   */
  public boolean pendingFormatCheck;
  /**
   * Once set, format changes are ignored and no output buffer is processed until onDisabled clears
   * it.
   */
  public boolean formatUnsupported;
  /**
   * True when the last accepted output format needs native output; surface and resolution messages
   * then check again that the native context is ready.
   */
  public boolean useNativeOutput;

  /**
   * Replaced as a whole by handleUnsupportedFormat, never changed in place.
   */
  public volatile FormatSet excludedFormats;

  /**
   * Builds a backend with zero output size and the given maxFps (0..240), wraps it with the
   * scheduler in a RenderState, and binds the new renderer into the holder the scheduler was
   * given.
   */
  public static FfmpegMotionVideoRenderer create(Context context, RendererConfig config, int maxFps, boolean tunnelingEnabled, FfmpegMotionVideoRenderer ownerRenderer) {
    RendererHolder holder = new RendererHolder((byte) 23, false);
    long timeOffsetUs = 5000;
    FrameScheduler scheduler = new FrameScheduler(context, holder, timeOffsetUs);
    FfmpegMotionVideoBackend backend = new FfmpegMotionVideoBackend();
    backend.outputSize = Resolution.ZERO;
    Assertions.checkArgument(maxFps >= 0 && maxFps <= 240);
    backend.maxFps = maxFps;
    RenderState state = new RenderState(backend, scheduler);
    FfmpegMotionVideoRenderer renderer = new FfmpegMotionVideoRenderer(config, state, tunnelingEnabled, ownerRenderer);
    // Bind constructed instance here
    holder.renderer = renderer;
    return renderer;
  }

  public FfmpegMotionVideoRenderer(RendererConfig config, RenderState renderState, boolean tunnelingEnabled, FfmpegMotionVideoRenderer ownerRenderer) {
    super(withRenderState(config, renderState));
    excludedFormats = FormatSets.EMPTY;
    this.ownerRenderer = ownerRenderer != null ? ownerRenderer : this;
    this.renderState = renderState;
    this.tunnelingEnabled = tunnelingEnabled;
  }

  // The render state has to be attached to the config before the base renderer is constructed.
  private static RendererConfig withRenderState(RendererConfig config, RenderState renderState) {
    config.renderState = renderState;
    return config;
  }

  @Override
  public final String getName() {
    return "FfmpegMotionVideoRenderer";
  }

  @Override
  public final int getFormatSupport(ItemProvider formats, BoxPayload format) {
    // Once message 10000 sets a positive rate, this check passes again and support comes from
    // getFormatSupportInternal.
    if (tunnelingEnabled && (int) (float) ((FfmpegMotionVideoBackend) ownerRenderer.renderState.backend).maxFps == 0) {
      return RendererCapabilities.create(1, 0, 0, 0);
    }
    return getFormatSupportInternal(formats, format);
  }

  @Override
  public final boolean supportsVideoEffects() {
    return false;
  }

  @Override
  public final void handleMessage(int msg, Object data) throws Message {
    RenderState renderState = this.renderState;
    // Renderer specific message carrying the maximum frame rate.
    if (msg == 10000) {
      // Only allowed with tunneling on and before release; any runtime failure, such as a bad cast
      // or a rate outside 0..240, becomes a renderer exception with code 7001.
      try {
        Assertions.checkState(tunnelingEnabled && !released);
        int fps = (Integer) data;
        // Records whether support was on before the change, that is whether the current maxFps is
        // above 0.
        boolean capabilitiesChanged = (int) (float) ((FfmpegMotionVideoBackend) this.renderState.backend).maxFps > 0;
        renderState.ensureStarted();
        Assertions.checkArgument(fps >= 0 && fps <= 240);
        renderState.onMessage(new CadenceUpdateTask(renderState, fps));
        // Only the owner reports a change, and only when the rate crosses between 0 and positive;
        // for example 0 to 30 flips getFormatSupport, while 30 to 60 does not.
        if (ownerRenderer == this && capabilitiesChanged != (fps > 0)) {
          onRendererCapabilitiesChanged(true);
        }
        return;
      } catch (RuntimeException e) {
        throw createRendererException(e, null, 7001);
      }
    }
    // 14: output resolution
    if (msg == 14 && !released) {
      // Fails on null data before the cast.
      data.getClass();
      Resolution size = (Resolution) data;
      renderState.ensureStarted();
      // When a surface is set and the size equals the current output size, a type 2 task drains
      // the backend queue and releases the native surface if its id matches, and this call waits
      // for the queued tasks.
      if (renderState.started && renderState.surface != null && renderState.outputSize.equals(size)) {
        renderState.onMessage(
                new TypedRunnable((byte) 2, renderState));
        renderState.waitForTasks();
      }
    }
    // Message 10000 returned above; every other message, including 14 after release, reaches the
    // base handler.
    super.handleMessage(msg, data);
    // 1: video output, 14: output resolution
    if (useNativeOutput && (msg == 1 || msg == 14)
            && renderState.surface != null) {
      // After a surface or resolution change in native mode the backend is prepared again, and a
      // context that is not ready marks the format unsupported.
      FfmpegMotionVideoBackend backend = (FfmpegMotionVideoBackend) renderState.backend;
      backend.prepareFrame();
      if (!FfmpegMotionVideoBackend.isNativeReady(backend.nativeContext)) {
        handleUnsupportedFormat();
      }
    }
  }

  @Override
  public final boolean isTrackGroupExcluded(TrackGroup group) {
    // A group is excluded when any one of its formats is in the owner's set.
    FormatSet formats = ownerRenderer.excludedFormats;
    if (!formats.isEmpty()) {
      for (int i = 0; i < group.length; i++) {
        if (formats.contains(group.formats[i])) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public final void onInit() {
    super.onInit();
    Clock clock = getClock();
    RenderState renderState = this.renderState;
    // The clock can only be set before the render state has started or been released.
    Assertions.checkState(!renderState.started && !renderState.released);
    renderState.clock = clock;
    renderState.scheduler.clock = clock;
  }

  @Override
  public final void onDisabled() {
    // Release passes force so the render state is released even when teardown succeeds; disable
    // and reset release it only after a failure.
    runAndRelease(new RendererTask(this, (byte) 2), false);
    // Cleared after teardown so the next enabled stream is checked afresh.
    formatUnsupported = false;
    pendingFormatCheck = false;
    useNativeOutput = false;
  }

  @Override
  public final void onReset() {
    runAndRelease(new RendererTask(this, (byte) 1), false);
  }

  @Override
  public final void onRelease() {
    runAndRelease(new RendererTask(this, (byte) 0), true);
  }

  /**
   * Stops and flushes the render state, runs the given task, then releases the render state if
   * forced or if anything failed. The first failure is thrown, with later ones added as
   * suppressed. If releasing the render state itself fails, that failure is also kept in
   * releaseException and rethrown by every later call.
   */
  public final void runAndRelease(Runnable release, boolean force) {
    if (releaseException != null) {
      throw releaseException;
    }
    RuntimeException releaseFailure = null;
    RenderState renderState = this.renderState;
    // Once released, stop and flush are skipped and only the task runs.
    if (!released) {
      try {
        renderState.stop(true);
        renderState.flush();
      } catch (RuntimeException e) {
        releaseFailure = e;
        try {
          // A failed stop or flush releases the render state at once, before the task runs.
          renderState.release();
          released = true;
        } catch (RuntimeException err) {
          // The identity check avoids suppressing an exception into itself, which
          // Throwable.addSuppressed rejects.
          if (err != releaseFailure) {
            releaseFailure.addSuppressed(err);
          }
          throw releaseException = releaseFailure;
        }
      }
    }
    try {
      // The task runs even after stop or flush failed; its own failure is merged rather than lost.
      release.run();
    } catch (RuntimeException err) {
      if (releaseFailure == null) {
        releaseFailure = err;
      } else if (releaseFailure != err) {
        releaseFailure.addSuppressed(err);
      }
    }
    // Example: a reset with no failure has force false and keeps the render state; a release
    // always reaches this release call.
    if (!released && (force || releaseFailure != null)) {
      try {
        renderState.release();
        released = true;
      } catch (RuntimeException err) {
        if (releaseFailure == null) {
          releaseFailure = err;
        } else if (releaseFailure != err) {
          releaseFailure.addSuppressed(err);
        }
        throw releaseException = releaseFailure;
      }
    }
    if (releaseFailure != null) {
      throw releaseFailure;
    }
  }

  /**
   * Call the base class teardown directly, without going through runAndRelease.
   */
  public final void disableBase() {
    super.onDisabled();
  }

  public final void resetBase() {
    super.onReset();
  }

  public final void releaseBase() {
    super.onRelease();
  }

  @Override
  public final boolean initSinkForFormat(BoxPayload format) throws Message {
    // A failed sink setup becomes a renderer exception with code 7000, so this method never
    // returns false.
    if (!super.initSinkForFormat(format)) {
      throw createRendererException(
          new IllegalStateException("Motion video sink initialization failed"),
          format,
          7000);
    }
    return true;
  }

  @Override
  public final void onOutputStreamChanged(FormatHolder formatHolder, BoxPayload format) {
    RenderState renderState = this.renderState;
    // While streamOffset is 0 no reinitialization happens.
    if (renderState.streamOffset != 0) {
      // Reinitialize unless both the format and the crop are unchanged.
      if (!renderState.format.equals(format)
              || !renderState.cropRect.equals(renderState.lastCropRect)) {
        reinitializeCodec(formatHolder, format, 2);
      }
    }
  }

  @Override
  public final MediaFormat getMediaFormat(BoxPayload format,
                                       String codecMimeType,
                                       CodecInfo decoderInfo,
                                       float codecOperatingRate,
                                       boolean deviceNeedsNoPostEncodingOperatingRateWorkaround,
                                       int tunnelingAudioSessionId) {
    MediaFormat mediaFormat = super.getMediaFormat(format, codecMimeType, decoderInfo, codecOperatingRate, deviceNeedsNoPostEncodingOperatingRateWorkaround, tunnelingAudioSessionId);
    // The value set here is the color format onOutputFormatChanged requires for native output.
    if (FfmpegMotionVideoBackend.isFilteredFormat(format)) {
      // MediaCodecInfo.CodecCapabilities.COLOR_FormatYUVP010
      mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, 54);
    }
    return mediaFormat;
  }

  @Override
  public final void onOutputFormatChanged(BoxPayload prevFormat, MediaFormat outputMediaFormat) {
    // Once the format is unsupported the base class is not told about the change either.
    if (!formatUnsupported) {
      outputMediaFormat.getClass();
      // The decoder's crop keys are used only when all four exist, otherwise the full width and
      // height; for example crop right 1919 and bottom 1079 give a 1920x1080 rect, and addExact
      // throws instead of wrapping on overflow.
      Rect crop =
          outputMediaFormat.containsKey(MediaFormat.KEY_CROP_LEFT)
                  && outputMediaFormat.containsKey(MediaFormat.KEY_CROP_TOP)
                  && outputMediaFormat.containsKey(MediaFormat.KEY_CROP_RIGHT)
                  && outputMediaFormat.containsKey(MediaFormat.KEY_CROP_BOTTOM)
              ? new Rect(
                  outputMediaFormat.getInteger(MediaFormat.KEY_CROP_LEFT),
                  outputMediaFormat.getInteger(MediaFormat.KEY_CROP_TOP),
                  // Crop right/bottom attributes are inclusive.
                  Math.addExact(outputMediaFormat.getInteger(MediaFormat.KEY_CROP_RIGHT), 1),
                  Math.addExact(outputMediaFormat.getInteger(MediaFormat.KEY_CROP_BOTTOM), 1))
              : new Rect(
                  0,
                  0,
                  outputMediaFormat.getInteger(MediaFormat.KEY_WIDTH),
                  outputMediaFormat.getInteger(MediaFormat.KEY_HEIGHT));
      // An empty crop skips every check and goes straight to the base handler.
      if (crop.width() > 0 && crop.height() > 0) {
        // Taken before decoder color data is merged, so a merge that changes native status can be
        // caught below.
        boolean isNativeFormat = FfmpegMotionVideoBackend.isNativeFormat(prevFormat);
        ColorInfo nativeColor = FormatUtil.getColorInfo(outputMediaFormat);
        if (nativeColor != null) {
          byte[] hdrStaticInfo = nativeColor.hdrStaticInfo;
          // Color values reported by the decoder override those of the input format.
          ColorInfo formatColor = prevFormat.colorInfo;
          ColorInfoBuilder builder = formatColor != null ? formatColor.buildUpon() : new ColorInfoBuilder();
          // -1 marks a value the decoder did not report, which keeps the format's own value.
          if (nativeColor.colorSpace != -1)
            builder.colorSpace = nativeColor.colorSpace;
          if (nativeColor.colorRange != -1)
            builder.colorRange = nativeColor.colorRange;
          if (nativeColor.colorTransfer != -1)
            builder.colorTransfer = nativeColor.colorTransfer;
          formatColor = builder.build();
          // HDR static info is taken only when the color info is complete and the block has 25
          // bytes, a first byte of 0 and at least one nonzero byte after it; an all-zero block is
          // ignored.
          if (ColorInfo.isComplete(formatColor) && hdrStaticInfo != null && hdrStaticInfo.length == 25 && hdrStaticInfo[0] == 0) {
            for (int i = 1; i < hdrStaticInfo.length; i++) {
              if (hdrStaticInfo[i] != 0) {
                builder.hdrStaticInfo = hdrStaticInfo;
                formatColor = builder.build();
                break;
              }
            }
          }
          FormatBuilder formatBuilder = prevFormat.buildUpon();
          formatBuilder.colorInfo = formatColor;
          prevFormat = new BoxPayload(formatBuilder);
        }
        boolean nativeOutput = FfmpegMotionVideoBackend.isNativeFormat(prevFormat);
        ColorInfo color = prevFormat.colorInfo;
        // Rejected when color is missing or unsupported, when it is neither a supported color nor
        // a native format, or when the merge changed native status.
        if (color == null || !color.isSupported()
                || !FfmpegMotionVideoBackend.isSupportedColor(prevFormat, color) && !FfmpegMotionVideoBackend.isNativeFormat(prevFormat)
                || isNativeFormat != nativeOutput) {
          handleUnsupportedFormat();
          return;
        }
        if (nativeOutput) {
          // Native output requires BT.2020 with PQ transfer, full or limited range, as YUV P010.
          if (nativeColor == null || nativeColor.colorSpace != 6 || nativeColor.colorTransfer != 6) {
            handleUnsupportedFormat();
            return;
          }
          int colorRange = nativeColor.colorRange;
          if (colorRange != 1 && colorRange != 2
                  || FormatUtil.findIntegerOrDefault(outputMediaFormat, MediaFormat.KEY_COLOR_FORMAT, -1) != 54) {
            handleUnsupportedFormat();
            return;
          }
        }
        RenderState renderState = this.renderState;
        // With no surface the check is deferred and processOutputBuffer reruns this method later.
        pendingFormatCheck = nativeOutput && renderState.surface == null;
        if (pendingFormatCheck) {
          // Checked again once an output surface is available.
          return;
        }
        if (nativeOutput) {
          FfmpegMotionVideoBackend backend = (FfmpegMotionVideoBackend) renderState.backend;
          backend.prepareFrame();
          if (!FfmpegMotionVideoBackend.isNativeReady(backend.nativeContext)) {
            handleUnsupportedFormat();
            return;
          }
        }
        // Set only after every check passed, so a rejected format leaves the previous mode
        // unchanged.
        useNativeOutput = nativeOutput;
        // The crop must start at non-negative coordinates and be at least 8 pixels wide and high.
        Assertions.checkArgument(crop.left >= 0 && crop.top >= 0 && crop.width() >= 8 && crop.height() >= 8);
        // Stored as a copy; onOutputStreamChanged compares it with lastCropRect.
        renderState.cropRect = new Rect(crop);
      }
      super.onOutputFormatChanged(prevFormat, outputMediaFormat);
    }
  }

  @Override
  public final boolean shouldDropOutputBuffer(long earlyUs, long elapsedRealtimeUs, long positionUs, boolean isLastBuffer, boolean isDecodeOnlyBuffer) {
    // Subtracting the negated offsetUs adds it, so elapsed time is shifted forward by offsetUs
    // before the base decision.
    return super.shouldDropOutputBuffer(earlyUs, elapsedRealtimeUs - -offsetUs, positionUs, isLastBuffer, isDecodeOnlyBuffer);
  }

  @Override
  public final boolean processOutputBuffer(
      long positionUs,
      long elapsedRealtimeUs,
      DecoderOutputBuffer outputBuffer,
      ByteBuffer outputBufferBeforeDecode,
      int bufferIdx,
      int bufferFlags,
      int sampleCount, long bufferPresentationTimeUs, boolean isDecodeOnlyBuffer,
      boolean isLastBuffer,
      BoxPayload targetFormat) {
    // With a deferred check the buffer waits for a surface, then the check reruns using the
    // buffer's own format.
    if (pendingFormatCheck && !formatUnsupported) {
      if (renderState.surface == null) {
        // Wait for an output surface
        return false;
      }
      outputBuffer.getClass();
      onOutputFormatChanged(targetFormat, outputBuffer.getFormat());
    }
    // No buffer is rendered while the format is unsupported or still unchecked.
    if (formatUnsupported || pendingFormatCheck) {
      return false;
    }
    return super.processOutputBuffer(positionUs, elapsedRealtimeUs, outputBuffer, outputBufferBeforeDecode, bufferIdx, bufferFlags, sampleCount, bufferPresentationTimeUs, isDecodeOnlyBuffer, isLastBuffer, targetFormat);
  }

  /**
   * Acts once per enable: the owner must have a capabilities listener or this fails with the given
   * message, then every current stream format joins the owner's excluded set and capabilities are
   * reported changed so tracks can be reselected.
   */
  public final void handleUnsupportedFormat() {
    if (!formatUnsupported) {
      Assertions.requireState("Decoded format is unsupported and track reselection is unavailable",
          ownerRenderer.hasRendererCapabilitiesListener());
      formatUnsupported = true;
      FfmpegMotionVideoRenderer ownerRenderer = this.ownerRenderer;
      FormatSetBuilder builder = new FormatSetBuilder(4);
      builder.addAll(this.ownerRenderer.excludedFormats);
      BoxPayload[] streamFormats = getStreamFormats();
      if (builder.hashTable != null) {
        for (BoxPayload streamFormat : streamFormats) {
          builder.add(streamFormat);
        }
      } else {
        builder.addElements(streamFormats.length, streamFormats);
      }
      ownerRenderer.excludedFormats = builder.build();
      this.ownerRenderer.onRendererCapabilitiesChanged(true);
    }
  }

  /**
   * Supported only when the format is not excluded, the library is available, tunneling has
   * cadence updates, the backend can decode it, and native formats run on API 33 or later with
   * surface support. Native formats and those with unsupported color also need a capabilities
   * listener, which handleUnsupportedFormat requires. Anything else gets create(1, 0, 0, 0).
   */
  public final int getFormatSupportInternal(ItemProvider formats, BoxPayload format) {
    if (!ownerRenderer.excludedFormats.contains(format)
        && FfmpegMotionVideoBackend.isAvailable()
        && (!tunnelingEnabled || FfmpegMotionVideoBackend.supportsCadenceUpdates())
        && FfmpegMotionVideoBackend.isDecodable(format)
        && (!FfmpegMotionVideoBackend.isNativeFormat(format)
            || Build.VERSION.SDK_INT >= 33
                && FfmpegMotionVideoBackend.isAvailable()
                && FfmpegSurfaceAvailability.available)) {
      ColorInfo color = format.colorInfo;
      // Fails if the format has no color info.
      color.getClass();
      if (color.isSupported() && !FfmpegMotionVideoBackend.isNativeFormat(format)
          || ownerRenderer.hasRendererCapabilitiesListener()) {
        ItemProvider deviceFormats =
            !FfmpegMotionVideoBackend.isFilteredFormat(format)
                ? formats
                : new FilteredItemProvider(formats);
        // The 0x38 bits of the base result are always cleared.
        return BaseRenderer.getFormatSupportFromSelector(codecSelector, deviceFormats, format, videoSinkOffset, requireSecure) & ~0x38;
      }
    }
    return RendererCapabilities.create(1, 0, 0, 0);
  }


  @Override
  public final List<CodecInfo> getDecoderInfos(
      ItemProvider mediaCodecSelector,
      BoxPayload format,
      boolean requiresSecureDecoder) {

    // Wrapped the same way as in getFormatSupportInternal, so support checks and decoder lookup
    // see the same decoder list.
    ItemProvider deviceFormats =
        !FfmpegMotionVideoBackend.isFilteredFormat(format)
            ? mediaCodecSelector
            : new FilteredItemProvider(mediaCodecSelector);
    return super.getDecoderInfos(deviceFormats, format, requiresSecureDecoder);
  }
}
