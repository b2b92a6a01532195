/*
 * An abstract base for coroutine context elements, with one static Key object shared by every
 * subclass.
 */
package unnamed;

import kotlin.coroutines.AbstractCoroutineContextElement;

public abstract class KeyedContextElement extends AbstractCoroutineContextElement {

    public static final KeyCompanion Key = new KeyCompanion();

    protected KeyedContextElement() {
        super(null);
    }
}
