/*
 * Shows a single web page named by the "URL" and "TITLE" extras in the app's WebView. The page is
 * given the JsCallInterface under the name "liveapp", an H5UrlCheckHelper and an H5WebListener;
 * the listener keeps the title bar in step with the page and answers share requests. Navigation
 * asked for by the page goes through onGoToActivity, and the page's close request finishes the
 * activity. The mSkipReload flag is shared between onActivityResult and onResumed and decides
 * whether a resume reloads the page.
 */
package com.bratetix.commonapp.widget.activity.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.module.js.JsCallInterface;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.tbs.WebView;
import com.bratetix.tbs.helper.UrlCheckHelper;
import com.bratetix.tbs.listener.WebListener;

import java.util.HashMap;
import java.util.Map;

import lib.util.StringUtil;

public class H5SingleActivity extends BaseTitleActivity {
    TextView tv_title;
    WebView webView;
    private ImageView iv_back;
    private String mUrl;
    private String mTitle;


    private JsCallInterface jsNativeInterface;
    private UrlCheckHelper mUrlCheckHeper;
    private WebListener mWebListener;
    /**
     * Starts true so the first resume does not reload the page init has only just started loading.
     */
    private boolean mSkipReload = true;

    /**
     * Everything is attached to the web view before loadPage runs, so the first load already sees
     * the JS interface, URL checker and listener.
     */
    private void init() {
        jsNativeInterface = new JsCallInterface(this);
        Map<Integer, Integer> injectFlagMap = new HashMap<Integer, Integer>();
        // injection flags handed to the web view together with the interface
        injectFlagMap.put(0, 3);

        webView.addJsInterface(jsNativeInterface, "liveapp", injectFlagMap);
        webView.setActivity(this);
        webView.setUrlCheckHeper(newUrlCheckHeper());
        webView.setListener(newWebListener());
        webView.loadPage(mUrl);
    }

    /**
     * Created lazily and cached; the activity fills all three roles: host, Activity and
     * WebCallback.
     */
    private UrlCheckHelper newUrlCheckHeper() {
        if (mUrlCheckHeper == null) {
            mUrlCheckHeper = new H5UrlCheckHelper(this, this, this);
        }
        return mUrlCheckHeper;
    }

    private WebListener newWebListener() {
        if (mWebListener == null) {
            mWebListener = new H5WebListener(this);
        }
        return mWebListener;
    }

    /**
     * A null intent is replaced by a new one with no extras; afterOnCreate then finds no URL and
     * finishes at once.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, H5SingleActivity.class);
        } else {
            intent.setClass(context, H5SingleActivity.class);
        }

        context.startActivity(intent);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // A missing URL closes the page. A missing title leaves the layout's text until the
        // listener reports the page title.
        if (StringUtil.isEmptyOrNull(mUrl)) {
            finish();
            return;
        }
        if (!StringUtil.isEmptyOrNull(mTitle)) {
            tv_title.setText(mTitle);
        }
        init();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android delivers activity results before onResume, so the onResumed that follows sees
        // this flag and skips the reload.
        mSkipReload = true;
        webView.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // prepareDestroy is called before destroy, and both run before the base class teardown.
        webView.prepareDestroy();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        webView = (WebView) findViewById(R.id.webView);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);

    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mUrl = intent.getStringExtra("URL");
        mTitle = intent.getStringExtra("TITLE");
    }


    @Override
    public void onGoToActivity(int type, Intent intent) {
        // Type 1 opens the live room screen and type 0 the routed user-info screen; other types
        // are ignored.
        if (type == 1) {
            WatchLiveActivity.startFrom(this, intent);
        } else if (type == 0) {
            ActivityRouter.getActivity("USERINFOACTIVITY").start(this, intent);
        }
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
    }

    /**
     * The page reloads on every resume after the first one, except when returning with an activity result.
     */
    @Override
    protected void onResumed() {
        super.onResumed();
        if (webView != null && !mSkipReload) {
            webView.reload();
        }
        // Cleared after every resume, so only a result arriving just before a resume suppresses
        // that one reload.
        mSkipReload = false;
    }

    @Override
    protected void onSetContentView(Bundle bundle) {
        setContentView(R.layout.activity_single_h5);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onWebCallApp(String param) {
    }

    /**
     * Finishes the activity when the page asks to close.
     */
    @Override
    public void onWebCloseClick() {
        super.onWebCloseClick();
        finish();
    }


}
