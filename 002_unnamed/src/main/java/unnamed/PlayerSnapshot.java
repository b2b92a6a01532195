/*
 * Holds two player positions as one immutable value: a timeline, window index, media period and
 * position for each, plus a content position and a timestamp. All fields are final and set only in
 * the constructor. equals and hashCode are built from the same ten fields, so two snapshots with
 * equal contents work as the same key in hashed collections.
 */
package unnamed;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MediaSource;

import java.util.Objects;

/** Immutable snapshot of the player state. */
public final class PlayerSnapshot {

  public final long positionUs;

  /**
   * Must be non-null: equals calls timeline.equals directly, while the other object fields may be
   * null.
   */
  public final Timeline timeline;

  public final int windowIndex;

  public final MediaSource.MediaPeriodId mediaSource;

  public final long contentPositionUs;

  public final Timeline newTimeline;

  public final int newWindowIndex;

  public final MediaSource.MediaPeriodId newMediaSource;

  public final long newPositionUs;

  /**
   * Compared exactly in equals, so two snapshots differing only in timestamp are unequal.
   */
  public final long timestamp;

  public PlayerSnapshot(
      long positionUs,
      Timeline timeline,
      int windowIndex,
      MediaSource.MediaPeriodId mediaSource,
      long contentPositionUs,
      Timeline newTimeline,
      int newWindowIndex,
      MediaSource.MediaPeriodId newMediaSource,
      long newPositionUs,
      long timestamp) {
    this.positionUs = positionUs;
    this.timeline = timeline;
    this.windowIndex = windowIndex;
    this.mediaSource = mediaSource;
    this.contentPositionUs = contentPositionUs;
    this.newTimeline = newTimeline;
    this.newWindowIndex = newWindowIndex;
    this.newMediaSource = newMediaSource;
    this.newPositionUs = newPositionUs;
    this.timestamp = timestamp;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PlayerSnapshot that = (PlayerSnapshot) o;
    // The primitive fields are compared first, so most mismatches are found before the object
    // comparisons run.
    return positionUs == that.positionUs
        && windowIndex == that.windowIndex
        && contentPositionUs == that.contentPositionUs
        && newWindowIndex == that.newWindowIndex
        && newPositionUs == that.newPositionUs
        && timestamp == that.timestamp
        && timeline.equals(that.timeline)
        && Objects.equals(mediaSource, that.mediaSource)
        && Objects.equals(newTimeline, that.newTimeline)
        && Objects.equals(newMediaSource, that.newMediaSource);
  }

  @Override
  public final int hashCode() {
    // Built from the same fields as equals, so equal snapshots always give equal hashes; the long
    // and int values are boxed for each call.
    return Objects.hash(
        positionUs,
        timeline,
        windowIndex,
        mediaSource,
        contentPositionUs,
        newTimeline,
        newWindowIndex,
        newMediaSource,
        newPositionUs,
        timestamp);
  }
}
