/*
 * Shows the current user's QR card: a full-screen background, a QR code pointing at the user's
 * page, the avatar and the nickname. After creation two runnables on a worker pool fill one shared
 * bitmap holder and each post it on the event bus. The main-thread subscriber shows whichever
 * bitmaps are present and not recycled, once each. On destroy the activity leaves the bus, then
 * recycles both bitmaps.
 */
package com.bratetix.commonapp.module.qrcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyQRCodeActivity extends BaseRouterActivity {
    private ImageView iv_back;
    private boolean hasShowBG = false;
    private boolean hasShowQR = false;
    private ImageView iv_code;
    private ImageView iv_bg;
    /**
     * Shared by both loader runnables and this activity; bitmap holds the background and bitmap1
     * the QR code.
     */
    CodeBitmapData bitmapData;
    private ExecutorService mExecutorService;
    private ImageView iv_avatar;
    private TextView tv_nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the bitmap subscriber already exists before anything
        // the base creation runs can post.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Unregistering first means no further event can reach onBitmapLoad and hand a bitmap to a
        // view after it is recycled here.
        clearBitmap();
        super.onDestroy();
    }

    private void clearBitmap() {
        if (bitmapData != null) {
            Bitmap bitmap = bitmapData.bitmap;
            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            Bitmap qrBitmap = bitmapData.bitmap1;
            if (qrBitmap != null) {
                if (!qrBitmap.isRecycled()) {
                    qrBitmap.recycle();
                }
            }
        }
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);

        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back: {
                finish();
                break;
            }
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        loadBG();
        loadBitmap();
        ImageLoader.loadAvatar(this, iv_avatar, UrlConfig.avatarUrl(UserCache.getInstance().getCache().userid, UserCache.getInstance().getCache().update_avatar_time));
        tv_nickname.setText(UserCache.getInstance().getCache().nickname);
    }

    /**
     * Builds the QR text from the app scheme URL plus query parameters. With scheme S, user id 42
     * and role value R, the result is S?action=userpage&userid=42&player=R. It runs on the worker
     * thread inside LoadQrRunnable.
     */
    final String genQRString() {
        String qrString = "";

        qrString += UrlConfig.jsSchemeUrl(this);
        qrString += "?";

        qrString += "action=userpage";

        qrString += "&";

        qrString += "userid=";
        qrString += UserCache.getInstance().getCache().userid;

        qrString += "&";

        qrString += "player=";

        qrString += User.genUserRole(UserCache.getInstance().getCache().user_role);

        return qrString;

    }

    private void loadBG() {
        if (mExecutorService == null) {
            // One cached pool is created lazily and shared by both loaders, so the background and
            // QR tasks can run at the same time.
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new LoadBgRunnable(this));
    }

    private void loadBitmap() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new LoadQrRunnable(this));
    }

    /**
     * Called once per loader post. The holder may already carry both bitmaps, so the two flags
     * keep each image from being set twice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBitmapLoad(CodeBitmapData data) {
        if (data != null) {
            if (!hasShowBG) {
                Bitmap bitmap = data.bitmap;
                if (bitmap != null && !bitmap.isRecycled()) {
                    hasShowBG = true;
                    float scw = DisplayUtil.getDisplayMetrics(this).widthPixels;
                    float sch = DisplayUtil.getDisplayMetrics(this).heightPixels;
                    float bmw = bitmap.getWidth();
                    float bmh = bitmap.getHeight();
                    // Scale to the screen width first; if the scaled height falls short of the
                    // screen, scale to the height instead so the image still covers it. Example: a
                    // 1080x1920 screen and a 720x1080 bitmap give kw 1.5 and a height of 1620,
                    // less than 1920, so the view becomes 1280x1920.
                    float kw = scw / bmw;
                    float hkh = kw * bmh;
                    if (hkh < sch) {
                        iv_bg.getLayoutParams().width = (int) (bmw * (sch / bmh));
                        iv_bg.getLayoutParams().height = (int) sch;
                    } else {
                        iv_bg.getLayoutParams().width = (int) scw;
                        iv_bg.getLayoutParams().height = (int) hkh;
                    }

                    iv_bg.setImageBitmap(bitmap);
                }
            }
            if (!hasShowQR) {
                Bitmap qrBitmap = data.bitmap1;
                if (qrBitmap != null && !qrBitmap.isRecycled()) {
                    hasShowQR = true;
                    iv_code.setImageBitmap(qrBitmap);
                }
            }
        }

    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_qrcode);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_code = (ImageView) findViewById(R.id.iv_code);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
    }


}
