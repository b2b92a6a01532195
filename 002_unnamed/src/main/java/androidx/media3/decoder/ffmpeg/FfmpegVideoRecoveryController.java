package androidx.media3.decoder.ffmpeg;

/** Holds the recovery state and time of an FFmpeg video decoder. */
/* package */ final class FfmpegVideoRecoveryController {

  private static final byte STATE_CLEAN = 0;

  public long recoveryTimeUs;
  public byte recoveryState;

  public FfmpegVideoRecoveryController() {}

  /**
   * Returns to the clean state with the recovery time marked unset by Long.MIN_VALUE + 1.
   */
  public final void reset() {
    recoveryState = STATE_CLEAN;
    // Unset time.
    recoveryTimeUs = Long.MIN_VALUE + 1;
  }

}
