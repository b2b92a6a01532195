package org.jupnp.android;

import org.jupnp.DefaultUpnpServiceConfiguration;

/**
 * Stand-in for jupnp's Android module (org.jupnp.android), which Maven Central doesn't serve: the
 * base of the app's service configuration. Executors, registry and transport factories are jupnp
 * core's defaults.
 */
public class AndroidUpnpServiceConfiguration extends DefaultUpnpServiceConfiguration {

    public AndroidUpnpServiceConfiguration() {
        // jupnp core refuses to run on Android unless the runtime check is skipped.
        super(false);
    }
}
