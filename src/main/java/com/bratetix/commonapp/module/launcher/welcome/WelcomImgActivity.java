/*
 * Shows the first cached welcome image full screen with a skip countdown, then moves on.
 * afterOnCreate reads WelcomeImgCache. It leaves at once if there are no entries or the first
 * entry's local file is missing; otherwise it submits a LoadBitmapTask. That task's bitmap and
 * tick events arrive on the main thread through EventBus, where they size the image view and
 * update the skip label. nextActivity is reached by timeout or the skip button and opens the
 * guide, login or messages screen. onDestroy stops the executor, recycles the bitmap and
 * unregisters from EventBus.
 */
package com.bratetix.commonapp.module.launcher.welcome;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.screen.ScreenCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.cache.welcome.WelcomeImgCache;
import com.bratetix.commonapp.module.message.MessageNavigator;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.pojo.launcher.ImgItem;
import com.bratetix.commonapp.router.ActivityRouter;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DisplayUtil;
import lib.util.IntentUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelcomImgActivity extends BaseRouterActivity {


    private TextView tv_skip;
    private ImageView iv_welcome;
    private ArrayList<ImgItem> imgItems;
    private boolean showGuide;
    /**
     * Seconds left on the countdown. LoadBitmapTask's thread writes it and onTimeNotify reads it
     * on the main thread.
     */
    int delayTime = 3;
    /**
     * Prefix for the skip label, loaded from resources in afterOnCreate.
     */
    private String txt = "";

    /**
     * Set once by nextActivity. It makes later calls return early and ends LoadBitmapTask's loop.
     */
    boolean isExited = false;
    /**
     * Created and filled by LoadBitmapTask, then sent back to this activity as an EventBus event.
     */
    BitmapData bitmapData;
    TimeData timeData;

    private ExecutorService mExecutorService;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_welcomimg);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_welcome = (ImageView) findViewById(R.id.iv_welcome);
        tv_skip = (TextView) findViewById(R.id.tv_skip);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_skip.setOnClickListener(this);
        iv_welcome.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        txt = getResources().getString(R.string.Welcome_txt_skip);
        imgItems = WelcomeImgCache.getCache(getApplication());

        // Only the first cached item is shown; any further items are ignored here.
        if (ListUtil.isEmptyOrNull(imgItems)) {
            nextActivity();//没有欢迎图，直接跳过
        } else {
            File file = new File(imgItems.get(0).localfile);
            if (file.exists()) {
                loadBitmap(file.getAbsolutePath());
            } else {
                nextActivity();//图片文件不存在，直接跳过
            }
        }
    }

    /**
     * Because super is not called, Back does not close this page; it only clears App's
     * exit-on-back flag.
     */
    @Override
    public void onBackPressed() {
        App.getInstance().setExitOnBack(false);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // The extra defaults to false, so without it the login check decides the next screen.
        showGuide = intent.getBooleanExtra("SHOWGUIDE", false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_skip:
                nextActivity();
                break;
            case R.id.iv_welcome:
                // The image opens a browser only when the first item has a non-empty url; items
                // built from the fallback data list have "" and do nothing.
                if (!ListUtil.isEmptyOrNull(imgItems)) {
                    String url = imgItems.get(0).url;
                    if (!StringUtil.isEmptyOrNull(url)) {
                        Intent intent = IntentUtil.getExplorerIntent(url);
                        startActivity(intent);
                    }
                }

                break;
        }
    }


    /**
     * Timeout and the skip button can both reach this; the isExited check makes sure only one
     * navigation and one finish happen.
     */
    private void nextActivity() {
        if (isExited) {
            return;
        }
        isExited = true;
        if (showGuide) {
            ActivityRouter.getActivity("GUIDEACTIVITY").start(this, null);
        } else {
            //判断是否登陆
            boolean checkLogin = UserRequestManager.checkLogin(getApplication(), false);
            // Not logged in opens the login screen; otherwise the messages screen opens with the
            // cached user.
            if (!checkLogin) {
                ActivityRouter.getActivity("LOGINACTIVITY").start(this, null);
            } else {
                UserCache userCache = UserCache.getInstance();
                MessageNavigator.openMessages(this, userCache.getCache());
            }
        }
        // Runs after every branch, so the welcome page does not stay in the back stack.
        finish();
    }

    private void loadBitmap(String imagePath) {
        // Created only when there is an image to show; it runs the single LoadBitmapTask.
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new LoadBitmapTask(this, imagePath));
    }


    @Override
    protected void onDestroy() {
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            // shutdownNow interrupts the running task's current sleep.
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }

        if (bitmapData != null) {
            Bitmap bitmap = bitmapData.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmapData = null;
        }

        // Pairs with the registration in onCreate; after this, no further events reach this
        // instance.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData bitmapData) {
        if (bitmapData == null) {
            return;
        }
        if (bitmapData.bitmap != null && !bitmapData.bitmap.isRecycled()) {
            iv_welcome.setImageBitmap(bitmapData.bitmap);

            float screenWidth = DisplayUtil.getDisplayMetrics(this).widthPixels;
            // Width comes from the live display metrics, height from ScreenCache.
            float screenHeight = ScreenCache.getCache(getApplication()).screenHeight;


            Bitmap bitmap = bitmapData.bitmap;
            float bitmapWidth = bitmap.getWidth();
            float bitmapHeight = bitmap.getHeight();

            // Example: screen 1080x1920 and bitmap 720x1080 give 1080/720*1080 = 1620 < 1920, so
            // the view becomes 1280x1920. A 720x1440 bitmap gives 2160 ≥ 1920, so the view becomes
            // 1080x2160. In both cases the image covers the screen.
            float showImgHeight = screenWidth / bitmapWidth * bitmapHeight;//得到显示的图片高度，理论高度

            if (showImgHeight < screenHeight) {//高度需要放大
                float contentWidth = (screenHeight / bitmapHeight) * bitmapWidth;//得到内容的宽度
                iv_welcome.getLayoutParams().width = (int) contentWidth;
                iv_welcome.getLayoutParams().height = (int) screenHeight;
            } else {// 宽度需要放大
                iv_welcome.getLayoutParams().width = (int) screenWidth;
                iv_welcome.getLayoutParams().height = (int) showImgHeight;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeNotify(TimeData timeData) {
        if (timeData == null) {
            return;
        }
        tv_skip.setText(txt+" " + timeData.time);
        // Tests the activity's own counter, not the posted text, and leaves once it is at or below
        // zero.
        if (delayTime <= 0) {
            nextActivity();
        }
    }
}
