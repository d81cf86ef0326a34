/*
 * Hosts a web page under two tab headers, each tab loading a ProductListHelper URL built from the
 * cached user token. afterOnCreate reads the tab text sizes and selects the boat tab. It then
 * wires the web view with a JS interface named "liveapp", a URL checker and a listener before
 * loading the start URL. Page messages arrive as JSON in onWebCallApp and are routed by action to
 * payment, product edit, chat or image preview screens. isToLargePic lets the return from image
 * preview skip the reload that onResumed otherwise performs.
 */
package com.bratetix.commonapp.module.yushang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.js.JsCallInterface;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.yushang.ProductListHelper;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.widget.activity.largepic.PicItem;
import com.bratetix.commonapp.widget.activity.web.WebCallParams;
import com.bratetix.tbs.WebView;
import com.bratetix.tbs.js.UrlCheckHelper;
import com.bratetix.tbs.listener.WebListener;

import java.util.ArrayList;
import java.util.HashMap;

import lib.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;

public class YXTZWSHH5Activity extends BaseTitleActivity {
    private ImageView iv_back;
    /**
     * Package-private so YXTZWSHH5WebListener can call scripts on it.
     */
    WebView webView;

    private UrlCheckHelper mUrlCheckHeper;
    private WebListener mWebListener;
    private JsCallInterface jsNativeInterface;
    private String mUrl;
    private String mTitle;
    private TextView tv_title_boat;
    private View underline_boat;
    private TextView tv_title_tran;
    private View underline_tran;
    /**
     * Pixel text sizes for the selected (tSizeOn) and unselected (tSizeNo) tab headers, read once
     * in afterOnCreate.
     */
    private int tSizeOn;
    private int tSizeNo;
    private boolean isToLargePic = false; // 从大图返回时跳过自动刷新

