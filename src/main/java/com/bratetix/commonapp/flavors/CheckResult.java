/*
 * Plain result holder; canChat defaults to true, so a fresh result means allowed.
 */
package com.bratetix.commonapp.flavors;

/**
 * Whether a user may chat, why not, and whether messages cost (and the tip saying what).
 */
public class CheckResult {
    public boolean canChat = true;
    public String reason;
    public boolean needKoufei;
    public String koufeitip;
}
