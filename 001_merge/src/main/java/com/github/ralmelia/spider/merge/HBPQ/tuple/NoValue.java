/*
 * Singleton placeholder whose toString returns a fixed 11-character text; with no equals override,
 * only identity distinguishes it.
 */
package com.github.ralmelia.spider.merge.HBPQ.tuple;

import com.github.ralmelia.spider.merge.XBPQ.query2.StringDecoder;


public final class NoValue {
   public static final NoValue INSTANCE = new NoValue();

   public final String toString() {
      return StringDecoder.decode(_XS, 0, 11, 1889);
   }

   // Encoded string data
   private static final short[] _XS = {1802,1806,1813,1805,1800,1807,1871,1844,1807,1800,1813};
}
