/*
 * Keeps subtitle tracks keyed by string, one lazily built native library shared by them, and the
 * primary and secondary sources chosen for display. Each setter validates its input and stores it.
 * Only when the value changed does it push it to every track. createTrack gives a new track the
 * stored values, so settings made before or after a track exists both reach it. renderFrames
 * resolves each enabled source to a track and renders it at the given time, shifting the secondary
 * by its offset. Renderer state sits under the renderer's lock, and native calls under each
 * track's lock.
 */
package androidx.media3.exoplayer.libass;

import android.graphics.Rect;

import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.FontEntry;
import unnamed.FontFile;
import unnamed.OpcodeTask;
import unnamed.ResultSink;
import unnamed.SubtitleStyle;
import unnamed.Utils;
import unnamed.ViewConfig;
import unnamed.x6u7;
import unnamed.xgrr;
import unnamed.xw5w;

/**
 * Renders frames from the active subtitle tracks.
 */
public final class LibassRenderer implements AutoCloseable {

  /**
   * Prepended to the event format line in processCodecPrivateData before the merged bytes are fed
   * to the track.
   */
  public static final byte[] EVENTS_SECTION_HEADER =
      "[Events]\n".getBytes(StandardCharsets.UTF_8);

  /**
   * processCodecPrivateData treats the initialization data as split only when its first entry
   * starts with these bytes.
   */
  public static final byte[] FORMAT_PREFIX = "Format:".getBytes(StandardCharsets.UTF_8);

  /**
   * Guards the shared release executor and the pending count across all renderers.
   */
  public static final Object RELEASE_LOCK = new Object();

  /**
   * Created on the first releaseAsync call and reused by every later one.
   */
  public static @Nullable ExecutorService releaseExecutor;
  public static int pendingReleaseCount;

  /**
   * Set first by close or releaseAsync so that renderFrames returns null from then on; closed
   * separately keeps releaseResources from running twice.
   */
  public final AtomicBoolean released;
  public final ViewConfig options;
  public final boolean failOnError;
  public final Rect videoViewport;
  public final HashMap<String, LibassTrack> tracksByKey;
  public final HashMap<Long, LibassFramePair> cachedFrames;
  /**
   * Fonts queued for the native library; createTrack adds them when it builds the library and then
   * drops their byte data.
   */
  public final ArrayList<FontEntry> pendingFonts;
  public @Nullable FontFile fontFile;
  /**
   * A frameWidth of 0 means setVideoLayout has not accepted a layout yet; renderFrame and
   * createTrack check it before using frame sizes.
   */
  public int frameWidth;
  public int frameHeight;
  public int storageWidth;
  public int storageHeight;
  public double pixelAspectRatio;
  public @Nullable LibassNativeLibrary nativeLibrary;
  /**
   * -1 in colorSpace and colorTransfer means no color info; setVideoColorInfo compares against
   * these to skip unchanged updates.
   */
  public int colorSpace;
  public int colorTransfer;
  public @Nullable SubtitleStyle defaultStyle;
  public @Nullable String defaultStyleName;
  public @Nullable String fontsDirectory;
  public float fontScale;
  public boolean fontScaleEnabled;
  /**
   * bottomPosition applies to every track except the one matching the secondary source, which gets
   * secondaryBottomPosition, starting at 1.0.
   */
  public float bottomPosition;
  public float secondaryBottomPosition;
  /**
   * Subtracted from the presentation time when rendering the secondary source.
   */
  public long secondaryTimeOffsetUs;
  public volatile @Nullable xw5w primarySource;
  public volatile @Nullable xw5w secondarySource;
  public long lastUpdateTimeUs;
  /**
   * primaryEnabled and secondaryEnabled let renderFrames skip either source without clearing it.
   */
  public boolean primaryEnabled = true;
  public boolean secondaryEnabled = true;
  public boolean closed;
  public volatile @Nullable ResultSink fontSource;

  public LibassRenderer(ViewConfig options, boolean failOnError) {
    this.options = options;
    this.failOnError = failOnError;
    videoViewport = new Rect();
    tracksByKey = new HashMap<>();
    cachedFrames = new HashMap<>();
    pendingFonts = new ArrayList<>();
    released = new AtomicBoolean();
    colorSpace = -1;
    colorTransfer = -1;
    fontScale = 1.0F;
    secondaryBottomPosition = 1.0F;
    fontsDirectory = options.fontsDirectory;
  }

