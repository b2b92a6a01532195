/*
 * Pairs a Handler with a CallbackListener and adds a mutable released flag, which is false until a
 * caller sets it.
 */
package unnamed;

import android.os.Handler;

public final class CallbackHolder {
        public final Handler handler;
        public final CallbackListener listener;
        public boolean released;

        public CallbackHolder(final Handler handler, final CallbackListener listener) {
            this.handler = handler;
            this.listener = listener;
        }
    }
