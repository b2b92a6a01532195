/*
 * Concrete final subclass of ListenerHolder.Base that adds no members.
 */
package unnamed;

public final class EmptyStub extends ListenerHolder.Base
{
}
