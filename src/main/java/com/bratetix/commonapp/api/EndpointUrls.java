/*
 * A mutable static switch, false by default, that any code can change while the app runs.
 */
package com.bratetix.commonapp.api;

/**
 * Which server the app talks to: the staging one when enabledMe is on, else the live one.
 */
public class EndpointUrls {
    public static boolean enabledMe = false;
}
