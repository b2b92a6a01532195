package unnamed;

import android.os.Trace;

public abstract class l73 {
    /**
     * Reports whether Android system tracing is currently on.
     */
    public static boolean a() {
        return Trace.isEnabled();
    }
}
