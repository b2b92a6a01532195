/*
 * Static string and error helpers: builders that join strings and numbers, a null check, and an
 * AssertionError factory that attaches a cause.
 */
package com.github.ralmelia.spider.merge.HBPQ.stringops;

public abstract class StringOps {
    /**
     * Looks up the (String, Throwable) constructor by reflection. If the lookup or the creation
     * throws, it falls back to a message-only error and the cause is dropped.
     */
    public static AssertionError newAssertionError(String message, AssertionError cause) {
        try {
            return AssertionError.class.getDeclaredConstructor(String.class, Throwable.class).newInstance(message, cause);
        } catch (Exception e) {
            return new AssertionError(message);
        }
    }

    public static String appendInt(String s, int i) {
        return new StringBuilder(s).append(i).toString();
    }

    public static String appendLong(String s, long l) {
        return new StringBuilder(s).append(l).toString();
    }

    public static String concat(String str, String str2) {
        return str + str2;
    }

    public static String concat3(String s, String s2, String s3) {
        StringBuilder sb = new StringBuilder(s);
        sb.append(s2);
        sb.append(s3);
        return sb.toString();
    }

    /**
     * Throws ClassCastException for any non-null argument and returns quietly for null.
     */
    public static void requireNull(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    public static String appendString(String s1, String s2) {
        return new StringBuilder(s1).append(s2).toString();
    }
}
