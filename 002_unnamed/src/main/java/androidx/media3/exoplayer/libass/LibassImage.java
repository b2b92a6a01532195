package androidx.media3.exoplayer.libass;

import androidx.annotation.Nullable;
import org.checkerframework.checker.nullness.compatqual.NullableType;

/** Holds the parameters of a single rendered libass image. */
/* package */ final class LibassImage {
  /** The x coordinate of the image. */
  public final int x;
  /** The y coordinate of the image. */
  public final int y;
  /** The width of the image in pixels. */
  public final int width;
  /** The height of the image in pixels. */
  public final int height;
  /** The color of the image. */
  public final int color;
  /** Bitmap of the image, or {@code null}. */
  @Nullable public final byte[] bitmap;

  /** Texture identifier linked to the image. */
  int textureId;

  /**
   * Called from native code, so the parameter order must match the native constructor signature.
   * textureId is not final and can be reassigned within the package.
   */
  @SuppressWarnings("unused")
  public LibassImage(
      int x,
      int y,
      int width,
      int height,
      int color,
      @NullableType byte[] bitmap,
      int textureId) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    this.color = color;
    this.bitmap = bitmap;
    this.textureId = textureId;
  }
}
