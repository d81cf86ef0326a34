/*
 * Starts a JDK HttpServer on a free port before each test and drives CallMessage's post, get and
 * download against it. The server echoes the method, the raw query and the body back, so each test
 * reads what was sent from the response text. Results land in a Recorder, or in a DownloadListener
 * for download. Callbacks are posted to the main looper, and they only run when the test idles it,
 * which the polling loops do every 10 ms.
 */
package lib.okhttp.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/** The HTTP layer against a local server: what is sent, what comes back, and on which thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CallMessageTest {

    private HttpServer server;
    private String base;

    /** Answers with what it got: "METHOD query|body", or status 500 under /fail. */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below into base; a backlog
        // of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[4096];
                int n;
                // Reads the whole request body, so the multipart and form bodies can be echoed in
                // full.
                while ((n = in.read(buf)) != -1) {
                    body.write(buf, 0, n);
                }
            }
            // Any path starting with /fail, such as "/fail?", gets status 500 but still the same
            // echo body.
            boolean fail = exchange.getRequestURI().getPath().startsWith("/fail");
            // getRawQuery gives null when the request carries no query, which is why the POST
            // tests expect "POST null" before the '|'.
            byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + "|"
                    + body.toString("UTF-8")).getBytes(StandardCharsets.UTF_8);
            // The answer's length is known up front, so it goes out with a fixed Content-Length.
            exchange.sendResponseHeaders(fail ? 500 : 200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // base ends in '/', so each test appends its path directly.
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Records the one result or failure, and the thread that delivered it. */
    static class Recorder extends SimpleCallback {
        String result;
        Throwable error;
        /**
         * thread doubles as the done flag: await stops polling once either callback has set it.
         */
        Thread thread;

        // Overrides onResponse, one of the names callers use for a result.
        @Override
        public void onResponse(CallMessage message, String response) {
            result = response;
            thread = Thread.currentThread();
        }

        @Override
        public void onFailure(CallMessage message, Throwable e) {
            error = e;
            thread = Thread.currentThread();
        }
    }

    /**
     * Polls up to 500 times, 10 ms apart (about 5 s), idling the main looper each round so
     * callbacks posted there run. On timeout it returns quietly and leaves the asserts to fail on
     * the fields that are still null.
     */
    private static void await(Recorder r) throws InterruptedException {
        for (int i = 0; i < 500 && r.thread == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void postSendsFormAndDeliversBodyOnMainThread() throws Exception {
        Recorder r = new Recorder();
        // The nick holds CJK characters and a space, which must survive form encoding: the echoed
        // body is URL-decoded before it is compared.
        CallMessage.post(base + "v4/person/sendgift?", new RequestParam().add("giftid", 7).add("nick", "小 明"), r);
        await(r);
        assertNull(r.error);
        // The result must be delivered on the main thread, not on the thread that did the network
        // call.
        assertSame(Looper.getMainLooper().getThread(), r.thread);
        // The split is at the first '|' only, so the body after it stays whole.
        String[] parts = r.result.split("\\|", 2);
        // Form fields go in the POST body, so the query is null.
        assertEquals("POST null", parts[0]);
        assertEquals("giftid=7&nick=小 明", URLDecoder.decode(parts[1], "UTF-8"));
    }

    @Test
    public void getAppendsParamsToUrlEndingInQuestionMark() throws Exception {
        Recorder r = new Recorder();
        // put replaces the value of the earlier add, so only page=2 is sent. The params follow the
        // '?' that the URL already ends with, and no second separator is added.
        CallMessage.get(base + "follows?", new RequestParam().add("page", 1).put("page", 2).add("type", "fans"), r);
        await(r);
        // Nothing after the '|' shows that a GET sends no body.
        assertEquals("GET page=2&type=fans|", r.result);
    }

    @Test
    public void httpErrorStatusAndRefusedConnectionReachOnFailure() throws Exception {
        Recorder r = new Recorder();
        // A 500 status must reach onFailure with the code in its message, and never onResponse.
        CallMessage.post(base + "fail?", new RequestParam(), r);
        await(r);
        assertNull(r.result);
        assertTrue(r.error.getMessage().contains("500"));

        Recorder refused = new Recorder();
        // With the server stopped, the connection is refused; a null RequestParam is accepted for
        // a GET.
        server.stop(0);
        CallMessage.get(base + "x?", null, refused);
        await(refused);
        assertNotNull(refused.error);
        // Failures are delivered on the main thread too.
        assertSame(Looper.getMainLooper().getThread(), refused.thread);
    }

    @Test
    public void uploadSendsFileAsMultipartPart() throws Exception {
        File file = File.createTempFile("avatar", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("JPEGDATA".getBytes(StandardCharsets.UTF_8));
        }
        Recorder r = new Recorder();
        CallMessage.post(base + "iumobile/apis/index.php?", new RequestParam().add("action", "avatar").addFile("avatar", file), r);
        await(r);
        // r.result is passed as the assertion message so the whole multipart body is shown when
        // the check fails.
        assertTrue(r.result, r.result.contains("name=\"avatar\"; filename=\"" + file.getName() + "\""));
        assertTrue(r.result.contains("JPEGDATA"));
        // Plain fields go into the same multipart body as named parts.
        assertTrue(r.result.contains("name=\"action\""));
    }

    @Test
    public void downloadSavesBodyAndGivesPathToOnResult() throws Exception {
        final String[] got = new String[1];
        // The target sits in a "download" folder under the temp directory. Deleting any leftover
        // file makes sure the content checked below comes from this run.
        File target = new File(File.createTempFile("download", "").getParentFile(), "download/pic.jpg");
        target.delete();
        CallMessage.download(base + "pic.jpg", target.getPath(), new DownloadListener() {
            @Override
            public void onResult(String result) {
                got[0] = result;
            }
        });
        // Same polling as await, but waiting for onResult to fill got[0].
        for (int i = 0; i < 500 && got[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(target.getPath(), got[0]);
        // The server echoed "GET null|", so the saved file holds the raw response body of a GET
        // with no query.
        assertEquals("GET null|", new String(java.nio.file.Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
    }
}
