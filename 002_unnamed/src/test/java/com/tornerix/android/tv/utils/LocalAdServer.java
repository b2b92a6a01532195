/*
 * Starts a JDK HttpServer on a free loopback port when constructed, so a test can point the code
 * under test at url(path), let it run, then read what was asked for from requests. The server runs
 * until close stops it at once, with no grace delay.
 */
package com.tornerix.android.tv.utils;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Stand-in for the ad server on this machine's loopback: answers every request with the given status
// and body, and records the paths and queries it was asked for.
final class LocalAdServer implements AutoCloseable {

    final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    volatile String body;

    LocalAdServer(int status, String body) throws IOException {
        this.body = body;
        // Port 0 lets the system pick a free port, and url reads that port back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            // The body is read on every request and is volatile, so a test may swap the reply
            // between requests.
            byte[] bytes = this.body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
