/*
 * File helpers that work on plain paths. Sizes and deletion walk folders recursively, copying
 * streams through an 8 KB buffer, and the remote size comes from a HEAD request. Failures mostly
 * end in a neutral value such as 0, false or null rather than an exception; only copyFile throws.
 */
package lib.util;

import android.content.Context;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileUtil {

    /** The size in bytes of a file, or of all files under a folder; 0 when it doesn't exist. */
    public static long getFileSize(String path) {
        return path == null ? 0 : getFileSize(new File(path));
    }

    private static long getFileSize(File file) {
        // A folder's size is the sum over its whole tree; listFiles gives null when the folder
        // can't be read, and that folder then counts 0.
        if (file.isDirectory()) {
            long size = 0;
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    size += getFileSize(child);
                }
            }
            return size;
        }
        return file.length();
    }

    /** The size the server gives for url (its Content-Length), or 0 when it gives none. */
    public static int getUrlFileSize(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // HEAD asks only for the headers, so the size is known without downloading the body;
            // connecting and reading each wait at most ten seconds.
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // getContentLength is -1 when the server sends no length, and the max turns that into
            // 0.
            return Math.max(connection.getContentLength(), 0);
        } catch (IOException e) {
            return 0;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Deletes a file, or a folder with all it holds. */
    public static void deleteFile(String path) {
        if (path != null) {
            deleteFile(new File(path));
        }
    }

    public static void deleteFile(File file) {
        // Children are deleted first because a folder can only be removed once it is empty.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }

    public static void copyFile(String source, String target) throws IOException {
        File out = new File(target);
        File dir = out.getParentFile();
        // Missing parent folders of the target are made first, otherwise opening the output stream
        // would fail.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // Both streams close on every path, also when a read or write throws; an existing target
        // is overwritten.
        try (InputStream in = new FileInputStream(source); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
        }
    }

    /** copyFile that answers whether it worked. */
    public static boolean copyFileResult(String source, String target) {
        try {
            copyFile(source, target);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** A text file from the app's assets, read as UTF-8; null when it can't be read. */
    public static String readAssetsTxt(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding once at the end rather than per buffer keeps a multi-byte UTF-8 character
            // intact when it straddles two 8 KB reads.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /** How far the photo at path is turned, from its EXIF orientation: 0, 90, 180 or 270. */
    public static int getPicDegree(String path) {
        try {
            // A photo without the tag counts as normal; the mirrored orientations also fall to the
            // default and give 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
