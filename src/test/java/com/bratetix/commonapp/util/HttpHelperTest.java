/*
 * Runs HttpHelper against an in-process HttpServer on a free local port that echoes each request
 * back: the raw query for a request that has one, otherwise the body. That lets a test read
 * exactly what the helper sent, including the session token it adds. Requests run on a new
 * single-thread executor so they are made off the main thread. The token is set back to null after
 * each test so it does not carry into the next.
 */
package com.bratetix.commonapp.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bratetix.commonapp.application.App;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import lib.util.StringUtil;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Clears any http.proxyHost left by an earlier test, so requests go straight to 127.0.0.1.
        System.clearProperty("http.proxyHost");
        // Port 0 lets the system pick a free port, and the real port is read back into base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The body starts empty, so a failed read still sends a reply. A query wins over the
            // body.
            byte[] body = new byte[0];
            try {
                body = StringUtil.isEmptyOrNull(exchange.getRequestURI().getRawQuery())
                        ? readAll(exchange.getRequestBody()) : exchange.getRequestURI().getRawQuery().getBytes(StandardCharsets.UTF_8);
            } catch (Exception ignored) {
            }
            // The length is exact. For an empty body it is 0, which HttpServer treats as a chunked
            // reply.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/v4/echo?";
    }

    /**
     * Reads 1024 bytes at a time until read gives -1 at end of stream.
     */
    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @After
    public void stopServer() {
        server.stop(0);
        HttpHelper.getInstance(App.i()).setToken(null);
    }

    /**
     * Blocks until the call returns; a throw inside it comes back wrapped in ExecutionException.
     */
    private static <T> T offMainThread(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    @Test
    public void backgroundRequestAnswersAndCarriesTheSignedInToken() throws Exception {
        final HttpHelper helper = HttpHelper.getInstance(App.i());
        helper.setToken("tk1");
        final HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.setAction("getuserlist");
        ExecuteResponse get = offMainThread(() -> helper.get(base, params, null));
        // The GET puts both action and the session token into the query.
        assertTrue(get.string().contains("action=getuserlist"));
        assertTrue(get.string().contains("token=tk1"));
        ExecuteResponse post = offMainThread(() -> helper.request(base, new HttpHelper.RequestParams(), null));
        // A POST with no params sends only the session token in its body.
        assertEquals("token=tk1", post.body().string());
        final HttpHelper.RequestParams withCode = new HttpHelper.RequestParams();
        withCode.add("token", "123456"); // an SMS code sent as "token" keeps its place before the session's
        ExecuteResponse coded = offMainThread(() -> helper.request(base, withCode, null));
        // Both tokens are sent, the caller's first, so the session token is appended rather than
        // replacing the field.
        assertEquals("token=123456&token=tk1", coded.body().string());
    }

    @Test
    public void errorStatusOrUnreachableServerGivesNoResponse() throws Exception {
        final HttpHelper helper = HttpHelper.getInstance(App.i());
        server.createContext("/missing", exchange -> {
            // A length of -1 means no body. The 404 must make execute return null.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        final String missing = base.replace("/v4/echo?", "/missing?");
        assertNull(offMainThread(() -> helper.execute(missing, null, null)));
        // With the server stopped, the second call cannot connect, and that must also give null.
        server.stop(0);
        assertNull(offMainThread(() -> helper.execute(base, null, null)));
    }

    @Test
    public void signIsTheMd5OfTextAndKey() {
        // The expected hex is the MD5 of abc, so sign joins the text and then the key before
        // hashing.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HttpHelper.sign("ab", "c"));
        // encrypt must give the same value as sign for the same text and key.
        assertEquals(HttpHelper.sign("1", HttpHelper.key), HttpHelper.encrypt("1", HttpHelper.key));
    }
}
