/*
 * Turns a track format's MIME type and initialization data entries into the byte arrays and
 * integers used to set up an FFmpeg decoder. createForAudio picks extra data per audio MIME type,
 * reads block alignment from the second entry for a group of codecs, and maps the PCM encoding to
 * a sample width. createForVideo picks or joins video extra data and takes side data from
 * FormatUtil. Both factory methods return instances with final fields, and share the static
 * helpers concat and hasStartCode.
 */
package androidx.media3.decoder.ffmpeg;

import java.nio.ByteBuffer;
import java.util.List;
import org.checkerframework.checker.nullness.qual.Nullable;
import unnamed.FormatUtil;
import unnamed.TrackFormat;

/**
 * Converts {@link TrackFormat} initialization data into the FFmpeg decoder's extra data, block
 * alignment, bits per sample and side data.
 */
final class FfmpegInitializationData {

  /**
   * Four-byte marker that may precede a FLAC metadata block in an initialization entry;
   * createForAudio skips it when present.
   */
  public static final byte[] flacSignature = {'f', 'L', 'a', 'C'};

  /** The FFmpeg codec extra data, or null if there is no metadata needed for the decoder. */
  public final byte @Nullable [] extraData;

  /** The FFmpeg codec side data, or null if there is no metadata needed for the decoder. */
  public final byte @Nullable [] sideData;

  /**
   * Zero unless createForAudio reads it as a four-byte big-endian value from the second
   * initialization entry.
   */
  public final int blockAlign;
  /**
   * Zero when the PCM encoding is not one of the values createForAudio maps.
   */
  public final int bitsPerSample;

  public FfmpegInitializationData(
      int blockAlign, int bitsPerSample, byte @Nullable [] extraData, byte[] sideData) {
    this.extraData = extraData;
    this.sideData = sideData;
    this.blockAlign = blockAlign;
    this.bitsPerSample = bitsPerSample;
  }

  /**
   * Joins all entries in order into one new array, so entries of 3 and 5 bytes give one 8-byte
   * array. Returns null when the summed length would pass Integer.MAX_VALUE or is zero, so an
   * empty list or a list of empty arrays gives null.
   */
  public static byte @Nullable [] concat(List<byte[]> data) {
    int length = 0;
    for (int i = 0; i < data.size(); i++) {
      int itemSize = data.get(i).length;
      // Written as a subtraction so the check itself cannot overflow int as length grows.
      if (itemSize > Integer.MAX_VALUE - length) {
        return null;
      }
      length += itemSize;
    }
    if (length == 0) {
      return null;
    }
    byte[] concatData = new byte[length];
    ByteBuffer buffer = ByteBuffer.wrap(concatData);
    for (int i = 0; i < data.size(); i++) {
      buffer.put(data.get(i));
    }
    return concatData;
  }

