/*
 * Typed coroutine context key that hands its base key and cast function unchanged to
 * AbstractCoroutineContextKey.
 */
package unnamed;

import kotlin.coroutines.AbstractCoroutineContextKey;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public final class CoroutineKey extends AbstractCoroutineContextKey {

    public CoroutineKey(CoroutineContext.Key key, Function1 function) {
        super(key, function);
    }

}
