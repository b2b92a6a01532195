/*
 * Decodes Base64 with Android's DEFAULT flags and turns the bytes into text; an unknown charset
 * name makes Charset.forName throw.
 */
package com.github.ralmelia.spider.merge.XBPQ.tls;

import android.util.Base64;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Base64Decoder {

    // Base64 text to a string in charset, UTF-8 when charset is null.
    public static String decode(String text, String charset) {
        byte[] bytes = Base64.decode(text, Base64.DEFAULT);
        return new String(bytes, charset == null ? StandardCharsets.UTF_8 : Charset.forName(charset));
    }
}
