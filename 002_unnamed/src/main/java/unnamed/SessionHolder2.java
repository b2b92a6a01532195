/*
 * Exposes one accessor that returns a Session object.
 */
package unnamed;

public interface SessionHolder2 {
    Session getSession();
}
