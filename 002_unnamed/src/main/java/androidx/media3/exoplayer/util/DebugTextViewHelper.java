/*
 * Builds a multi-line debug overlay for an ExoPlayer and renders it into a TextView, refreshing
 * about once a second while started. start() attaches a layout listener to the text view's parent,
 * styles the view, registers updateTask as both player and analytics listener, then calls
 * updateText. updateText reads player state section by section, bolds known labels, sets the text
 * only when it changed, and reposts updateTask after 1000 ms while started is true. stop() undoes
 * each registration and cancels any pending refresh. Because the constructor requires the player's
 * application looper to be the main looper, all of this runs on the main thread.
 */
package androidx.media3.exoplayer.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.Chapter;
import unnamed.Checks;
import unnamed.CodecCounters;
import unnamed.CodecInfo;
import unnamed.CodecRenderer;
import unnamed.DebugUpdater;
import unnamed.DecoderType;
import unnamed.DeviceVolumeInfo;
import unnamed.Edition;
import unnamed.ErrorUtil;
import unnamed.ExtendedPlayer;
import unnamed.FormatDescriptions;
import unnamed.ItemLocation;
import unnamed.ItemMetadata;
import unnamed.LayoutCallback;
import unnamed.MediaTimeline;
import unnamed.MediaUtil;
import unnamed.PictureSize;
import unnamed.PlaybackError;
import unnamed.PlaybackEventTime;
import unnamed.PlayerBase;
import unnamed.PlayerImpl;
import unnamed.PlayerRenderer;
import unnamed.PlaylistItem;
import unnamed.TimelineWindow;
import unnamed.TrackFormat;
import unnamed.VideoColorInfo;

public class DebugTextViewHelper {

  public final ExoPlayer player;
  public final TextView textView;
  /**
   * Used three ways: as a player listener, as an analytics listener, and as a runnable posted to
   * textView to drive the periodic refresh.
   */
  public final DebugUpdater updateTask;
  /**
   * Attached only to parentView, and only while started, so at most one parent holds it.
   */
  public final LayoutCallback layoutChangeListener;

  /**
   * Makes start() and stop() idempotent, and decides whether updateText schedules another refresh.
   */
  public boolean started;

  /**
   * The parent that currently holds layoutChangeListener; null when stopped or when the text view
   * has no View parent.
   */
  public View parentView;

  /**
   * These error strings are only read here; any non-null one makes updateText add the Errors
   * section, where null ones print as "none".
   */
  public String audioError;
  public String videoError;
  public String loadError;
  /**
   * Shown in the audio section only, and only while an audio format is present.
   */
  public String recoveredAudioError;

  /**
   * -1 means unknown and hides the Size value, putting Format/Protocol on its own line; other
   * negative values drop the size but keep the merged row.
   */
  public long contentLength;

  /**
   * @param player The {@link ExoPlayer} to show debug information for.
   * @param textView The {@link TextView} to render the debug information into.
   */
  public DebugTextViewHelper(ExoPlayer player, TextView textView) {
    // The cast requires a PlayerImpl, and the check requires its application looper to be the main
    // looper, which is the thread textView.post runs updateTask on.
    Checks.checkArgument(((PlayerImpl) player).applicationLooper == Looper.getMainLooper());
    this.player = player;
    this.textView = textView;
    this.updateTask = new DebugUpdater(this);
    // setRequestedFrameRate exists only from API 35, so older devices skip it.
    if (Build.VERSION.SDK_INT >= 35) {
      textView.setRequestedFrameRate(-1f);
    }
    this.layoutChangeListener = new LayoutCallback((byte) 1, this);
    // Unknown until set from outside, so the first render shows no size.
    contentLength = -1L;
    ViewParent parent = textView.getParent();
    // Styles the view against its current parent right away, although the layout listener is only
    // attached in start().
    updateLayout(parent instanceof View view ? view : null);
  }

  /** Starts periodic updates of the {@link TextView}. */
  public final void start() {
    if (started) {
      return;
    }
    started = true;
    ViewParent viewParent = textView.getParent();
    View view = viewParent instanceof View parentAsView ? parentAsView : null;
    // Same parent: just restyle. New parent: move the listener from the old parent to the new one
    // so no stale parent keeps calling back.
    if (parentView == view) {
      updateLayout(parentView);
    } else {
      if (parentView != null) {
        parentView.removeOnLayoutChangeListener(layoutChangeListener);
        parentView = null;
      }
      parentView = view;
      if (parentView != null) {
        parentView.addOnLayoutChangeListener(layoutChangeListener);
      }
      updateLayout(parentView);
    }

    ((PlayerImpl) player).addListener(updateTask);
    ((PlayerImpl) player).addAnalyticsListener(updateTask);
    // Renders at once instead of waiting a second; this also schedules the next refresh because
    // started is already true.
    updateText();
  }