  /**
   * Accepts a font when the lowercased MIME type is under font/ (except font/woff2) or is one of
   * the listed application types, and otherwise falls back to the lowercased file extension. For
   * example, ("Sub.TTF", null) passes by extension, while ("a.woff2", "font/woff2") fails both
   * tests because .woff2 does not end in .woff.
   */
  public static boolean isSupportedFont(@Nullable String fileName, @Nullable String mimeType) {
    String normalizedMimeType = mimeType == null ? "" : mimeType.toLowerCase(Locale.US);
    if ((!normalizedMimeType.startsWith("font/") || normalizedMimeType.equals("font/woff2"))
        && !normalizedMimeType.equals("application/font-woff")
        && !normalizedMimeType.equals("application/font-sfnt")
        && !normalizedMimeType.equals("application/vnd.ms-opentype")
        && !normalizedMimeType.equals("application/x-font-ttf")
        && !normalizedMimeType.equals("application/x-font-otf")
        && !normalizedMimeType.equals("application/x-truetype-font")) {
      String normalizedFileName = fileName == null ? "" : fileName.toLowerCase(Locale.US);
      if (!normalizedFileName.endsWith(".ttf")
          && !normalizedFileName.endsWith(".otf")
          && !normalizedFileName.endsWith(".ttc")
          && !normalizedFileName.endsWith(".otc")
          && !normalizedFileName.endsWith(".woff")) {
        return false;
      }
    }
    return true;
  }

  /**
   * Tries the format's key, then drops one all-digit prefix up to a colon per round, so "2:1:eng"
   * becomes "1:eng" and then "eng". A non-digit prefix or a key without a usable colon returns
   * null at once. Only when stripping empties the key, as with "3:", is the external key tried.
   */
  public static @Nullable String findTrackKey(xw5w format, Set<String> trackKeys) {
    String key = buildKey(format);
    // Strips leading numeric "N:" prefixes until a known key is found.
    do {
      if (trackKeys.contains(key)) {
        return key;
      }
      // A colon at index 0 means an empty prefix, which is not stripped.
      int colonIndex = key.indexOf(':');
      if (colonIndex <= 0) {
        return null;
      }
      for (int i = 0; i < colonIndex; i++) {
        char character = key.charAt(i);
        if (character < '0' || character > '9') {
          return null;
        }
      }
      key = key.substring(colonIndex + 1);
    } while (!key.isEmpty());

    String externalTrackKey = buildExternalKey(format);
    return trackKeys.contains(externalTrackKey) ? externalTrackKey : null;
  }

  /**
   * Falls back to the external key when the format has no non-empty xb2v.
   */
  public static String buildKey(xw5w format) {
    @Nullable String id = format.xb2v;
    return id == null || id.isEmpty() ? buildExternalKey(format) : format.xb2v;
  }

  /**
   * Null parts become empty strings, so two null parts give "external::".
   */
  public static String buildExternalKey(xw5w format) {
    return "external:"
        + Objects.toString(format.xfcm, "")
        + ":"
        + Objects.toString(format.xz7a, "");
  }

  /**
   * If the new primary resolves to the same track as the current secondary, the secondary is
   * cleared so that one track is not shown twice. Returns false when neither source actually
   * changes. Otherwise bottom positions are recomputed, since which track counts as secondary may
   * have changed.
   */
  public synchronized boolean setPrimarySource(@Nullable xw5w source) {
    @Nullable xw5w newSecondarySource = isSameTrack(source, secondarySource) ? null : secondarySource;
    if (Objects.equals(primarySource, source)
        && Objects.equals(secondarySource, newSecondarySource)) {
      return false;
    }
    primarySource = source;
    secondarySource = newSecondarySource;
    updateAllBottomPositions();
    return true;
  }

  /**
   * A secondary that resolves to the primary's track is stored as null; returns whether the stored
   * secondary changed.
   */
  public synchronized boolean setSecondarySource(@Nullable xw5w source) {
    if (isSameTrack(primarySource, source)) {
      source = null;
    }
    if (Objects.equals(secondarySource, source)) {
      return false;
    }
    secondarySource = source;
    updateAllBottomPositions();
    return true;
  }

