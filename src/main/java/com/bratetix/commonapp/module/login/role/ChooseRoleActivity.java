/*
 * Role selection screen. Four tiles route onward through ActivityRouter keys, and two of them open
 * the same next screen, told apart by a ROLE extra of 2 or 1. Background images are decoded on a
 * thread pool by ChooseRoleBitmapLoader and come back as a BitmapData event handled on the main
 * thread. The screen closes itself when a NotifyUserData event shows that the cached user no
 * longer needs to choose a role. Both the back icon and the system back key log out instead of
 * returning.
 */
package com.bratetix.commonapp.module.login.role;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserOutData;
import com.bratetix.commonapp.router.ActivityRouter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 角色选择页面
 */
public class ChooseRoleActivity extends BaseRouterActivity {
    private TextView tv_lt;
    private TextView tv_lb;
    private TextView tv_rt;
    private TextView tv_rb;
    private ImageView iv_bg_1;
    private ImageView iv_bg_2;
    private ImageView iv_back;

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_lt = (TextView) findViewById(R.id.tv_lt);
        tv_lb = (TextView) findViewById(R.id.tv_lb);

        tv_rt = (TextView) findViewById(R.id.tv_rt);
        tv_rb = (TextView) findViewById(R.id.tv_rb);

        iv_bg_1 = (ImageView) findViewById(R.id.iv_bg_1);
        iv_bg_2 = (ImageView) findViewById(R.id.iv_bg_2);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_role);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_lt.setOnClickListener(this);
        tv_lb.setOnClickListener(this);

        tv_rt.setOnClickListener(this);
        tv_rb.setOnClickListener(this);


    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        loadBitmap();
    }

    /**
     * Created lazily on the first image load and kept for the activity's lifetime.
     */
    private ExecutorService mExecutorService; //创建一个线程池

    /**
     * The loader gets this activity and delivers its result as a BitmapData event, which
     * onLoadBitmap handles.
     */
    private void loadBitmap() {//加载壁纸
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool(); //创建一个线程池
        }
        mExecutorService.submit(new ChooseRoleBitmapLoader(this));
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                loginOut();
                break;
            // These two tiles share the CYCZNEXTACTIVITY screen; RoleCYCZNextActivity reads ROLE
            // with a default of 1, so only the value 2 has to be passed to select the other role.
            case R.id.tv_lt: {
                Intent intent = new Intent();
                intent.putExtra("ROLE", 2);//船主
                ActivityRouter.getActivity("CYCZNEXTACTIVITY").navigate(this, intent);
                break;
            }
            case R.id.tv_lb: {
                ActivityRouter.getActivity("YUSHANGNEXTACTIVITY").navigate(this, null);
                break;
            }
            case R.id.tv_rt: {
                Intent intent = new Intent();
                intent.putExtra("ROLE", 1);//船员
                ActivityRouter.getActivity("CYCZNEXTACTIVITY").navigate(this, intent);
                break;
            }
            case R.id.tv_rb: {
                ActivityRouter.getActivity("ZWNEXTACTIVITY").navigate(this, null);
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        loginOut();
    }

    /**
     * Logs out through UserOutData before finishing, so leaving this screen does not return to a
     * logged-in screen beneath it.
     */
    private void loginOut() {
        UserOutData data = new UserOutData();
        data.loginOut();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread, so finish is called from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoNotify(NotifyUserData data) {
        if (!UserCache.getInstance().getCache().needChooseRole()) {
            finish();//已经选择，不再停留
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before recycling, so no BitmapData event is delivered after the bitmaps are
        // released.
        EventBus.getDefault().unregister(this);
        clearBitmap();
        super.onDestroy();
    }

    BitmapData bitmapData;

    /**
     * Each ImageView is filled only once: the flags stop a later event from replacing an image
     * already shown. A null or recycled bitmap leaves its flag false, so if the first event has
     * only bitmap1, it sets iv_bg_1, and a second event carrying both sets only iv_bg_2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        if (!bitmap1Set) {
            Bitmap bitmap1 = data.bitmap1;
            if (bitmap1 != null && !bitmap1.isRecycled()) {
                iv_bg_1.setImageBitmap(bitmap1);
                bitmap1Set = true;
            }
        }
        if (!bitmap2Set) {
            Bitmap bitmap2 = data.bitmap2;
            if (bitmap2 != null && !bitmap2.isRecycled()) {
                iv_bg_2.setImageBitmap(bitmap2);
                bitmap2Set = true;
            }
        }
    }

    private boolean bitmap1Set = false;
    private boolean bitmap2Set = false;

    /**
     * Recycles each bitmap held in bitmapData that exists and is not yet recycled, then drops the
     * reference; when bitmapData is null it does nothing.
     */
    private void clearBitmap() {
        if (bitmapData != null) {
            if (bitmapData.bitmap1 != null && !bitmapData.bitmap1.isRecycled()) {
                bitmapData.bitmap1.recycle();
            }
            if (bitmapData.bitmap2 != null && !bitmapData.bitmap2.isRecycled()) {
                bitmapData.bitmap2.recycle();
            }
            bitmapData = null;
        }
    }
}
