/*
 * Static helper that hands a MediaDataSource to a MediaMetadataRetriever, an overload added in API
 * level 23.
 */
package unnamed;

import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;

public abstract class MediaRetrieverUtils {
  public static void setRetrieverDataSource(
      MediaMetadataRetriever retriever, MediaDataSource dataSource) {
    retriever.setDataSource(dataSource);
  }
}