  /**
   * Rejects non-positive sizes, an empty viewport and a non-finite or negative aspect ratio,
   * though zero passes. Tracks are only reconfigured when some value differs from the stored one.
   */
  public synchronized void setVideoLayout(
      int frameWidth,
      int frameHeight,
      int storageWidth,
      int storageHeight,
      Rect videoViewport,
      double pixelAspectRatio) {
    if (frameWidth <= 0 || frameHeight <= 0 || storageWidth <= 0 || storageHeight <= 0) {
      throw new IllegalArgumentException("Frame and storage sizes must be positive");
    }
    if (videoViewport.isEmpty()) {
      throw new IllegalArgumentException("Video viewport must not be empty");
    }
    if (!Double.isFinite(pixelAspectRatio) || pixelAspectRatio < 0) {
      throw new IllegalArgumentException("Pixel aspect ratio must be finite and non-negative");
    }
    if (this.frameWidth != frameWidth
        || this.frameHeight != frameHeight
        || this.storageWidth != storageWidth
        || this.storageHeight != storageHeight
        || this.pixelAspectRatio != pixelAspectRatio
        || !this.videoViewport.equals(videoViewport)) {
      this.frameWidth = frameWidth;
      this.frameHeight = frameHeight;
      this.storageWidth = storageWidth;
      this.storageHeight = storageHeight;
      this.pixelAspectRatio = pixelAspectRatio;
      // Copies the caller's rect into the renderer's own, so later changes to the argument do not
      // leak in.
      this.videoViewport.set(videoViewport);
      for (LibassTrack track : tracksByKey.values()) {
        applyFrameSizes(track);
      }
    }
  }

  public synchronized void setStyleOverride(
      @Nullable SubtitleStyle style, @Nullable String styleName, @Nullable FontFile fontFile) {
    if (!Objects.equals(defaultStyle, style)
        || !Objects.equals(defaultStyleName, styleName)
        || !Objects.equals(this.fontFile, fontFile)) {
      defaultStyle = style;
      defaultStyleName = styleName;
      this.fontFile = fontFile;
      for (LibassTrack track : tracksByKey.values()) {
        track.setStyleOverride(style, styleName, fontFile);
      }
    }
  }

  /**
   * Each track keeps its own directory, so a track already using the new directory is left alone.
   */
  public synchronized void setFontsDirectory(@Nullable String fontsDirectory) {
    if (Objects.equals(this.fontsDirectory, fontsDirectory)) {
      return;
    }
    this.fontsDirectory = fontsDirectory;
    for (LibassTrack track : tracksByKey.values()) {
      synchronized (track) {
        track.ensureOpen();
        if (!Objects.equals(track.fontsDirectory, fontsDirectory)) {
          track.fontsDirectory = fontsDirectory;
          LibassNative.nativeSetFonts(track.nativeTrackHandle, track.trackName, fontsDirectory);
          // The track's own font file is applied again once its font set has been replaced.
          if (track.fontFile != null) {
            track.updateFontFile();
          }
        }
      }
    }
  }

  /**
   * Reads the old scale before validating; a NaN, infinite, zero or negative scale throws and
   * changes nothing.
   */
  public synchronized void setFontScale(float fontScale, boolean overrideAssFontSize) {
    float oldScale = this.fontScale;
    if (!Float.isFinite(fontScale) || fontScale <= 0) {
      throw new IllegalArgumentException("Font scale must be finite and positive");
    }
    if (oldScale != fontScale || fontScaleEnabled != overrideAssFontSize) {
      this.fontScale = fontScale;
      fontScaleEnabled = overrideAssFontSize;
      for (LibassTrack track : tracksByKey.values()) {
        track.setFontScale(fontScale, overrideAssFontSize);
      }
    }
  }

  public synchronized void setBottomPosition(float bottomPosition) {
    if (!Float.isFinite(bottomPosition)) {
      throw new IllegalArgumentException("Bottom position must be finite");
    }
    if (this.bottomPosition != bottomPosition) {
      this.bottomPosition = bottomPosition;
      updateAllBottomPositions();
    }
  }

  public synchronized void setSecondaryBottomPosition(float bottomPosition) {
    if (!Float.isFinite(bottomPosition)) {
      throw new IllegalArgumentException("Secondary bottom position must be finite");
    }
    if (this.secondaryBottomPosition != bottomPosition) {
      this.secondaryBottomPosition = bottomPosition;
      updateAllBottomPositions();
    }
  }

