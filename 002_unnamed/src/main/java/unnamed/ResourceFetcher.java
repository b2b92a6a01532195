/*
 * Loads one resource id in the form chosen by model.type: a raw file descriptor, a drawable or a
 * raw stream. It passes the result to the callback and keeps it in data so that xfcm can close it
 * afterwards. The switches in x1dg, xfcm and xb2v must stay in step, each mapping type 0, type 1
 * and any other value to the same kind of object.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public final class ResourceFetcher implements x3iv {

  public final Resources.Theme theme;
  public final Resources resources;
  public final ResourceModel model;
  public final int resourceId;
  public Object data;

  public ResourceFetcher(Resources.Theme theme, Resources resources, ResourceModel model, int resourceId) {
    this.theme = theme;
    this.resources = resources;
    this.model = model;
    this.resourceId = resourceId;
  }

  @Override
  public void x1dg(xg2w priority, xcen callback) {
    try {
      Object body;
      // 0: file descriptor, 1: drawable, anything else: stream
      switch (model.type) {
        case 0:
          body = resources.openRawResourceFd(resourceId);
          break;
        case 1: {
          Context context = model.context;
          body = DrawableLoader.getDrawable(context, context, resourceId, theme);
          break;
        }
        default:
          body = resources.openRawResource(resourceId);
          break;
      }
      // Kept so that xfcm can close it later.
      this.data = body;
      callback.xr1k(body);
    } catch (Resources.NotFoundException e) {
      // Only a missing resource is reported to the callback; other runtime exceptions reach the
      // caller.
      callback.xz7a(e);
    }
  }

  @Override
  public void xfcm() {
    Object local = data;
    if (local != null) {
      try {
        switch (model.type) {
          case 0:
            ((AssetFileDescriptor) local).close();
            break;
          case 1:
            // drawables hold nothing to close
            break;
          default:
            ((InputStream) local).close();
            break;
        }
      } catch (IOException ignored) {
      }
    }
  }

  @Override
  public void cancel() {
  }

  @Override
  public Class xb2v() {
    switch (model.type) {
      case 0:
        return AssetFileDescriptor.class;
      case 1:
        return Drawable.class;
      default:
        return InputStream.class;
    }
  }

  @Override
  public int x37e() {
    return 1;
  }
}
