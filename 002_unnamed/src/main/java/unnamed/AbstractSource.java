/*
 * Abstract base type that implements Listener2 and adds no members of its own.
 */
package unnamed;

public abstract class AbstractSource implements Listener2 {
}
