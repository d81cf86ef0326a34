/*
 * Hosts a web view that loads the URL passed under the bundle key "URL". When that URL is present,
 * afterOnCreate wires the view with a JS interface, a FragmentUrlChecker and a
 * FragmentWebListener, then loads it. onResumed reloads the page when the view reports it needs a
 * reload, and onDestroy tears the view down.
 */
package com.bratetix.commonapp.widget.fragment.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.tbs.WebView;
import com.bratetix.tbs.js.JsNativeInterface;
import com.bratetix.tbs.js.UrlCheckHelper;
import com.bratetix.tbs.listener.WebListener;

import lib.util.StringUtil;

/**
 * The lint suppression covers the constructor that takes paddingTop.
 */
@SuppressLint("ValidFragment")
public class WebFragment extends BaseFragment {

    private WebView webView;
    private String mUrl;
    private JsNativeInterface jsNativeInterface;
    private WebListener mWebListener;
    private UrlCheckHelper mUrlCheckHeper;

    private int paddingTop = 0;
    private boolean needPading = false;

    @Override
    protected void onGetBundle(Bundle bundle) {
        super.onGetBundle(bundle);
        mUrl = bundle.getString("URL");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is passed on to the web view after the base handling.
        webView.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onDestroy() {
        // Stops the page, then destroys the view before the base teardown runs. webView must have
        // been found by this point.
        webView.stopWeb();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        webView = findViewById(R.id.webView);
        // Only the paddingTop constructor sets needPading, so the default constructor leaves the
        // view's padding as it is. For example, WebFragment(48) gives 48 px of top padding.
        if (needPading) {
            webView.setPadding(0, paddingTop, 0, 0);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_webview);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // With a null or empty URL, init is skipped, so no interface, checker or listener is
        // attached and nothing loads.
        if (mUrl == null || StringUtil.isEmptyOrNull(mUrl)) {
            return;
        }
        init();
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
    }

    @Override
    public void onResumed() {
        super.onResumed();
        // Reloads the same mUrl, and only when the web view reports that it needs reloading.
        if (webView != null && webView.needReload()) {
            webView.loadWebUrl(mUrl);
        }
    }

    private void init() {
        // The interface, activity, checker and listener are all set before loadWebUrl, so the
        // first load runs with them attached.
        jsNativeInterface = new JsNativeInterface();
        webView.addJsInterface(jsNativeInterface, "liveapp");
        webView.setActivity((AppCompatActivity) getActivity());
        webView.setUrlCheckHeper(newUrlCheckHeper());
        webView.setListener(newWebListener());
        webView.loadWebUrl(mUrl);
    }

    private UrlCheckHelper newUrlCheckHeper() {
        if (mUrlCheckHeper == null) {
            mUrlCheckHeper = new FragmentUrlChecker(this, getActivity(), this);
        }

        return mUrlCheckHeper;
    }

    private WebListener newWebListener() {
        if (mWebListener == null) {
            mWebListener = new FragmentWebListener(this);
        }
        return mWebListener;
    }

    public WebFragment(int paddingTop) {
        needPading = true;
        this.paddingTop = paddingTop;
    }

    public WebFragment() {

    }

}
