/*
 * Shows and clears three separate caches (picture, temp and lux), each with a tappable row and a
 * size label. On every resume each label is set to a measuring text and CacheManager is asked for
 * that cache's size. The sizes come back on the main thread as PicCacheSizeData, TempCacheSizeData
 * and LuxCacheSizeData events, and each is written into its matching label. Tapping a row sets its
 * label to a clearing text and asks CacheManager to clear just that cache. One CacheManager serves
 * all of these paths and is released in onDestroy.
 */
package com.bratetix.commonapp.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.setting.cachehelper.CacheManager;
import com.bratetix.commonapp.module.setting.cachehelper.LuxCacheSizeData;
import com.bratetix.commonapp.module.setting.cachehelper.PicCacheSizeData;
import com.bratetix.commonapp.module.setting.cachehelper.TempCacheSizeData;
import com.bratetix.tbs.TbsInitHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClearCacheActivity extends BaseTitleActivity {
    private ImageView iv_back;
    private LinearLayout picLL;
    private TextView tv_pic;

    private LinearLayout tempLL;
    private TextView tv_temp;

    private LinearLayout luxLL;
    private TextView tv_lux;

    /**
     * Created lazily by whichever of sizeCaches or the clear methods runs first, then shared.
     */
    private CacheManager cacheSizeHelper;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        TbsInitHelper.init(getApplication());
    }

    /**
     * EventBus routes events by parameter type, so each onCacheSize overload receives only its own
     * cache's size event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCacheSize(PicCacheSizeData data) {
        tv_pic.setText(data.cacheSize);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCacheSize(LuxCacheSizeData data) {
        tv_lux.setText(data.cacheSize);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCacheSize(TempCacheSizeData data) {
        tv_temp.setText(data.cacheSize);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Back closes the screen, and each cache row clears only its own cache.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.picLL:
                clearPic();
                break;
            case R.id.tempLL:
                clearTemp();
                break;
            case R.id.luxLL:
                clearLux();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity is registered before super.onCreate and stays registered until onDestroy,
        // so size events that arrive while it is paused still update the labels.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (cacheSizeHelper != null) {
            cacheSizeHelper.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_pic = (TextView) findViewById(R.id.tv_pic);
        picLL = (LinearLayout) findViewById(R.id.picLL);
        tv_temp = (TextView) findViewById(R.id.tv_temp);
        tempLL = (LinearLayout) findViewById(R.id.tempLL);
        tv_lux = (TextView) findViewById(R.id.tv_lux);
        luxLL = (LinearLayout) findViewById(R.id.luxLL);
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // Sizes are recomputed on every resume, so they are current after the user returns to this
        // screen.
        sizeCaches();
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_clear_cache);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        picLL.setOnClickListener(this);
        tempLL.setOnClickListener(this);
        luxLL.setOnClickListener(this);
    }

    private void sizeCaches() {
        if (cacheSizeHelper == null) {
            cacheSizeHelper = new CacheManager(getApplication());
        }

        // Each in-progress text stays until the matching size event replaces it.
        tv_pic.setText(getResources().getString(R.string.setting_cache_size_ing));
        cacheSizeHelper.calcPicCacheSize();

        tv_lux.setText(getResources().getString(R.string.setting_cache_size_ing));
        cacheSizeHelper.calcLuxCacheSize();

        tv_temp.setText(getResources().getString(R.string.setting_cache_size_ing));
        cacheSizeHelper.calcTempCacheSize();

    }

    private void clearLux() {
        if (cacheSizeHelper == null) {
            cacheSizeHelper = new CacheManager(getApplication());
        }
        // The clearing text stays until a LuxCacheSizeData event arrives or the next resume
        // rewrites the label.
        tv_lux.setText(getResources().getString(R.string.setting_clear_cache_ing));
        cacheSizeHelper.clearLuxCache();
    }

    private void clearTemp() {
        if (cacheSizeHelper == null) {
            cacheSizeHelper = new CacheManager(getApplication());
        }
        // The clearing text stays until a TempCacheSizeData event arrives or the next resume
        // rewrites the label.
        tv_temp.setText(getResources().getString(R.string.setting_clear_cache_ing));
        cacheSizeHelper.clearTempCache();
    }

    private void clearPic() {
        if (cacheSizeHelper == null) {
            cacheSizeHelper = new CacheManager(getApplication());
        }
        // The clearing text stays until a PicCacheSizeData event arrives or the next resume
        // rewrites the label.
        tv_pic.setText(getResources().getString(R.string.setting_clear_cache_ing));
        cacheSizeHelper.clearPicCache();
    }
}
