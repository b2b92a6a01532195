/*
 * Carries the three form fields of a cast as raw strings. Only getHistory parses anything.
 */
package unnamed;

import com.tornerix.android.tv.bean.History;

/**
 * A video pushed from another device, as its /action?do=cast form sends it: the sender ("device"), the
 * address of its VOD config ("config") and the History JSON with the position ("history"). The local
 * server posts it on the event bus; HomeActivity.onCastEvent plays it.
 */
public final class CastEvent {
    public final String device;
    public final String config;
    public final String history;

    public CastEvent(String device, String config, String history) {
        this.device = device;
        this.config = config;
        this.history = history;
    }

    public String getConfig() {
        return config;
    }

    public History getHistory() {
        // Parses the JSON again on every call, so a caller that needs one History should keep the
        // result.
        return History.objectFrom(history);
    }
}
