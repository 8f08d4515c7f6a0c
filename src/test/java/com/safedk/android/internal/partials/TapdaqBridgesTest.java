/*
 * Checks that the two static bridges pass standard Java I/O through unchanged: the network bridge
 * against a live loopback HTTP server, and the files bridge against a temporary file. The server
 * replies "got " followed by the request body, with status 200 for /echo and 404 for any other
 * path. read drains a stream one byte at a time into a UTF-8 string.
 */
package com.safedk.android.internal.partials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class TapdaqBridgesTest {

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0; ) bytes.write(b);
        return bytes.toString("UTF-8");
    }

    @Test
    public void networkBridgePassesALoopbackConnectionsStreamsAndCodeThrough() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // URLs are built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = ("got " + read(exchange.getRequestBody())).getBytes(StandardCharsets.UTF_8);
            // The headers must go out, with the exact body length, before the body is written.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/echo") ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            HttpURLConnection echo = (HttpURLConnection) new URL(base + "/echo").openConnection();
            // getOutputStream requires doOutput to be set first. Closing the stream in the try
            // block finishes the request body before the response code is read.
            echo.setDoOutput(true);
            try (OutputStream out = TapdaqNetworkBridge.urlConnectionGetOutputStream(echo)) {
                out.write("hello".getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, TapdaqNetworkBridge.httpUrlConnectionGetResponseCode(echo));
            assertEquals("got hello", read(TapdaqNetworkBridge.urlConnectionGetInputStream(echo)));

            HttpURLConnection missing = (HttpURLConnection) new URL(base + "/missing").openConnection();
            // getResponseCode returns 404 rather than throwing, so the bridge must hand that code
            // back as well.
            assertEquals(404, TapdaqNetworkBridge.httpUrlConnectionGetResponseCode(missing));
        } finally {
            // stop(0) runs in finally, so the server shuts down even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void filesBridgeOpensAWritableFileAndThrowsForAMissingFolder() throws Exception {
        File file = File.createTempFile("bridge", ".bin");
        try (FileOutputStream out = TapdaqFilesBridge.fileOutputStreamCtor(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        assertEquals(3, file.length());
        // The folder named "missing" does not exist, so opening the stream throws
        // FileNotFoundException, and the bridge must let it propagate.
        assertThrows(FileNotFoundException.class,
                () -> TapdaqFilesBridge.fileOutputStreamCtor(new File(file.getParent(), "missing/file.bin")));
    }
}
