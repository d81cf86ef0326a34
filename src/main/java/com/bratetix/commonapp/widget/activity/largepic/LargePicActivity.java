/*
 * Full-screen pager over one or more pictures, with two modes chosen by the review count passed
 * in. With a count of zero, a download button saves the current picture to the external download
 * folder, by HTTP download for URLs or by file copy otherwise. With a positive count, a
 * press-to-view cover replaces the button. On the first press, ReviewTouchListener starts a timer
 * whose ticks post events back to this activity. Those events move a progress ring and close the
 * screen once the limit passes; releasing the press also closes it. Each viewing lowers the
 * passed-in count and posts it back on the event bus.
 */
package com.bratetix.commonapp.widget.activity.largepic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.message.chat.PicReviewCountItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.adapter.base.BaseListFragmentAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lib.progressbar.circleprogressbar.CircleProgressBar;
import lib.util.DateUtil;
import lib.util.StringUtil;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LargePicActivity extends BaseRouterActivity {

    RelativeLayout backRL;
    private RelativeLayout downloadRL;
    private PicItem mPhoto;

    private ArrayList<PicItem> mImages;
    private int currentPosition;

    private ConvenientBanner cb_photo;
    RelativeLayout rl_review_once;
    PicReviewCountItem reviewCountItem;// 点击大图传来的是哪个，显示后从这里传回去，减少一次自增
    private int reviewcount;
    /**
     * Created on the first start and shut down on stop; TimeTickTask runs on its single thread.
     */
    private ScheduledExecutorService mExecutorService;
    private boolean isScreenShot = false; // 是否已截屏
    CircleProgressBar cpb_count_time;
    boolean isFirstTouchDown = true;
    /**
     * The limit is 5000 ms with a tick every 250 ms. Because the check is currentTime > maxTime,
     * counting from zero the close comes on the 21st tick, at 5250 ms.
     */
    private int maxTime = 5 * 1000;
    private CountDownTimer countDownTimer;
    private int currentTime = 0;
    private int stepTime = 250;
    /**
     * The same instance is reposted on every tick; the subscriber matches on its type only.
     */
    private ProgressData progressData = new ProgressData();//为了避免短时间内创建过多对象

    /**
     * A positive count shows the press-to-view cover and makes download invisible while keeping
     * its space. Otherwise the cover is removed from layout and download is shown.
     */
    private void checkLayoutShow(int reviewCount) {
        if (reviewCount > 0) {
            rl_review_once.setVisibility(View.VISIBLE);
            downloadRL.setVisibility(View.INVISIBLE);
        } else {
            rl_review_once.setVisibility(View.GONE);
            downloadRL.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        PicPagerAdapter adapter = new PicPagerAdapter(this, getSupportFragmentManager(), mImages);
        cb_photo.setAdapter(adapter);

        // A single picture gets no indicator and no looping; two or more get indicator dots and
        // looping.
        if (mImages.size() == 1) {
            cb_photo.setPageIndicatorVisible(false);
            cb_photo.setCanLoop(false);
        } else {
            cb_photo.setPageIndicatorVisible(true);
            cb_photo.setPageIndicator(new int[]{R.drawable.shape_indicator_no, R.drawable.shape_indicator_on}, mImages.size());
            cb_photo.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.BOTTOM, ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            cb_photo.setPageIndicatorBacground(R.drawable.shape_largepic_indecator_bg);
            cb_photo.setCanLoop(true);
        }

        cb_photo.setCurrentItem(currentPosition);

        checkLayoutShow(reviewcount);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate makes the subscriber live before any work the base
        // onCreate does.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        backRL = (RelativeLayout) findViewById(R.id.backRL);
        downloadRL = (RelativeLayout) findViewById(R.id.downloadRL);
        cb_photo = (ConvenientBanner) findViewById(R.id.cb_photo);
        rl_review_once = (RelativeLayout) findViewById(R.id.rl_review_once);

        cpb_count_time = (CircleProgressBar) findViewById(R.id.cpb_count_time);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        // When no reviewcount item is passed, reviewcount stays 0, which selects download mode in
        // checkLayoutShow.
        currentPosition = intent.getIntExtra("POSITION", 0);
        mImages = (ArrayList<PicItem>) intent.getSerializableExtra("LIST");
        mPhoto = (PicItem) intent.getSerializableExtra("PICPATH");

        reviewCountItem = (PicReviewCountItem) intent.getSerializableExtra("reviewcount");

        if (reviewCountItem != null) {
            reviewcount = reviewCountItem.reviewCount;
        }

        // An empty or missing list falls back to the single PICPATH item. Otherwise null entries
        // are collected and removed, so the adapter and downloadPic see only real items.
        if (mImages == null || mImages.size() == 0) {
            if (mPhoto != null) {
                mImages = new ArrayList<>();
                mImages.add(mPhoto);
            }
        } else {
            //防空
            ArrayList<PicItem> picItems = new ArrayList<>();
            for (PicItem item : mImages) {
                if (item == null) {
                    picItems.add(item);
                }
            }
            mImages.removeAll(picItems);
        }

    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_largepic);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        backRL.setOnClickListener(this);
        downloadRL.setOnClickListener(this);

        rl_review_once.setOnTouchListener(new ReviewTouchListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backRL:
                finish();
                break;
            case R.id.downloadRL:
                downloadPic();
                break;

        }
    }

    private void sendReviewCountEvent(PicReviewCountItem reviewCountItem) {
        if (reviewCountItem != null) {
            // Decrements the caller's own count object and posts it back with the screenshot flag,
            // so the sender sees one fewer remaining view.
            reviewCountItem.reviewCount--;
            reviewCountItem.isScreenShot = isScreenShot;
            EventBus.getDefault().post(reviewCountItem);
        }
    }


    /**
     * An empty marker type: a tick carries no data, and the subscriber reads currentTime directly.
     */
    private class ProgressData implements Serializable {

    }

    private class TimeTickTask implements Runnable {

        @Override
        public void run() {
            // Runs on the executor thread; only the posted event reaches the main thread, where
            // onProgressChange touches the views.
            currentTime += stepTime;
            EventBus.getDefault().post(progressData);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressChange(ProgressData data) {
        // Past the limit the timer stops and the screen closes. Otherwise the ring shows elapsed
        // milliseconds against the scale set in startTimeTask.
        if (currentTime > maxTime) {
            stopTimeTask();
            finish();
        } else {
            cpb_count_time.setProgress(currentTime);
        }
    }


    final void startTimeTask() {
        if (null == mExecutorService) {
            mExecutorService = Executors
                    .newSingleThreadScheduledExecutor();
        }
        // The first tick runs with no delay, then a tick follows every stepTime milliseconds.
        mExecutorService.scheduleAtFixedRate(new TimeTickTask(), 0, stepTime,
                TimeUnit.MILLISECONDS);

        // Starting a viewing uses up one review, and the new count is posted back immediately.
        sendReviewCountEvent(reviewCountItem);
        currentTime = 0;
        cpb_count_time.setProgress(currentTime);
        // The ring's scale is in milliseconds, from 0 to maxTime.
        cpb_count_time.setMax(maxTime);

    }


    final void stopTimeTask() {
        if (mExecutorService != null) {
            mExecutorService.shutdown();// 中断定时器
            // shutdownNow also interrupts a running tick and drops any pending ones; the ring is
            // then reset to empty.
            mExecutorService.shutdownNow();
        }

        currentTime = 0;// 计数器还原
        cpb_count_time.setProgress(currentTime);
    }


    private class PicPagerAdapter extends BaseListFragmentAdapter<LargePicFragment, PicItem> {

        public PicPagerAdapter(Context context, FragmentManager fm, ArrayList<PicItem> pics) {
            super(context, fm, pics);
        }

        @Override
        public LargePicFragment createFragment(int position) {
            // Each picture item gets its own fragment.
            return new LargePicFragment(getItem(position));
        }

    }


    private void downloadPic() {
        if (mImages == null) {
            return;
        }
        // With a single picture, looping is off and index 0 is used directly; otherwise the
        // banner's current item selects the picture.
        int currentItem = mImages.size() == 1 ? 0 : cb_photo.getCurrentItem();
        String picPath = mImages.get(currentItem).getLargeUrl();
        if (StringUtil.isEmptyOrNull(picPath)) {
            return;
        }
        // The file is saved as the current millisecond count plus .jpg, in the download folder of
        // external storage.
        String name = DateUtil.getCurrentMS() + ".jpg";
        String savePath = Environment.getExternalStorageDirectory().getPath() + "/download/" + name;
        // URLs go through HttpHelper, with DownloadCallback showing the result. Any other path is
        // treated as a local file and copied on a new thread.
        if (StringUtil.isURL(picPath)) {
            HttpHelper.getInstance(getApplication()).download(picPath, savePath, new DownloadCallback(this));
        } else {
            new Thread(new CopyFileTask(this, picPath, savePath)).start();
        }

    }
}