  public static FfmpegInitializationData createForAudio(TrackFormat format) {
    List<byte[]> initializationData = format.initializationData;
    byte[] extraData = null;
    // With no MIME type or no entries, extraData stays null.
    if (format.sampleMimeType != null && !initializationData.isEmpty()) {
      switch (format.sampleMimeType) {
        case "audio/vorbis":
          if (initializationData.size() >= 2) {
            byte[] header0 = initializationData.get(0);
            byte[] header1 = initializationData.get(1);
            // Each length must fit the two bytes written for it, and the total must fit an int.
            // For example, headers of 30 and 200 bytes give 236 bytes: 0x00 0x1E, header0, 0x00
            // 0x00 0x00 0xC8, header1.
            if (header0.length <= 0xFFFF
                && header1.length <= 0xFFFF
                && header0.length <= Integer.MAX_VALUE - 6 - header1.length) {
              // A 16-bit length precedes the first header and a 32-bit length the second.
              extraData = new byte[header0.length + header1.length + 6];
              extraData[0] = (byte) (header0.length >> 8);
              extraData[1] = (byte) (header0.length & 0xFF);
              System.arraycopy(header0, 0, extraData, 2, header0.length);
              extraData[header0.length + 2] = 0;
              extraData[header0.length + 3] = 0;
              extraData[header0.length + 4] = (byte) (header1.length >> 8);
              extraData[header0.length + 5] = (byte) (header1.length & 0xFF);
              System.arraycopy(header1, 0, extraData, header0.length + 6, header1.length);
            }
          }
          break;
        case "audio/alac":
          extraData = initializationData.get(0);
          // Wraps the first entry in a box of three 4-byte words (size, type, version/flags), so a
          // 24-byte entry becomes 36 bytes starting with 36. If the length would overflow, no
          // extra data is passed.
          if (extraData.length <= Integer.MAX_VALUE - 12) {
            int atomLength = 12 + extraData.length;
            ByteBuffer buffer = ByteBuffer.allocate(atomLength);
            buffer.putInt(atomLength);
            buffer.putInt(0x616C6163); // type=alac
            buffer.putInt(0); // version=0, flags=0
            buffer.put(extraData, 0, extraData.length);
            extraData = buffer.array();
          } else {
            extraData = null;
          }
          break;
        case "audio/flac":
          // Scans entries in order, and the first one yielding a 34-byte block wins. The inner
          // breaks skip the reset to null at the end of each pass, so null remains if no entry
          // qualifies.
          for (int i = 0; i < initializationData.size(); i++) {
            byte[] extra = initializationData.get(i);
            int offset = 0;
            // An entry shorter than four bytes keeps offset 0, and any mismatch with the marker
            // resets it to 0.
            if (extra.length >= 4) {
              offset = 4;
              for (int j = 0; j < 4; j++) {
                if (extra[j] != flacSignature[j]) {
                  offset = 0;
                  break;
                }
              }
            }
            if ((extra.length - offset) == 34) {
              extraData = new byte[34];
              System.arraycopy(extra, offset, extraData, 0, 34);
              break;
            } else if (extra.length >= offset + 4) {
              // Otherwise a 4-byte block header is read: the low 7 bits of the first byte give the
              // type, and the next three bytes give a big-endian size. For example, "fLaC", 0x80
              // 0x00 0x00 0x22 and 34 bytes give type 0 and size 34, so the block is copied from
              // offset 8.
              int metadataBlockType = extra[offset] & 0x7F;
              int metadataSize =
                  ((extra[offset + 1] & 0xFF) << 16)
                      | ((extra[offset + 2] & 0xFF) << 8)
                      | (extra[offset + 3] & 0xFF);
              offset += 4;
              if (metadataBlockType == 0 && metadataSize == 34) {
                if (extra.length >= offset + 34) {
                  extraData = new byte[34];
                  System.arraycopy(extra, offset, extraData, 0, 34);
                  break;
                }
              }
            }
            extraData = null;
          }
          break;
        case "audio/atrac3":
        case "audio/x-ms-wmalossless":
        case "audio/x-sipr":
        case "audio/x-ms-wmapro":
        case "audio/x-ms-wmavoice":
        case "audio/x-ms-wmav1":
        case "audio/x-ms-wmav2":
        case "audio/cook":
        case "audio/atrac3p":
          // These codecs pass the first entry as is, or null when it is empty.
          extraData = initializationData.get(0).length > 0 ? initializationData.get(0) : null;
          break;
        default:
          // Use the first non-empty initialization data entry.
          for (int i = 0; i < initializationData.size(); i++) {
            byte[] extra = initializationData.get(i);
            if (extra.length > 0) {
              extraData = extra;
              break;
            }
          }
          break;
      }
    }

    int blockAlign = 0;
    // Needs at least two entries; otherwise block alignment stays 0.
    if (format.sampleMimeType != null && initializationData.size() >= 2) {
      switch (format.sampleMimeType) {
        case "audio/atrac3":
        case "audio/x-ms-wmalossless":
        case "audio/x-sipr":
        case "audio/x-ms-wmapro":
        case "audio/x-ms-wmavoice":
        case "audio/x-ms-wmav1":
        case "audio/x-ms-wmav2":
        case "audio/cook":
        case "audio/atrac3p":
          byte[] config = initializationData.get(1);
          // Reads a big-endian int from the first four bytes, so 0x00 0x00 0x01 0x00 gives 256; a
          // shorter config gives 0.
          blockAlign =
              config.length >= 4
                  ? ((config[0] & 0xFF) << 24)
                      | ((config[1] & 0xFF) << 16)
                      | ((config[2] & 0xFF) << 8)
                      | (config[3] & 0xFF)
                  : 0;
          break;
        default:
          blockAlign = 0;
      }
    }

    int bitsPerSample = 0;
    // Unlisted encodings leave bitsPerSample at 0, and several encodings map to the same width.
    switch (format.pcmEncoding) {
      case 2:
      case 0x10000000:
        bitsPerSample = 16;
        break;
      case 3:
        bitsPerSample = 8;
        break;
      case 4:
      case 22:
      case 0x60000000:
        bitsPerSample = 32;
        break;
      case 21:
      case 0x50000000:
        bitsPerSample = 24;
        break;
      case 0x70000000:
        bitsPerSample = 64;
        break;
      default:
        break;
    }

    return new FfmpegInitializationData(blockAlign, bitsPerSample, extraData, null);
  }

