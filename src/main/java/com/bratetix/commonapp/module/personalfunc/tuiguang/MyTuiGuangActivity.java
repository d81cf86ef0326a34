/*
 * Screen showing the user's code and QR image, a background picture, a detail text and invite
 * statistics, with clicks that open other screens through ActivityRouter. afterOnCreate starts
 * four jobs: a background decode on an executor thread, two HTTP requests, and a synchronous read
 * of the cached user. The worker task and the callbacks write into the package-visible fields
 * bitmapData, xingTanDetailData and myShareStatistics and post those objects on EventBus. The
 * @Subscribe methods receive them on the main thread and update the views. Many views are optional
 * in the layout, so each step checks its view for null and skips what the layout lacks.
 */
package com.bratetix.commonapp.module.personalfunc.tuiguang;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.largepic.PicItem;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyTuiGuangActivity extends BaseTitleActivity {

    private ImageView iv_back;
    private TextView tv_code;
    private ImageView iv_code;
    private ImageView iv_share;
    private UserCache mUserInfo;
    private TextView tv_detail;
    private ImageView iv_bg;
    private View v_no_resize_bg;
    private TextView tv_title;

    private String mTitle;
    /**
     * Shared with BitmapLoadTask, which may create it on the worker thread; clearBitmap recycles
     * its bitmap and nulls it in onDestroy.
     */
    BitmapData bitmapData;
    private ExecutorService mExecutorService;
    /**
     * Created lazily by XingTanDetailCallback and written only on a 200 response.
     */
    XingTanDetailData xingTanDetailData;

    private ImageView iv_withdrawrecord;
    private TextView tv_share_income;//收益
    private TextView tv_share_count;//推广人数
    private TextView tv_share;
    /**
     * Created in queryMyShare before the request so MyShareStatisticsCallback has an object to
     * fill.
     */
    MyShareStatisticsData myShareStatistics;
    private TextView tv_share_income_title;
    private TextView tv_share_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before super.onCreate, so events from work the base class starts
        // during that call already have a subscriber; onDestroy unregisters.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mytuiguang);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_code = (TextView) findViewById(R.id.tv_code);
        iv_code = (ImageView) findViewById(R.id.iv_code);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        v_no_resize_bg = findViewById(R.id.v_no_resize_bg);
        tv_title = (TextView) findViewById(R.id.tv_title);

        iv_withdrawrecord = (ImageView) findViewById(R.id.iv_withdrawrecord);
        tv_share_income = (TextView) findViewById(R.id.tv_share_income);
        tv_share_income_title = (TextView) findViewById(R.id.tv_share_income_title);
        tv_share_detail = (TextView) findViewById(R.id.tv_share_detail);
        tv_share_count = (TextView) findViewById(R.id.tv_share_count);
        tv_share = (TextView) findViewById(R.id.tv_share);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        iv_code.setOnClickListener(this);
        // These views may be absent from the layout, so listeners are attached only to those that
        // were found.
        if (iv_withdrawrecord != null) {
            iv_withdrawrecord.setOnClickListener(this);
        }
        if (tv_share != null) {
            tv_share.setOnClickListener(this);
        }
        if (tv_share_income != null) {
            tv_share_income.setOnClickListener(this);
        }
        if (tv_share_count != null) {
            tv_share_count.setOnClickListener(this);
        }

    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mTitle = intent.getStringExtra("TITLE");


    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (!StringUtil.isEmptyOrNull(mTitle) && tv_title != null) {
            tv_title.setText(mTitle);
        }
        // Shows the income title with the cached balance_name until onMyShareStatistics replaces
        // it with the server's money_name.
        if (tv_share_income_title != null) {
            TxtCache txtCache = TxtCache.getCache(getApplication());
            String title = getResources().getString(R.string.my_share_income);
            title = String.format(title, txtCache.balance_name);
            tv_share_income_title.setText(title);
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // setInfo fills mUserInfo, which the share and code click cases read; the other three
        // calls only start work whose results arrive later as EventBus events.
        loadBitmap();
        queryDetail();
        setInfo();
        queryMyShare();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
            case R.id.tv_share:
                intent = new Intent();
                intent.putExtra("MODE", 8);
                intent.putExtra("SHAREPIC", mUserInfo.qr_code);
                intent.putExtra("SHAREURL", mUserInfo.qr_link);
                ActivityRouter.getActivity("SHARECHOOSEACTIVITY").start(this, intent);
                break;
            case R.id.tv_share_income:
            case R.id.tv_share_count:
            case R.id.iv_withdrawrecord:
                ActivityRouter.getActivity("mytuiguangdetailactivity").start(this, null);
                break;
            case R.id.iv_code:
                intent = new Intent();
                // The same QR address is used as both the large image and the thumbnail for the
                // full-size viewer.
                PicItem picItem = new PicItem();
                picItem.large = mUserInfo.qr_code;
                picItem.thum = mUserInfo.qr_code;
                intent.putExtra("PICPATH", picItem);
                ActivityRouter.getActivity("LARGEPICACTIVITY").start(this, intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (mExecutorService != null) {
            // shutdown stops new submissions and shutdownNow also interrupts a running decode; the
            // field is nulled so a later loadBitmap would build a new pool.
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
        // Runs after the executor is stopped and recycles the bitmap to release its memory. A
        // recycled bitmap is skipped by onLoadBitmap, and BitmapLoadTask recycles its own result
        // when the activity is finishing.
        clearBitmap();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void clearBitmap() {
        if (bitmapData != null) {
            if (bitmapData.bitmap != null && !bitmapData.bitmap.isRecycled()) {
                bitmapData.bitmap.recycle();
            }
            bitmapData = null;
        }
    }

    private void loadBitmap() {
        if (iv_bg == null) {
            return;
        }
        // The cached pool is created once and reused for later loads.
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new BitmapLoadTask(this));
    }

    private void queryDetail() {
        if (tv_detail == null) {
            return;
        }
        // Skipped when the layout has no detail text; the callback posts XingTanDetailData only on
        // success.
        HttpHelper.getInstance(getApplication()).get(UrlConfig.BASE_URL + "v4/xingtan/detail?", null, new XingTanDetailCallback(this));
    }

    private void queryMyShare() {
        if (tv_share_income == null) {
            return;
        }
        if (myShareStatistics == null) {
            myShareStatistics = new MyShareStatisticsData();
        }
        HttpHelper.getInstance(getApplication()).get(UrlConfig.BASE_URL + "v4/invite/statistics?", null, new MyShareStatisticsCallback(this));
    }

    private void setInfo() {
        // Read synchronously from the user cache; the share and code clicks use its qr_code and
        // qr_link.
        mUserInfo = UserCache.getInstance().getCache();
        if (tv_code != null) {
            tv_code.setText(mUserInfo.userid);
        }
        if (iv_code != null) {
            ImageLoader.loadImage(this, iv_code, mUserInfo.qr_code);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData bitmapData) {
        // Events come from BitmapLoadTask; a recycled bitmap means clearBitmap already ran, so
        // nothing is drawn.
        if (bitmapData == null) {
            return;
        }
        if (bitmapData.bitmap == null || bitmapData.bitmap.isRecycled()) {
            return;
        }
        iv_bg.setImageBitmap(bitmapData.bitmap);
        // scale the background to cover the view while keeping its aspect ratio
        if (v_no_resize_bg == null && bitmapData.bitmap != null) {
            // Example: a 1080x1920 view and a 720x1280 bitmap give want_hig 1080/720*1280 = 1920,
            // not below the view height, so the size becomes 1080x1920. A 1000x1000 bitmap gives
            // 1080, which is below 1920, so the height becomes 1920 and the width 1000*1.92 =
            // 1920, wider than the view.
            float wid = iv_bg.getWidth();
            float hig = iv_bg.getHeight();
            float src_wid = bitmapData.bitmap.getWidth();
            float src_hig = bitmapData.bitmap.getHeight();
            float want_hig = wid / src_wid * src_hig;
            if (want_hig < hig) {
                want_hig = hig;
                float want_wid = src_wid * (want_hig / src_hig);
                iv_bg.getLayoutParams().width = (int) want_wid;
                iv_bg.getLayoutParams().height = (int) want_hig;
            } else {
                float want_wid = wid;
                iv_bg.getLayoutParams().width = (int) want_wid;
                iv_bg.getLayoutParams().height = (int) want_hig;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetailResut(XingTanDetailData data) {
        if (tv_detail == null) {
            return;
        }

        // An empty or missing detail leaves the layout's text in place.
        if (!StringUtil.isEmptyOrNull(data.detail)) {
            tv_detail.setText(data.detail);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyShareStatistics(MyShareStatisticsData myShareStatistics) {
        // money_name drives both the income title and the detail text; without it both keep their
        // earlier text.
        if (!StringUtil.isEmptyOrNull(myShareStatistics.money_name)) {
            if (tv_share_income_title != null) {
                String title = getResources().getString(R.string.my_share_income);
                title = String.format(title, myShareStatistics.money_name);
                tv_share_income_title.setText(title);
            }
            if (tv_share_detail != null) {
                String replaceTag = getResources().getString(R.string.my_share_detail_replace);
                String replaceStr = getResources().getString(R.string.my_share_detail);
                // replaceAll reads replaceTag as a regular expression, and quoteReplacement makes
                // a $ or backslash in money_name literal instead of a group reference.
                String newStr = replaceStr.replaceAll(replaceTag, Matcher.quoteReplacement(myShareStatistics.money_name));
                tv_share_detail.setText(newStr);
            }
        }
        // Empty values leave the previous text, so a failed parse keeps what was already shown.
        if (tv_share_income != null && !StringUtil.isEmptyOrNull(myShareStatistics.sum_money)) {
            tv_share_income.setText(myShareStatistics.sum_money);
        }
        if (tv_share_count != null && !StringUtil.isEmptyOrNull(myShareStatistics.num)) {
            tv_share_count.setText(myShareStatistics.num);
        }
    }
}
