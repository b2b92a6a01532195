/*
 * Identifies a media period, and optionally one ad inside it, with -1 meaning none for each index.
 * equals compares all five fields, while matchesIgnoringNextAd skips nextAdGroupIndex. The with
 * methods return the same instance when nothing changes. periodUid must be non-null, since equals
 * and hashCode call it directly.
 */
package unnamed;

public final class PeriodId {
  public final int adGroupIndex;
  public final int adIndexInAdGroup;
  public final long windowSequenceNumber;
  public final Object periodUid;
  public final int nextAdGroupIndex;

  public PeriodId(
          Object periodUid, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber, int nextAdGroupIndex) {
    this.periodUid = periodUid;
    this.adGroupIndex = adGroupIndex;
    this.adIndexInAdGroup = adIndexInAdGroup;
    this.windowSequenceNumber = windowSequenceNumber;
    this.nextAdGroupIndex = nextAdGroupIndex;
  }

  /**
   * Content period with no ads and window sequence number -1.
   */
  public PeriodId(Object periodUid) {
    this(periodUid, /* windowSequenceNumber= */ -1L);
  }

  public PeriodId(Object periodUid, long windowSequenceNumber) {
    this(
            periodUid,
            /* adGroupIndex= */ -1,
            /* adIndexInAdGroup= */ -1,
            windowSequenceNumber,
            /* nextAdGroupIndex= */ -1);
  }


  /**
   * The argument order differs from the other constructors; it sets only nextAdGroupIndex among
   * the ad fields.
   */
  public PeriodId(
          int nextAdGroupIndex, long windowSequenceNumber, Object periodUid) {
    this(
            periodUid,
            /* adGroupIndex= */ -1,
            /* adIndexInAdGroup= */ -1,
            windowSequenceNumber,
            nextAdGroupIndex);
  }


  public boolean isAd() {
    return adGroupIndex != -1;
  }


  /**
   * Returns false for null, true for the same instance, and otherwise compares all fields except
   * nextAdGroupIndex.
   */
  public boolean matchesIgnoringNextAd(PeriodId periodId) {
    if (periodId == null) {
      return false;
    }
    if (this == periodId) {
      return true;
    }
    return periodUid.equals(periodId.periodUid)
            && adGroupIndex == periodId.adGroupIndex
            && adIndexInAdGroup == periodId.adIndexInAdGroup
            && windowSequenceNumber == periodId.windowSequenceNumber;
  }


  /**
   * Returns this if the uid is equal, else a copy with every other field kept.
   */
  public PeriodId withPeriodUid(Object newPeriodUid) {
    return periodUid.equals(newPeriodUid)
            ? this
            : new PeriodId(
                    newPeriodUid, adGroupIndex, adIndexInAdGroup, windowSequenceNumber, nextAdGroupIndex);
  }


  public PeriodId withWindowSequenceNumber(long windowSequenceNumber) {
    return this.windowSequenceNumber == windowSequenceNumber
            ? this
            : new PeriodId(
                    periodUid, adGroupIndex, adIndexInAdGroup, windowSequenceNumber, nextAdGroupIndex);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof PeriodId)) {
      return false;
    }

    PeriodId periodId = (PeriodId) obj;
    return matchesIgnoringNextAd(periodId) && nextAdGroupIndex == periodId.nextAdGroupIndex;
  }

  @Override
  public int hashCode() {
    // The cast keeps only the low 32 bits of windowSequenceNumber, so 5 and 2^32 + 5 hash alike,
    // which equals still tells apart.
    int result = 17;
    result = 31 * result + periodUid.hashCode();
    result = 31 * result + adGroupIndex;
    result = 31 * result + adIndexInAdGroup;
    result = 31 * result + (int) windowSequenceNumber;
    result = 31 * result + nextAdGroupIndex;
    return result;
  }
}
