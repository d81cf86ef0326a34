/*
 * One public string holding text that is already formatted, set by the poster.
 */
package com.bratetix.commonapp.module.launcher.welcome;

/** The welcome screen's countdown text, posted once a second. */
public class TimeData {
    public String time;
}
