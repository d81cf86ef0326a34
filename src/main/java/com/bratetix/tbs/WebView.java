/*
 * Wraps Android's WebView so screens drive pages through one object. Settings and both clients are
 * fixed in the constructor, and the clients read the activity, URL helper and listener fields at
 * call time, so the setters may run in any order before a page loads. Loading goes through
 * loadWebUrl, which signs the address and reports it. Page start and finish flip pageLoaded. A
 * file request parks its callback until the activity's result comes back through
 * handleActivityResult, and a close request is latched for the screen to poll. release drops the
 * outside references but does not destroy the view itself.
 */
package com.bratetix.tbs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.bratetix.tbs.helper.UrlCheckHelper;
import com.bratetix.tbs.listener.WebListener;

import java.util.Map;

/**
 * The app's web view, over Android's WebView: it lets its UrlCheckHelper take app links, adds
 * the listener's sign to the pages it opens, tells the listener what the page does, and lets a
 * page pick files through the screen it is on. Several calls have a second name that screens use.
 */
public class WebView extends android.webkit.WebView {
    /**
     * Request code given to startActivityForResult for the file picker; handleActivityResult
     * ignores results that carry any other code.
     */
    public static final int REQUEST_FILE_CHOOSER = 0x5101;

    private Activity activity;
    private UrlCheckHelper urlCheckHelper;
    /**
     * Never null: it starts as a do-nothing listener, and setListener or release swap in another,
     * so callbacks are made without null checks.
     */
    private WebListener listener = new WebListener();
    /**
     * Set while a page waits for a picked file and cleared once the result is handed over;
     * isWaitingResult reads it.
     */
    private ValueCallback<Uri[]> fileCallback;
    /**
     * False from the moment a load starts until onPageFinished, so needReload answers true only
     * for a page that has fully finished.
     */
    private boolean pageLoaded;
    /**
     * Latched true when the page closes its window and the listener did not handle it; shouldClose
     * reports it.
     */
    private boolean closeRequested;

    public WebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public WebView(Context context, AttributeSet attrs) {
        // Turns on JavaScript and DOM storage for every page, then installs the inner clients that
        // route navigation, titles, close requests and file picks to this object.
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new Client());
        setWebChromeClient(new ChromeClient());
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setUrlCheckHeper(UrlCheckHelper urlCheckHelper) {
        this.urlCheckHelper = urlCheckHelper;
    }

    public void setListener(WebListener listener) {
        // A null listener becomes a fresh do-nothing one, so the field stays non-null.
        this.listener = listener != null ? listener : new WebListener();
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJsInterface(Object jsInterface, String name) {
        // Registers the object under name, where pages reach it as window.name; pages loaded after
        // this call see it.
        addJavascriptInterface(jsInterface, name);
    }

    /** flags: options of the page's bridge, which Android's engine has no use for. */
    public void addJsInterface(Object jsInterface, String name, Map<Integer, Integer> flags) {
        // The flags are dropped; the object is registered exactly as by the two-argument form.
        addJsInterface(jsInterface, name);
    }

    /** Opens url with the listener's sign added as the "sign" parameter, when it has one. */
    public void loadWebUrl(String url) {
        // Cleared before the request so that needReload stays false until the new page finishes.
        pageLoaded = false;
        // Walks the listener chain getSign, createSign, getSignedTimestamp, getToken; the default
        // chain ends in null and leaves url untouched.
        String sign = listener.getSign();
        if (sign != null) {
            url = Uri.parse(url).buildUpon().appendQueryParameter("sign", sign).build().toString();
        }
        // The listener hears the signed address before the load starts.
        listener.onLoadUrl(url);
        loadUrl(url);
    }

    public void loadStartUrl(String url) {
        loadWebUrl(url);
    }

    public void loadPage(String url) {
        loadWebUrl(url);
    }

    /** Opens url, first dropping the pages before it when clearHistory is set. */
    public void changeUrl(String url, boolean clearHistory) {
        if (clearHistory) {
            clearHistory();
        }
        loadWebUrl(url);
    }

    public void callJs(String script) {
        // Runs the script in the current page without waiting for or reading its result.
        evaluateJavascript(script, null);
    }

    public void evaluateJs(String script) {
        callJs(script);
    }

    public boolean hasBackHistory() {
        return canGoBack();
    }

    public void stopWeb() {
        stopLoading();
    }

    public void clearContent() {
        // Loads about:blank directly rather than through loadWebUrl, so no sign is added and the
        // listener's onLoadUrl is not called for it.
        loadUrl("about:blank");
    }

    public boolean isPageLoaded() {
        return pageLoaded;
    }

    /** True while the page waits for the file it asked for. */
    public boolean isWaitingResult() {
        return fileCallback != null;
    }

    public boolean shouldSkipReload() {
        return isWaitingResult();
    }

    public boolean needReload() {
        // True only for a finished page that is not waiting on the file picker; a pending file
        // callback keeps this false, so the page that asked for a file is not reloaded before its
        // answer arrives.
        return pageLoaded && !isWaitingResult();
    }

    /** True once the page has asked to close and its listener left that to the screen. */
    public boolean shouldClose() {
        return closeRequested;
    }

    public boolean shouldFinish() {
        return shouldClose();
    }

    /** Hands a picked file to the page that asked for it. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes belong to the screen and are ignored, as is a result that arrives
        // when no page is waiting.
        if (requestCode != REQUEST_FILE_CHOOSER || fileCallback == null) {
            return;
        }
        // parseResult turns the activity result into the picked Uris, or null when the pick was
        // cancelled; either way the page's request is answered.
        fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        // Cleared so that a repeated result is ignored and isWaitingResult turns false.
        fileCallback = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        handleActivityResult(requestCode, resultCode, data);
    }

    public void release() {
        stopLoading();
        activity = null;
        urlCheckHelper = null;
        // A fresh do-nothing listener instead of null means late engine callbacks no longer reach
        // the old listener.
        listener = new WebListener();
    }

    public void releaseResources() {
        release();
    }

    public void prepareDestroy() {
        release();
    }

    private class Client extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            // An address the helper takes is not loaded: returning true stops the WebView from
            // following it, and the listener is not told.
            if (urlCheckHelper != null && urlCheckHelper.checkUrl(url)) {
                return true;
            }
            // Other links load in this view as usual, after the listener hears their address.
            listener.onLoadUrl(url);
            return false;
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            pageLoaded = false;
            listener.onPageStarted(url);
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            // Marks the page as finished; isPageLoaded and needReload read this.
            pageLoaded = true;
            listener.onPageLoaded(url);
        }
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            // The listener gets the first chance at the title; only when handleTitle returns false
            // is the onReceivedTitle chain called.
            if (!listener.handleTitle(title)) {
                listener.onReceivedTitle(title);
            }
        }

        @Override
        public void onCloseWindow(android.webkit.WebView window) {
            // The listener returns true when it closed the page itself; otherwise the request is
            // latched for shouldClose.
            closeRequested = !listener.onCloseRequested();
        }

        @Override
        public boolean onShowFileChooser(android.webkit.WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            // Without an activity there is nothing to start the picker from; returning false tells
            // the engine the request was not taken.
            if (activity == null) {
                return false;
            }
            // Stored before the picker starts; the activity must pass its result to
            // handleActivityResult or onActivityResult for the page to get an answer.
            fileCallback = callback;
            activity.startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
            return true;
        }
    }
}
