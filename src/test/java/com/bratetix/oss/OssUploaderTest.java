package com.bratetix.oss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bratetix.commonbase.cache.OssCache;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class OssUploaderTest {

    @Test
    public void storesTheFileUnderThePhotoFolderAndItsName() throws Exception {
        // A one-element array lets the anonymous handler store a value that the test thread reads
        // afterwards.
        final String[] path = new String[1];
        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Because the request goes through the proxy, the Host header still names
                // oss.example. The recorded line is therefore, for example, "PUT
                // oss.example/static_data/uploaddata/photo/42_1700000000000.amr".
                path[0] = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI().getPath();
                InputStream in = exchange.getRequestBody();
                for (int b; (b = in.read()) >= 0; ) {
                    body.write(b);
                }
                exchange.getResponseHeaders().add("ETag", "\"1\"");
                // The reply is 200 with an ETag header, and the length -1 means no response body
                // is sent.
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            }
        });
        server.start();
        // The app's hosts reach this machine through a proxy setting, as in the app's run.
        System.setProperty("http.proxyHost", "127.0.0.1");
        // Port 0 was passed to create, so the real port is read back from the bound address.
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            Application app = RuntimeEnvironment.getApplication();
            File file = new File(app.getCacheDir(), "voice.amr");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{1, 2, 3});
            }
            OssCache cache = new OssCache();
            cache.upload_file_aliyun_oss_domain = "http://oss.example";
            // The bucket name does not appear in the expected Host or path, only the domain's host
            // does.
            cache.upload_file_aliyun_oss_name = "bucket";
            cache.upload_file_aliyun_access_id = "id";
            cache.upload_file_aliyun_access_key = "key";
            UpLoadFileOssData_lib data = new UpLoadFileOssData_lib();
            // The tempname becomes the last path segment of the upload.
            data.tempname = "42_1700000000000.amr";

            assertTrue(new OssUploader(app, null).uploadFileSync(file.getPath(), cache, data));
            assertEquals("PUT oss.example/static_data/uploaddata/photo/42_1700000000000.amr", path[0]);
            assertArrayEquals(new byte[]{1, 2, 3}, body.toByteArray());
        } finally {
            // Clearing the properties keeps later tests in the same JVM from being routed to this
            // stopped server.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.stop(0);
        }
    }
}
