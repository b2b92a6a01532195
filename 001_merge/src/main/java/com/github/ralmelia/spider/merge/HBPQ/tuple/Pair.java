/*
 * Immutable, serializable two-element tuple compared field by field through Preconditions.equal,
 * with a hash of first*31+second where a null field counts as 0.
 */
package com.github.ralmelia.spider.merge.HBPQ.tuple;

import com.github.ralmelia.spider.merge.HBPQ.codec.ObfuscatedStrings;
import com.github.ralmelia.spider.merge.HBPQ.runtime.Preconditions;

import java.io.Serializable;

public final class Pair implements Serializable {
   public final Object first;
   public final Object second;

   public Pair(Object first, Object second) {
      this.first = first;
      this.second = second;
   }

   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Pair)) {
         return false;
      } else {
         Object first = ((Pair)other).first;
         return !Preconditions.equal(this.first, first) ? false : Preconditions.equal(this.second, ((Pair)other).second);
      }
   }

   public int hashCode() {
      int result = 0;
      Object value = this.first;
      int firstHash;
      if (value == null) {
         firstHash = 0;
      } else {
         firstHash = value.hashCode();
      }

      value = this.second;
      if (value != null) {
         result = value.hashCode();
      }

      // Example: hashes 1 and 2 give 1*31+2 = 33; swapping the fields gives 2*31+1 = 63, so field
      // order matters.
      return firstHash * 31 + result;
   }

   public String toString() {
      // Prints a one-character opening, first, a two-character separator, second, then a closing
      // parenthesis.
      return ObfuscatedStrings.decode(_XS, 0, 1, 2288) + this.first + ObfuscatedStrings.decode(_XS, 1, 2, 1539) + this.second + ')';
   }

   // Encoded string data
   private static final short[] _XS = {2264,1583,1571};
}
