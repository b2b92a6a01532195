package unnamed;

import java.net.InetAddress;

import org.jupnp.transport.Router;
import org.jupnp.transport.impl.ServletStreamServerConfigurationImpl;
import org.jupnp.transport.impl.ServletStreamServerImpl;
import org.jupnp.transport.impl.jetty.JettyServletContainer;
import org.jupnp.transport.spi.InitializationException;
import org.jupnp.transport.spi.StreamServer;

/**
 * Replacement for the stream server of jupnp's Android module (an internal class there), which Maven Central
 * doesn't serve. It hands on to jupnp core's ServletStreamServerImpl in JettyServletContainer (Jetty 9.4, pure Java),
 * listening on the configured port, which serves the renderer's descriptions, control and events.
 */
public final class JettyStreamServer implements StreamServer<ListenPortConfig> {
    public final ListenPortConfig configuration;
    private final ServletStreamServerImpl server;

    public JettyStreamServer(ListenPortConfig configuration) {
        this.configuration = configuration;
        this.server = new ServletStreamServerImpl(new ServletStreamServerConfigurationImpl(JettyServletContainer.INSTANCE, configuration.getListenPort()));
    }

    @Override
    public void init(InetAddress bindAddress, Router router) throws InitializationException {
        server.init(bindAddress, router);
    }

    @Override
    public int getPort() {
        return server.getPort();
    }

    @Override
    public void stop() {
        server.stop();
    }

    @Override
    public void run() {
        server.run();
    }

    @Override
    public ListenPortConfig getConfiguration() {
        return configuration;
    }
}
