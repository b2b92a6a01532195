/*
 * Rhino Callable that forwards the context, scope, this object and arguments, after the RealThis
 * given at construction, to one of two static NativeTypedArrayView methods.
 */
package unnamed;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.typedarrays.NativeTypedArrayView;

public final class TypedArrayCallable implements Callable {
    public final NativeTypedArrayView.RealThis thisObj;
    public final byte type;
    
    public TypedArrayCallable(final NativeTypedArrayView.RealThis thisObj, final byte type) {
        this.type = type;
        this.thisObj = thisObj;
    }
    
    @Override
    public final Object call(final Context context, final Scriptable scriptable, final Scriptable scriptable2, final Object[] array) {
        // Only type 0 selects xr42; every other value, negative ones included, goes to xsci.
        switch (this.type) {
            default: {
                return NativeTypedArrayView.xsci(this.thisObj, context, scriptable, scriptable2, array);
            }
            case 0: {
                return NativeTypedArrayView.xr42(this.thisObj, context, scriptable, scriptable2, array);
            }
        }
    }
}
