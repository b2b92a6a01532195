/*
 * Configures a jUPnP Android service with Jetty stream transport and limits it to the one address
 * that Util.getIp() returns. The client runs on the configuration's synchronous protocol executor,
 * and the server listens on the port that the address factory reports. The factory keeps an
 * interface only when it is up and holds that address, and on that interface it keeps only the
 * exact address.
 */
package unnamed;

import com.github.ralmelia.utils.Util;

import org.jupnp.android.AndroidUpnpServiceConfiguration;
import org.jupnp.transport.impl.NetworkAddressFactoryImpl;
import org.jupnp.transport.impl.jetty.JettyStreamClientImpl;
import org.jupnp.transport.impl.jetty.StreamClientConfigurationImpl;
import org.jupnp.transport.spi.NetworkAddressFactory;
import org.jupnp.transport.spi.StreamClient;
import org.jupnp.transport.spi.StreamServer;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;

public final class UpnpServiceConfig extends AndroidUpnpServiceConfiguration {

    @Override
    public final StreamClient createStreamClient() {
        // Client requests run on the pool from getSyncProtocolExecutorService.
        return new JettyStreamClientImpl(new StreamClientConfigurationImpl(getSyncProtocolExecutorService()));
    }

    @Override
    public final StreamServer createStreamServer(NetworkAddressFactory factory) {
        return new JettyStreamServer(new ListenPortConfig(factory.getStreamListenPort()));
    }

    // The stack runs on this device's address (Util.getIp(): the setting device_ip, else the LAN address), the one
    // its devices are known by; a loopback address takes no multicast.
    @Override
    protected final NetworkAddressFactory createNetworkAddressFactory(int streamListenPort, int multicastResponsePort) {
        return new NetworkAddressFactoryImpl(streamListenPort, multicastResponsePort) {
            @Override
            protected boolean isUsableNetworkInterface(NetworkInterface networkInterface) throws Exception {
                // Util.getIp() is read again on every check, so a changed setting applies to the
                // next scan; an error from getByName passes out through the throws clause.
                return networkInterface.isUp() && Collections.list(networkInterface.getInetAddresses()).contains(InetAddress.getByName(Util.getIp()));
            }

            @Override
            protected boolean isUsableAddress(NetworkInterface networkInterface, InetAddress address) {
                return address.getHostAddress().equals(Util.getIp());
            }

            @Override
            public Iterator<NetworkInterface> getNetworkInterfaces() {
                // The test is on the text, so only an address written in dotted IPv4 form starting
                // with 127. empties the iterator.
                return Util.getIp().startsWith("127.") ? Collections.emptyIterator() : super.getNetworkInterfaces();
            }
        };
    }
}
