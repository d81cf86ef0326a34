/*
 * Holds two public string constants, signKey and signSecret, for other code to read.
 */
package com.bratetix.commonapp.api;

public class SignKeyConfig {
    public static final String signKey = "YOUR_SIGN_KEY";
    public static final String signSecret = "YOUR_SIGN_KEY";
}
