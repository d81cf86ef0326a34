/*
 * Centered dialog, 80% by 60% of the window, that holds a web view and a confirm text view.
 * afterOnCreate sets up the web view with a "liveapp" JsNativeInterface, a DialogWebJsBridge URL
 * checker that reports back to this dialog as its WebCallback, and a WebTipUrlListener. Each time
 * the dialog is shown, onShow loads a fixed help page under UrlConfig.baseUrl, and onStop stops
 * the web view. Every WebCallback method here is empty, so requests from the page have no effect
 * on the dialog.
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
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonbase.dialog.base.BaseDialog;
import com.bratetix.commonbase.web.WebCallback;
import com.bratetix.tbs.WebView;
import com.bratetix.tbs.js.JsNativeInterface;
import com.bratetix.tbs.js.UrlCheckHelper;
import com.bratetix.tbs.listener.WebListener;

public class WebTipDialog extends BaseDialog implements WebCallback, DialogInterface.OnShowListener {


    private String url;
    private TextView yesView;
    private WebView webView;
    private JsNativeInterface jsInterface;
    private UrlCheckHelper urlCheckHelper;
    private WebListener webListener;

    /**
     * Created once and reused; the dialog is both owner and WebCallback for the bridge.
     */
    private UrlCheckHelper getUrlCheckHelper() {
        if (urlCheckHelper == null) {
            urlCheckHelper = new DialogWebJsBridge(this, getActivity(), this);
        }
        return urlCheckHelper;
    }


    private WebListener getWebListener() {
        if (webListener == null) {
            webListener = new WebTipUrlListener(this);
        }
        return webListener;
    }


    @Override
    protected void onFindView(Bundle savedInstanceState) {
        yesView = (TextView) findViewById(R.id.tv_yes);
        webView=(WebView) findViewById(R.id.webView);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0.6f, Gravity.CENTER);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initWebView();
    }


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The dialog receives clicks from the confirm view and its own show event.
        yesView.setOnClickListener(this);
        setOnShowListener(this);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_tip_chengfa);
    }


    public WebTipDialog(@NonNull Context context) {
        super(context);
    }

    public WebTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected WebTipDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Any click delivered here cancels the dialog, whichever view it came from.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vid=v.getId();
        cancel();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Loading on show rather than on create means the page is fetched again every time the dialog
     * is shown, after onStop has stopped it.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        if (webView != null) {
            webView.loadWebUrl(UrlConfig.baseUrl+"/iumobile_beibei/apis/help_page.php?type=new&id=12");
        }
    }

    /**
     * The dialog's activity must be an AppCompatActivity, or the cast throws ClassCastException.
     * This must run after onFindView has found webView.
     */
    private void initWebView() {
        jsInterface = new JsNativeInterface();
        webView.addJsInterface(jsInterface, "liveapp");
        webView.setActivity((AppCompatActivity) getActivity());
        webView.setUrlCheckHeper(getUrlCheckHelper());
        webView.setListener(getWebListener());
    }

    /**
     * Stops the page when the dialog stops; the next onShow reloads it.
     */
    @Override
    protected void onStop() {
        super.onStop();
        webView.stopWeb();
    }

    /**
     * Callbacks from the page are accepted and ignored.
     */
    @Override
    public void onWebCloseClick() {

    }

    @Override
    public void onWebGameLoadComplete() {

    }

    @Override
    public void onGetShareUrlFromWeb(String title, String imgurl, String showurl) {

    }

    @Override
    public void onGetShareUrlFromWeb(String imgurl) {

    }

    @Override
    public void onWebCallApp(String msg) {

    }

    @Override
    public void onWebGameShowResult(String isCharged) {

    }

    @Override
    public void onWebGameRefreshBalance(String balanace) {

    }

    @Override
    public void onWebGameCallShowGift(String giftname, String giftnum) {

    }

    @Override
    public void onWebGameCallSendGift(String showName) {

    }

    @Override
    public void onGoToActivity(int type, Intent intent) {

    }

}
