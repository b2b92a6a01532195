/*
 * Builds a TLS socket factory over an SSLContext that uses the platform's default X509 trust
 * manager, and narrows the protocols and cipher suites of each socket it returns. A static
 * initializer runs once when the class loads. It opens an unconnected probe socket from the
 * default factory and keeps the supported protocols that pass a name filter. It then merges a
 * fixed list of suite names, limited to those the platform supports, with the platform's enabled
 * suites. Each createSocket overload gets a socket from the delegate and, if it is an SSLSocket,
 * applies those shared static arrays through configureSocket. Constructing an instance also
 * installs the delegate as the default factory for HttpsURLConnection.
 */
package com.github.ralmelia.spider.merge.XBPQ.http;

import com.github.ralmelia.spider.merge.HBPQ.android.Decoder;
import com.github.ralmelia.spider.merge.XBPQ.query2.StringDecoder;
import com.github.ralmelia.spider.merge.HBPQ.support.HexStringDecoder;
import com.github.ralmelia.spider.merge.HBPQ.tuple.ObfuscatedHexDecoder;
import com.github.ralmelia.spider.merge.HBPQ.strings.StringDecryptor;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Wraps the socket factory of an SSLContext and applies the filtered protocol and
 * cipher-suite lists to every socket it creates.
 */
public final class TlsSocketFactory extends SSLSocketFactory {

    /**
     * Packed character data read in consecutive slices by the decode helpers. Each call passes its
     * own offset, length and key, so the offsets in every call must stay in step if entries are
     * added or removed.
     */
    private static final short[] encodedStrings = {1032, 1032, 1047, 632, 608, 639, 627, 638, 639, 621, 627, 635, 613, 632, 612,
            627, 621, 617, 639, 627, 542, 537, 538, 627, 619, 623, 609, 627, 639, 612, 621, 543, 532, 536, 2184, 2192,
            2191, 2179, 2190, 2191, 2205, 2179, 2187, 2197, 2184, 2196, 2179, 2205, 2201, 2191, 2179, 2285, 2286, 2276,
            2179, 2203, 2207, 2193, 2179, 2191, 2196, 2205, 2286, 2281, 2282, 2103, 2095, 2096, 2108, 2086, 2080, 2087,
            2091, 2086, 2108, 2086, 2080, 2087, 2096, 2082, 2108, 2100, 2090, 2103, 2091, 2108, 2082, 2086, 2096, 2108,
            2130, 2129, 2139, 2108, 2080, 2081, 2080, 2108, 2096, 2091, 2082, 2129, 2134, 2133, 2357, 2349, 2354, 2366,
            2340, 2338, 2341, 2345, 2340, 2366, 2340, 2338, 2341, 2354, 2336, 2366, 2358, 2344, 2357, 2345, 2366, 2336,
            2340, 2354, 2366, 2384, 2387, 2393, 2366, 2342, 2338, 2348, 2366, 2354, 2345, 2336, 2387, 2388, 2391, 2339,
            2363, 2340, 2344, 2354, 2356, 2355, 2367, 2354, 2344, 2354, 2356, 2355, 2340, 2358, 2344, 2336, 2366, 2339,
            2367, 2344, 2358, 2354, 2340, 2344, 2373, 2370, 2369, 2344, 2352, 2356, 2362, 2344, 2340, 2367, 2358, 2372,
            2383, 2371, 1957, 1981, 1954, 1966, 1972, 1970, 1973, 1977, 1972, 1966, 1955, 1954, 1968, 1966, 1958, 1976,
            1957, 1977, 1966, 1968, 1972, 1954, 1966, 1984, 1987, 1993, 1966, 1970, 1971, 1970, 1966, 1954, 1977, 1968,
            1987, 1988, 1991, 1538, 1562, 1541, 1545, 1555, 1557, 1566, 1554, 1555, 1545, 1540, 1541, 1559, 1545, 1537,
            1567, 1538, 1566, 1545, 1559, 1555, 1541, 1545, 1639, 1636, 1646, 1545, 1553, 1557, 1563, 1545, 1541, 1566,
            1559, 1636, 1635, 1632, 2520, 2496, 2527, 2515, 2526, 2527, 2509, 2515, 2523, 2501, 2520, 2500, 2515, 2495,
            2504, 2505, 2527, 2515, 2505, 2504, 2505, 2515, 2511, 2510, 2511, 2515, 2527, 2500, 2509, 1742, 1750, 1737,
            1733, 1736, 1737, 1755, 1733, 1741, 1747, 1742, 1746, 1733, 1755, 1759, 1737, 1733, 1707, 1704, 1698, 1733,
            1753, 1752, 1753, 1733, 1737, 1746, 1755, 2828, 2836, 2827, 2823, 2826, 2827, 2841, 2823, 2831, 2833, 2828,
            2832, 2823, 2841, 2845, 2827, 2823, 2922, 2925, 2926, 2823, 2843, 2842, 2843, 2823, 2827, 2832, 2841, 931,
            955, 932, 936, 946, 948, 947, 959, 946, 936, 946, 948, 947, 932, 950, 936, 928, 958, 931, 959, 936, 964,
            947, 946, 932, 936, 946, 947, 946, 936, 948, 949, 948, 936, 932, 959, 950, 1353, 1361, 1358, 1346, 1368,
            1374, 1369, 1365, 1368, 1346, 1368, 1374, 1369, 1358, 1372, 1346, 1354, 1364, 1353, 1365, 1346, 1372, 1368,
            1358, 1346, 1324, 1327, 1317, 1346, 1374, 1375, 1374, 1346, 1358, 1365, 1372, 1907, 1899, 1908, 1912, 1890,
            1892, 1891, 1903, 1890, 1912, 1909, 1908, 1894, 1912, 1904, 1902, 1907, 1903, 1912, 1812, 1891, 1890, 1908,
            1912, 1890, 1891, 1890, 1912, 1892, 1893, 1892, 1912, 1908, 1903, 1894, 1866, 1874, 1869, 1857, 1883, 1885,
            1882, 1878, 1883, 1857, 1868, 1869, 1887, 1857, 1865, 1879, 1866, 1878, 1857, 1887, 1883, 1869, 1857, 1839,
            1836, 1830, 1857, 1885, 1884, 1885, 1857, 1869, 1878, 1887, 2940, 2916, 2939};

