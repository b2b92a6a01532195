package unnamed;

import org.jupnp.android.AndroidUpnpServiceConfiguration;
import org.jupnp.transport.impl.jetty.JettyStreamClientImpl;
import org.jupnp.transport.impl.jetty.StreamClientConfigurationImpl;
import org.jupnp.transport.spi.NetworkAddressFactory;
import org.jupnp.transport.spi.StreamClient;
import org.jupnp.transport.spi.StreamServer;

public final class UpnpServiceConfig extends AndroidUpnpServiceConfiguration {

    @Override
    public final StreamClient createStreamClient() {
        // The client runs on this configuration's sync protocol executor.
        return new JettyStreamClientImpl(new StreamClientConfigurationImpl(getSyncProtocolExecutorService()));
    }

    @Override
    public final StreamServer createStreamServer(NetworkAddressFactory factory) {
        // The server listens on the stream port that the address factory reports.
        return new kt2(new ListenPortConfig(factory.getStreamListenPort()));
    }
}
