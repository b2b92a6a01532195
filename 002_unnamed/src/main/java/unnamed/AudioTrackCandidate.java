/*
 * Scores one audio track against the selection parameters so that candidates can be sorted. The
 * constructor computes every score once and stores it in final fields. It reads the inherited
 * format together with the parameters, an optional track name and an optional preferred name.
 * compareTo then chains those fields in a fixed priority, starting with renderer support.
 */
package unnamed;

public final class AudioTrackCandidate extends TrackCandidate implements Comparable {
  public final int languageIndex;
  public final int languageScore;
  public final int channelScore;
  public final boolean isRoleFlagged;

  public final boolean rendererSupported;
  public final boolean hasDefaultFlag;
  public final boolean hasForcedFlag;
  public final int selectionEligibility;
  public final int sampleRateScore;
  public final int labelScore;

  public AudioTrackCandidate(
      int rendererIndex,
      TrackGroupRef trackGroup,
      int trackIndex,
      TrackParameters parameters,
      int formatSupport,
      String trackName,
      String preferredTrackName) {
    super(rendererIndex, trackGroup, trackIndex);
    rendererSupported = FormatSupport.isSupported(formatSupport, /* allowExceedsCapabilities= */ false);
    // Flags that the parameters disallow are cleared before bits 1 and 2 are read, so a disallowed
    // default flag counts as absent.
    int maskedSelectionFlags = format.selectionFlags & ~parameters.disallowedSelectionFlags;
    hasDefaultFlag = (maskedSelectionFlags & 1) != 0;
    hasForcedFlag = (maskedSelectionFlags & 2) != 0;

    ImmutableList<String> preferredLanguages;
    // A preferred track name replaces the language list. With neither, a single empty string is
    // scored so the loop still runs once.
    if (preferredTrackName != null) {  // has preferred track name
        preferredLanguages = ImmutableList.of(preferredTrackName);
    } else {
        preferredLanguages =
                parameters.preferredLanguages.isEmpty()
                        ? ImmutableList.of("")
                        : parameters.preferredLanguages;
    }
    int bestLanguageScore = 0;
    int bestLanguageIndex = Integer.MAX_VALUE;
    // Only the first language with a positive score counts, so an earlier list position wins over
    // a higher later score. With no match the index stays Integer.MAX_VALUE and the score stays 0.
    for (int i = 0; i < preferredLanguages.size(); i++) {
      int score =
          TrackScorer.formatScore(
              format, preferredLanguages.get(i), parameters.allowUndefinedLanguage);
      if (score > 0) {
        bestLanguageIndex = i;
        bestLanguageScore = score;
        break;
      }
    }
    languageIndex = bestLanguageIndex;
    languageScore = bestLanguageScore;
    int rolePreference;

    // With a preferred track name, the role preference is 0x440, the same mask that isRoleFlagged
    // tests below.
    if (preferredTrackName != null) {
      rolePreference = 0x440;
    } else {
      rolePreference = parameters.preferredRoleFlags;
    }
    int roleFlags = format.roleFlags;
    // An exact non-zero match gets Integer.MAX_VALUE so it outranks any partial overlap. Otherwise
    // the shared bits are counted: roleFlags 0x41 against preference 0x440 share only 0x40, which
    // gives 1.
    channelScore =
            (roleFlags != 0 && roleFlags == rolePreference)
                    ? Integer.MAX_VALUE // Exact match of the role flags
                    : Integer.bitCount(format.roleFlags & rolePreference);

    isRoleFlagged = (format.roleFlags & 0x440) != 0;
    sampleRateScore = TrackScorer.sampleRateScore(format, parameters.preferredSampleRate);
    String requestedLabel = TrackScorer.compileLabel(trackName);
    boolean selectBestFormat = requestedLabel == null;
    labelScore = TrackScorer.formatScore(format, trackName, selectBestFormat);

    // This is a 0/1 flag. It is 1 when a language matched, or when no languages are preferred and
    // either role bits overlap or sampleRateScore is not Integer.MAX_VALUE.
    int requestedLanguageIndex =
            languageScore > 0
                    || (parameters.preferredLanguages.isEmpty() && channelScore > 0)
                    || (parameters.preferredLanguages.isEmpty() && sampleRateScore != Integer.MAX_VALUE)
                    ? 1
                    : 0;

    // && binds tighter than ||, so the forced flag only helps when labelScore is positive.
    boolean isSelectable =
            requestedLanguageIndex != 0
                    || hasDefaultFlag
                    || hasForcedFlag && labelScore > 0
                    || parameters.allowUnlistedTracks;
    // This check passes parameters.allowExceedsCapabilities, while rendererSupported above passes
    // false.
    selectionEligibility =
            FormatSupport.isSupported(formatSupport, parameters.allowExceedsCapabilities) && isSelectable
                    ? 1
                    : 0;
  }

  @Override
  public int getSelectionEligibility() {
    return selectionEligibility;
  }

  @Override
  public boolean isCompatibleWith(TrackCandidate otherCandidate) {
    // Returns false for every other candidate.
    return false;
  }

  // Class-specific methods.

  // compareTo is only called with objects of the same class.
  @SuppressWarnings({"unchecked", "rawtypes"})

  public int compareTo(AudioTrackCandidate other) {
    // Each later comparison only breaks ties left by the earlier ones. languageIndex and
    // sampleRateScore compare descending, so a smaller value ranks higher. The direction of the
    // forced-flag comparison depends on whether a language matched.
    SortOrder ascending = SortOrder.ASCENDING;
    SortOrder descending = SortOrder.DESCENDING;
    ComparisonChain chain = ComparisonChain.start()
            .compareFalseFirst(rendererSupported, other.rendererSupported)
            .compare(languageIndex, other.languageIndex, descending)
            .compare(languageScore, other.languageScore)
            .compare(channelScore, other.channelScore)
            .compare(sampleRateScore, other.sampleRateScore, descending)
            .compareFalseFirst(hasDefaultFlag, other.hasDefaultFlag)
            .compare(hasForcedFlag, other.hasForcedFlag, (languageScore != 0) ? descending : ascending)
            .compare(labelScore, other.labelScore);
    // isRoleFlagged is compared only when no role bits overlap, as a last tie-breaker where true
    // sorts first.
    return (channelScore == 0 ? chain.compareTrueFirst(isRoleFlagged, other.isRoleFlagged) : chain)
            .result();
  }

  @Override
  public int compareTo(Object o) {
    // Bridge for the raw Comparable interface: an argument that is not an AudioTrackCandidate
    // throws ClassCastException.
    return this.compareTo((AudioTrackCandidate) o);
  }
}
