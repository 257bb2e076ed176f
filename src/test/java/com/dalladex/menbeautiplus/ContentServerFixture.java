package com.dalladex.menbeautiplus;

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
    private ContentServerFixture() {
    }

    static void start() throws IOException {
        try {
            ContentServer.start(URI.create(HttpHandler.SERVER).getPort(), new File("stubs/contentserver"));
        } catch (BindException alreadyRunning) {
            // started by an earlier test in this run
        }
    }
}
