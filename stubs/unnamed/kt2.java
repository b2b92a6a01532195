package unnamed;

import java.net.InetAddress;

import org.jupnp.transport.Router;
import org.jupnp.transport.spi.StreamServer;

/**
 * Stand-in for the stream server of jupnp's Android module (an internal class there), which Maven
 * Central doesn't serve. Plain stand-in: it reports the configured port and serves nothing; the
 * control point (search, SetAVTransportURI, Play) sends its requests through the stream client.
 */
public final class kt2 implements StreamServer<ListenPortConfig> {
    public final ListenPortConfig configuration;

    public kt2(ListenPortConfig configuration) {
        this.configuration = configuration;
    }

    @Override
    public void init(InetAddress bindAddress, Router router) {
    }

    @Override
    public int getPort() {
        return configuration.getListenPort();
    }

    @Override
    public void stop() {
    }

    @Override
    public void run() {
    }

    @Override
    public ListenPortConfig getConfiguration() {
        return configuration;
    }
}