    /**
     * A null intent is replaced by a new one; a given intent is retargeted at this class and keeps
     * its extras.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, YXTZWSHH5Activity.class);
        } else {
            intent.setClass(context, YXTZWSHH5Activity.class);
        }

        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                checkFinish();
                break;
            case R.id.tv_title_boat:
                selectBoat();
                // changeUrl must follow selectBoat, which has just replaced mUrl; in the other
                // order the previous tab's URL would load.
                webView.changeUrl(mUrl,true);
                break;
            case R.id.tv_title_tran:
                selectTran();
                webView.changeUrl(mUrl,true);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        checkFinish();
    }

    /**
     * Both the back icon and the system back step through web history first, and close the
     * activity only when there is no history or no web view.
     */
    private void checkFinish() {
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Sizes are read before selectBoat, which applies them. init then loads the mUrl that
        // selectBoat has set.
        tSizeOn = getResources().getDimensionPixelSize(R.dimen.order_list_title_on);
        tSizeNo = getResources().getDimensionPixelSize(R.dimen.order_list_title_no);
        selectBoat();
        init();
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yxt_zw_shenghe_h5);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        webView = (WebView) findViewById(R.id.webView);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title_boat = (TextView) findViewById(R.id.tv_title_boat);
        underline_boat = findViewById(R.id.underline_boat);
        tv_title_tran = (TextView) findViewById(R.id.tv_title_tran);
        underline_tran = findViewById(R.id.underline_tran);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_title_boat.setOnClickListener(this);
        tv_title_tran.setOnClickListener(this);

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // mUrl is also assigned by selectBoat and selectTran, so whichever runs last decides the
        // address that is loaded.
        mUrl = intent.getStringExtra("URL");
        mTitle = intent.getStringExtra("TITLE");
    }

    /**
     * Enlarges and underlines the boat header and shrinks the other one. It points mUrl at the
     * boat URL for the cached token but does not load it.
     */
    private void selectBoat() {
        tv_title_boat.setTextSize(TypedValue.COMPLEX_UNIT_PX, tSizeOn);
        underline_boat.setVisibility(View.VISIBLE);
        tv_title_tran.setTextSize(TypedValue.COMPLEX_UNIT_PX, tSizeNo);
        underline_tran.setVisibility(View.INVISIBLE);
        mUrl = ProductListHelper.getBoatUrl(UserCache.getInstance().getCache().token);
    }

    /**
     * Mirror of selectBoat for the second tab: only mUrl and the header styles change here; the
     * caller loads the URL.
     */
    private void selectTran() {
        tv_title_boat.setTextSize(TypedValue.COMPLEX_UNIT_PX, tSizeNo);
        underline_boat.setVisibility(View.INVISIBLE);
        tv_title_tran.setTextSize(TypedValue.COMPLEX_UNIT_PX, tSizeOn);
        underline_tran.setVisibility(View.VISIBLE);
        mUrl = ProductListHelper.getTranUrl(UserCache.getInstance().getCache().token);
    }

    /**
     * The URL checker and listener are attached before loadStartUrl, so the first page is already
     * checked and observed.
     */
    private void init() {
        jsNativeInterface = new JsCallInterface(this);
        HashMap<Integer, Integer> minfoFlags = new HashMap<>();
        minfoFlags.put(0, 3);
        webView.addJsInterface(jsNativeInterface, "liveapp", minfoFlags);
        webView.setActivity(this);
        webView.setUrlCheckHeper(newUrlCheckHeper());
        webView.setListener(newWebListener());
        webView.loadStartUrl(mUrl);
    }


    /**
     * The checker is created once and reused; this activity serves as its owner, host activity and
     * WebCallback.
     */
    private UrlCheckHelper newUrlCheckHeper() {
        if (mUrlCheckHeper == null) {
            mUrlCheckHeper = new YXTZWSHH5UrlCheckHelper(this, this, this);
        }
        return mUrlCheckHeper;
    }

    private WebListener newWebListener() {
        if (mWebListener == null) {
            mWebListener = new YXTZWSHH5WebListener(this);
        }
        return mWebListener;
    }


    /**
     * Null or empty JSON is ignored. A JSONException stops handling without a result, and an
     * action not matched below does nothing.
     */
    @Override
    public void onWebCallApp(String json) {
        super.onWebCallApp(json);
        if (StringUtil.isEmptyOrNull(json)) {
            return;
        }
        try {
            WebCallParams params = new WebCallParams(json);
            String action = params.getAction();

            if ("pay".equals(action)) { // 需要支付
                Intent intent = new Intent();
                intent.putExtra("PAYTYPE", 7);
                intent.putExtra("NORMALPAYINFO", params.getPayInfo());
                // The payment screen receives the page's pay info together with a PAYTYPE extra.
                ActivityRouter.getActivity("PAYCHOOSEACTIVITY").start(this, intent);
            } else if ("product_edit".equals(action)) { // 编辑商品
                Intent intent = new Intent();
                intent.putExtra("PRODUCTID", params.optString("product_id"));
                ActivityRouter.getActivity("PRODUCTFBACTIVITY").start(this, intent);
            } else if ("mall_chat".equals(action)) { // 私聊
                Intent intent = new Intent();
                intent.putExtra("USERID", params.optString("userid"));
                ActivityRouter.getActivity("CHATACTIVITY").start(this, intent);
            } else if ("img_preview".equals(action)) { // 查看大图
                showLargePic(params);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * A missing "imgs" array opens no viewer. Each URL is used as both the large image and the
     * thumbnail.
     */
    private void showLargePic(WebCallParams params) {
        int startIndex = params.optInt("activeIndex");
        ArrayList<PicItem> list = new ArrayList<>();

        JSONArray imgs = params.optJSONArray("imgs");
        if (imgs == null) {
            return;
        }
        int len = imgs.length();
        // For example, imgs ["a","b"] with activeIndex 1 builds two items, each using its URL for
        // both sizes, and opens the viewer at position 1.
        for (int i = 0; i < len; i++) {
            PicItem picItem = new PicItem();
            picItem.large = imgs.optString(i);
            picItem.thum = picItem.large;
            list.add(picItem);
        }
        Intent intent = new Intent();
        intent.putExtra("POSITION", startIndex);
        intent.putExtra("LIST", list);
        ActivityRouter.getActivity("LARGEPICACTIVITY").start(this, intent);
        // Set after the viewer starts, so the next onResumed skips one reload.
        isToLargePic = true;
    }

    /**
     * Flag 1 opens a live room and flag 0 opens user info; any other flag is ignored.
     */
    @Override
    public void onGoToActivity(int flag, Intent intent) {
        if (flag == 1) {
            WatchLiveActivity.startFrom(this, intent);
        } else if (flag == 0) {
            ActivityRouter.getActivity("USERINFOACTIVITY").start(this, intent);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onWebCloseClick() {
        super.onWebCloseClick();
        finish();
    }

    /**
     * Reloads unless the web view asks to skip it or the activity is returning from image preview.
     * For example, with shouldSkipReload false and isToLargePic true, there is no reload and the
     * flag is cleared, so the resume after that reloads again.
     */
    @Override
    protected void onResumed() {
        super.onResumed();
        if (webView != null) {
            boolean reload = !webView.shouldSkipReload();
            if (isToLargePic) {
                isToLargePic = false;
                reload = false;
            }
            if (reload) {
                webView.reload();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also passed to the web view, after the base class has handled
        // it.
        webView.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The web view is released and destroyed before the base class's own teardown runs.
        webView.release();
        webView.destroy();
        super.onDestroy();
    }


}
