/*
 * Hosts a web page in the app's WebView wrapper and bridges it to native screens. onGetIntent
 * reads the URL and title. afterOnCreate closes the screen when the URL is empty; otherwise it
 * installs the "liveapp" JavaScript interface, the URL checker and the listener, then loads the
 * page. Pages send JSON through onWebCallApp to start payment, product editing, chat, image
 * preview or identity checks. The flags isToPay and isToLargePic record which native screen was
 * opened, so onResumed can skip its reload and onPayBackResult can call the page's payDone(). Back
 * navigation walks the web history before closing.
 */
package com.bratetix.commonapp.module.yushang.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.identy.IdentityAuthManager;
import com.bratetix.commonapp.module.js.JsCallInterface;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.yushang.ProductListHelper;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.widget.activity.largepic.PicItem;
import com.bratetix.commonapp.widget.activity.web.WebCallParams;
import com.bratetix.commonbase.event.PayBackStatusData;
import com.bratetix.tbs.WebView;
import com.bratetix.tbs.js.UrlCheckHelper;
import com.bratetix.tbs.listener.WebListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

public class YXTH5Activity extends BaseTitleActivity {
    WebView webView;
    private ImageView iv_back;
    String mUrl;
    TextView tv_title;
    TextView tv_yxt_product_fb;
    ImageView iv_shopcar;
    WebCallParams mHoldH5Json;
    private String mTitle;
    private JsCallInterface jsNativeInterface;

    private UrlCheckHelper mUrlCheckHeper;
    private WebListener mWebListener;
    private IdentityAuthManager identityHelper;
    private RxPermissions rxPermissions;

    /**
     * isToPay is set when the page starts a payment, and isToLargePic when the image viewer opens.
     * onResumed reads and clears both, so returning from either screen does not reload the page.
     */
    boolean isToPay = false;
    boolean isToLargePic = false;

    /**
     * A non-null intent is retargeted with setClass, so its extras such as URL and TITLE travel
     * unchanged. A null intent starts the screen with no URL, which afterOnCreate then closes.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, YXTH5Activity.class);
        } else {
            intent.setClass(context, YXTH5Activity.class);
        }
        context.startActivity(intent);
    }

    /**
     * Both the back key and the back icon end up here. A page with web history steps back one
     * entry. Only a WebView with no history, or a missing WebView, closes the activity.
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
        // Without a URL there is nothing to load, so the screen closes before init touches the
        // WebView.
        if (StringUtil.isEmptyOrNull(mUrl)) {
            finish();
            return;
        }
        if (!StringUtil.isEmptyOrNull(mTitle)) {
            tv_title.setText(mTitle);
        }
        init();
    }

    /**
     * The JavaScript object is exposed under the name "liveapp" with the mode map as given. The
     * checker and listener are attached before loadWebUrl, so they are in place for the first
     * load.
     */
    private void init() {
        jsNativeInterface = new JsCallInterface(this);
        HashMap<Integer, Integer> modeMap = new HashMap<>();
        modeMap.put(0, 3);
        webView.addJsInterface(jsNativeInterface, "liveapp", modeMap);

        webView.setActivity(this);
        webView.setUrlCheckHeper(newUrlCheckHeper());
        webView.setListener(newWebListener());
        webView.loadWebUrl(mUrl);
    }



    /**
     * The helper is created once and cached, so repeated calls give the WebView the same instance.
     * This activity fills all three constructor arguments.
     */
    private UrlCheckHelper newUrlCheckHeper() {
        if (mUrlCheckHeper == null) {
            mUrlCheckHeper = new YXTH5UrlCheckHelper(this, this, this);
        }
        return mUrlCheckHeper;
    }

