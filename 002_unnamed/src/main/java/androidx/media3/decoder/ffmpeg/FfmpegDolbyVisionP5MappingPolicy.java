package androidx.media3.decoder.ffmpeg;

import java.util.Locale;

import unnamed.FormatUtil;
import unnamed.TrackFormat;

/** Decides whether a Dolby Vision track is profile 5 content for the mapping renderer. */
final class FfmpegDolbyVisionP5MappingPolicy {

  /**
   * Uses the Dolby Vision configuration record when present, otherwise only the container
   * codecs string.
   */
  public static boolean isProfile5(TrackFormat format) {
    if (!"video/dolby-vision".equals(format.sampleMimeType)) {
      return false;
    }
    byte[] initializationData = FormatUtil.getDolbyVisionConfig(format);
    int codecProfile =
        containerCodecProfile(
            format.sampleMimeType,
            format.codecs);
    if (initializationData != null) {
      // The profile is held in the upper seven bits of the third record byte.
      int profile = (initializationData[2] & 0xfe) >> 1;
      // The configuration record is authoritative; a container profile may only agree with it.
      if (profile == 5 && (codecProfile == -1 || codecProfile == profile)) {
        // Profile 5 also needs bit 2 of the fourth record byte. For example, a third byte of 0x0a
        // gives (0x0a & 0xfe) >> 1 = 5.
        byte[] record = FormatUtil.getDolbyVisionConfig(format);
        return record != null && (record[3] & 4) != 0;
      }
      return false;
    }
    // Without a configuration record, trust only an unambiguous container declaration.
    return format.initializationData.size() <= 2 && codecProfile == 5;
  }

  /**
   * Returns the profile of the first dvhe or dvh1 entry with a two-digit second part, for example
   * "dvhe.05.06" gives 5. Returns -1 for another MIME type, null codecs or no such entry.
   */
  private static int containerCodecProfile(
      String bitstreamMimeType, String containerCodecs) {
    if (!"video/dolby-vision".equals(bitstreamMimeType)
        || containerCodecs == null) {
      return -1;
    }
    String[] descriptions = containerCodecs.split(",");
    for (String description : descriptions) {
      String[] parts = description.trim().toLowerCase(Locale.US).split("\\.");
      // Entries with fewer than three dot-separated parts are skipped, so "dvhe.05" alone yields
      // -1.
      if (parts.length < 3 || !(parts[0].equals("dvhe") || parts[0].equals("dvh1"))) {
        continue;
      }
      // The second part of the codecs string is the two-digit profile.
      if (parts[1].length() == 2
          && Character.isDigit(parts[1].charAt(0))
          && Character.isDigit(parts[1].charAt(1))) {
        return Integer.parseInt(parts[1]);
      }
    }
    return -1;
  }
}
