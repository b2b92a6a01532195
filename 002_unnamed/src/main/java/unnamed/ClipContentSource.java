package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

/** Declares functionality expected from an object that wraps clip data. */
public interface ClipContentSource {

  /** Provides a {@link ClipDescription} instance. */
  ClipDescription getDescription();

  Object getContent();

  Uri getContentUri();

  void releaseContent();

  Uri getLinkUri();
}
