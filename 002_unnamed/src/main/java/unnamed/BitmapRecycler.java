/*
 * Bitmap pool contract: fetch by size and config, return with put, clear or trim.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapRecycler {
   Bitmap get(int width, int height, Bitmap.Config conf);

   Bitmap getDirty(int width, int height, Bitmap.Config conf);

   void put(Bitmap bitmap);

   void clearMemory();

   void trimToSize(int size);
}
