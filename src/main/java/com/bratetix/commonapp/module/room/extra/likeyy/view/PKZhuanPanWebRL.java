/*
 * Hosts a web page in a lazily built WebView that shows over the room and closes itself once the
 * page reports a result. show records the activity, creates the WebView on first use with a JS
 * bridge named "liveapp" whose callbacks land on this object, and loads the page for a team_pk_id.
 * onWebGameShowResult hands the text to the listener, sets resultReceived and calls hide, which
 * clears the page and hides the layout on the UI thread. release tears the WebView down, and the
 * next show builds a new one.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.js.JsCallInterface;
import com.bratetix.commonapp.module.js.JsUrlHandler;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.web.WebCallback;
import com.bratetix.tbs.WebView;
import com.bratetix.tbs.helper.UrlCheckHelper;
import com.bratetix.tbs.listener.WebListener;

import lib.util.DateUtil;

public class PKZhuanPanWebRL extends RelativeLayout implements View.OnClickListener, WebCallback {
    /**
     * Only show sets this, and until then hide returns at once.
     */
    private BaseActivity activity;

    WebView webView;

    private JsCallInterface jsInterface;
    private UrlCheckHelper urlChecker;

    private WebListener webViewListener;

    /**
     * Each show resets this flag. While a WebView exists, hide only hides the layout after the
     * flag is set, so taps before a result leave it open.
     */
    boolean resultReceived = false;


    private WebGameResultListener resultListener;

    public PKZhuanPanWebRL(Context context) {
        super(context);
        init();
    }

    public PKZhuanPanWebRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PKZhuanPanWebRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PKZhuanPanWebRL(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * The layout starts hidden until show, and any click on it calls hide.
     */
    private void init() {
        setOnClickListener(this);
        setVisibility(INVISIBLE);
    }

    /**
     * Created once and cached, so it keeps the activity from its first call even after release and
     * a later show.
     */
    private UrlCheckHelper getUrlChecker() {
        if (urlChecker == null) {
            urlChecker = new JsUrlHandler(activity, this) {
                @Override
                public boolean checkUrl(String url) {
                    return super.checkUrl(url);
                }
            };
        }
        return urlChecker;
    }

    private WebListener getWebViewListener() {
        if (webViewListener == null) {
            webViewListener = new WebListener() {
                @Override
                public String getSign() {
                    // signs the current UTC time in milliseconds
                    return HttpHelper.sign(DateUtil.getCurrentUtcMS() + "", HttpHelper.signKey);
                }

                @Override
                public void onPageFinished() {
                    super.onPageFinished();
                }

                @Override
                public void onLoadUrl(String url) {
                    super.onLoadUrl(url);
                }

            };
        }
        return webViewListener;
    }

    @Override
    public void onClick(View v) {
        hide();
    }


    @Override
    public void onWebGameLoadComplete() {
    }

    @Override
    public void onWebGameShowResult(String xml) {
        if (resultListener != null) {
            resultListener.onResult(xml);
        }
        // The flag must be set before hide, because hide's runnable reads it and may run at once
        // when already on the UI thread.
        resultReceived = true;
        hide();
    }

    @Override
    public void onWebGameCallSendGift(String url) {

    }

    @Override
    public void onWebGameCallShowGift(String orderID, String url) {

    }

    @Override
    public void onWebGameRefreshBalance(String balance) {

    }

    @Override
    public void onGetShareUrlFromWeb(String url) {

    }

    @Override
    public void onGetShareUrlFromWeb(String shareUrl, String title, String des) {

    }

    @Override
    public void onWebCloseClick() {
    }

    @Override
    public void onWebCallApp(String action) {

    }

    @Override
    public void onGoToActivity(int goToWhich, Intent intent) {

    }

    public void setListener(WebGameResultListener resultListener) {
        this.resultListener = resultListener;
    }

    private void hide() {
        if (activity == null) {
            return;
        }
        // Posted to the UI thread so that callers on any thread can hide the view.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webView == null) {
                    setVisibility(INVISIBLE);
                } else {
                    if (resultReceived) {//收到了结果
                        webView.clearContent();
                        setVisibility(INVISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Does nothing if no WebView exists. After this call, show creates a fresh one.
     */
    public void release() {
        if (webView != null) {
            webView.clearContent();
            webView.destroy();
            PKZhuanPanWebRL.this.removeView(webView);
            webView = null;
        }
    }

    public void show(BaseActivity activity,String teamPkId) {
        resultReceived = false;
        this.activity = activity;
        // Built only once; later shows reuse the WebView and just reload the page.
        if (webView == null) {
            webView = new WebView(getContext());
            PKZhuanPanWebRL.this.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            jsInterface = new JsCallInterface(this);
            webView.addJsInterface(jsInterface, "liveapp");
            webView.setActivity(this.activity);
            webView.setUrlCheckHeper(getUrlChecker());

            webView.setListener(getWebViewListener());
        }
        setVisibility(VISIBLE);
        // teamPkId is appended without encoding.
        webView.loadWebUrl(UrlConfig.baseUrl + "iumobile/h5/zhuanpan.php?from=android&team_pk_id=" + teamPkId);
    }

    /**
     * A no-op base class: subclass it and override onResult to receive the page's result text.
     */
    public static class WebGameResultListener {
        public void onResult(String xml) {

        }
    }
}