  /**
   * A null colorInfo, or one for which xgrr.xwig returns true, is stored as -1/-1. Returns true
   * only when the stored pair changed. In that case every track gets the new pair and cachedFrames
   * is emptied.
   */
  public synchronized boolean setVideoColorInfo(@Nullable xgrr colorInfo) {
    int newColorSpace = -1;
    int newColorTransfer = -1;
    if (colorInfo != null && !xgrr.xwig(colorInfo)) {
      newColorSpace = colorInfo.xb2v;
      newColorTransfer = colorInfo.xfcm;
    }
    if (colorSpace == newColorSpace && colorTransfer == newColorTransfer) {
      return false;
    }
    colorSpace = newColorSpace;
    colorTransfer = newColorTransfer;
    for (LibassTrack track : tracksByKey.values()) {
      synchronized (track) {
        track.ensureOpen();
        LibassNative.nativeSetVideoColorInfo(
            track.nativeTrackHandle, newColorSpace, newColorTransfer);
      }
    }
    cachedFrames.clear();
    return true;
  }

  /**
   * Returns null when released, when no source is set, or when neither enabled source yields a
   * frame. The secondary is rendered at presentationTimeUs minus secondaryTimeOffsetUs, so a time
   * of 10_000_000 with an offset of 500_000 renders it at 9_500_000.
   */
  @Nullable
  public synchronized LibassFramePair renderFrames(
      long presentationTimeUs, boolean tracksChanged) {
    if (released.get() || primarySource == null && secondarySource == null) {
      return null;
    }

    LibassFrame primaryFrame =
        primaryEnabled ? renderFrame(primarySource, presentationTimeUs, tracksChanged) : null;
    LibassFrame secondaryFrame =
        secondaryEnabled
            ? renderFrame(secondarySource, presentationTimeUs - secondaryTimeOffsetUs, tracksChanged)
            : null;
    if (primaryFrame == null && secondaryFrame == null) {
      return null;
    }
    return new LibassFramePair(primaryFrame, secondaryFrame);
  }

  /**
   * Marks the renderer released before freeing resources on the calling thread, so renderFrames
   * stops producing frames.
   */
  @Override
  public void close() {
    released.set(true);
    releaseResources();
  }

  /**
   * Only the call that flips released schedules work; later calls, and calls after close, return
   * at once. The task runs on one executor shared by all renderers, created under RELEASE_LOCK on
   * first use. pendingReleaseCount is raised before the task is queued.
   */
  public void releaseAsync() {
    if (!released.compareAndSet(false, true)) {
      return;
    }
    synchronized (RELEASE_LOCK) {
      @Nullable ExecutorService executor = releaseExecutor;
      if (executor == null) {
        releaseExecutor = executor = Utils.createExecutor("ExoPlayer:LibassReleaseThread");
      }
      pendingReleaseCount++;
      executor.execute(new OpcodeTask(this, executor, (byte) 4));
    }
  }

