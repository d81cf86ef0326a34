/*
 * Hosts a general web page from the "URL" extra, with optional share details supplied by extras or
 * later by the page itself. When a share URL arrives, the share icon appears, and tapping it opens
 * the routed share chooser. Actions from the page arrive as JSON in onWebCallApp: "share" opens
 * the chooser and arms a one-shot getLife() call, which runs when a ShareGetGameLife event comes
 * back through EventBus. On each resume, onResumed closes the activity if the web view asks for
 * it, or else reloads game pages, except on the return from a share.
 */
package com.bratetix.commonapp.widget.activity.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.module.game.GameUrlChecker;
import com.bratetix.commonapp.module.js.JsCallInterface;
import com.bratetix.commonapp.widget.activity.share.ShareGetGameLife;
import com.bratetix.tbs.WebView;
import com.bratetix.tbs.helper.UrlCheckHelper;
import com.bratetix.tbs.listener.WebListener;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class WebActivity extends BaseTitleActivity {
    TextView tv_title;
    WebView webView;
    private ImageView iv_back;
    ImageView iv_share;
    private String mUrl;
    private String mTitle;

    /**
     * Package-private so WebActivityListener can fill them from the page title when no share title
     * or description was given.
     */
    String mShareTitle;
    String mShareDes;
    private String mSharePic;
    private String mShareUrl;//分享连接
    private JsCallInterface jsNativeInterface;
    /**
     * Set when a share starts from the page; consumed once by needReload so the return from the
     * chooser does not reload a game.
     */
    private boolean isToShare = false;
    private UrlCheckHelper mUrlCheckHeper;
    private WebListener mWebListener;
    /**
     * Armed when a share action is launched and disarmed by the first ShareGetGameLife event, so
     * getLife() runs at most once per share.
     */
    private boolean canCallGetLife = false;//是否可以调用游戏增加生命的接口

    private void init() {
        jsNativeInterface = new JsCallInterface(this);
        webView.addJsInterface(jsNativeInterface, "liveapp");
        webView.setActivity(this);
        webView.setUrlCheckHeper(newUrlCheckHeper());
        webView.setListener(newWebListener());
        webView.loadPage(mUrl);
    }

    private boolean isGame() {
        return GameUrlChecker.isGameUrl(mUrl);
    }

    /**
     * Only game pages ever reload. A game page with a pending share returns false and clears the
     * flag, and a game page without one returns true. A non-game page returns false whether or not
     * it has back history.
     */
    private boolean needReload() {
        if (isGame()) {
            if (isToShare) {
                isToShare = false;
                return false;
            } else {
                return true;
            }
        }
        if (webView.hasBackHistory()) {
            return false;
        }
        return false;
    }

    private UrlCheckHelper newUrlCheckHeper() {
        if (mUrlCheckHeper == null) {
            mUrlCheckHeper = new WebActivityJsBridge(this, this, this);
        }
        return mUrlCheckHeper;
    }

    private WebListener newWebListener() {
        if (mWebListener == null) {
            mWebListener = new WebActivityListener(this);
        }
        return mWebListener;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // A missing URL closes the page; otherwise the optional title is set before loading
        // starts.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webView.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Passes the current share fields, which may come from the extras, from the page, or
            // from the page-title fallback.
            case R.id.iv_share:
                Intent intent = new Intent();
                intent.putExtra("SHARETITLE", mShareTitle);
                intent.putExtra("SHAREDES", mShareDes);
                intent.putExtra("SHAREPIC", mSharePic);
                intent.putExtra("SHAREURL", mShareUrl);
                ActivityRouter.getActivity("SHARECHOOSEACTIVITY").start(this, intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The subscription for ShareGetGameLife events lasts from here until the start of
        // onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        webView.prepareDestroy();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        webView = (WebView) findViewById(R.id.webView);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_share = (ImageView) findViewById(R.id.iv_share);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mUrl = intent.getStringExtra("URL");
        mTitle = intent.getStringExtra("TITLE");
        // Optional share details; the page can replace them later through onGetShareUrlFromWeb.
        mShareUrl = intent.getStringExtra("SHAREURL");
        mSharePic = intent.getStringExtra("SHAREPIC");
        mShareTitle = intent.getStringExtra("SHARETITLE");
        mShareDes = intent.getStringExtra("SHAREDES");
    }

    @Override
    public void onGetShareUrlFromWeb(String shareUrl) {
        // An empty URL from the page is ignored and the existing share fields are kept.
        if (!StringUtil.isEmptyOrNull(shareUrl)) {
            this.mShareUrl = shareUrl;
            runAbsHandler(new ShowShareButtonRunnable(this));
        }
    }

    @Override
    public void onGoToActivity(int type, Intent intent) {
        if (type == 0) {
            ActivityRouter.getActivity("USERINFOACTIVITY").start(this, intent);
        }
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        // The icon is shown here only when an extra supplied a share URL; otherwise it waits for
        // the page to supply one.
        if (!StringUtil.isEmptyOrNull(mShareUrl)) {
            iv_share.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        if (webView != null) {
            // A close request wins over a reload. A reload is considered only once the page has
            // finished loading, so a resume during the first load does not restart it.
            if (webView.shouldClose()) {
                finish();
            } else if (webView.isPageLoaded()) {
                if (needReload()) {
                    webView.reload();
                }
            }
        }
    }

    @Override
    protected void onSetContentView(Bundle bundle) {
        setContentView(R.layout.activity_webview);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareGetLife(ShareGetGameLife data) {
        // The flag is cleared before the call, so a second event without a new share does nothing.
        if (canCallGetLife) {
            canCallGetLife = false;
            if (webView != null) {
                webView.callJs("getLife()");
            }
        }
    }

    @Override
    public void onWebCallApp(String param) {
        super.onWebCallApp(param);
        // Empty input is ignored; malformed JSON throws from the constructor and is swallowed by
        // the catch, so nothing happens.
        if (StringUtil.isEmptyOrNull(param)) {
            return;
        }

        try {
            WebCallParams params = new WebCallParams(param);
            String action = params.getAction();
            if ("share".equals(action)) {
                isToShare = true;
                Intent intent = new Intent();
                intent.putExtra("MODE", 3);
                // SHARECALLBACK is added only when the page's callback field is exactly "getlife".
                if (params.isGetLifeCallback()) {
                    intent.putExtra("SHARECALLBACK", 1);
                }
                ActivityRouter.getActivity("SHARECHOOSEACTIVITY").start(this, intent);
                canCallGetLife = true;
            } else if ("extension_code".equals(action)) {
                Intent intent = new Intent();
                // The tuiguanginfo extra is built from a second parse of the same JSON string.
                intent.putExtra("tuiguanginfo", new WebCallParams(param).getTuiGuangInfo());
                ActivityRouter.getActivity("TUIGUANGSHAREACTIVITY").start(this, intent);
            }
        } catch (JSONException e) {

        }
    }

    @Override
    public void onWebCloseClick() {
        super.onWebCloseClick();
        finish();
    }

    /**
     * Unlike the single-argument version, this overload also replaces the title and description.
     * When those are null, the listener's title fallback can fill them later.
     */
    @Override
    public void onGetShareUrlFromWeb(String shareUrl, String shareTitle, String shareDes) {
        if (!StringUtil.isEmptyOrNull(shareUrl)) {
            this.mShareTitle = shareTitle;
            this.mShareDes = shareDes;
            this.mShareUrl = shareUrl;
            runAbsHandler(new ShowShareIconRunnable(this));
        }
    }
}
