/*
 * startWithHeaders receives the found URL, jxFrom and the headers as a raw Map.
 */
package unnamed;

import java.util.Map;

// Outcome of a play-URL parse: start() when it failed, startWithHeaders when it found the URL.
public interface ParseCallback {

    void start();

    void startWithHeaders(String url, String jxFrom, Map headers);
}
