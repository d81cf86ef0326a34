/*
 * Shows a balance notice with a decoded background image. onGetIntent reads the balance from the
 * BALANCE extra, onInitViews labels it with balance_name from TxtCache, and afterOnCreate fills
 * tv_balance and submits a RegistBitmapLoader to a cached thread pool. The loader posts bitmapData
 * on EventBus to onLoadBitmap, which sets iv_bg on the main thread. Tapping closeRL finishes the
 * activity, and onDestroy stops the pool, recycles the bitmap and unregisters.
 */
package com.bratetix.commonapp.widget.activity.tip.regist;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//注册成功后的提示
public class RegistGiveTipActivity extends BaseTransActivity {

    private ImageView iv_bg;
    private RelativeLayout closeRL;
    private TextView tv_balancename;
    private TextView tv_balance;//余额
    private String mBalance;
    private ExecutorService mExecutorService;


    /**
     * Written by RegistBitmapLoader on a worker thread and read here on the main thread;
     * clearBitmap recycles its bitmap and sets it to null, so the next load decodes afresh.
     */
    BitmapData bitmapData;

    private void clearBitmap() {
        if (bitmapData != null) {
            Bitmap bitmap = bitmapData.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmapData = null;
        }
    }

    private void loadBitmap() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new RegistBitmapLoader(this));
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

        // Without a balance the notice closes at once, and the return keeps the background from
        // being decoded for a screen that is going away.
        if (StringUtil.isEmptyOrNull(mBalance)) {
            finish();
            return;
        }
        loadBitmap();
        tv_balance.setText(mBalance);

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();

        if (id == R.id.closeRL) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Subscribing before super.onCreate puts the subscriber in place before any load started
        // during base setup can post.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // shutdownNow interrupts a running loader and drops queued ones, and nulling the field
        // lets a later loadBitmap build a new pool; this runs before clearBitmap, so no queued
        // task starts decoding after the bitmap is recycled.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
        clearBitmap();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        closeRL = (RelativeLayout) findViewById(R.id.closeRL);
        tv_balancename = (TextView) findViewById(R.id.tv_balancename);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mBalance = intent.getStringExtra("BALANCE");

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        TxtCache cache = TxtCache.getCache(getApplication());
        tv_balancename.setText(cache.balance_name);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData bitmapData) {
        // The parameter shadows the field; a recycled bitmap is skipped because an ImageView
        // cannot draw one.
        if (bitmapData == null) {
            return;
        }
        Bitmap bitmap = bitmapData.bitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            iv_bg.setImageBitmap(bitmap);
        }
    }


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_regist_give);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        closeRL.setOnClickListener(this);

    }


}