  /**
   * Not synchronized on the renderer. The native library is built on the first call only, adding
   * the queued fonts in order. If any step throws, the library is closed and nativeLibrary stays
   * null, so a later call starts over. The new track then gets the renderer's color info, font
   * scale, primary bottom position, style override, cache limits and, once a layout exists, frame
   * sizes. A RuntimeException during this closes the track before rethrowing.
   */
  public LibassTrack createTrack() {
    List<FontEntry> fontQueue = pendingFonts;
    @Nullable LibassNativeLibrary library = nativeLibrary;
    if (library == null) {
      String libraryName = options.libraryName;
      library = new LibassNativeLibrary();
      x6u7.xklz("libmedia3ass is unavailable", failOnError);
      x6u7.xklz(
          "Failed to create libass library",
          (library.handle = LibassNative.nativeCreateLibrary(libraryName)) != 0L);
      try {
        int fontIndex = 0;
        while (fontIndex < fontQueue.size()) {
          FontEntry fontEntry = fontQueue.get(fontIndex);
          String fontPath = fontEntry.path;
          byte[] fontData = fontEntry.data;
          // Data is nulled only after the library is stored, and this loop runs only while no
          // library exists, so each entry still holds its bytes here.
          Objects.requireNonNull(fontData);
          library.addFont(fontPath, fontData);
          ++fontIndex;
        }
        nativeLibrary = library;
        // Queued font data is no longer needed once the library holds it.
        for (int i = 0; i < fontQueue.size(); i++) {
          fontQueue.get(i).data = null;
        }
      } catch (Throwable error) {
        library.close();
        throw error;
      }
    }

    LibassTrack track =
            new LibassTrack(library,
                    options.trackName,
                    fontsDirectory);
    try {
      int colorSpace = this.colorSpace;
      int colorTransfer = this.colorTransfer;
      synchronized (track) {
        track.ensureOpen();
        LibassNative.nativeSetVideoColorInfo(track.nativeTrackHandle, colorSpace, colorTransfer);
      }
      track.setFontScale(fontScale, fontScaleEnabled);
      // New tracks start at the primary bottom position; updateAllBottomPositions is what moves a
      // track to the secondary one.
      track.setBottomPosition(bottomPosition);
      track.setStyleOverride(defaultStyle, defaultStyleName, fontFile);
      short glyphCacheLimit = options.glyphCacheLimit;
      byte bitmapCacheLimit = options.bitmapCacheLimit;
      // Cache limits are sent only when at least one is non-zero, and negative values fail the
      // check.
      if (glyphCacheLimit != 0 || bitmapCacheLimit != 0) {
        synchronized (track) {
          track.ensureOpen();
          x6u7.xmf1(
              "Cache limits must be non-negative", glyphCacheLimit >= 0 && bitmapCacheLimit >= 0);
          LibassNative.nativeSetCacheLimits(
              track.nativeTrackHandle, glyphCacheLimit, bitmapCacheLimit);
        }
      }
      // frameWidth stays 0 until setVideoLayout accepts a layout, and a track made earlier gets
      // its sizes when that layout arrives.
      if (frameWidth != 0) {
        applyFrameSizes(track);
      }
      return track;
    } catch (RuntimeException error) {
      track.close();
      throw error;
    }
  }

  /**
   * The closed flag makes this run once. Tracks are closed before the library they were made from,
   * and the sources are cleared so renderFrames finds nothing.
   */
  public void releaseResources() {
    synchronized (this) {
      if (closed) {
        return;
      }
      closed = true;
      for (LibassTrack track : tracksByKey.values()) {
        track.close();
      }
      tracksByKey.clear();
      if (nativeLibrary != null) {
        nativeLibrary.close();
        nativeLibrary = null;
      }
      cachedFrames.clear();
      pendingFonts.clear();
      lastUpdateTimeUs = 0;
      primarySource = null;
      secondarySource = null;
    }
  }

  /**
   * Splits the initialization data only when it has exactly two entries and the first begins with
   * "Format:". The second entry then goes to the native codec-private parser. The first is fed as
   * event data behind the 9-byte "[Events]\n", so a 30-byte format line becomes a 39-byte block.
   * Any other list is fed entry by entry, in order, through processData.
   */
  public static void processCodecPrivateData(LibassTrack track, List<byte[]> initializationData) {
    boolean hasStyles = false;
    if (initializationData.size() == 2) {
      byte[] headerData = initializationData.get(0);
      if (headerData.length >= FORMAT_PREFIX.length) {
        hasStyles = true;
        for (int i = 0; i < FORMAT_PREFIX.length; i++) {
          if (headerData[i] != FORMAT_PREFIX[i]) {
            hasStyles = false;
            break;
          }
        }
      }
    }

    if (hasStyles) {
      // The second entry is the codec private header; the first one holds the event format line.
      byte[] codecPrivate = initializationData.get(1);
      int codecPrivateLength = initializationData.get(1).length;
      synchronized (track) {
        track.ensureOpen();
        LibassTrack.checkRange(0, codecPrivateLength, codecPrivate);
        LibassNative.nativeProcessCodecPrivate(
            track.nativeTrackHandle, codecPrivate, 0, codecPrivateLength);
      }
      byte[] mergedData =
          new byte[EVENTS_SECTION_HEADER.length + initializationData.get(0).length];
      System.arraycopy(
          EVENTS_SECTION_HEADER,
          0,
          mergedData,
          0,
          EVENTS_SECTION_HEADER.length);
      System.arraycopy(
          initializationData.get(0),
          0,
          mergedData,
          EVENTS_SECTION_HEADER.length,
          initializationData.get(0).length);
      track.processData(0, mergedData.length, mergedData);
    } else {
      for (int i = 0; i < initializationData.size(); i++) {
        byte[] data = initializationData.get(i);
        track.processData(0, data.length, data);
      }
    }
  }

