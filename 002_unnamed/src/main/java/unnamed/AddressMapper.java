/*
 * Builds a host:port string from the prefix and the number passed in, for scanning a subnet.
 */
package unnamed;

import com.github.ralmelia.Proxy;

import java.util.function.IntFunction;

// Kind 1: the subnet address with the given last number, at the port of the app's local server.
public final class AddressMapper implements IntFunction<String> {
    public final byte kind;
    public final String prefix;

    public AddressMapper(byte kind, String prefix) {
        this.kind = kind;
        this.prefix = prefix;
    }

    @Override
    public String apply(int value) {
        // Prefix P and value 23 give P + "23:" and the port. The port is read on every call, so a
        // restarted proxy's new port is picked up.
        return prefix + value + ":" + Proxy.getPort();
    }
}
