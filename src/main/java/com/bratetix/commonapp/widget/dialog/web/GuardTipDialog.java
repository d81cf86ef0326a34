/*
 * Shows a bottom-anchored dialog whose web view loads a fixed page under UrlConfig.baseUrl. The
 * web view is found in onFindView and wired in afterOnCreate with a JS interface, a
 * GuardUrlChecker and a GuardWebListener. It loads the page each time the dialog is shown and is
 * stopped in onStop. The dialog passes itself to the checker as the WebCallback, and its callback
 * methods do nothing.
 */
package com.bratetix.commonapp.widget.dialog.web;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonbase.dialog.base.BaseDialog;
import com.bratetix.commonbase.web.WebCallback;
import com.bratetix.tbs.WebView;
import com.bratetix.tbs.js.JsNativeInterface;
import com.bratetix.tbs.js.UrlCheckHelper;
import com.bratetix.tbs.listener.WebListener;

public class GuardTipDialog extends BaseDialog implements WebCallback, DialogInterface.OnShowListener {
    private WebView webView;
    private String url;
    private JsNativeInterface jsInterface;
    private UrlCheckHelper urlChecker;
    private WebListener webListener;

    /**
     * Created on first call and then reused, so the web view always gets the same checker. The
     * dialog is passed both as the owner and as the WebCallback handed to JsUrlHandler.
     */
    private UrlCheckHelper getUrlChecker() {
        if (urlChecker == null) {
            urlChecker = new GuardUrlChecker(this, getActivity(), this);
        }

        return urlChecker;
    }

    private WebListener getWebListener() {
        if (webListener == null) {
            webListener = new GuardWebListener(this);
        }
        return webListener;
    }

    public GuardTipDialog(@NonNull Context context) {
        super(context);
    }

    public GuardTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected GuardTipDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initWebView();
    }

    /**
     * Whichever view is clicked, the base class handles the click first and then the dialog is
     * cancelled.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

        }
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        webView = findViewById(R.id.webView);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Anchors the window to the bottom of the screen. The 0.75f argument is where this dialog
        // differs from HelpTipDialog, which passes 0.45f.
        initWindow(1, 0.75f, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_tip_shouhuhelp);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);

        // Registering the dialog as its own show listener is what starts the page load in onShow.
        setOnShowListener(this);
    }

    /**
     * Needs webView to be set by onFindView, and a host activity that is an AppCompatActivity, or
     * the cast throws ClassCastException. The interface is registered under the name liveapp, as
     * in the other web hosts here.
     */
    private void initWebView() {
        jsInterface = new JsNativeInterface();
        webView.addJsInterface(jsInterface, "liveapp");
        webView.setActivity((AppCompatActivity) getActivity());
        webView.setUrlCheckHeper(getUrlChecker());
        webView.setListener(getWebListener());
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The null check covers a show before webView is found. Each later show calls loadWebUrl
        // again.
        if (webView != null) {
            webView.loadWebUrl(UrlConfig.baseUrl + "/iumobile/h5/guard.html");
        }
    }

    /**
     * The WebCallback methods below are empty, so requests that arrive through them have no effect
     * in this dialog.
     */
    @Override
    public void onGoToActivity(int requestCode, Intent intent) {

    }

    @Override
    public void onGetShareUrlFromWeb(String url) {

    }

    @Override
    public void onGetShareUrlFromWeb(String title, String desc, String url) {

    }

    @Override
    public void onWebCloseClick() {

    }

    @Override
    public void onWebCallApp(String className) {

    }

    @Override
    public void onWebGameLoadComplete() {

    }

    @Override
    public void onWebGameShowResult(String userName) {

    }

    @Override
    public void onWebGameCallShowGift(String userid, String giftid) {

    }

    @Override
    public void onWebGameCallSendGift(String giftid) {

    }

    @Override
    public void onWebGameRefreshBalance(String currency) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops web content whenever the dialog stops. webView is used without a null check, so it
        // must have been found by then.
        webView.stopWeb();
    }


}
