package com.github.ralmelia.utils;

public final class Util {

    private Util() {}

    // Drops the one trailing newline that the last appended line leaves.
    public static String substring(String text) {
        return text.endsWith("\n") ? text.substring(0, text.length() - 1) : text;
    }
}
