/*
 * Lets WebFragment's web view use JsUrlHandler's URL checks, passing the activity and the fragment
 * as WebCallback. checkUrl returns what JsUrlHandler decides.
 */
package com.bratetix.commonapp.widget.fragment.web;

import android.app.Activity;

import com.bratetix.commonapp.module.js.JsUrlHandler;
import com.bratetix.commonbase.web.WebCallback;

class FragmentUrlChecker extends JsUrlHandler {

    private final WebFragment fragment;

    @Override
    public boolean checkUrl(String url) {
        return super.checkUrl(url);
    }

    FragmentUrlChecker(WebFragment fragment, Activity activity, WebCallback webCallback) {
        super(activity, webCallback);
        this.fragment = fragment;
    }
}
