/*
 * Turns two metadata keys into an unmodifiable list of at most two ThumbnailInfo entries. The
 * image URL comes first with tag 2, then the large-logo URL with tag 1, both with -1 for the two
 * size arguments. Missing or empty values are skipped, so the list can be empty or hold only one
 * entry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public abstract class  FormatListBuilder {
   public static final Pattern TYPE_PATTERN = Pattern.compile("\\w+/\\w+");
   public static SharedState sharedInstance = null;

   public static List buildFormats(JsonObjectNode metaData, String imageString, String largeLogoImageString) {
      ArrayList formatList = new ArrayList(2);
      String imageUrl = metaData.getString(imageString, null);
      if(!TextChecks.isNullOrEmpty(imageUrl)) {
         formatList.add(new ThumbnailInfo(imageUrl, -1, -1, 2));
      }

      String largeLogoImageUrl = metaData.getString(largeLogoImageString, null);
      if(!TextChecks.isNullOrEmpty(largeLogoImageUrl)) {
         formatList.add(new ThumbnailInfo(largeLogoImageUrl, -1, -1, 1));
      }

      // Callers cannot add to or change the returned list.
      return Collections.unmodifiableList(formatList);
   }
}
