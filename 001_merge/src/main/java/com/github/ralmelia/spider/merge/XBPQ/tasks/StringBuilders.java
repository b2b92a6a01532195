/*
 * Builder shortcuts: concat appends two strings to the given builder, changing it, and returns the
 * builder's whole text.
 */
package com.github.ralmelia.spider.merge.XBPQ.tasks;

public final class StringBuilders {

    public static String concat(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static StringBuilder of(String s) {
        return new StringBuilder(s);
    }
}
