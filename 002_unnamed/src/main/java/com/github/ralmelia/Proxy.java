/*
 * Each call reads the setting anew, so a changed port reaches later callers; the private
 * constructor keeps the class static-only.
 */
package com.github.ralmelia;

import com.github.ralmelia.utils.Prefers;

/**
 * The port of the app's local HTTP server that other devices reach (/device, /action): the setting
 * "proxy_port" (9978 when unset). The server is Server, which DLNARendererService runs.
 */
public final class Proxy {

    private Proxy() {}

    public static int getPort() {
        return Prefers.getInt("proxy_port", 9978);
    }
}
