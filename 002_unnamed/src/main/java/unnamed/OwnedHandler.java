/*
 * A Handler bound to the given Looper that keeps its owning MediaSessionImpl and a settable
 * HandlerCallback; it adds no message handling.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class OwnedHandler extends Handler {

        public final MediaSessionImpl owner;

        public HandlerCallback callback;


        public OwnedHandler(final MediaSessionImpl owner, final Looper looper) {
            super(looper);
            this.owner = owner;
        }

    }
