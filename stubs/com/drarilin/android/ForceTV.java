package com.drarilin.android;

/**
 * Stand-in for the ForceTV p2p engine, a native library that does not ship with the sources. Plain
 * stand-in: it records whether it runs and on which port, and serves no stream.
 */
public class ForceTV {
    public boolean running;
    public int port;

    public void start(int port, int bytes) {
        this.port = port;
        this.running = true;
    }

    public void stop() {
        this.running = false;
    }
}
