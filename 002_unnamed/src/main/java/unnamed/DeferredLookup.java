/*
 * Supplies one value per mode when invoked: fixed results from other helpers, Unit, a new
 * SwitchedAction, Boolean.TRUE, or one of two reflective lookups on SQLiteDatabase that yield a
 * Method or null. Mode 3 builds on the Method held by SqliteDatabaseWrapper.threadSessionMethod,
 * so its result depends on that value being available.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import java.lang.reflect.Method;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.CharDirectionality;

import okhttp3.android.AndroidDns;
import okhttp3.internal.dns.RealDnsCache;

/**
 * Lazily computed values, selected by {@link #mode}.
 */
public final class DeferredLookup implements Function0 {
    public final byte mode;

    public DeferredLookup(byte b) {
        this.mode = b;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return AndroidDns.xb2v();
            case 1:
                return CharDirectionality.xb2v();
            case 2:
                try {
                    // getDeclaredMethod also finds non-public methods, and setAccessible lets
                    // callers invoke the result. Any failure here, such as a missing method or
                    // refused access, yields null instead of an exception.
                    Method getThreadSession = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", new Class[0]);
                    getThreadSession.setAccessible(true);
                    return getThreadSession;
                } catch (Throwable th) {
                    return null;
                }
            case 3:
                try {
                    Method value = (Method) SqliteDatabaseWrapper.threadSessionMethod.getValue();
                    Method declaredMethod = null;
                    if (value != null) {
                        Class<?> returnType = value.getReturnType();
                        if (returnType != null) {
                            // The lookup runs on the return type of the thread-session method and
                            // matches a beginTransaction taking int, listener, int and
                            // CancellationSignal. A null Method or return type leaves the result
                            // null.
                            declaredMethod = returnType.getDeclaredMethod("beginTransaction", Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class);
                        }
                    }
                    return declaredMethod;
                } catch (Throwable th2) {
                    return null;
                }
            case 4:
                return Unit.INSTANCE;
            case 5:
                return Unit.INSTANCE;
            case 6:
                return new SwitchedAction((byte) 14);
            case 7:
                return RealDnsCache.xb2v();
            // Modes 8 and up, and negative modes, land here.
            default:
                return Boolean.TRUE;
        }
    }

    public DeferredLookup(byte b, Object o) {
        this.mode = b;
    }
}