  /** Stops periodic updates of the {@link TextView}. */
  public final void stop() {
    if (!started) {
      return;
    }
    // Cleared before removing callbacks, so an updateText that still runs will not reschedule
    // itself.
    started = false;
    ((PlayerImpl) player).removeListener(updateTask);
    ((PlayerImpl) player).removeAnalyticsListener(updateTask);

    if (parentView != null) {
      parentView.removeOnLayoutChangeListener(layoutChangeListener);
      parentView = null;
    }

    // Cancels the pending delayed refresh posted by updateText.
    textView.removeCallbacks(updateTask);
  }

  public final void updateLayout(@Nullable View anchorView) {
    // Text size scales with the anchor height; a missing or unmeasured anchor falls back to the
    // screen height, and then to scale 1.
    int anchorHeight = anchorView == null ? 0 : anchorView.getHeight();

    // Try to get display height if anchor view has no height
    if (anchorHeight <= 0) {
      anchorHeight = textView.getResources().getDisplayMetrics().heightPixels;
    }

    final float scale;
    if (anchorHeight <= 0) {
      scale = 1f;
    } else {
      // Scale is relative to a 720 px tall area, e.g. a 1080 px parent gives 1.5, so text is 21 px
      // and the shadow radius is about 1.73 px.
      scale = anchorHeight / 720f;
    }

    // Fixed 8 dp padding converted to pixels, unaffected by scale.
    int padding =
        Math.round(
            TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8,
                    textView.getResources().getDisplayMetrics()));

