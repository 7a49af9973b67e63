package com.sydalix.shaadstutus.statuscollection;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.StatusApiServer;

/**
 * Points the app at the stand-in backend (stubs/backend) for tests. Call start() before any app
 * class reads Utilities/Constants (e.g. in @BeforeClass): it starts the server once per JVM on
 * 127.0.0.1 at a free port, with a front on another port that passes every request on, and sets
 * the system property "status.api" to the front's base. When the property is already set (a
 * server started earlier, or one given with -Dstatus.api), it does nothing.
 */
public final class TestBackend {

    /**
     * What the front does with the next requests: 0 passes them on, an HTTP status (e.g. 500) is
     * answered with no body, -1 drops the connection unanswered, as a network failure does. Kept
     * in a system property, which every Robolectric sandbox of the JVM shares.
     */
    public static void fail(int how) {
        System.setProperty("status.fail", String.valueOf(how));
    }

    public static synchronized void start() throws IOException {
        if (System.getProperty("status.api") != null) {
            return;
        }
        int backend = StatusApiServer.start(0);
        HttpServer front = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        String port = String.valueOf(front.getAddress().getPort());
        front.createContext("/", ex -> {
            try {
                int fail = Integer.getInteger("status.fail", 0);
                if (fail != 0) {
                    if (fail > 0) {
                        ex.sendResponseHeaders(fail, -1);
                    }
                    return;
                }
                HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + backend + ex.getRequestURI()).openConnection();
                c.setRequestMethod(ex.getRequestMethod());
                byte[] sent = ex.getRequestBody().readAllBytes();
                if (sent.length > 0) {
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", ex.getRequestHeaders().getFirst("Content-Type"));
                    c.getOutputStream().write(sent);
                }
                int status = c.getResponseCode();
                byte[] body;
                try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
                    body = in.readAllBytes();
                }
                String type = c.getContentType();
                if (type.startsWith("application/json")) {
                    // File addresses point at the front too, so that downloads can fail as well.
                    body = new String(body, StandardCharsets.UTF_8).replace(":" + backend + "/", ":" + port + "/").getBytes(StandardCharsets.UTF_8);
                }
                ex.getResponseHeaders().set("Content-Type", type);
                ex.sendResponseHeaders(status, body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            } finally {
                ex.close();
            }
        });
        front.start();
        System.setProperty("status.api", "http://127.0.0.1:" + port + "/status/");
    }
}