  public static FfmpegInitializationData createForVideo(TrackFormat format) {
    List<byte[]> initializationData = format.initializationData;
    byte @Nullable [] extraData = null;
    if (format.sampleMimeType != null && !initializationData.isEmpty()) {
      // Labelled so the overflow check inside the nested loop can leave the whole switch, not just
      // the loop.
      mimeTypeSwitch:
      switch (format.sampleMimeType) {
        case "video/hevc":
        case "video/x-rv10":
        case "video/x-rv20":
        case "video/x-rv30":
        case "video/x-rv40":
          // Use the first non-empty initialization data entry.
          for (int i = 0; i < initializationData.size(); i++) {
            byte[] extra = initializationData.get(i);
            if (extra.length > 0) {
              extraData = extra;
              break;
            }
          }
          break;
        case "video/dolby-vision":
          // The extra data depends on the codec inside; with no codec MIME type, extraData stays
          // null.
          String codecMimeType = FormatUtil.getCodecMimeType(format);
          if (codecMimeType == null) {
            break;
          }
          if ("video/avc".equals(codecMimeType) || "video/hevc".equals(codecMimeType)) {
            // Uses two passes. The first sums the lengths of entries that begin with a start code,
            // giving null on overflow or a zero total. The second copies those same entries in
            // order into one array.
            int nalUnitsLength = 0;
            for (int i = 0; i < initializationData.size(); i++) {
              byte[] nalUnit = initializationData.get(i);
              if (!hasStartCode(nalUnit)) {
                // Only NAL units with a start code are kept.
                continue;
              }
              if (nalUnit.length > Integer.MAX_VALUE - nalUnitsLength) {
                extraData = null;
                break mimeTypeSwitch;
              }
              nalUnitsLength += nalUnit.length;
            }
            if (nalUnitsLength == 0) {
              extraData = null;
              break;
            }
            extraData = new byte[nalUnitsLength];
            ByteBuffer buffer = ByteBuffer.wrap(extraData);
            for (int i = 0; i < initializationData.size(); i++) {
              byte[] nalUnit = initializationData.get(i);
              if (!hasStartCode(nalUnit)) {
                continue;
              }
              buffer.put(nalUnit);
            }
            break;
          }
          if (!"video/av01".equals(codecMimeType)) {
            break;
          }
          // Only the first entry is used, and only if it has at least 4 bytes and its first byte
          // is 0x81; anything else leaves null.
          byte[] nalUnit = initializationData.isEmpty() ? null : initializationData.get(0);
          nalUnit = nalUnit != null && nalUnit.length > 0 ? nalUnit : null;
          if (nalUnit == null || nalUnit.length < 4 || ((nalUnit[0] & 0xFF) != 0x81)) {
            break;
          }
          extraData = nalUnit;
          break;
        case "video/avc":
        default:
          // AVC and every other MIME type join all entries through concat.
          extraData = concat(initializationData);
      }
    }

    // Block alignment and bits per sample are always 0 for video, and side data is whatever
    // FormatUtil.getDrmInitData returns.
    return new FfmpegInitializationData(0, 0, extraData, FormatUtil.getDrmInitData(format));
  }

  /**
   * Needs at least 4 bytes even for the 3-byte form, so {0,0,1} alone is false, {0,0,1,x} and
   * {0,0,0,1} are true, and {0,0,0,2} is false.
   */
  public static boolean hasStartCode(byte[] nalUnitData) {
    // Return true if the NAL unit data has 4-byte size start code (0, 0, 0, 1) or 3-byte size start
    // code (0, 0, 1)
    if (nalUnitData.length < 4
        || nalUnitData[0] != 0
        || nalUnitData[1] != 0
        || (nalUnitData[2] != 1 && (nalUnitData[2] != 0 || nalUnitData[3] != 1))) {
      return false;
    }

    return true;
  }
}
