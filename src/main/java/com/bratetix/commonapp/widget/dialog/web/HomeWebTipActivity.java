/*
 * Shows the page named by the "URL" intent extra in a web view framed by top, middle and bottom
 * background images, and closes at once when that extra is null or empty. onInitViews sizes the
 * frame to 85% of the screen width. LoadBitmapTask decodes the three images off the main thread
 * and posts the shared BitmapData on EventBus to onLoadBitmap. Before the URL loads, the web view
 * gets a JsNativeInterface named "liveapp", a WebTipJsBridge URL checker and a WebTipListener.
 * onDestroy stops the web view, shuts down the executor, recycles the bitmaps and unregisters from
 * EventBus.
 */
package com.bratetix.commonapp.widget.dialog.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.tbs.WebView;
import com.bratetix.tbs.js.JsNativeInterface;
import com.bratetix.tbs.js.UrlCheckHelper;
import com.bratetix.tbs.listener.WebListener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeWebTipActivity extends BaseTransActivity {


    private UrlCheckHelper mUrlCheckHeper;
    private WebListener mWebListener;
    private ExecutorService mExecutorService;
    private JsNativeInterface jsNativeInterface;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_hometipwebview);
    }

    private RelativeLayout webViewRL;
    private LinearLayout webViewLL;
    /**
     * Package-visible so WebTipListener can call JavaScript in it.
     */
    WebView webView;
    private ImageView iv_top, iv_mid, iv_bottom, iv_close;


    @Override
    protected void onFindView(Bundle savedInstanceState) {
        webView = (WebView) findViewById(R.id.webView);
        webViewRL = (RelativeLayout) findViewById(R.id.webViewRL);
        webViewLL = (LinearLayout) findViewById(R.id.webViewLL);
        iv_top = (ImageView) findViewById(R.id.iv_top);
        iv_mid = (ImageView) findViewById(R.id.iv_mid);
        iv_bottom = (ImageView) findViewById(R.id.iv_bottom);
        iv_close = (ImageView) findViewById(R.id.iv_close);
    }

    private int mWidth;

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        // The frame width is 85% of the screen width and is applied to the web view container and
        // to the top and bottom images. On a 1080 px screen mWidth is 918, the top image is 359 px
        // tall (918 × 0.392) and the bottom one is 39 px (918 × 0.0428).
        mWidth = (int) (DisplayUtil.getDisplayMetrics(this).widthPixels * 0.85f);

        ViewGroup.LayoutParams webViewParams = webViewLL.getLayoutParams();
        webViewParams.width = mWidth;
        webViewLL.setLayoutParams(webViewParams);

        ViewGroup.LayoutParams topParams = iv_top.getLayoutParams();
        topParams.width = mWidth;
        topParams.height = (int) (topParams.width * 0.392f);
        iv_top.setLayoutParams(topParams);

        ViewGroup.LayoutParams bottomParams = iv_bottom.getLayoutParams();
        bottomParams.width = mWidth;
        bottomParams.height = (int) (bottomParams.width * 0.0428f);
        iv_bottom.setLayoutParams(bottomParams);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // mUrl comes from onGetIntent; without it there is nothing to show, so the activity closes
        // before starting any work.
        if (StringUtil.isEmptyOrNull(mUrl)) {
            finish();
            return;
        }
        loadBitmap();
        init();

    }

    /**
     * Shared with LoadBitmapTask, which fills it, and with clearBitmap, which empties it; it is
     * also the object posted back through EventBus.
     */
    BitmapData bitmapData;

    private void loadBitmap() {
        if (mExecutorService == null) {
            // The pool is created on first use, and each call submits a fresh LoadBitmapTask.
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new LoadBitmapTask(this));
    }

    private String mUrl;

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mUrl = intent.getStringExtra("URL");
    }

    private void init() {
        jsNativeInterface = new JsNativeInterface();
        // The JS interface, URL checker and listener are set before loadWebUrl, so the first page
        // load already uses them.
        webView.addJsInterface(jsNativeInterface, "liveapp");
        webView.setActivity(this);
        webView.setUrlCheckHeper(newUrlCheckHeper());
        webView.setListener(newWebListener());

        webView.loadWebUrl(mUrl);
    }

    private WebListener newWebListener() {
        if (mWebListener == null) {
            mWebListener = new WebTipListener(this);
        }
        return mWebListener;
    }


    /**
     * Created once and reused; this activity is passed as owner, as host Activity and as
     * WebCallback.
     */
    private UrlCheckHelper newUrlCheckHeper() {
        if (mUrlCheckHeper == null) {
            mUrlCheckHeper = new WebTipJsBridge(this, this, this);
        }
        return mUrlCheckHeper;
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
        }
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        if (webView != null) {
            // On return to the foreground, the web view can signal that this activity should
            // close.
            if (webView.shouldFinish()) {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities started from the page are passed on to the web view.
        webView.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before the base onCreate runs, so a BitmapData posted by work started during
        // creation already has a subscriber.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down first. Then the executor is stopped and dropped, the bitmaps
        // are recycled, and EventBus is left last before the base onDestroy.
        webView.stopWeb();
        webView.destroy();
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
        clearBitmap();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void clearBitmap() {
        // Recycles each bitmap that is still live and drops the holder, so a later LoadBitmapTask
        // would build a new one.
        if (bitmapData != null) {
            Bitmap bitmap = bitmapData.bitmap1;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = bitmapData.bitmap2;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = bitmapData.bitmap3;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmapData = null;
        }
    }

    /**
     * Runs on the main thread, which image views require. The parameter is the posted holder. Each
     * bitmap is set only if it is present and not recycled, so a holder emptied by clearBitmap
     * changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData bitmapData) {
        Bitmap bitmap = null;

        if (bitmapData == null) {
            return;
        }
        bitmap = bitmapData.bitmap1;
        if (bitmap != null && !bitmap.isRecycled()) {
            iv_top.setImageBitmap(bitmap);
        }
        bitmap = bitmapData.bitmap2;
        if (bitmap != null && !bitmap.isRecycled()) {
            iv_mid.setImageBitmap(bitmap);
        }
        bitmap = bitmapData.bitmap3;
        if (bitmap != null && !bitmap.isRecycled()) {
            iv_bottom.setImageBitmap(bitmap);
        }
    }
}
