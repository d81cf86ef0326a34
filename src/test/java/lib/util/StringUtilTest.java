/*
 * Checks StringUtil's pure helpers: rounding a number to a pattern, keeping only the digits of a
 * string, taking the last path segment without its query, telling http(s) addresses apart
 * regardless of letter case, and an emptiness test that does not trim.
 */
package lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The string rules that the balance, contacts, upload and scan screens rest on. */
public class StringUtilTest {

    @Test
    public void stringRules() {
        assertEquals("12.35", StringUtil.formatDecimal(12.345f, "0.00"));
        // The pattern "0" rounds 1.2 down to 1 and prints no decimal point.
        assertEquals("1", StringUtil.formatDecimal(1.2, "0"));
        // ContactsLoader sends only the digits of a phone's number.
        assertEquals("8613800001111", StringUtil.stringFilterNumber("+86 138-0000 1111"));
        // Voice and cover uploads are named after the last part of their URL or path.
        assertEquals("a.mp3", StringUtil.splitFileName("http://h/voice/a.mp3?t=1"));
        assertEquals("b.jpg", StringUtil.splitFileName("/sdcard/DCIM/b.jpg"));
        // QRScanActivity opens a scanned web address, and nothing else, in the web screen.
        assertTrue(StringUtil.isURL("HTTPS://example.org/x"));
        assertFalse(StringUtil.isURL("app://room/1"));
        assertTrue(StringUtil.isEmptyOrNull(""));
        // A space counts as content, so a blank-only string is not empty.
        assertFalse(StringUtil.isEmptyOrNull(" "));
    }
}
