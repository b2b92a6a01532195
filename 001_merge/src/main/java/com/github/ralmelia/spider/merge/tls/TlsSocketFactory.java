/*
 * Builds TLS sockets through a delegate factory from its own SSLContext, then applies a protocol
 * list and, below Android API 21, a cipher suite list to each SSLSocket. Both lists are computed
 * once in the static initializer from a probe socket made by the platform's default factory. The
 * protocol names, suite names and the SSLContext protocol name are all decoded from consecutive
 * slices of one short table. Every createSocket overload creates through the delegate first and
 * calls applyTlsSettings on the result, so the lists must be ready before any socket is made.
 */
package com.github.ralmelia.spider.merge.tls;

import android.os.Build;

import com.github.ralmelia.spider.SpiderDecoder;
import com.github.ralmelia.spider.merge.HBPQ.android.Decoder;
import com.github.ralmelia.spider.merge.HBPQ.support.HexStringDecoder;
import com.github.ralmelia.spider.merge.HBPQ.tuple.ObfuscatedHexDecoder;
import com.github.ralmelia.spider.merge.HBPQ.strings.StringDecryptor;
import com.github.ralmelia.spider.merge.HBPQ.util.StringDecoderAlt;
import com.github.ralmelia.spider.merge.HBPQ.text.ErrorMessages;
import com.github.ralmelia.spider.merge.HBPQ.maps.MapStringsV;
import com.github.ralmelia.spider.merge.XBPQ.crypto.HexXorDecryptor;
import com.github.ralmelia.spider.merge.XBPQ.decode.StringDecoder;
import com.github.ralmelia.spider.merge.XBPQ.hex.HexDigits;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * SSLSocketFactory that restricts the enabled protocols and, on older platforms,
 * the enabled cipher suites of every socket it creates.
 */

public final class TlsSocketFactory extends SSLSocketFactory {

    /**
     * Read in slices by start, length and key; each slice starts where the previous one ends
     * (0+3=3, 3+31=34, … 449+34=483). The final three values, from 483, name the SSLContext
     * protocol.
     */
    private static final short[] ENCODED_TABLE = {971, 971, 980, 2396, 2372, 2395, 2391, 2394, 2395, 2377, 2391, 2399, 2369,
            2396, 2368, 2391, 2377, 2381, 2395, 2391, 2362, 2365, 2366, 2391, 2383, 2379, 2373, 2391, 2395, 2368, 2377,
            2363, 2352, 2364, 510, 486, 505, 501, 504, 505, 491, 501, 509, 483, 510, 482, 501, 491, 495, 505, 501, 411,
            408, 402, 501, 493, 489, 487, 501, 505, 482, 491, 408, 415, 412, 1306, 1282, 1309, 1297, 1291, 1293, 1290,
            1286, 1291, 1297, 1291, 1293, 1290, 1309, 1295, 1297, 1305, 1287, 1306, 1286, 1297, 1295, 1291, 1309, 1297,
            1407, 1404, 1398, 1297, 1293, 1292, 1293, 1297, 1309, 1286, 1295, 1404, 1403, 1400, 1767, 1791, 1760, 1772,
            1782, 1776, 1783, 1787, 1782, 1772, 1782, 1776, 1783, 1760, 1778, 1772, 1764, 1786, 1767, 1787, 1772, 1778,
            1782, 1760, 1772, 1666, 1665, 1675, 1772, 1780, 1776, 1790, 1772, 1760, 1787, 1778, 1665, 1670, 1669, 1888,
            1912, 1895, 1899, 1905, 1911, 1904, 1916, 1905, 1899, 1905, 1911, 1904, 1895, 1909, 1899, 1891, 1917, 1888,
            1916, 1899, 1909, 1905, 1895, 1899, 1798, 1793, 1794, 1899, 1907, 1911, 1913, 1899, 1895, 1916, 1909, 1799,
            1804, 1792, 478, 454, 473, 469, 463, 457, 462, 450, 463, 469, 472, 473, 459, 469, 477, 451, 478, 450, 469,
            459, 463, 473, 469, 443, 440, 434, 469, 457, 456, 457, 469, 473, 450, 459, 440, 447, 444, 2228, 2220, 2227,
            2239, 2213, 2211, 2216, 2212, 2213, 2239, 2226, 2227, 2209, 2239, 2231, 2217, 2228, 2216, 2239, 2209, 2213,
            2227, 2239, 2257, 2258, 2264, 2239, 2215, 2211, 2221, 2239, 2227, 2216, 2209, 2258, 2261, 2262, 631, 623,
            624, 636, 625, 624, 610, 636, 628, 618, 631, 619, 636, 528, 615, 614, 624, 636, 614, 615, 614, 636, 608,
            609, 608, 636, 624, 619, 610, 2856, 2864, 2863, 2851, 2862, 2863, 2877, 2851, 2859, 2869, 2856, 2868, 2851,
            2877, 2873, 2863, 2851, 2893, 2894, 2884, 2851, 2879, 2878, 2879, 2851, 2863, 2868, 2877, 1379, 1403, 1380,
            1384, 1381, 1380, 1398, 1384, 1376, 1406, 1379, 1407, 1384, 1398, 1394, 1380, 1384, 1285, 1282, 1281, 1384,
            1396, 1397, 1396, 1384, 1380, 1407, 1398, 2728, 2736, 2735, 2723, 2745, 2751, 2744, 2740, 2745, 2723, 2745,
            2751, 2744, 2735, 2749, 2723, 2731, 2741, 2728, 2740, 2723, 2767, 2744, 2745, 2735, 2723, 2745, 2744, 2745,
            2723, 2751, 2750, 2751, 2723, 2735, 2740, 2749, 2092, 2100, 2091, 2087, 2109, 2107, 2108, 2096, 2109, 2087,
            2109, 2107, 2108, 2091, 2105, 2087, 2095, 2097, 2092, 2096, 2087, 2105, 2109, 2091, 2087, 2121, 2122, 2112,
            2087, 2107, 2106, 2107, 2087, 2091, 2096, 2105, 765, 741, 762, 758, 748, 746, 749, 737, 748, 758, 763, 762,
            744, 758, 766, 736, 765, 737, 758, 666, 749, 748, 762, 758, 748, 749, 748, 758, 746, 747, 746, 758, 762,
            737, 744, 1842, 1834, 1845, 1849, 1827, 1829, 1826, 1838, 1827, 1849, 1844, 1845, 1831, 1849, 1841, 1839,
            1842, 1838, 1849, 1831, 1827, 1845, 1849, 1879, 1876, 1886, 1849, 1829, 1828, 1829, 1849, 1845, 1838, 1831,
            591, 599, 584};
    /**
     * Made in the constructor from a fresh SSLContext; every createSocket overload creates its
     * socket through it before the settings are applied.
     */
    private final SSLSocketFactory delegate;