    private WebListener newWebListener() {
        if (mWebListener == null) {
            mWebListener = new YXTH5WebListener(this);
        }
        return mWebListener;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go on to the WebView after the base class has handled them, so requests the page
        // started can complete.
        webView.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        checkFinish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            checkFinish();
        } else if (id == R.id.tv_yxt_product_fb) {
            ActivityRouter.getActivity("PRODUCTFBACTIVITY").start(this, null);
        } else if (id == R.id.iv_shopcar) {
            Intent intent = new Intent();
            //进入购物车
            UserCache cache = UserCache.getInstance();
            // The shopping cart opens as a new instance of this same activity, using a URL built
            // from the cached login token.
            String token = cache.getCache().token;
            intent.putExtra("URL", ProductListHelper.getShopCarUrl(token));
            YXTH5Activity.startFrom(this, intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        webView.release();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        webView = findViewById(R.id.webView);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_yxt_product_fb = findViewById(R.id.tv_yxt_product_fb);
        iv_shopcar = findViewById(R.id.iv_shopcar);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mUrl = intent.getStringExtra("URL");
        mTitle = intent.getStringExtra("TITLE");
    }

    @Override
    public void onGoToActivity(int methodtyp, Intent intent) {
        // methodtyp 1 opens a live room and 0 opens a user profile through the router. Any other
        // value does nothing.
        if (methodtyp == 1) {
            WatchLiveActivity.startFrom(this, intent);
        } else if (methodtyp == 0) {
            ActivityRouter.getActivity("USERINFOACTIVITY").start(this, intent);
        }
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayBackResult(PayBackStatusData data) {
        // Only a payment started from this page reacts, and only when it succeeded. The page
        // learns of it through its payDone() function.
        if (!isToPay) {
            return;
        }
        if (!data.success) {
            return;
        }
        if (webView != null) {
            webView.callJs("payDone()");
        }
    }

    @Override
    protected void onResumed() {
        super.onResumed();

        //避免因认证返回重复刷新
        boolean doRefresh = identityHelper == null || !identityHelper.consumePayReturn();

        // doRefresh starts true unless identityHelper exists and consumePayReturn reports true. It
        // stays true only if the WebView is not waiting for a result and neither flag is set.
        // Example: back from the image viewer, isToLargePic forces false and is cleared, so only
        // this one resume skips the reload.
        if (webView != null) {
            if (doRefresh){
                doRefresh = !webView.isWaitingResult();
            }

            if (isToLargePic) {
                doRefresh = false;
                isToLargePic = false;
            }
            if (isToPay) {
                doRefresh = false;
                isToPay = false;
            }
            if (doRefresh) {
                webView.reload();
            }
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_single_h5);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        // These two views are null-checked because findViewById returns null when the layout lacks
        // their ids. iv_back is used without a check.
        if (tv_yxt_product_fb != null) {
            tv_yxt_product_fb.setOnClickListener(this);
        }
        if (iv_shopcar != null) {
            iv_shopcar.setOnClickListener(this);
        }
    }

    //js 传入app 执行native代码
    @Override
    public void onWebCallApp(String json) {
        super.onWebCallApp(json);

        if (StringUtil.isEmptyOrNull(json)) {
            return;
        }

        // Each message is parsed into WebCallParams and dispatched on its action string. Actions
        // not listed here do nothing.
        try {
            WebCallParams param = new WebCallParams(json);
            String action = param.getAction();
            // The page's pay info goes to the payment chooser with pay type 7. isToPay is set so
            // the next resume skips the reload and a successful result triggers payDone().
            if ("pay".equals(action)) {
                Intent intent = new Intent();
                intent.putExtra("PAYTYPE", 7);
                intent.putExtra("NORMALPAYINFO", param.getPayInfo());
                ActivityRouter.getActivity("PAYCHOOSEACTIVITY").start(this, intent);
                isToPay = true;
            } else if ("product_edit".equals(action)) {

                //进入商品编辑界面
                String productId = param.optString("product_id");
                Intent intent = new Intent();
                intent.putExtra("PRODUCTID", productId);
                ActivityRouter.getActivity("PRODUCTFBACTIVITY").start(
                        this,
                        intent
                );

            } else if ("mall_chat".equals(action)) {

                //进入云上聊天界面
                Intent intent = new Intent();
                String userId = param.optString("userid");
                intent.putExtra("USERID", userId);
                ActivityRouter.getActivity("CHATACTIVITY").start(this, intent);

            } else if ("img_preview".equals(action)) {

                // 图片放大显示
                // 遵从协议参数活动名字为”img_preview“，传多张图片url，
                // ”activeIndex”为当前位置，”imgs”为url数组
                showLargePic(param);

            }else if ("boater_certi".equals(action)) {
                // The params are kept in mHoldH5Json so they outlast this call. The permission
                // step is then started on the UI thread.
                mHoldH5Json = param;
                runOnUiThread(new YXTH5PermissionRunnable(this));
            }

        } catch (JSONException e) {

        }


    }

    //显示大图预览
    private void showLargePic(WebCallParams param) {
        // optInt gives 0 when activeIndex is absent, so POSITION defaults to 0. Each URL serves as
        // both the large image and the thumbnail. Example: imgs ["a","b"] with activeIndex 1 gives
        // two PicItems and POSITION 1.
        int posi = param.optInt("activeIndex");
        ArrayList<PicItem> list = new ArrayList<>();
        JSONArray jsar = param.optJSONArray("imgs");
        // A missing "imgs" array opens no viewer.
        if (jsar == null) {
            return;
        }
        int size = jsar.length();
        for (int idx = 0; idx < size; idx++) {
            String item = jsar.optString(idx);
            PicItem picItem = new PicItem();
            picItem.large = item;
            picItem.thum = item;
            list.add(picItem);
        }
        Intent intent = new Intent();
        intent.putExtra("POSITION", posi);
        intent.putExtra("LIST", list);
        ActivityRouter.getActivity("LARGEPICACTIVITY").start(
                this,
                intent
        );
        // Set only after the viewer has been started, so the return to onResumed skips one reload.
        isToLargePic = true;
    }

    @Override
    public void onWebCloseClick() {
        super.onWebCloseClick();
        finish();
    }

    //H5调用 申请相机权限
    //使用 RxPermissions 动态权限申请
    final void requestPermission() {
        // The camera permission result goes to YXTH5PermissionObserver. The RxPermissions instance
        // is created once and reused.
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        rxPermissions
                .request(Manifest.permission.CAMERA)
                .subscribe(new YXTH5PermissionObserver(this));
    }

    //校验实名认证
    final void startIdentity(WebCallParams param) {
        // Reads name and identify from the page params and passes them to IdentityAuthManager. The
        // manager is kept so that onResumed can later ask consumePayReturn whether to skip
        // reloading.
        String headPic = param.optString("id");
        String name = param.optString("name");
        String identity = param.optString("identify");
        if (identityHelper == null) {
            identityHelper = new IdentityAuthManager(getApplication());
        }
        identityHelper.requestAliRpb(this, name, identity);
    }
}
