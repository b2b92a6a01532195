/*
 * Serializable wrapper around a Throwable, which Synchronizer.rethrowFailure unwraps and throws.
 * Equality goes through Preconditions.equal on the causes, and the hash is the cause's own hash.
 */
package com.github.ralmelia.spider.merge.HBPQ.tuple;

import com.github.ralmelia.spider.merge.HBPQ.quickjs.StringDecoder;
import com.github.ralmelia.spider.merge.HBPQ.runtime.Preconditions;

import java.io.Serializable;

public final class ThrowableHolder implements Serializable {
   public final Throwable cause;

   public ThrowableHolder(Throwable th) {
      // th is passed to Preconditions.checkNotNull with a label from the table before it is
      // stored.
      Preconditions.checkNotNull(th, StringDecoder.decode(_XS, 0, 9, 3027));
      this.cause = th;
   }

   public final boolean equals(Object other) {
      return other instanceof ThrowableHolder ? Preconditions.equal(this.cause, ((ThrowableHolder)other).cause) : false;
   }

   public int hashCode() {
      return this.cause.hashCode();
   }

   public String toString() {
      // Prints an eight-character prefix, the cause, then a closing parenthesis.
      return StringDecoder.decode(_XS, 9, 8, 739) + this.cause + ')';
   }

   // Encoded string data
   private static final short[] _XS = {2998,2987,2992,2998,2979,2983,3002,3004,3005,677,642,650,655,662,657,646,715};
}
