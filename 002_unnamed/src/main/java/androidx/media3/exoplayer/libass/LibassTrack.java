/*
 * Owns one native track handle made from a library handle, and forwards data, font, scale,
 * position and style settings to it. Each synchronized method, and each renderer call made under
 * the track's lock, runs ensureOpen before touching the handle. A closed track, with handle 0,
 * therefore rejects further use, and close can be repeated. processTimedData remembers a key for
 * each processed chunk and skips repeats until close clears them.
 */
package androidx.media3.exoplayer.libass;

import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Objects;

import unnamed.Errors;
import unnamed.FontFile;
import unnamed.Logger2;
import unnamed.ProcessedDataKey;
import unnamed.SubtitleStyle;
import unnamed.Utils;
import unnamed.x6u7;

/**
 * Native track handle.
 */
public final class LibassTrack implements AutoCloseable {

  public final String trackName;
  /**
   * Used only inside the synchronized processTimedData, since a MessageDigest keeps state between
   * calls.
   */
  public final MessageDigest sha256Digest;
  /**
   * Keys of timed chunks already sent to the native track; cleared on close.
   */
  public final HashSet<ProcessedDataKey> processedDataHashes;
  public long nativeTrackHandle;
  public boolean frameSizeSet;
  public @Nullable FontFile fontFile;
  /**
   * Holds the style name only while a font file is set, and null otherwise.
   */
  public String fontFamily;
  public @Nullable String fontsDirectory;

  public LibassTrack(
      LibassNativeLibrary library,
      String trackName,
      @Nullable String fontsDirectory) {
    this.trackName = trackName;
    this.fontsDirectory = fontsDirectory;
    try {
      sha256Digest = MessageDigest.getInstance("SHA-256");
    } catch (NoSuchAlgorithmException error) {
      Errors.reportError("SHA-256 not available", error);
      throw null;
    }
    long libraryHandle;
    // The handle is read and the track made under the library's lock, so a concurrent close waits.
    synchronized (library) {
      x6u7.xklz("LibassNativeLibrary is closed", library.handle != 0);
      libraryHandle = library.handle;
      x6u7.xklz(
          "Failed to create libass track",
          (nativeTrackHandle = LibassNative.nativeCreate(libraryHandle, trackName, fontsDirectory))
              != 0);
    }
    processedDataHashes = new HashSet<>();
  }

  /**
   * Written as offset <= samples.length - length rather than offset + length so a huge length
   * cannot overflow. With a 100-byte array, offset 10 and length Integer.MAX_VALUE fails instead
   * of wrapping to a negative sum.
   */
  public static void checkRange(int offset, int length, byte[] samples) {
    x6u7.xtao(offset >= 0 && length >= 0 && offset <= samples.length - length);
  }

  /**
   * Zeroing the handle makes later ensureOpen checks fail and turns a second close into a no-op;
   * frameSizeSet and the processed keys are reset with it.
   */
  @Override
  public synchronized void close() {
    if (nativeTrackHandle == 0) {
      return;
    }
    LibassNative.nativeRelease(nativeTrackHandle);
    nativeTrackHandle = 0;
    frameSizeSet = false;
    processedDataHashes.clear();
  }

  public synchronized void processData(int offset, int length, byte[] samples) {
    ensureOpen();
    checkRange(offset, length, samples);
    LibassNative.nativeProcessData(nativeTrackHandle, samples, offset, length);
  }

  /**
   * A chunk with the same bytes, offset, length and time as one already processed is skipped. The
   * key is added only after the native call returns, so a chunk whose call throws can be sent
   * again.
   */
  public synchronized void processTimedData(
      long presentationTimeUs,
      byte[] samples,
      int offset,
      int length) {
    ensureOpen();
    checkRange(offset, length, samples);
    ProcessedDataKey key =
        new ProcessedDataKey(
            samples, offset, length, presentationTimeUs, sha256Digest);
    if (processedDataHashes.contains(key)) {
      return;
    }
    LibassNative.nativeProcessTimedData(
            nativeTrackHandle,
            samples, offset, length,
            Utils.usToMs(presentationTimeUs));
    processedDataHashes.add(key);
  }

  public synchronized void setFontScale(float fontScale, boolean overrideAssFontSize) {
    ensureOpen();
    x6u7.xmf1(
        "Font scale must be finite and positive",
        Float.isFinite(fontScale) && fontScale > 0);
    LibassNative.nativeSetFontScale(nativeTrackHandle, fontScale, overrideAssFontSize);
  }

  public synchronized void setBottomPosition(float bottomPosition) {
    ensureOpen();
    x6u7.xmf1("Bottom position must be finite", Float.isFinite(bottomPosition));
    LibassNative.nativeSetBottomPositionFraction(nativeTrackHandle, bottomPosition);
  }

  /**
   * The font file is re-applied only when the file or the derived family changed. A null style
   * sends a disabled override that still carries the style name. Otherwise the given style name
   * wins over the style's own name, and a fixed size of 38.0f is sent.
   */
  public synchronized void setStyleOverride(
      @Nullable SubtitleStyle defaultStyle,
      @Nullable String defaultStyleName,
      @Nullable FontFile fontFile) {
    ensureOpen();

    @Nullable String updatedFontFamily = (fontFile == null ? null : defaultStyleName);
    if (!Objects.equals(this.fontFile, fontFile)
        || !Objects.equals(fontFamily, updatedFontFamily)) {
      this.fontFile = fontFile;
      fontFamily = updatedFontFamily;
      updateFontFile();
    }

    long handle = nativeTrackHandle;
    if (defaultStyle == null) {
      LibassNative.nativeSetStyleOverride(
          handle, /* enabled= */ false, defaultStyleName, 0f, 0, 0, 0, 0, 0f, 0f);
      return;
    }

    LibassNative.nativeSetStyleOverride(
        handle,
        /* enabled= */ true,
        defaultStyleName == null ? defaultStyle.name : defaultStyleName,
        38.0f,
        defaultStyle.primaryColor,
        defaultStyle.secondaryColor,
        defaultStyle.outlineColor,
        defaultStyle.backColor,
        defaultStyle.outlineWidth,
        defaultStyle.shadowDepth);
  }

  /**
   * Not synchronized itself; its callers in this code already hold the track's lock. A null font
   * file clears the native font. If the native side rejects the file, the font is cleared as well
   * and a warning with the face index and path is logged.
   */
  public void updateFontFile() {
    @Nullable FontFile fontFile = this.fontFile;
    long handle = nativeTrackHandle;
    if (fontFile == null) {
      LibassNative.nativeSetFontFile(handle, /* fontPathBytes= */ null, /* faceIndex= */ 0, /* fontFamily= */ null);
      return;
    }
    if (!LibassNative.nativeSetFontFile(
        handle,
        fontFile.path.getBytes(StandardCharsets.UTF_8),
        this.fontFile.index,
        fontFamily)) {
      LibassNative.nativeSetFontFile(nativeTrackHandle, /* fontPathBytes= */ null, /* faceIndex= */ 0, /* fontFamily= */ null);
      Logger2.warn(
          "LibassTrack",
              "Could not open subtitle font at index "
                      + this.fontFile.index
                      + ": "
                      + this.fontFile.path);
    }
  }

  public void ensureOpen() {
    x6u7.xklz("LibassTrack is closed", nativeTrackHandle != 0);
  }
}
