/*
 * Hashes text with SHA-256 or MD5 and returns the digest as lowercase hex.
 */
package com.github.ralmelia.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Crypto {

    private Crypto() {}

    // Lowercase hex of the SHA-256 of the UTF-8 text.
    public static String sha256(String text) {
        return hex("SHA-256", text);
    }

    // Lowercase hex of the MD5 of the UTF-8 text.
    public static String md5(String text) {
        return hex("MD5", text);
    }

    private static String hex(String algorithm, String text) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            // Each byte gives two hex digits, high nibble first; the mask undoes the sign that >>
            // carries, so 0xAB (-85) yields a then b, not a negative digit.
            for (byte b : digest) sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide both algorithms, so this is not expected; rethrowing it
            // unchecked spares callers a try.
            throw new IllegalStateException(e);
        }
    }
}
