/*
 * Two small static helpers. One drops a single trailing newline from built-up text. The other
 * finds the address at which other devices on the LAN can reach this one; Device.get puts that
 * address into its server URL.
 */
package com.github.ralmelia.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public final class Util {

    private Util() {}

    // Drops the one trailing newline that the last appended line leaves.
    public static String substring(String text) {
        // Only one newline goes, so "a\n\n" becomes "a\n". text must not be null.
        return text.endsWith("\n") ? text.substring(0, text.length() - 1) : text;
    }

    /**
     * This device's LAN address: the setting "device_ip" when set (it points the device scan at
     * another address), else the first IPv4 address of an interface that is up and not loopback.
     */
    public static String getIp() {
        String ip = Prefers.getString("device_ip");
        if (ip != null && !ip.isEmpty()) return ip;
        try {
            for (NetworkInterface item : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!item.isUp() || item.isLoopback()) continue;
                for (InetAddress address : Collections.list(item.getInetAddresses())) {
                    // The first IPv4 match wins and IPv6 addresses are skipped. When no interface
                    // qualifies or listing the interfaces throws SocketException, the result is
                    // "".
                    if (address instanceof Inet4Address) return address.getHostAddress();
                }
            }
        } catch (SocketException ignored) {
        }
        return "";
    }
}
