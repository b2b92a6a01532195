package binder;

import android.os.Binder;

/**
 * Stand-in for the binder that P3PService returns, which comes with the ForceTV engine outside the
 * sources: a plain Binder.
 */
public class ServiceBinder extends Binder {
}