  /**
   * Copies the renderer's layout into locals, then sends the storage size and the frame size under
   * two separate holds of the track's lock. Setting frameSizeSet at the end is what allows
   * renderFrame to render this track.
   */
  public void applyFrameSizes(LibassTrack track) {
    int storageWidth = this.storageWidth;
    int storageHeight = this.storageHeight;
    synchronized (track) {
      track.ensureOpen();
      x6u7.xmf1("Storage size must be positive", storageWidth > 0 && storageHeight > 0);
      LibassNative.nativeSetStorageSize(track.nativeTrackHandle, storageWidth, storageHeight);
    }
    int frameWidth = this.frameWidth;
    int frameHeight = this.frameHeight;
    Rect videoViewport = this.videoViewport;
    double pixelAspectRatio = this.pixelAspectRatio;
    synchronized (track) {
      track.ensureOpen();
      x6u7.xmf1("Frame size must be positive", frameWidth > 0 && frameHeight > 0);
      x6u7.xmf1("Video viewport must not be empty", !videoViewport.isEmpty());
      x6u7.xmf1(
          "Pixel aspect ratio must be finite and non-negative",
          Double.isFinite(pixelAspectRatio) && pixelAspectRatio >= 0.0);
      LibassNative.nativeSetFrameSize(
          track.nativeTrackHandle,
          frameWidth,
          frameHeight,
          videoViewport.left,
          videoViewport.top,
          videoViewport.right,
          videoViewport.bottom,
          pixelAspectRatio);
      track.frameSizeSet = true;
    }
  }

  /**
   * Every track is re-evaluated, so a track that stopped being the secondary moves back to
   * bottomPosition.
   */
  public void updateAllBottomPositions() {
    for (Map.Entry<String, LibassTrack> trackEntry : tracksByKey.entrySet()) {
      applyBottomPosition(trackEntry.getKey(), trackEntry.getValue());
    }
  }

  /**
   * The secondary key is resolved again against the current keys on each call; with no secondary
   * source, every track gets bottomPosition.
   */
  public void applyBottomPosition(String trackKey, LibassTrack track) {
    @Nullable String secondaryKey =
        secondarySource == null ? null : findTrackKey(secondarySource, tracksByKey.keySet());
    track.setBottomPosition(
        trackKey.equals(secondaryKey) ? secondaryBottomPosition : bottomPosition);
  }

  /**
   * Returns null for a null source, before any layout is set, or when the source's key matches no
   * track. The track's lock is held for the render, and the time is converted with Utils.usToMs.
   */
  public @Nullable LibassFrame renderFrame(
      @Nullable xw5w source, long presentationTimeUs, boolean tracksChanged) {
    if (source == null || frameWidth == 0) {
      return null;
    }
    @Nullable
    String trackKey = findTrackKey(source, tracksByKey.keySet());
    @Nullable
    LibassTrack track = trackKey == null ? null : tracksByKey.get(trackKey);
    if (track == null) {
      return null;
    }
    LibassFrame frame;
    synchronized (track) {
      track.ensureOpen();
      x6u7.xklz("Frame size must be set before rendering", track.frameSizeSet);
      frame =
          LibassNative.nativeRenderFrame(
              track.nativeTrackHandle, Utils.usToMs(presentationTimeUs), tracksChanged, true);
    }
    return frame;
  }

  /**
   * Two sources count as the same track when they are equal, or when both resolve to the same
   * non-null key among the current tracks; a null on either side never matches.
   */
  public boolean isSameTrack(@Nullable xw5w first, @Nullable xw5w second) {
    if (first == null || second == null) {
      return false;
    }
    if (first.equals(second)) {
      return true;
    }
    @Nullable String firstKey = findTrackKey(first, tracksByKey.keySet());
    @Nullable String secondKey = findTrackKey(second, tracksByKey.keySet());
    return firstKey != null && firstKey.equals(secondKey);
  }
}
