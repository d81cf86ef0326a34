/*
 * Decides which addresses a WebView hands off instead of loading.
 */
package com.bratetix.tbs.helper;

/**
 * Asked about every address a {@link com.bratetix.tbs.WebView} is about to open; an address it
 * handles (an app link from the page) is not opened.
 */
public class UrlCheckHelper {
    /** True when the address was handled here. */
    public boolean checkUrl(String url) {
        // Always false, so every address goes to the WebView unless a subclass overrides this.
        return false;
    }
}
