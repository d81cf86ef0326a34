package com.bratetix.tbs.js;

/**
 * The object that pages reach under the name given to WebView.addJsInterface; screens extend it
 * with the calls they answer, each marked @JavascriptInterface.
 */
public class JsNativeInterface {
}
