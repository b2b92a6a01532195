/*
 * parseTranslation reads the body and may throw IOException while doing so.
 */
package unnamed;

import java.io.IOException;

import okhttp3.ResponseBody;

/** Reads a translation service's reply; null means the reply held no usable translation. */
public interface ResponseParser {
    Object parseTranslation(ResponseBody body) throws IOException;
}
