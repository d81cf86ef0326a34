/*
 * Shows the anchor's end-of-broadcast summary. The launching intent carries the viewer count, the
 * duration and the initial point and fan counts. The screen shows profile details from the user
 * cache, and the gains are the cached totals minus those initial values. The background is decoded
 * on a worker pool by BitmapLoadTask and comes back through EventBus to onLoadBitmap on the main
 * thread. A NotifyUserData event replaces the cached user and recomputes the gains. Registering in
 * onCreate and unregistering in onDestroy bracket both subscriptions.
 */
package com.bratetix.commonapp.module.room.anchor.finish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.WebUrlChecker;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.LevelView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FinishShowActivity extends BaseRouterActivity {

    private ImageView iv_bg;
    private TextView tv_backhome;
    private TextView tv_fans;
    private TextView tv_point;
    private TextView tv_point_align;
    private TextView tv_viewercount;
    private TextView tv_timelong;

    private GenderView iv_gender;
    private TextView tv_name;
    private LevelView levelView;
    private LevelView levelViewAnchor;
    private AvatarView avatarView;
    private String mViewerCount;
    private String mFansCount;//初始的粉丝数
    private String mPoint;//初始的积分数
    private String mTimeLong;
    private ExecutorService mExecutorService;

    /**
     * Package-visible so BitmapLoadTask can create and fill it; onDestroy recycles its bitmap and
     * clears it.
     */
    BitmapData bitmapData;
    private UserCache mUserInfo;

    /**
     * Reuses a caller's intent so its VIEWERCOUNT, POINT, FANSCOUNT and KAIBO_TIMELONG extras
     * reach onGetIntent. With null, none are present, so the text fields show blank and the gains
     * fall back to zero.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, FinishShowActivity.class);
        } else {
            intent.setClass(context, FinishShowActivity.class);
        }
        context.startActivity(intent);
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        mUserInfo = UserCache.getInstance().getCache();
        loadBitmap();
        showBaseInfo();
        showInfo();
        getUserInfo();
    }

    private void getUserInfo() {
        UserRequestManager.requestUserQuery();
    }

    private void loadBitmap() {
        // The pool is created once and reused; onDestroy shuts it down.
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new BitmapLoadTask(this));
    }

    private void showBaseInfo() {
        avatarView.setAvatarUrl(WebUrlChecker.avatarUrl(mUserInfo.userid, mUserInfo.update_avatar_time));
        avatarView.setGuiZuLevel(mUserInfo.guizhu);
        avatarView.setVipInfo(mUserInfo.vip_util, mUserInfo.viplevel);
        tv_name.setText(mUserInfo.nickname);
        iv_gender.setGender(mUserInfo.gender);
        levelView.setLevel(mUserInfo.rank_id);
        // Only this view is null-checked, and findViewById returns null when the layout lacks the
        // id.
        if (levelViewAnchor != null) {
            levelViewAnchor.setLevel(mUserInfo.anchor_rank_id);
        }
        tv_viewercount.setText(mViewerCount);
        tv_timelong.setText(mTimeLong);
    }

    private void showInfo() {
        // Each parse below falls back to 0 when its string is null or not a number, because the
        // exception is swallowed.
        long point = 0;
        try {
            point = Long.valueOf(mPoint);
        } catch (Exception e) {
        }
        long totalpoint = 0;
        try {
            totalpoint = Long.valueOf(mUserInfo.totalpoint);
        } catch (Exception e) {
        }

        long fansCountInt = 0;
        try {
            fansCountInt = Long.valueOf(mFansCount);
        } catch (Exception e) {
        }
        long fansCount = 0;
        try {
            fansCount = Long.valueOf(mUserInfo.fans_num);
        } catch (Exception e) {
        }


        // Gains are the current totals minus the initial values, floored at 0. For example, a
        // totalpoint of 1500 with an initial point of 1200 shows 300, while a total of 1000 shows
        // 0 instead of -200.
        long newpoint = totalpoint - point;
        long subfans = fansCount - fansCountInt;
        if (newpoint < 0) {
            newpoint = 0;
        }
        if (subfans < 0) {
            subfans = 0;
        }
        tv_fans.setText(String.valueOf(subfans));
        tv_point.setText(String.valueOf(newpoint));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_backhome){
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate so the subscriber is in place before any setup
        // the base class triggers.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // shutdown refuses new tasks, and shutdownNow then tries to interrupt a load still
        // running.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        // The bitmap is recycled here, which is why BitmapLoadTask and onLoadBitmap both check
        // isRecycled before using it.
        if (bitmapData != null) {
            if (bitmapData.bitmap != null && !bitmapData.bitmap.isRecycled()) {
                bitmapData.bitmap.recycle();
            }
            bitmapData = null;
        }
        // Unregistering stops later BitmapData or NotifyUserData posts from reaching this
        // destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        tv_backhome = (TextView) findViewById(R.id.tv_backhome);
        tv_fans = (TextView) findViewById(R.id.tv_fans);
        tv_point = (TextView) findViewById(R.id.tv_point);
        tv_point_align = (TextView) findViewById(R.id.tv_point_align);
        tv_viewercount = (TextView) findViewById(R.id.tv_viewercount);

        tv_name = (TextView) findViewById(R.id.tv_name);
        iv_gender = (GenderView) findViewById(R.id.iv_gender);
        levelView = (LevelView) findViewById(R.id.levelView);
        levelViewAnchor = (LevelView) findViewById(R.id.levelViewAnchor);
        avatarView = (AvatarView) findViewById(R.id.avatarView);
        tv_timelong = (TextView) findViewById(R.id.tv_timelong);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mViewerCount = intent.getStringExtra("VIEWERCOUNT");
        mPoint=intent.getStringExtra("POINT");
        mFansCount=intent.getStringExtra("FANSCOUNT");
        mTimeLong = intent.getStringExtra("KAIBO_TIMELONG");
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        TxtCache cache = TxtCache.getCache(getApplication());
        // The point label is a format string filled with the cached point_name.
        tv_point_align.setText(String.format(getResources().getString(R.string.room_finish_newpoingtxt), cache.point_name));
    }

    /**
     * Receives the holder posted by BitmapLoadTask, delivered on the main thread so the view can
     * be touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        if (data == null) {
            return;
        }
        // A recycled bitmap is skipped, and the current image stays.
        if (data.bitmap != null && !data.bitmap.isRecycled()) {
            iv_bg.setImageBitmap(data.bitmap);
        }
    }


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_anchor_finish);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_backhome.setOnClickListener(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(NotifyUserData data) {
        // Replaces the user snapshot and refreshes only the fan and point gains. Name, level and
        // avatar keep the values set by showBaseInfo.
        mUserInfo = data.userCache;
        showInfo();
    }
}
