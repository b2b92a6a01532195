package com.github.ralmelia;

import com.github.ralmelia.utils.Prefers;

/**
 * The app's local HTTP server that other devices reach (/device, /action). Only its port is written
 * here, from the setting "proxy_port" (9978 when unset); the server itself is core's.
 */
public final class Proxy {

    private Proxy() {}

    public static int getPort() {
        return Prefers.getInt("proxy_port", 9978);
    }
}
