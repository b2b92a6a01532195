/*
 * Extends BaseTrackFormat with two boolean flags set at construction.
 */
package unnamed;

public final class ExtendedTrackFormat extends BaseTrackFormat {
  public final boolean hasFlagR;

  public final boolean hasFlagS;

  public ExtendedTrackFormat(
      String trackId,
      ParentFormat sampleMimeType,
      long label,
      int language,
      long role,
      ParcelableRecord defaultTrack,
      String originalId,
      String flag,
      long extraInt,
      long parseFile,
      boolean dumpFile,
      boolean enabledTracksIdsString,
      boolean ignoreUnknownHlsTags) {
    // The first eleven arguments pass unchanged to the base constructor. The last two,
    // enabledTracksIdsString and ignoreUnknownHlsTags, are stored in that order as hasFlagR and
    // hasFlagS.
    super(
        trackId,
        sampleMimeType,
        label,
        language,
        role,
        defaultTrack,
        originalId,
        flag,
        extraInt,
        parseFile,
        dumpFile);
    this.hasFlagR = enabledTracksIdsString;
    this.hasFlagS = ignoreUnknownHlsTags;
  }
}
