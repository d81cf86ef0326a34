/*
 * Shows a web page of orders under two title tabs, each pointing the web view at its own order URL
 * built from the cached user token. afterOnCreate styles the first tab, which sets mUrl, and init
 * then registers the JavaScript bridge, URL checker and web listener before loading it. A tab
 * click restyles the titles, rebuilds mUrl and loads it; each resume reloads the page, and destroy
 * releases the web view. Order-detail links are opened by OrderListUrlChecker, and share requests
 * are answered through OrderListWebListener.
 */
package com.bratetix.commonapp.module.room.extra.audio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.js.JsCallInterface;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.tbs.WebView;
import com.bratetix.tbs.helper.UrlCheckHelper;
import com.bratetix.tbs.listener.WebListener;

import java.util.HashMap;

public class OrderListH5Activity extends BaseTitleActivity {

    private ImageView iv_back;
    private JsCallInterface jsNativeInterface;
    private String mUrl;
    private String mTitle;

    /**
     * Package-visible so OrderListWebListener can run script in the page.
     */
    WebView webView;
    private TextView tv_title_xia;
    private View underline_xia;
    private TextView tv_title_jie;
    private View underline_jie;

    private int tSizeOn;
    private int tSizeNo;

    /**
     * Reuses the caller's intent, keeping extras such as URL and TITLE, and only retargets it to
     * this class; a null intent becomes a fresh one with no extras.
     */
    public static void startFrom(Context context, Intent it) {
        if (it == null) {
            it = new Intent(context, OrderListH5Activity.class);
        } else {
            it.setClass(context, OrderListH5Activity.class);
        }
        context.startActivity(it);
    }

    @Override
    public void onWebCallApp(String json) {
    }

    @Override
    public void onWebCloseClick() {
        super.onWebCloseClick();
        finish();
    }

    @Override
    public void onGoToActivity(int resultCode, Intent it) {
        switch (resultCode) {
            case 0:
                // Result code 0 opens the screen registered as USERINFOACTIVITY with the given
                // intent; other codes are ignored.
                ActivityRouter.getActivity("USERINFOACTIVITY").startActivity(this, it);
                break;
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Sizes load first because selectXiaDan applies them; it also sets mUrl, which init loads,
        // so the first tab's page opens first.
        tSizeOn = getResources().getDimensionPixelSize(R.dimen.order_list_title_on);
        tSizeNo = getResources().getDimensionPixelSize(R.dimen.order_list_title_no);
        selectXiaDan();
        init();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result also goes to the web view, after the base class has seen it.
        webView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title_xia:
                // Rebuilds and reloads the tab's URL even when that tab is already selected.
                selectXiaDan();
                webView.loadWebUrl(mUrl);
                break;
            case R.id.tv_title_jie:
                selectJieDan();
                webView.loadWebUrl(mUrl);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Resources are released before the view is destroyed, and both happen before the base
        // teardown.
        webView.releaseResources();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        webView = (WebView) findViewById(R.id.webView);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title_xia = (TextView) findViewById(R.id.tv_title_xia);
        underline_xia = (View) findViewById(R.id.underline_xia);
        tv_title_jie = (TextView) findViewById(R.id.tv_title_jie);
        underline_jie = (View) findViewById(R.id.underline_jie);


    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mUrl = intent.getStringExtra("URL");
        mTitle = intent.getStringExtra("TITLE");

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // Reloads on every resume; the null check covers a resume before the web view has been
        // set.
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_orderlist_h5);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_title_xia.setOnClickListener(this);
        tv_title_jie.setOnClickListener(this);
    }

    /**
     * Text sizes are in raw pixels, matching getDimensionPixelSize, and INVISIBLE keeps the hidden
     * underline's space so the titles don't shift. The URL is baseUrl plus the type-4 path built
     * from the cached token.
     */
    private void selectJieDan() {
        tv_title_xia.setTextSize(TypedValue.COMPLEX_UNIT_PX, tSizeNo);
        underline_xia.setVisibility(View.INVISIBLE);
        tv_title_jie.setTextSize(TypedValue.COMPLEX_UNIT_PX, tSizeOn);
        underline_jie.setVisibility(View.VISIBLE);
        UserCache cache = UserCache.getInstance().getCache();
        mUrl = UrlConfig.baseUrl + UrlConfig.thumbUrlType4(cache.token);
    }

    /**
     * Same as selectJieDan but for the first tab, with the default path.
     */
    private void selectXiaDan() {
        tv_title_xia.setTextSize(TypedValue.COMPLEX_UNIT_PX, tSizeOn);
        underline_xia.setVisibility(View.VISIBLE);
        tv_title_jie.setTextSize(TypedValue.COMPLEX_UNIT_PX, tSizeNo);
        underline_jie.setVisibility(View.INVISIBLE);
        UserCache cache = UserCache.getInstance().getCache();
        mUrl = UrlConfig.baseUrl + UrlConfig.thumbUrlDefault(cache.token);
    }

    /**
     * Page script reaches the bridge under the name liveapp, with the flag map shown; the checker
     * and listener are attached before the first load so the initial page already goes through
     * them.
     */
    private void init() {
        jsNativeInterface = new JsCallInterface(this);
        HashMap<Integer, Integer> flagMap = new HashMap<>();
        flagMap.put(0, 0x3);
        webView.addJsInterface(jsNativeInterface, "liveapp", flagMap);
        webView.setActivity(this);
        webView.setUrlCheckHeper(newUrlCheckHeper());
        webView.setListener(newWebListener());
        webView.loadWebUrl(mUrl);
    }

    private UrlCheckHelper mUrlCheckHeper;

    /**
     * Created once; the activity serves as owner, as source Activity and as WebCallback.
     */
    private UrlCheckHelper newUrlCheckHeper() {
        if (mUrlCheckHeper == null) {
            mUrlCheckHeper = new OrderListUrlChecker(this, this, this);
        }
        return mUrlCheckHeper;
    }

    private WebListener mWebListener;

    private WebListener newWebListener() {
        if (mWebListener == null) {
            mWebListener = new OrderListWebListener(this);
        }
        return mWebListener;
    }
}
