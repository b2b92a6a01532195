/*
 * A BiConsumer that receives header name and value pairs and writes them into a Bundle or a flat
 * list, depending on kind.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.function.BiConsumer;

/**
 * Copies request headers (name, value) into what another app is handed: kind 4 puts each into a Bundle (the
 * share's "extra_headers", ActionClickListener2 kind 7), kind 5 adds the name and then the value to a list (an
 * external player's "headers" array, PlayerIntents.playVideo).
 */
public final class ServiceStopAction implements BiConsumer {
    public final byte kind;
    public final Object target;

    /**
     * List form: pair it with a kind other than 4, because kind 4 casts target to Bundle.
     */
    public ServiceStopAction(byte kind, ArrayList target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Bundle form: pair it with kind 4, because any other kind casts target to ArrayList.
     */
    public ServiceStopAction(byte kind, Bundle target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object name, Object value) {
        // Only kind 4 writes to the Bundle; every other kind appends to the list. Headers
        // Referer=x and Cookie=y give [Referer, x, Cookie, y]. A repeated name overwrites the
        // earlier value in the Bundle but appears twice in the list.
        if (kind == 4) {
            ((Bundle) target).putString((String) name, (String) value);
        } else {
            ((ArrayList) target).add(name);
            ((ArrayList) target).add(value);
        }
    }
}
