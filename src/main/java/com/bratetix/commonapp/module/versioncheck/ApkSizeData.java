/*
 * Reports the apk size in megabytes, dividing the byte count twice by 1024.
 */
package com.bratetix.commonapp.module.versioncheck;

import java.util.Locale;

/** The apk's size in bytes, and whether it is already downloaded whole. */
public class ApkSizeData {
    public boolean isexist;
    public int size;

    public float getSizeMBFloat() {
        return size / 1024f / 1024f;
    }

    public String getSizeMB() {
        // Locale.US keeps a dot as the decimal mark on every device; 5242880 bytes gives "5.00M".
        return String.format(Locale.US, "%.2fM", getSizeMBFloat());
    }
}
