/*
 * Passes a File (kind 0) or a Bitmap (kind 1) through unchanged as a ValueResource, and wraps a
 * Drawable (any other kind) in a DrawableHolder.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

public final class ImageResourceDecoder implements SourceDecoder {
  public final byte kind;

  public ImageResourceDecoder(byte kind) {
    this.kind = kind;
  }

  @Override
  public boolean handles(Object o, DecodeOptions options) {
    switch (kind) {
      case 0:
        File src = (File) o;
        break;
      case 1:
        Bitmap bitmap = (Bitmap) o;
        break;
      default:
        Drawable drawable = (Drawable) o;
        break;
    }
    return true;
  }

  @Override
  public DecodedResource decode(Object o, int i, int j, DecodeOptions options) {
    switch (kind) {
      case 0:
        File src = (File) o;
        return new ValueResource(src);
      case 1:
        Bitmap bitmap = (Bitmap) o;
        return new ValueResource(bitmap);
      default:
        Drawable drawable = (Drawable) o;
        // A null drawable yields no resource at all, while a null File or Bitmap still gets a
        // ValueResource.
        return drawable != null ? new DrawableHolder(drawable,  (byte) 1): null;
    }
  }
}
