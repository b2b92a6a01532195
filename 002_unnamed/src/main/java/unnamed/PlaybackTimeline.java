package unnamed;

/** Receives the position, buffered position and duration of the playing media. */
public interface PlaybackTimeline {

  /**
   * Sets the position of the media.
   *
   * @param position The position of the media.
   */
  void setPosition(long position);

  /**
   * Sets the buffer position of the media.
   *
   * @param bufferedPosition The buffered position of the media.
   */
  void setBufferedPosition(long bufferedPosition);

  /**
   * Sets the duration of the media.
   *
   * @param duration The duration of the media.
   */
  void setDuration(long duration);

  /** Returns the preferred delay between two consecutive updates of the progress. */
  long getPreferredUpdateDelay();

  /**
   * Sets whether the timeline is enabled.
   *
   * @param enabled Whether the timeline is enabled.
   */
  void setEnabled(boolean enabled);

  /**
   * Sets the time increment for key input events.
   *
   * @param timeIncrement The time increment.
   */
  void setKeyTimeIncrement(long timeIncrement);
}
