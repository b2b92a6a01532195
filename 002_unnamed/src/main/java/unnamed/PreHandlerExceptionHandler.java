/*
 * Forwards an uncaught exception to the platform's uncaught-exception pre-handler, reached by
 * reflection, but only on Android API levels 26 and 27. The class is a coroutine context element
 * registered under HandlerKeys.key. The reflective lookup of Thread.getUncaughtExceptionPreHandler
 * is cached in _preHandler after the first call. A failed lookup is cached as null.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;

public final class PreHandlerExceptionHandler extends AbstractCoroutineContextElement implements ExceptionHandler {
    // Holds the resolved pre-handler method; "this" means it has not been looked up yet
    private volatile Object _preHandler;

    public PreHandlerExceptionHandler() {
        super(HandlerKeys.key);
        // Using this as a sentinel marks "not looked up yet", which keeps it distinct from null,
        // the marker for a failed lookup.
        this._preHandler = this;
    }

    public final void handleUncaughtException(Throwable t) throws IllegalAccessException, InvocationTargetException {
        boolean supported = true;
        // Outside levels 26–27, for example on 25 or 28, the method returns without calling
        // anything.
        if (Build.VERSION.SDK_INT < 26 || Build.VERSION.SDK_INT >= 28) {
            supported = false;
        }
        if (!supported) {
            return;
        }
        Thread.UncaughtExceptionHandler handler = null;
        Object preHandlerRef = _preHandler;
        Method preHandlerMethod;
        if (preHandlerRef != this) {
            preHandlerMethod = (Method) preHandlerRef;
        } else {
            try {
                // Any failure here, such as a missing method, is caught below and becomes null.
                Method candidate = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                boolean publicStatic = Modifier.isPublic(candidate.getModifiers())
                        && Modifier.isStatic(candidate.getModifiers());
                preHandlerMethod = publicStatic ? candidate : null;
            } catch (Throwable th) {
                preHandlerMethod = null;
            }
            // Because null is cached as well, a failed lookup is not retried on later calls.
            this._preHandler = preHandlerMethod;
        }
        Object ret = null;
        if (preHandlerMethod != null) {
            // The target is null because only a public static method is kept, and exceptions
            // thrown by invoke propagate to the caller.
            ret = preHandlerMethod.invoke(null);
        }
        // Only a returned UncaughtExceptionHandler is used; a null or another type means no
        // handler is called.
        if (ret instanceof Thread.UncaughtExceptionHandler) {
            handler = (Thread.UncaughtExceptionHandler) ret;
        }
        if (handler != null) {
            // The handler receives the thread running this method together with the exception.
            handler.uncaughtException(Thread.currentThread(), t);
        }
    }
}