    /**
     * Set only in the static initializer; stays null if the probe socket is null, and
     * applyTlsSettings then leaves the socket's protocols alone.
     */
    static String[] enabledProtocols;
    /**
     * Assigned only on platforms below API 21, so on newer platforms it stays null and both cipher
     * suite getters return null.
     */
    static String[] enabledCipherSuites;

    /**
     * Assigned after the protocol and suite lists; if that earlier work throws, this is never
     * assigned.
     */
    public final static X509TrustManager DEFAULT_TRUST_MANAGER;

    static {
        // An IOException from the probe socket is rethrown unchecked, so class initialization
        // fails with an ExceptionInInitializerError and no instance can be built.
        try {
            // Keep every supported protocol except those matching the filtered marker
            SSLSocket socket = (SSLSocket) SSLSocketFactory.getDefault().createSocket();
            if (socket != null) {
                LinkedList<String> enabledProtocolsList = new LinkedList<>();
                // Only the protocol name is upper-cased before the contains test; the decoded
                // marker is used as it comes back.
                for (final String protocol : socket.getSupportedProtocols())
                    if (!protocol.toUpperCase().contains(StringDecryptor.decode(ENCODED_TABLE, 0, 3, 920)))
                        enabledProtocolsList.add(protocol);
                // Keeps the order of getSupportedProtocols, since the LinkedList is filled in that
                // order.
                enabledProtocols = enabledProtocolsList.toArray(new String[enabledProtocolsList.size()]);

                // Cipher suites are only adjusted below API 21; newer platforms keep their own
                // defaults.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    // Fourteen candidate suite names, each decoded by a different helper with its
                    // own table slice and key.
                    List<String> androidGoodCipherSuiteNames =
                        Arrays.asList(
                            MapStringsV.decode(ENCODED_TABLE, 3, 31, 2312),
                            SpiderDecoder.decode(ENCODED_TABLE, 34, 31, 426),
                            ObfuscatedHexDecoder.decode(ENCODED_TABLE, 65, 39, 1358),
                            StringDecoderAlt.decode(ENCODED_TABLE, 104, 39, 1715),
                            HexXorDecryptor.decode(ENCODED_TABLE, 143, 39, 1844),
                            StringDecoderAlt.decode(ENCODED_TABLE, 182, 37, 394),
                            StringDecoderAlt.decode(ENCODED_TABLE, 219, 37, 2272),
                            HexStringDecoder.decode(ENCODED_TABLE, 256, 29, 547),
                            Decoder.decode(ENCODED_TABLE, 285, 28, 2940),
                            StringDecoder.decode(ENCODED_TABLE, 313, 28, 1335),
                            Decoder.decode(ENCODED_TABLE, 341, 37, 2812),
                            HexDigits.decode(ENCODED_TABLE, 378, 36, 2168),
                            ErrorMessages.decode(ENCODED_TABLE, 414, 35, 681),
                            StringDecryptor.decode(ENCODED_TABLE, 449, 34, 1894));

                    // Preferred suites the socket supports, plus the ones it already enables
                    List<String> supportedCipherSuites = Arrays.asList(socket.getSupportedCipherSuites());
                    // The result is (candidates ∩ supported) ∪ already enabled: candidates {A, B},
                    // supported {A, C, D}, enabled {C} give {A, C}. A HashSet drops duplicates and
                    // does not keep order.
                    Set<String> enabledCipherSuitesSet = new HashSet<>(androidGoodCipherSuiteNames);
                    enabledCipherSuitesSet.retainAll(supportedCipherSuites);
                    Set<String> boostedCipherSuitesSetWithCrappyScrypt = new HashSet<>(Arrays.asList(socket.getEnabledCipherSuites()));
                    enabledCipherSuitesSet.addAll(boostedCipherSuitesSetWithCrappyScrypt);
                    enabledCipherSuites = enabledCipherSuitesSet.toArray(new String[enabledCipherSuitesSet.size()]);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        // Built after the lists so a failure above stops initialization before this is assigned.
        DEFAULT_TRUST_MANAGER = new DefaultTrustManager();
    }

    /**
     * Passing null for trustManager gives SSLContext.init a null array, which makes the context
     * use its default trust managers; key managers and the random source are also left to
     * defaults.
     */
    public TlsSocketFactory(X509TrustManager trustManager) {
        try {
            // The three-value slice at offset 483 names the protocol requested from
            // SSLContext.getInstance.
            SSLContext sc = SSLContext.getInstance(HexDigits.decode(ENCODED_TABLE, 483, 3, 539));
            sc.init(null, trustManager != null ? new X509TrustManager[]{trustManager} : null, null);
            delegate = sc.getSocketFactory();
        }catch (GeneralSecurityException e){
            // Thrown with no message or cause, so the original GeneralSecurityException is not
            // carried along.
            throw new AssertionError();
        }
    }

    /**
     * Each list is applied only when it is non-null, so a socket keeps its own settings for any
     * list the static initializer did not build.
     */
    private void applyTlsSettings(SSLSocket sslSocket) {
        if (enabledProtocols != null)
            sslSocket.setEnabledProtocols(enabledProtocols);
        // Repeats the API level check from the static initializer, so suites are set only on the
        // platforms where the list was built.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            if (enabledCipherSuites != null)
                sslSocket.setEnabledCipherSuites(enabledCipherSuites);
    }

    @Override
    public final Socket createSocket(String host, int port) throws IOException {
        Socket socket = delegate.createSocket(host, port);
        // Sockets that are not SSLSocket come back unchanged; the same check appears in every
        // overload.
        if (socket instanceof SSLSocket)
            applyTlsSettings((SSLSocket) socket);
        return socket;
    }

    @Override
    public final Socket createSocket(String host, int port, InetAddress localHost,
                               int localPort) throws IOException {
        Socket socket = delegate.createSocket(host, port, localHost, localPort);
        if (socket instanceof SSLSocket)
            applyTlsSettings((SSLSocket) socket);
        return socket;
    }

    @Override
    public final Socket createSocket(InetAddress address, int port) throws IOException {
        Socket socket = delegate.createSocket(address, port);
        if (socket instanceof SSLSocket)
            applyTlsSettings((SSLSocket) socket);
        return socket;
    }

    @Override
    public final Socket createSocket(InetAddress address, int port,
                               InetAddress localAddress, int localPort) throws IOException {
        Socket socket = delegate.createSocket(address, port, localAddress, localPort);
        if (socket instanceof SSLSocket)
            applyTlsSettings((SSLSocket) socket);
        return socket;
    }

    /**
     * Wraps the existing socket s in TLS through the delegate; autoClose passes through unchanged,
     * deciding whether closing the TLS socket also closes s.
     */
    @Override
    public final Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        Socket socket = delegate.createSocket(s, host, port, autoClose);
        if (socket instanceof SSLSocket)
            applyTlsSettings((SSLSocket) socket);
        return socket;
    }

    @Override
    public final String[] getDefaultCipherSuites() {
        // Returns the shared static array itself, not a copy, so a caller writing into it changes
        // the suites applied to later sockets.
        return enabledCipherSuites;
    }

    @Override
    public final String[] getSupportedCipherSuites() {
        // Returns the same array as getDefaultCipherSuites, not the suites the delegate supports.
        return enabledCipherSuites;
    }
}
