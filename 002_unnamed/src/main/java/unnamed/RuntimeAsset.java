/*
 * Describes a downloadable APK and checks a downloaded file against it. The constructor turns the
 * digest into a lowercase hex checksum or rejects it. verify compares the file's length with a
 * positive size, then its streamed SHA-256 with any checksum, throwing IOException at the first
 * mismatch.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A published APK: its version name, URL, size and checksum. The digest is empty or "sha256:"
 * followed by 64 hex digits; checksum holds those digits, or "" for an empty digest.
 */
public final class RuntimeAsset {

    public final String versionName;
    public final String url;
    public final long size;
    public final String checksum;

    public RuntimeAsset(String versionName, String url, long size, String digest) {
        this.versionName = versionName;
        this.url = url;
        this.size = size;
        // digest must not be null. substring(7) drops the 7 characters of "sha256:", and
        // lowercasing lets it match sha256's output. Any other form, such as 63 hex digits, throws
        // IllegalArgumentException.
        if (digest.isEmpty()) this.checksum = "";
        else if (digest.matches("sha256:[0-9a-fA-F]{64}")) this.checksum = digest.substring(7).toLowerCase();
        else throw new IllegalArgumentException("Invalid asset digest");
    }

    // A known size must match, and so must a known sha256 (a release asset may have no digest; a
    // runtime asset without one is refused before this).
    public void verify(File file) throws IOException {
        // A size of 0 or below skips the length check.
        if (size > 0 && file.length() != size) throw new IOException("Asset size mismatch");
        if (!checksum.isEmpty() && !checksum.equals(sha256(file))) throw new IOException("Asset checksum mismatch");
    }

    private static String sha256(File file) throws IOException {
        try (InputStream input = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[16 * 1024];
            // Reads in 16 KiB chunks, so the file is never held in memory whole.
            for (int read; (read = input.read(buffer)) != -1; ) digest.update(buffer, 0, read);
            StringBuilder value = new StringBuilder();
            for (byte b : digest.digest()) value.append(String.format("%02x", b));
            return value.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
