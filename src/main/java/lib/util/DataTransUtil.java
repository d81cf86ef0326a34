/*
 * Moves data between strings, streams, files and byte arrays. Strings become UTF-8 bytes, and
 * files are read and written through plain loops over raw streams.
 */
package lib.util;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Conversions between strings, streams, files and bytes. */
public class DataTransUtil {

    public static InputStream String2Input(String s) {
        return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
    }

    /** Writes all of in to the file at path, creating its folder. */
    public static void Input2File(InputStream in, String path) throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // Only the output is closed here; in stays open for its caller to close.
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    public static byte[] File2byte(String path) throws IOException {
        File file = new File(path);
        // The file's length, read once, sets the array size; the loop fills it because one read
        // may return fewer bytes.
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0;
            int n;
            // If the file ends before the array is full, the remaining bytes stay zero.
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) != -1) {
                off += n;
            }
        }
        return bytes;
    }
}
