/*
 * Holds only a static pass-through to the platform's tracing check; the class is abstract and is
 * never instantiated.
 */
package unnamed;

import android.os.Trace;

public abstract class SystemTrace {
    /**
     * Reports whether Android system tracing is currently on.
     */
    public static boolean isEnabled() {
        return Trace.isEnabled();
    }
}
