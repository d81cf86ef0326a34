/*
 * Small, stateless string helpers; their null checks make most of them give an empty string or
 * false for null instead of throwing.
 */
package lib.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;

public class StringUtil {

    public static boolean isEmptyOrNull(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** Formats with a DecimalFormat pattern, for example 3.14159 with "0.00" gives "3.14". */
    public static String formatDecimal(double value, String pattern) {
        // The DecimalFormat uses the default locale's symbols, so the decimal separator may come
        // out as a comma.
        return new DecimalFormat(pattern).format(value);
    }

    /** URL-encodes as UTF-8; null gives an empty string. */
    public static String encodeURL(String s) {
        if (s == null) {
            return "";
        }
        try {
            // Spaces become "+" and other reserved characters become percent escapes, as in form
            // encoding.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /** The last segment of a path or URL, without a query: "http://h/a/b.mp3?x=1" gives "b.mp3". */
    public static String splitFileName(String path) {
        if (path == null) {
            return "";
        }
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        // With no slash, lastIndexOf gives -1 and the whole string is kept: "b.mp3" stays "b.mp3".
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static void copyToClipBoard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // "text" is only the clip's label; the clipboard holds the plain text.
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /** True for an http or https address. */
    public static boolean isURL(String s) {
        if (s == null) {
            return false;
        }
        String lower = s.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /** Keeps only the digits: "+86 138-0000" gives "861380000". */
    public static String stringFilterNumber(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }
}
