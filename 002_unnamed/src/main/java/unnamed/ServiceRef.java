/*
 * Holds the ComponentName and IBinder pair, the two values a bound service connection receives;
 * both are fixed at construction.
 */
package unnamed;

import android.content.ComponentName;
import android.os.IBinder;

// A playback service connection kept across a screen's recreation.
public final class ServiceRef {
    public final ComponentName componentName;
    public final IBinder binder;

    public ServiceRef(ComponentName componentName, IBinder binder) {
        this.componentName = componentName;
        this.binder = binder;
    }
}
