/*
 * Shows a text tip the user cannot dismiss, in a mode read from the MODE extra.
 * MODE_YUXUTONG_ROLE_SHENGHE selects activity_tip_withimg_noclose and makes back call
 * UserOutData.loginOut; MODE_NORMAL uses activity_tip_noclose. When the layout has iv_img,
 * afterOnCreate submits a TipBitmapLoader to a cached thread pool, which fills bitmapData and
 * posts it on EventBus to onLoadBitmap on the main thread; onDestroy recycles the bitmap and
 * unregisters.
 */
package com.bratetix.commonapp.widget.activity.tip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.module.user.UserOutData;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TipNoCloseActivity extends BaseTransActivity {
    public static final int MODE_NORMAL = 0;
    public static final int MODE_YUXUTONG_ROLE_SHENGHE = 1;

    private TextView tv_tip;
    private ImageView iv_img;

    private String mTip;
    private int mMode = MODE_NORMAL;
    private ExecutorService mExecutorService;

    /**
     * Shared with TipBitmapLoader, which creates it and fills its bitmap on a worker thread;
     * clearBitmap recycles and drops it.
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
        mExecutorService.submit(new TipBitmapLoader(this));
    }

    private void loginOut() {
        UserOutData userOutData = new UserOutData();
        userOutData.loginOut();
    }


    public static void startFrom(Activity activity, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(activity, TipNoCloseActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

        if (StringUtil.isEmptyOrNull(mTip)) {
            finish();
        }
        tv_tip.setText(mTip);

        if (iv_img != null) {
            loadBitmap();
        }

    }


    /**
     * super.onBackPressed is not called, so the back key does not finish the activity in either
     * mode.
     */
    @Override
    public void onBackPressed() {
        //该模式下返回键退出登录，其余模式不可返回
        if (mMode == MODE_YUXUTONG_ROLE_SHENGHE) {
            loginOut();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate so a subscriber already exists when any load
        // started during base setup posts its result.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        clearBitmap();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        iv_img = (ImageView) findViewById(R.id.iv_img);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mTip = intent.getStringExtra("TIPTXT");
        mMode = intent.getIntExtra("MODE", MODE_NORMAL);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData bitmapData) {
        // findViewById gives null when the chosen layout has no iv_img view; then no load starts
        // here, and this check ignores a BitmapData posted by another instance's loader.
        if (iv_img == null) {
            return;
        }
        iv_img.setImageBitmap(bitmapData.bitmap);
    }


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        // mMode is filled by onGetIntent; if this ran first, the mode would still be MODE_NORMAL
        // and the plain layout would be used.
        if (mMode == MODE_YUXUTONG_ROLE_SHENGHE) {
            setContentView(R.layout.activity_tip_withimg_noclose);
        } else {
            setContentView(R.layout.activity_tip_noclose);
        }

    }


}
