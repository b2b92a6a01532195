/*
 * Throws a NullPointerException carrying the given name when a value is null, and compares two
 * values with equals, treating two nulls as equal.
 */
package com.github.ralmelia.spider.merge.HBPQ.runtime;

// The module's null and equality checks (Kotlin's runtime intrinsics, as its tuples use them).
public final class Preconditions {

    public static void checkNotNull(Object value, String name) {
        if (value == null) throw new NullPointerException(name);
    }

    public static boolean equal(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
