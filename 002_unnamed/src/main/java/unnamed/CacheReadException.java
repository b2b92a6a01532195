/*
 * An IOException subtype, so callers can catch read failures separately from other I/O errors.
 */
package unnamed;

import java.io.IOException;

/** Thrown when a cache or disc image read fails. */
public final class CacheReadException extends IOException {

    public CacheReadException(String message) {
        super(message);
    }
}
