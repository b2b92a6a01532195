/*
 * One getter, so callers can get a class loader without knowing which object supplies it.
 */
package unnamed;

// Hands out the class loader of the current spider code.
public interface LoaderHandle {

    ClassLoader getClassLoader();
}
