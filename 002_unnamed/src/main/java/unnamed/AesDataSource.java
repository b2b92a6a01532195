/*
 * Decrypts an upstream byte source with AES in CBC mode. A caller opens it through l, which builds
 * the cipher from the stored key and IV and wraps the upstream stream in a CipherInputStream; read
 * then pulls decrypted bytes from that stream, and close drops it and closes upstream. The
 * transfer listener, URI and map returned by w all come straight from the upstream source.
 */
package unnamed;

import android.net.Uri;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesDataSource implements y60 {

    /**
     * Stays null until l succeeds. close and read both depend on it, so read before a successful
     * open throws a NullPointerException.
     */
    public CipherInputStream cipherStream;
    public final byte[] iv;
    public final byte[] key;
    public final y60 upstream;

    public AesDataSource(y60 upstream, byte[] key, byte[] iv) {
        this.upstream = upstream;
        this.key = key;
        this.iv = iv;
    }

    @Override
    public final void F(f90 transferListener) {
        // getClass throws a NullPointerException on a null listener before anything reaches
        // upstream.
        transferListener.getClass();
        upstream.F(transferListener);
    }

    @Override
    public final void close() {
        // Upstream is closed only when a stream was opened, so closing twice, or closing without
        // opening, never reaches upstream.
        if (cipherStream != null) {
            cipherStream = null;
            upstream.close();
        }
    }

    @Override
    public final Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public final long l(f70 dataSpec) {
        Cipher cipher;
        try {
            // On a missing algorithm or padding, the error goes to ErrorHandler and the call
            // returns 0 instead of throwing.
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            ErrorHandler.handle(e);
            return 0L;
        }
        // Only the first 16 bytes of the key are used: a 32-byte key becomes a 16-byte AES key,
        // while a 10-byte key stays 10 bytes long and makes init throw InvalidKeyException, which
        // returns 0.
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, 0, Math.min(key.length, 16), "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        try {
            // 2 = Cipher.DECRYPT_MODE
            cipher.init(2, secretKeySpec, ivParameterSpec);
            d70 dataSourceInputStream = new d70(upstream, dataSpec);
            cipherStream = new CipherInputStream(dataSourceInputStream, cipher);
            dataSourceInputStream.a();
            // A successful open always returns -1, never a real length.
            return -1L;
        } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
            ErrorHandler.handle(e);
            return 0L;
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) {
        try {
                CipherInputStream cipherInputStream = cipherStream;
                cipherInputStream.getClass();
                int read = cipherInputStream.read(buffer, offset, length);
                // Any negative count from the cipher stream becomes -1, the end-of-data signal.
                return read < 0 ? -1 : read;
        } catch (Throwable thrown) {
                throw rethrow(thrown);
        }
    }

    @Override
    public final Map w() {
        return upstream.w();
    }

    /**
     * Casting to the generic type lets checked exceptions from read pass through without being
     * declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
