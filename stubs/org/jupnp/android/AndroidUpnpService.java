/*
 * Declares only the registry and control point getters the app calls, while jupnp's own interface
 * also declares get() for the whole UpnpService and getConfiguration().
 */
package org.jupnp.android;

import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.registry.Registry;

/**
 * Stand-in for jupnp's Android module (org.jupnp.android), which Maven Central doesn't serve: the
 * interface of the DLNA service's binder, with the members the app calls.
 */
public interface AndroidUpnpService {
    Registry getRegistry();

    ControlPoint getControlPoint();
}
