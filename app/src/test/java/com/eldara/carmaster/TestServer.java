/*
 * Keeps one shared server for all tests, started on first use; the synchronized methods guard the
 * shared field across test threads.
 */
package com.eldara.carmaster;

import java.io.IOException;

import stubserver.BackendServer;

/** The backend stand-in, started once for all tests of the JVM on the port the settings resource's URLs use. */
public final class TestServer {
    private static BackendServer server;

    public static synchronized BackendServer get() {
        if (server == null) {
            try {
                server = BackendServer.start(80);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Runs the action while the server is down (a network failure), then starts a fresh one (seeded anew). */
    static synchronized void whileDown(Runnable action) {
        get().stop();
        // With the field cleared, the finally block's get() starts a fresh server. A get() inside
        // the action would start one early.
        server = null;
        try {
            action.run();
        } finally {
            get();
        }
    }

    private TestServer() {
    }
}
