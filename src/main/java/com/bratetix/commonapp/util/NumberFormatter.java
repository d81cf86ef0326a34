/*
 * Parses the trimmed text as a long; below 10000 the parsed value is returned, so " 007" becomes
 * "7". Null or non-numeric text comes back unchanged.
 */
package com.bratetix.commonapp.util;

import java.util.Locale;

/**
 * Counts as shown: from 10000 up in tens of thousands (万) with one decimal, e.g. 12345 is
 * "1.2万"; smaller counts and text that is no number stay as they are.
 */
public class NumberFormatter {
    public static String format(String number) {
        try {
            long n = Long.parseLong(number.trim());
            if (n < 10000) {
                return String.valueOf(n);
            }
            // Integer division first drops to whole thousands, so 15999 becomes 15 and then
            // "1.5万": digits are cut, not rounded. Locale.US keeps the decimal point a dot.
            return String.format(Locale.US, "%.1f万", n / 1000 / 10.0);
        } catch (Exception e) {
            return number;
        }
    }
}
