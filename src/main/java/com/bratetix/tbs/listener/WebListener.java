/*
 * Supplies the default behaviour for WebView's callbacks. Every chained method ends in a no-op or
 * a null sign, and handleTitle and onCloseRequested return false, so WebView falls back to its own
 * handling. A subclass overrides only the names it needs.
 */
package com.bratetix.tbs.listener;

/**
 * Told what a {@link com.bratetix.tbs.WebView} does, and asked for the sign it adds to the pages
 * it opens. Screens name these callbacks in several ways: each first name hands on to the next
 * by default (getSign, createSign, getSignedTimestamp, getToken; onLoadUrl, onUrlChanged;
 * onPageLoaded, onPageFinished; onReceivedTitle, onTitleChanged; onShareRequested, onShare), so
 * whichever one a listener overrides is the one that is used.
 */
public class WebListener {
    public String getSign() {
        return createSign();
    }

    public String createSign() {
        return getSignedTimestamp();
    }

    public String getSignedTimestamp() {
        return getToken();
    }

    public String getToken() {
        // Null means WebView adds no sign parameter to the addresses it opens.
        return null;
    }

    public void onLoadUrl(String url) {
        onUrlChanged(url);
    }

    public void onUrlChanged(String url) {
    }

    public void onPageStarted(String url) {
    }

    public void onPageLoaded(String url) {
        onPageFinished();
    }

    public void onPageFinished() {
    }

    /** True when the listener has shown the title itself. */
    public boolean handleTitle(String title) {
        // False makes WebView pass the title on through onReceivedTitle.
        return false;
    }

    public void onReceivedTitle(String title) {
        onTitleChanged(title);
    }

    public void onTitleChanged(String title) {
    }

    public void onShareRequested() {
        onShare();
    }

    public void onShare() {
    }

    /** The page asked to close; true when the listener has closed it itself. */
    public boolean onCloseRequested() {
        // False makes WebView latch the close request, so shouldClose then answers true.
        return false;
    }
}
