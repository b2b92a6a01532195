/*
 * Empty abstract base that implements Listener2 without adding any members of its own.
 */
package unnamed;

public abstract class AbstractCallbackBase implements Listener2 {
}
