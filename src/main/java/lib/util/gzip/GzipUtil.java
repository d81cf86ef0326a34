/*
 * Gzips a string held in memory in one call.
 */
package lib.util.gzip;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {

    /** The UTF-8 bytes of s, gzip-compressed. */
    public static byte[] compress(String s) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Leaving the try block closes the stream, which writes the gzip trailer, so the bytes are
        // read only afterwards.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(s.getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }
}