    // Only set if different
    if (textView.getCurrentTextColor() != Color.WHITE) {
      textView.setTextColor(Color.WHITE);
    }

    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14f * scale);
    textView.setTypeface(Typeface.DEFAULT);
    textView.setShadowLayer(1.155f * scale, 0f, 0f, Color.BLACK);
    textView.setLineSpacing(0f, 1f);
    textView.setIncludeFontPadding(false);

    textView.setPadding(padding, padding, padding, padding);

    if (anchorView != null) {
      // The view is clamped to the anchor's size only once the anchor has been measured; before
      // that, existing limits stay.
      if (anchorView.getWidth() > 0 && anchorView.getHeight() > 0) {
        if (textView.getMaxWidth() != anchorView.getWidth()) {
          textView.setMaxWidth(anchorView.getWidth());
        }
        if (textView.getMaxHeight() != anchorView.getHeight()) {
          textView.setMaxHeight(anchorView.getHeight());
        }
      }
    }
  }

  /**
   * Returns null for zero or negative so callers drop the line. Examples: 2,500,000 gives "2.5
   * Mbps", 128,000 gives "128 kbps" and 999 gives "999 bps".
   */
  public static String formatBitrate(long bitrate) {
    if (bitrate <= 0) return null;
    if (bitrate >= 1_000_000) {
      return formatTrimmed((double) bitrate / 1_000_000d, 2) + " Mbps";
    }
    if (bitrate >= 1_000) {
      return formatTrimmed((double) bitrate / 1_000d, 0) + " kbps";
    }
    return bitrate + " bps";
  }

  /**
   * Picks a container or protocol name, in order: video format container, audio format container,
   * the item's MIME type, a "mime" query parameter, the content type inferred from the URI, and
   * finally the URI scheme. A scheme that differs from the chosen name is appended, e.g. "mp4 /
   * https".
   */
  public final String getFormatProtocol(@Nullable PlaylistItem mediaItem) {
    PlayerImpl exoPlayer = (PlayerImpl) player;

    String protocol = null;

    // Each player field read is preceded by a thread check.
    exoPlayer.verifyApplicationThread();
    TrackFormat videoFormat = exoPlayer.videoFormat;
    if (videoFormat != null) {
      protocol = getContainerName(videoFormat.containerMimeType);
    }
    if (protocol == null) {
      exoPlayer.verifyApplicationThread();
      TrackFormat audioFormat = exoPlayer.audioFormat;
      if (audioFormat != null) {
        protocol = getContainerName(audioFormat.containerMimeType);
      }
    }

    if (mediaItem != null) {
      ItemLocation localConfig = mediaItem.localConfiguration;
      if (localConfig != null) {
        String mime = localConfig.mimeType;
        Uri uri = localConfig.uri;
        String containerMime = getContainerName(mime);
        // Android's Uri.getQueryParameter throws on opaque URIs, so only hierarchical URIs are
        // queried.
        String queryMime =
            !uri.isHierarchical() ? null : getContainerName(uri.getQueryParameter("mime"));

        // The item's declared MIME type beats the query parameter, and both apply only when the
        // player formats gave no name.
        if (isBlank(containerMime)) containerMime = queryMime;
        if (isBlank(protocol)) protocol = containerMime;

        if (protocol == null) {
          // Content type codes 0 to 3 map to the names shown; any other result leaves protocol
          // null so the scheme can fill in.
          protocol =
              switch (MediaUtil.inferContentType(uri, mime)) {
                case 0 -> "dash";
                case 1 -> "ss";
                case 2 -> "hls";
                case 3 -> "rtsp";
                default -> null;
              };
        }

        String scheme = uri.getScheme();
        if (isBlank(protocol)) {
          protocol = isBlank(scheme) ? null : scheme.trim();
        } else {
          String currentProtocol = protocol.trim();
          // The scheme is added only when it differs, so an inferred "rtsp" with scheme "rtsp"
          // stays "rtsp".
          if (!isBlank(scheme) && !currentProtocol.equals(scheme.trim())) {
            protocol = currentProtocol + " / " + scheme.trim();
          } else {
            protocol = currentProtocol;
          }
        }
      }
    }

    return protocol;
  }

  public final void updateText() {
    // Changing text during a layout pass is deferred: any pending refresh is replaced by one
    // posted for the next loop turn.
    if (textView.isInLayout()) {
      textView.removeCallbacks(updateTask);
      textView.post(updateTask);
      return;
    }

    StringBuilder text = new StringBuilder();

    ExoPlayer player = this.player;
    // Non-null only when the player also implements ExtendedPlayer; it gates the display output,
    // decoder names and audio output lines.
    @Nullable ExtendedPlayer extendedPlayer = player instanceof ExtendedPlayer svc ? svc : null;
    PlayerBase basePlayer = (PlayerBase) player;

    // Command 16 gates everything that needs the current item, duration or buffered position.
    boolean hasMedia = basePlayer.isCommandAvailable(16);
    PlaylistItem mediaItem = hasMedia ? basePlayer.getCurrentMediaItem() : null;

    String fileName = null;
    if (mediaItem != null) {
      ItemLocation localConfig = mediaItem.localConfiguration;
      if (localConfig != null) {
        // Uses the last path segment, decoded, e.g. "/media/My%20Clip.mkv" gives "My Clip.mkv". A
        // path ending in '/' is kept whole.
        String path = localConfig.uri.getEncodedPath();
        if (!isBlank(path)) {
          int lastSlash = path.lastIndexOf('/');
          if (lastSlash >= 0 && lastSlash + 1 < path.length()) {
            path = path.substring(lastSlash + 1);
          }
          if (!isBlank(path)) {
            fileName = Uri.decode(path);
          }
        }
      }
    }
    // The File header always starts the text, even with no file name.
    appendSection(text, "File:", fileName);

    if (basePlayer.isCommandAvailable(18)) {
      PlayerImpl exoPlayer = (PlayerImpl) player;
      exoPlayer.verifyApplicationThread();
      ItemMetadata mediaMetadata = exoPlayer.mediaMetadata;
      String metadataTitle =
          mediaMetadata.displayTitle == null ? null : mediaMetadata.displayTitle.toString();
      String metadataMediaTitle = mediaMetadata.title == null ? null : mediaMetadata.title.toString();
      String title = !isBlank(metadataTitle) ? metadataTitle : metadataMediaTitle;
      // A title equal to the file name, ignoring surrounding spaces, would repeat the File line,
      // so it is dropped.
      if (title != null && fileName != null && title.trim().equals(fileName.trim())) {
        title = null;
      }
      appendLine(text, "Title:", title);
    }

    if (hasMedia) {
      long duration = ((PlayerImpl) player).getDuration();
      // A negative duration (unknown) omits the line; 12,340 ms gives "12.3 sec".
      String durationString =
          duration < 0 ? null : formatTrimmed((double) duration / 1000d, 1) + " sec";
      appendLine(text, "Duration:", durationString);
    }

    PlayerImpl exoPlayer = (PlayerImpl) player;
    exoPlayer.verifyApplicationThread();
    List<Edition> editions = exoPlayer.editions;
    String editionInfo = null;
    // Editions appear only when there is a choice; the zero-based index is shown one-based, e.g.
    // "name (2 / 3)".
    if (editions.size() > 1) {
      for (Edition edition : editions) {
        if (edition.selected) {
          editionInfo = edition.name + " (" + (edition.index + 1) + " / " + editions.size() + ")";
          break;
        }
      }
    }
    appendLine(text, "Edition:", editionInfo);

    exoPlayer.verifyApplicationThread();
    List<Chapter> chapters = exoPlayer.chapters;
    String chapterInfo = null;
    // Unlike editions, a chapter line appears even if there is only one chapter, as long as one is
    // marked selected.
    for (Chapter chapter : chapters) {
      if (chapter.selected) {
        chapterInfo = chapter.title + " (" + (chapter.index + 1) + " / " + chapters.size() + ")";
        break;
      }
    }
    appendLine(text, "Chapter:", chapterInfo);

    long currentContentLength = contentLength;
    if (currentContentLength != -1L) {
      // Binary units with up to three decimals, e.g. 1,572,864 bytes gives "1.5 MiB", and 500
      // gives "500 B".
      String sizeString =
          currentContentLength < 0
              ? null
              : currentContentLength >= 1073741824
                  ? formatTrimmed((double) currentContentLength / 1073741824d, 3) + " GiB"
                  : currentContentLength >= 1048576
                      ? formatTrimmed((double) currentContentLength / 1048576d, 3) + " MiB"
                      : currentContentLength >= 1024
                          ? formatTrimmed((double) currentContentLength / 1024d, 3) + " KiB"
                          : currentContentLength + " B";
      String formatString = getFormatProtocol(mediaItem);

      // Size and format share one line
      String mergedLine = null;
      mergedLine = combineLabels(mergedLine, "Size:", sizeString);
      mergedLine = combineLabels(mergedLine, "Format/Protocol:", formatString);
      if (mergedLine != null) {
        // Five spaces match the indent appendLine gives, so the merged row lines up with other
        // entries.
        text.append("     ").append(mergedLine).append('\n');
      }
    } else {
      appendLine(text, "Format/Protocol:", getFormatProtocol(mediaItem));
    }

    if (hasMedia) {
      long bufferedDuration = exoPlayer.getBufferedDuration();
      String bufferedString =
          bufferedDuration < 0
              ? null
              : formatTrimmed((double) bufferedDuration / 1000d, 1) + " sec";
      appendLine(text, "Buffered:", bufferedString);
    }

    // The Display block appears when the player has a video output or a non-zero video size; the
    // output is named "surface" for a Surface, by its class name otherwise, and "unknown" when
    // absent.
    Object surface = null;
    if (extendedPlayer != null) {
      PlayerImpl extendedPlayerImpl = (PlayerImpl) extendedPlayer;
      extendedPlayerImpl.verifyApplicationThread();
      surface = extendedPlayerImpl.videoOutput;
    }
    exoPlayer.verifyApplicationThread();
    PictureSize videoSize = exoPlayer.videoSize;
    if (surface != null || videoSize.width > 0 || videoSize.height > 0) {
      appendSection(
          text,
          "Display:",
          surface == null
              ? "unknown"
              : surface instanceof Surface
                  ? "Surface".toLowerCase(Locale.US)
                  : surface.getClass().getSimpleName());

      appendLine(
          text,
          "Resolution:",
          getResolutionString(videoSize.width, videoSize.height, 1f));

      Display display = this.textView.getDisplay();
      // A missing display or non-positive rate omits the line; 59.94 Hz prints as "59.94 Hz".
      float refreshRate =
          display == null || display.getRefreshRate() <= 0 ? 0 : display.getRefreshRate();
      String refreshRateString = refreshRate <= 0 ? null : formatTrimmed(refreshRate, 3) + " Hz";
      appendLine(text, "Refresh Rate:", refreshRateString);

      PlayerImpl exoPlayer2 = (PlayerImpl) player;
      exoPlayer2.verifyApplicationThread();
      CodecCounters videoCounters = exoPlayer2.videoDecoderCounters;

      String droppedFramesString = null;
      if (videoCounters != null) {
        // Synchronizes with the threads updating the counters
        synchronized (videoCounters) {}
        // Drops after the decoder are total drops minus input drops, clamped at 0, e.g. 10 total
        // and 3 input gives 7.
        int afterDecoderFrames =
            Math.max(0, videoCounters.droppedBufferCount - videoCounters.droppedInputBufferCount);
        droppedFramesString =
            videoCounters.droppedInputBufferCount + " (input) " + afterDecoderFrames + " (after decoder)";
      }

      appendLine(text, "Dropped Frames:", droppedFramesString);
    }

    PlayerImpl exoPlayer1 = (PlayerImpl) player;
    exoPlayer1.verifyApplicationThread();
    TrackFormat videoFormat = exoPlayer1.videoFormat;
    if (videoFormat != null) {
      PlayerImpl exoPlayer2 = (PlayerImpl) player;
      exoPlayer2.verifyApplicationThread();
      CodecCounters videoCounters = exoPlayer2.videoDecoderCounters;
      String videoLabel = FormatDescriptions.describe(videoFormat);
      String vCodecs = videoFormat.codecs;
      // Falls back from the format description to the codecs string, then to "unknown", so the
      // Video header always has a value.
      appendSection(text, "Video:", isBlank(videoLabel) ? (isBlank(vCodecs) ? "unknown" : vCodecs) : videoLabel);

      String decoderName = null;
      // Starts from the player's recorded decoder name, replaced by the codec info name when
      // renderer 2 is a CodecRenderer, and cleared when there is no renderer 2.
      if (extendedPlayer != null) {
        PlayerImpl exoPlayerKt = (PlayerImpl) extendedPlayer;
        exoPlayerKt.verifyApplicationThread();
        PlayerRenderer renderer = exoPlayerKt.getRenderer(2);
        decoderName = exoPlayerKt.videoDecoderName;
        if (renderer instanceof CodecRenderer) {
          CodecInfo decoderInfo = ((CodecRenderer) renderer).codecInfo;
          decoderName = decoderInfo != null ? decoderInfo.name : null;
        } else if (renderer == null) decoderName = null;
      }

      DecoderType decoderType = null;
      if (extendedPlayer != null) {
        PlayerImpl exoPlayerKt = (PlayerImpl) extendedPlayer;
        exoPlayerKt.verifyApplicationThread();
        PlayerRenderer renderer = exoPlayerKt.getRenderer(2);
        decoderType = PlayerImpl.getDecoderType(renderer, exoPlayerKt.videoDecoderName);
      }
      appendLine(text, "Decoder:", getDecoderName(decoderName, decoderType));
      appendLine(text, "Buffers:", getDecoderCountersString(videoCounters));

      String offsetString = null;
      if (videoCounters != null) {
        synchronized (videoCounters) {}
        // Average offset in ms from the microsecond total, e.g. 50,000 µs over 20 frames gives
        // "2.5 ms avg (20)"; no frames means no line.
        int count = videoCounters.videoFrameProcessingOffsetCount;
        if (count > 0) {
          double avg = videoCounters.totalVideoFrameProcessingOffsetUs / (double) count;
          offsetString = formatTrimmed(avg / 1000d, 2) + " ms avg (" + count + ")";
        }
      }
      appendLine(text, "Offset:", offsetString);

      String frameRateString =
          videoFormat.frameRate <= 0 ? null : formatTrimmed(videoFormat.frameRate, 3) + " fps";
      appendLine(text, "Frame Rate:", frameRateString);

      // Passes the pixel aspect ratio so the shown ratio reflects display shape rather than the
      // stored pixel grid.
      String vResolution =
          getResolutionString(videoFormat.width, videoFormat.height, videoFormat.pixelWidthHeightRatio);
      appendLine(text, "Resolution:", vResolution);

      appendLine(text, "Encoded Format:", getFormatSummary(videoFormat));

      String bitDepth = "";

      VideoColorInfo colorInfo = videoFormat.colorInfo;
      // -1 marks an unknown depth; both depths must be known for the line to appear.
      if (colorInfo != null && colorInfo.lumaBitdepth != -1 && colorInfo.chromaBitdepth != -1) {
        bitDepth = colorInfo.lumaBitdepth + "/" + colorInfo.chromaBitdepth + "-bit (luma/chroma)";
      }
      appendLine(text, "Bit Depth:", bitDepth.isEmpty() ? null : bitDepth);

      String colorProps = null;
      if (colorInfo != null) {
        StringBuilder colorBuilder = new StringBuilder();
        // Only the listed codes get a name; others are left out rather than shown as numbers.
        String space =
            switch (colorInfo.colorSpace) {
              case 1 -> "bt709";
              case 2 -> "bt601";
              case 6 -> "bt2020";
              default -> null;
            };
        String range =
            switch (colorInfo.colorRange) {
              case 1 -> "full";
              case 2 -> "limited";
              default -> null;
            };
        String transfer =
            switch (colorInfo.colorTransfer) {
              case 1 -> "linear";
              case 2 -> "srgb";
              case 3 -> "smpte170m";
              case 6 -> "smpte2084";
              case 7 -> "hlg";
              case 10 -> "gamma2.2";
              default -> null;
            };

        if (space != null) appendPart(colorBuilder, "Space: " + space);
        if (range != null) appendPart(colorBuilder, "Range: " + range);
        if (transfer != null) appendPart(colorBuilder, "Transfer: " + transfer);
        // The Color line is omitted when none of the three properties was recognised.
        if (colorBuilder.length() != 0) colorProps = colorBuilder.toString();
      }
      appendLine(text, "Color:", colorProps);

      appendLine(text, "Bitrate:", getBitrateString(videoFormat));
    }

    ExoPlayer p = this.player;
    PlayerImpl exoPlayer2 = (PlayerImpl) p;
    exoPlayer2.verifyApplicationThread();
    TrackFormat audioFormat = exoPlayer2.audioFormat;
    if (audioFormat != null) {
      exoPlayer2.verifyApplicationThread();
      CodecCounters audioCounters = exoPlayer2.audioDecoderCounters;
      String audioLabel = FormatDescriptions.describe(audioFormat);
      String aCodecs = audioFormat.codecs;
      // Same fallback as the Video header: description, then codecs, then "unknown".
      appendSection(text, "Audio:", isBlank(audioLabel) ? (!isBlank(aCodecs) ? aCodecs : "unknown") : audioLabel);

      String audioTrackName = null;
      if (extendedPlayer != null) {
        PlayerImpl exoPlayerKt = (PlayerImpl) extendedPlayer;
        exoPlayerKt.verifyApplicationThread();
        // An output name is shown only when the player reports a positive audio session id.
        if (exoPlayerKt.audioSessionId > 0) {
          audioTrackName = "AudioTrack".toLowerCase(Locale.US);
        }
      }
      if (audioTrackName != null) {
        exoPlayer2.verifyApplicationThread();
        // Checked in order: passthrough beats offload, which beats the other mode, and plain PCM
        // is the default; kinds 0 and 4 get no suffix.
        int trackKind = exoPlayer2.audioSessionId == 0 ? 0
            : exoPlayer2.passthroughCount > 0 ? 2
            : exoPlayer2.offloadCount > 0 ? 3
            : exoPlayer2.otherModeCount > 0 ? 4 : 1;
        String suffix = switch (trackKind) {
          case 1 -> " (PCM)";
          case 2 -> " (Passthrough)";
          case 3 -> " (Offload)";
          default -> null;
        };
        if (suffix != null) audioTrackName += suffix;
      }
      appendLine(text, "Output:", audioTrackName);

      String audioDecoderName = null;
      if (extendedPlayer != null) {
        PlayerImpl exoPlayerKt = (PlayerImpl) extendedPlayer;
        exoPlayerKt.verifyApplicationThread();
        // Same decoder name rule as the video section, but using renderer 1.
        PlayerRenderer renderer = exoPlayerKt.getRenderer(1);
        audioDecoderName = exoPlayerKt.audioDecoderName;
        if (renderer instanceof CodecRenderer) {
          CodecInfo decoderInfo = ((CodecRenderer) renderer).codecInfo;
          audioDecoderName = decoderInfo != null ? decoderInfo.name : null;
        } else if (renderer == null) audioDecoderName = null;
      }

      DecoderType audioDecoderType = null;
      if (extendedPlayer != null) {
        PlayerImpl exoPlayerKt = (PlayerImpl) extendedPlayer;
        exoPlayerKt.verifyApplicationThread();
        PlayerRenderer renderer = exoPlayerKt.getRenderer(1);
        audioDecoderType = PlayerImpl.getDecoderType(renderer, exoPlayerKt.audioDecoderName);
      }
      appendLine(text, "Decoder:", getDecoderName(audioDecoderName, audioDecoderType));
      appendLine(text, "Buffers:", getDecoderCountersString(audioCounters));

      appendLine(text, "Recovered Audio Error:", this.recoveredAudioError);

      // Channels and encoded format share one line
      String channels = null;
      // Builds one row such as "Channels: 2  Encoded Format: audio/mp4a-latm (mp4a.40.2)"; an
      // absent value drops just its pair.
      channels = combineLabels(channels, "Channels:",
          audioFormat.channelCount <= 0 ? null : String.valueOf(audioFormat.channelCount));
      channels = combineLabels(channels, "Encoded Format:",
          getFormatSummary(audioFormat));
      if (channels != null) {
        text.append("     ").append(channels).append('\n');
      }

      String sampleRateString = audioFormat.sampleRate <= 0 ? null : audioFormat.sampleRate + " Hz";
      appendLine(text, "Sample Rate:", sampleRateString);

      appendLine(text, "Bitrate:", getBitrateString(audioFormat));

      if (basePlayer.isCommandAvailable(22)) {
        exoPlayer2.verifyApplicationThread();
        // Player volume as a percentage, e.g. 0.85 gives "85%".
        String volumeString = formatTrimmed(exoPlayer2.volume * 100d, 1) + "%";
        appendLine(text, "Volume:", volumeString);
      }

      if (basePlayer.isCommandAvailable(23)) {
        exoPlayer2.verifyApplicationThread();
        exoPlayer2.verifyApplicationThread();
        DeviceVolumeInfo deviceInfo = exoPlayer2.deviceInfo;
        exoPlayer2.verifyApplicationThread();
        String deviceVolumeString =
            deviceInfo.maxVolume > 0 ? "0 / " + deviceInfo.maxVolume : String.valueOf(0);
        appendLine(text, "Device Volume:", deviceVolumeString);
      }

      if (basePlayer.isCommandAvailable(38)) {
        exoPlayer2.verifyApplicationThread();
        long delayMs = exoPlayer2.audioDelayMs;
        String actualAudioDelayMs =
            delayMs == 0 ? null : (delayMs > 0 ? "+" : "") + delayMs + " ms";
        appendLine(text, "Audio Delay:", actualAudioDelayMs);
      }
    }

    String defaultString = "none";
    PlayerImpl localPlayer = (PlayerImpl) this.player;
    localPlayer.verifyApplicationThread();
    PlaybackError error = localPlayer.playbackInfo.playbackError;
    String playerErrorString = error != null ? getErrorMessage(error) : null;

    // The Errors section appears only when at least one error exists; it then lists all four,
    // printing "none" for absent ones.
    if (playerErrorString != null || loadError != null || audioError != null || videoError != null) {
      appendSection(text, "Errors:", null);
      appendLine(text, "Player Error:", playerErrorString != null ? playerErrorString : defaultString);
      appendLine(text, "Load Error:", this.loadError != null ? this.loadError : defaultString);
      appendLine(text, "Audio Error:", this.audioError != null ? this.audioError : defaultString);
      appendLine(text, "Video Error:", this.videoError != null ? this.videoError : defaultString);
    }

    String finalText = text.toString();
    // Unchanged text is not set again, which avoids rebuilding spans and triggering a relayout
    // every second.
    if (!TextUtils.equals(textView.getText(), finalText)) {
      TextView view = textView;
      SpannableString spannable = new SpannableString(finalText);
      String[] keywords = Checks.debugLabels;
      // Bolds each of the first 34 labels in Checks.debugLabels wherever it starts a line, or
      // follows a space that itself follows a space or newline. That matches labels after the
      // five-space indent and after the two-space separator in merged rows, but not a label word
      // inside a value.
      for (int i = 0; i < 34; i++) {
        String keyword = keywords[i];
        int start = finalText.indexOf(keyword);
        while (start != -1) {
          boolean startOfLine = start == 0 || finalText.charAt(start - 1) == '\n';
          boolean afterSpace = start > 0 && finalText.charAt(start - 1) == ' ';
          boolean afterSpaceWhenNotStartOfLine =
              start < 2 || finalText.charAt(start - 2) == ' ' || finalText.charAt(start - 2) == '\n';
          if (startOfLine || (afterSpace && afterSpaceWhenNotStartOfLine)) {
            spannable.setSpan(
                new StyleSpan(Typeface.BOLD),
                start,
                start + keyword.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
          // Searching resumes after each match so repeated labels, such as "Decoder:" in both
          // video and audio, are all bolded.
          start = finalText.indexOf(keyword, start + keyword.length());
        }
      }
      view.setText(spannable);
    }

    // Keeps at most one refresh pending; once stopped, none is scheduled.
    textView.removeCallbacks(updateTask);
    if (started) {
      textView.postDelayed(updateTask, 1000L);
    }
  }

  @Nullable
  public static String getErrorMessage(Exception e) {
    String message = e.getMessage();
    // A blank message falls back to the exception's simple class name, so the result is never
    // blank.
    return isBlank(message) ? e.getClass().getSimpleName() : message;
  }

  @Nullable
  public static String getBitrateString(TrackFormat format) {
    // Either part may be missing, e.g. average 2,000,000 and peak 0 gives "2 Mbps avg"; null when
    // both are missing.
    StringBuilder builder = new StringBuilder();
    String average = formatBitrate(format.averageBitrate);
    appendPart(builder, average == null ? null : average + " avg");
    String peak = formatBitrate(format.peakBitrate);
    appendPart(builder, peak == null ? null : peak + " peak");
    return builder.length() == 0 ? null : builder.toString();
  }

  @Nullable
  public static String getDecoderCountersString(@Nullable CodecCounters counters) {
    if (counters == null) {
      return null;
    }
    // Synchronizes with the threads updating the counters
    synchronized (counters) {}
    // Input and output skips are reported as one total.
    int skipped = counters.skippedInputBufferCount + counters.skippedOutputBufferCount;
    return "queued "
        + counters.queuedInputBufferCount
        + " rendered "
        + counters.renderedOutputBufferCount
        + " skipped "
        + skipped;
  }

  @Nullable
  public static String getDecoderName(@Nullable String decoderName, @Nullable DecoderType decoderType) {
    // No name means no line, whatever the type; a null or other type prints as "Unknown", e.g.
    // "name (Hardware)".
    if (isBlank(decoderName)) {
      return null;
    }
    String type =
        decoderType == DecoderType.HARDWARE
            ? "Hardware"
            : decoderType == DecoderType.SOFTWARE
                ? "System software"
                : decoderType == DecoderType.FFMPEG ? "FFmpeg" : "Unknown";
    return decoderName.trim() + " (" + type + ")";
  }

  @Nullable
  public static String getFormatSummary(TrackFormat format) {
    // Combines sample MIME type and codecs, e.g. "video/avc" with "avc1.64001F" gives "video/avc
    // (avc1.64001F)"; a duplicate or blank part is left out.
    String label = format.sampleMimeType;
    String id = format.codecs;
    if (isBlank(label)) {
      return id;
    }
    if (isBlank(id) || label.equals(id)) {
      return label;
    }
    return label + " (" + id + ")";
  }

  @Nullable
  public static String getHeaderValue(String headerName, Map<String, List<String>> headers) {
    // Matches names case-insensitively and returns the first value of the first matching non-empty
    // entry, in the map's iteration order.
    for (Map.Entry<String, List<String>> header : headers.entrySet()) {
      if (header.getKey().equalsIgnoreCase(headerName) && !header.getValue().isEmpty()) {
        return header.getValue().get(0);
      }
    }
    return null;
  }

  @Nullable
  public static String getContainerName(@Nullable String mimeType) {
    if (isBlank(mimeType)) {
      return null;
    }
    mimeType = mimeType.trim();
    // Matching is case-sensitive after trimming; unknown types just lose their top-level prefix,
    // e.g. "video/x-flv" gives "x-flv".
    return switch (mimeType) {
      case "video/mp2t" -> "mpegts";
      case "video/webm", "audio/webm" -> "webm";
      case "application/mp4", "audio/mp4", "video/mp4" -> "mp4";
      case "application/x-mpegURL" -> "hls";
      case "audio/x-matroska", "video/x-matroska" -> "mkv";
      case "application/vnd.ms-sstr+xml" -> "ss";
      case "video/quicktime" -> "mov";
      case "application/dash+xml" -> "dash";
      case "application/x-rtsp" -> "rtsp";
      default -> mimeType.replace("application/", "").replace("video/", "").replace("audio/", "");
    };
  }

  public static String getResolutionString(int width, int height, float sar) {
    if (width > 0 && height > 0) {
      // The width is stretched by the pixel ratio (non-positive ratios count as 1), then reduced
      // with height by their greatest common divisor. Example: 720 x 576 with ratio 16/15 gives
      // adjusted width 768, gcd 192, so "720 x 576 1.333 (4:3)".
      int adjustedWidth = Math.max(1, Math.round(width * (sar > 0f ? sar : 1f)));
      double pixelAspectRatio = (double) adjustedWidth / height;
      // Greatest common divisor of the adjusted width and the height
      int gcd = Math.abs(adjustedWidth);
      int remainder = Math.abs(height);
      while (remainder != 0) {
        int next = gcd % remainder;
        gcd = remainder;
        remainder = next;
      }
      gcd = Math.max(1, gcd);
      return width
          + " x "
          + height
          + " "
          + formatFixed(pixelAspectRatio, 3)
          + " ("
          + (adjustedWidth / gcd)
          + ":"
          + (height / gcd)
          + ")";
    }
    return null;
  }

  public static boolean isSameWindow(PlaybackEventTime event) {
    int oldIndex = event.windowIndex;
    int newIndex = event.currentWindowIndex;
    if (oldIndex != newIndex) {
      return false;
    }
    MediaTimeline oldTimeline = event.timeline;
    MediaTimeline newTimeline = event.currentTimeline;
    // An empty timeline has no window to compare, so matching indices alone count as the same
    // window.
    if (oldTimeline.isEmpty() || newTimeline.isEmpty()) {
      return true;
    }
    TimelineWindow window = new TimelineWindow();
    // One window object is reused; the first uid is read into a reference before the second
    // getWindow call refills the object.
    return oldTimeline.getWindow(oldIndex, window, 0L).uid
        .equals(newTimeline.getWindow(newIndex, window, 0L).uid);
  }

  public static String formatFixed(double value, int decimalCount) {
    return switch (decimalCount) {
      // Locale.US keeps '.' as the decimal separator, which formatTrimmed depends on; counts other
      // than 0 to 3 go to ErrorUtil.fail.
      case 0 -> String.format(Locale.US, "%.0f", value);
      case 1 -> String.format(Locale.US, "%.1f", value);
      case 2 -> String.format(Locale.US, "%.2f", value);
      case 3 -> String.format(Locale.US, "%.3f", value);
      default -> {
        ErrorUtil.fail("Unsupported decimal count: " + decimalCount);
        yield null;
      }
    };
  }

  public static String formatTrimmed(double value, int decimalCount) {
    // Strips trailing zeros and then a bare dot, e.g. "2.50" gives "2.5" and "3.000" gives "3";
    // output without a dot is returned as is.
    String formatted = formatFixed(value, decimalCount);
    int dot = formatted.indexOf('.');
    if (dot == -1) {
      return formatted;
    }
    int end = formatted.length();
    while (end > dot && formatted.charAt(end - 1) == '0') {
      end--;
    }
    if (end == dot + 1) {
      end--;
    }
    return formatted.substring(0, end);
  }

  public static boolean isBlank(@Nullable String value) {
    // Whitespace-only strings count as blank, so helpers treat them like null.
    return value == null || value.trim().isEmpty();
  }

  public static void appendSection(
      StringBuilder builder, String title, @Nullable String firstValue) {
    // Each section after the first is separated by an empty line; the header still prints when the
    // value is blank.
    if (builder.length() > 0) {
      builder.append('\n');
    }
    builder.append(title);
    if (!isBlank(firstValue)) {
      builder.append(' ').append(firstValue.trim());
    }
    builder.append('\n');
  }

  public static void appendLine(
      StringBuilder builder, String label, @Nullable String value) {
    // Blank values skip the whole line, which is how lines with missing data disappear from the
    // overlay.
    if (isBlank(value)) {
      return;
    }
    builder.append("     ").append(label).append(' ').append(value.trim()).append('\n');
  }

  public static void appendPart(StringBuilder builder, @Nullable String part) {
    // Unlike isBlank, only null or empty is skipped; parts are joined by single spaces.
    if (part == null || part.isEmpty()) {
      return;
    }
    if (builder.length() > 0) {
      builder.append(' ');
    }
    builder.append(part);
  }

  // Joins a labelled value onto a row of label/value pairs
  @Nullable
  public static String combineLabels(@Nullable String row, String label, @Nullable String value) {
    // Pairs are separated by two spaces, e.g. row "Size: 3 KiB" plus Format/Protocol "mp4" gives
    // "Size: 3 KiB  Format/Protocol: mp4"; a blank value returns the row unchanged.
    if (isBlank(value)) return row;
    String itemContent = label + " " + value.trim();
    if (isBlank(row)) return itemContent;
    return row.trim() + "  " + itemContent;
  }
}
