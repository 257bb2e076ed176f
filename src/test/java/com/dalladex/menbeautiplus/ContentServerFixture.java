package com.dalladex.menbeautiplus;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.net.URI;

import contentserver.ContentServer;

/**
 * Test helper: the content server stand-in on 127.0.0.1, at the port that the build reserved and
 * handed to the app as menbeautiplus.server. It is started once; later calls find it running.
 */
final class ContentServerFixture {
    /** The stand-in that start() began, until stop(). */
    private static HttpServer server;

    private ContentServerFixture() {
    }

    static int port() {
        return URI.create(HttpHandler.SERVER).getPort();
    }

    static void start() throws IOException {
        if (server != null) {
            return;
        }
        try {
            server = ContentServer.start(port(), new File("stubs/contentserver"));
        } catch (BindException alreadyRunning) {
            // started by an earlier test in this run
        }
    }

    /** Frees the port for a test's own server; the next start() brings the stand-in back. */
    static void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
