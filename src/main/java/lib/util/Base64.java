/*
 * Decodes Base64 text with Android's decoder and its DEFAULT flag, reading the string as US-ASCII
 * bytes.
 */
package lib.util;

import java.nio.charset.StandardCharsets;

public class Base64 {

    /** Decodes standard Base64 text; line breaks and spaces in it are skipped. */
    public static byte[] decode(String s) {
        return android.util.Base64.decode(s.getBytes(StandardCharsets.US_ASCII), android.util.Base64.DEFAULT);
    }
}
