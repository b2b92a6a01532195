/*
 * Passed by NavigationTask to IsoNavigationSession.applyAction on the navigation thread.
 */
package unnamed;

import java.io.IOException;

/** A navigation step run against the native handle; true when it changed the navigation. */
public interface NavAction {
    boolean apply(long handle) throws IOException;
}