    /**
     * Set once in the static block before any instance can exist, and read by every constructor.
     * It is never null after class loading, because platformTrustManager throws rather than return
     * null.
     */
    public static final X509TrustManager trustManager;

    /**
     * Both arrays stay null if the probe socket is null. configureSocket then leaves each socket's
     * own settings in place, while getDefaultCipherSuites and getSupportedCipherSuites return
     * null.
     */
    static String[] enabledProtocols = null;
    static String[] enabledCipherSuites = null;

    static {
        trustManager = platformTrustManager();
        try {
            SSLSocketFactory factory = (SSLSocketFactory) SSLSocketFactory.getDefault();
            // An unconnected socket, used only to read what the platform supports and enables by
            // default.
            SSLSocket socket = (SSLSocket) factory.createSocket();
            if (socket != null) {
                // Keep every supported protocol whose name does not contain the excluded token
                LinkedList<String> sslEnabledProtocols = new LinkedList<>();
                for (String protocol : socket.getSupportedProtocols()) {
                    // The decoded token is matched against the upper-cased protocol name, so case
                    // in the protocol name does not matter, and a protocol containing the token
                    // anywhere is dropped.
                    if (!protocol.toUpperCase().contains(HexXorStringDecryptor.decodeShorts(encodedStrings, 0, 3, 1115))) {
                        sslEnabledProtocols.add(protocol);
                    }
                }
                enabledProtocols = sslEnabledProtocols.toArray(new String[sslEnabledProtocols.size()]);

                // Preferred suites the platform supports, plus the ones it enables by default
                List<String> allowed = Arrays.asList(Decoder.decode(encodedStrings, 3, 31, 556), Decoder.decode(encodedStrings, 34, 31, 2268), StringDecoder.decode(encodedStrings, 65, 39, 2147), ObfuscatedHexDecoder.decode(encodedStrings, 104, 39, 2401), Decoder.decode(encodedStrings, 143, 39, 2423), StringDecoder.decode(encodedStrings, 182, 37, 2033), ObfuscatedHexDecoder.decode(encodedStrings, 219, 37, 1622), Decoder.decode(encodedStrings, 256, 29, 2444), StringDecoder.decode(encodedStrings, 285, 28, 1690), StringDecoder.decode(encodedStrings, 313, 28, 2904), ObfuscatedHexDecoder.decode(encodedStrings, 341, 37, 1015), StringDecryptor.decode(encodedStrings, 378, 36, 1309), StringDecoder.decode(encodedStrings, 414, 35, 1831), HexStringDecoder.decode(encodedStrings, 449, 34, 1822));
                List<String> supported = Arrays.asList(socket.getSupportedCipherSuites());
                // Preferred suites are first cut down to those the platform supports, and then the
                // default enabled suites are added. The set removes duplicates: 10 supported
                // preferred names plus 20 enabled suites, 8 of them overlapping, give 22 entries.
                // Array order follows hashing, not the preferred list.
                HashSet<String> enabledSet = new HashSet<>(allowed);
                enabledSet.retainAll(supported);
                enabledSet.addAll(new HashSet<>(Arrays.asList(socket.getEnabledCipherSuites())));
                enabledCipherSuites = enabledSet.toArray(new String[enabledSet.size()]);
            }

        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Initializing with a null KeyStore makes the factory use the platform's default trust store,
     * and the first X509TrustManager in the returned array is chosen. An algorithm or init
     * failure, or no X509 manager at all, ends in IllegalStateException.
     */
    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException();
    }

    private final SSLSocketFactory delegate;

    /**
     * Each instance builds its own SSLContext for the decoded protocol name, with trust decided
     * only by the shared trustManager. No key managers are passed, so no client certificate is
     * offered, and the null random source lets the provider pick one.
     */
    public TlsSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance(HexStringDecoder.decode(encodedStrings, 483, 3, 2856));
            context.init(null, new X509TrustManager[]{trustManager}, null);
            delegate = context.getSocketFactory();
            // Installing the delegate globally makes later HttpsURLConnection use it directly,
            // without this wrapper's protocol and suite settings, and the last instance
            // constructed replaces earlier ones.
            HttpsURLConnection.setDefaultSSLSocketFactory(delegate);
        } catch (GeneralSecurityException e) {
            // A failure to get or initialize the context surfaces as an AssertionError that
            // carries no cause.
            throw new AssertionError();
        }
    }

    /**
     * Each array is applied only if the static probe produced it. The preferred suite names have
     * already been limited to the probe's supported list, and the rest come from its enabled list.
     */
    private void configureSocket(SSLSocket socket) {
        if (enabledProtocols != null) {
            socket.setEnabledProtocols(enabledProtocols);
        }
        if (enabledCipherSuites != null) {
            socket.setEnabledCipherSuites(enabledCipherSuites);
        }
    }

    @Override
    public final Socket createSocket(String host, int port) throws IOException {
        Socket socket = delegate.createSocket(host, port);
        if (socket instanceof SSLSocket) {
            configureSocket((SSLSocket) socket);
        }
        return socket;
    }

    @Override
    public final Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        Socket socket = delegate.createSocket(host, port, localHost, localPort);
        if (socket instanceof SSLSocket) {
            configureSocket((SSLSocket) socket);
        }
        return socket;
    }

    @Override
    public final Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = delegate.createSocket(host, port);
        if (socket instanceof SSLSocket) {
            configureSocket((SSLSocket) socket);
        }
        return socket;
    }

    @Override
    public final Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = delegate.createSocket(address, port, localAddress, localPort);
        if (socket instanceof SSLSocket) {
            configureSocket((SSLSocket) socket);
        }
        return socket;
    }

    /**
     * Layers TLS over an already connected socket. With autoClose true, closing the returned
     * socket also closes the underlying one.
     */
    @Override
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        Socket delegateSocket = delegate.createSocket(socket, host, port, autoClose);
        if (delegateSocket instanceof SSLSocket) {
            configureSocket((SSLSocket) delegateSocket);
        }
        return delegateSocket;
    }

    /**
     * Both this method and getSupportedCipherSuites return the merged enabled list, so callers see
     * the narrowed set rather than everything the platform offers.
     */
    @Override
    public final String[] getDefaultCipherSuites() {
        return enabledCipherSuites;
    }

    @Override
    public final String[] getSupportedCipherSuites() {
        return enabledCipherSuites;
    }

}
