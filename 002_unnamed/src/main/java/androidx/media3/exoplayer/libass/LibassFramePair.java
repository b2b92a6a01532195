/*
 * Pairs the frames rendered for the primary and secondary subtitle sources at one time; either
 * side may be null.
 */
package androidx.media3.exoplayer.libass;

import androidx.annotation.Nullable;

/** Libass primary and secondary rendered frames. */
public final class LibassFramePair {
  public final @Nullable LibassFrame primaryFrame;
  public final @Nullable LibassFrame secondaryFrame;

  public LibassFramePair(
      @Nullable LibassFrame primaryFrame, @Nullable LibassFrame secondaryFrame) {
    this.primaryFrame = primaryFrame;
    this.secondaryFrame = secondaryFrame;
  }
}
