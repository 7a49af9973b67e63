package com.sydalix.shaadstutus.statuscollection;

import java.io.IOException;

import backend.StatusApiServer;

/**
 * Points the app at the stand-in backend (stubs/backend) for tests. Call start() before any app
 * class reads Utilities/Constants (e.g. in @BeforeClass): it starts the server once per JVM on
 * 127.0.0.1 at a free port and sets the system property "status.api" to its base. When the
 * property is already set (a server started earlier, or one given with -Dstatus.api), it does
 * nothing.
 */
public final class TestBackend {

    public static synchronized void start() throws IOException {
        if (System.getProperty("status.api") == null) {
            System.setProperty("status.api", "http://127.0.0.1:" + StatusApiServer.start(0) + "/status/");
        }
    }
}
