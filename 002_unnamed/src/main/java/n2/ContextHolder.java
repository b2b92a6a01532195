/*
 * One shared instance with a mutable weak reference; readers must expect null or a cleared
 * context.
 */
package n2;

import android.content.Context;

import java.lang.ref.WeakReference;

// Holds the application context that Startup hands over at process start.
public final class ContextHolder {

    public static final ContextHolder INSTANCE = new ContextHolder();

    public WeakReference<Context> contextRef;
}
