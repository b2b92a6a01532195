/*
 * Immutable, serializable key/value pair with an optional unit. A null name or unit becomes an
 * empty string, and a null value is rejected. Equality and hashing use only key and value, so two
 * headers that differ only in unit are equal. toString prints just the value when the key is
 * empty.
 */
package com.github.ralmelia.spider.merge.HBPQ.model;


import com.github.ralmelia.spider.merge.XBPQ.query2.StringDecoder;
import java.io.Serializable;

public final class Header implements Serializable {

   public final String key;
   public final String unit;
   public final String value;

   public Header(String name, String value) {
      // Delegates with an empty unit.
      this(name, value, "");
   }

   public Header(String name, String value, String unit) {
      String checkedName;
      String checkedUnit;
      // Value is the only required argument; the exception message comes from entries 0 to 32 of
      // the _XS table.
      if (value == null) {
         throw new IllegalArgumentException(StringDecoder.decode(_XS, 0, 33, 3181));
      } else {
         if (unit == null) {
            checkedUnit = "";
         } else {
            checkedUnit = unit;
         }

         if (name == null) {
            checkedName = "";
         } else {
            checkedName = name;
         }

         this.key = checkedName;
         this.value = value;
         this.unit = checkedUnit;
      }
   }

   public boolean equals(Object other) {
      if (other == null) {
         return false;
      } else if (!(other instanceof Header)) {
         return false;
      } else {
         Header candidate = (Header)other;
         // The unit is left out, which matches hashCode below.
         return this.value.equals(candidate.value) && this.key.equals(candidate.key);
      }
   }

   public int hashCode() {
      // XOR of the two hashes keeps equal headers hashing alike; key and value are never null
      // after construction.
      return this.key.hashCode() ^ this.value.hashCode();
   }

   public String toString() {
      // Example: new Header(null, "v") has key "" and prints as just v.
      if (this.key.equals("")) {
         return this.value;
      } else {
         // Otherwise the text is a one-character prefix, the key, a one-character separator, then
         // the value; the unit is never printed.
         StringBuffer sb = new StringBuffer(StringDecoder.decode(_XS, 33, 1, 597));
         sb.append(this.key);
         sb.append(StringDecoder.decode(_XS, 34, 1, 389));
         sb.append(this.value);
         return sb.toString();
      }
   }

   // Encoded string data
   private static final short[] _XS = {3105, 3074, 3086, 3084, 3073, 3149, 3101, 3084, 3103, 3097, 3149, 3075, 3074, 3097, 3149, 3084, 3073, 3073, 3074, 3098, 3080, 3081, 3149, 3097, 3074, 3149, 3087, 3080, 3149, 3075, 3096, 3073, 3073, 558, 504};
}
