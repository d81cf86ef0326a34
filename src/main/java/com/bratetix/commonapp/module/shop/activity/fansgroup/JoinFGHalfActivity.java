/*
 * Shows a half-screen panel for joining a user's fans group in one room. At creation it starts the
 * background decode plus the fan-card and user-profile requests. Results come back as EventBus
 * events handled on the main thread, which fill the views, keep the fan-card info and choose
 * between the join button and the joined label. The two bitmap holders are shared with the worker
 * tasks through package-visible fields and recycled in onDestroy. Clicks slide the panel away,
 * open payment or the help page, or post ShowFGListEvent.
 */
package com.bratetix.commonapp.module.shop.activity.fansgroup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.pojo.shop.fansgroup.FGInfo;
import com.bratetix.commonapp.pojo.shop.fansgroup.FGInfoResponse;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.activity.pay.FGPayInfo;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonapp.widget.view.user.SummaryView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JoinFGHalfActivity extends BaseTransActivity {

    private ConstraintLayout parentCL;
    private ImageView iv_bg;

    private ConstraintLayout contentCL;
    private AvatarView avatarView;
    private SummaryView tv_sumary;
    private LevelView levelView;
    private TextView tv_nick;
    private ImageView iv_join;
    private TextView tv_help;
    private ImageView iv_fanlist;
    private ImageView iv_status;
    private TextView tv_status_on;
    private TextView tv_blanceback;

    /**
     * Duration in milliseconds of both the slide-in and slide-out animations.
     */
    private long dur = 250;

    /**
     * Created lazily by loadBitmap or loadFGStatusBitmap, then shut down and dropped in onDestroy.
     */
    private ExecutorService mExecutorService;
    /**
     * Written by BitmapLoadTask on a worker thread and read here on the main thread.
     */
    BitmapData bitmapData;
    private FGInfoHelper fgInfoHelper;
    /**
     * From the USERID extra. It is compared with the logged-in user's id to pick the anchor badge
     * and hide the join controls.
     */
    String mUserId;
    /**
     * Set only from a non-null fan-card reply, so a later failed query leaves the previous value.
     */
    FGInfo mFGInfo;
    private FGInfoResponse mFGResponse;
    private String mRoomNumber;
    /**
     * payId and payPrice are copied from mFGInfo and handed to the payment screen in
     * joinFansGroup.
     */
    private String payId;
    private String payPrice;
    /**
     * Written by FGStatusBitmapTask on a worker thread. The same holder is reused, and its bitmap
     * is replaced on each decode.
     */
    FGStatusBitMap fgStatusBitMap;
    private UserRequestManager userHelper;
    private ShowFGListEvent showFGListEvent;

    @Override
    protected void afterOnCreate(Bundle inSatnce) {
        loadBitmap();
        queryInfo();
    }

    @Override
    protected void onCreate(Bundle inSatnce) {
        super.onCreate(inSatnce);
        // Registration lets the @Subscribe methods receive posts, and onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    private void queryInfo() {
        if (fgInfoHelper == null) {
            fgInfoHelper = new FGInfoHelper(getApplication());
        }
        // Relies on mRoomNumber and mUserId having been read in onGetIntent.
        fgInfoHelper.queryFanCard(mRoomNumber);

        if (userHelper == null) {
            userHelper = new UserRequestManager(getApplication());
        }
        userHelper.loadUserById(mUserId);
    }

    private void loadBitmap() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new BitmapLoadTask(this));
    }

    @Override
    protected void onDestroy() {
        // shutdownNow drops queued decode tasks before clearBitmap recycles the bitmaps.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
        // Recycles both bitmaps and nulls the holders, which is why the subscribers check
        // isRecycled.
        clearBitmap();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void clearBitmap() {
        if (bitmapData != null) {
            Bitmap bitmap = bitmapData.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmapData = null;
        }
        if (fgStatusBitMap != null) {
            Bitmap bitmap = fgStatusBitMap.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            fgStatusBitMap = null;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        if (data == null) {
            return;
        }
        Bitmap bitmap = data.bitmap;
        // A recycled bitmap is skipped, since drawing one throws.
        if (bitmap != null && !bitmap.isRecycled()) {
            iv_bg.setImageBitmap(bitmap);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtherUserInfo(OtherUserData data) {
        // OtherUserData for any other user id is ignored.
        if (!mUserId.equals(data.userid)) {
            return;
        }
        User user = data.user;
        avatarView.setAvatarUrl(UrlConfig.avatarUrl(user.id, user.update_avatar_time));
        avatarView.setGuiZuLevel(user.guizhu);
        avatarView.setVipInfo(user.vip_util, user.viplevel);
        tv_nick.setText(user.nickname);
        levelView.setLevelByAnchor(user.rank_id, user.anchor_rank_id);
        tv_sumary.setSummary(user.summary);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFGInfoResult(FGResponseData data) {
        if (data.fgResponse != null) {
            mFGResponse = data.fgResponse;
            mFGInfo = mFGResponse.data;
            payId = mFGInfo.giftid;
            payPrice = mFGInfo.price;
        }
        // The badge depends on mFGInfo, so it is decoded again after every result.
        loadFGStatusBitmap();
        // Own group hides both views, missing fan-card info hides both, joined shows only
        // tv_status_on, and not joined shows only iv_join.
        if (mUserId.equals(UserCache.getInstance().getCache().userid)) {
            iv_join.setVisibility(View.INVISIBLE);
            tv_status_on.setVisibility(View.INVISIBLE);
        } else {
            if (mFGInfo == null) {
                iv_join.setVisibility(View.INVISIBLE);
                tv_status_on.setVisibility(View.INVISIBLE);
            } else {
                if (mFGInfo.isJoined()) {
                    iv_join.setVisibility(View.INVISIBLE);
                    tv_status_on.setVisibility(View.VISIBLE);
                } else {
                    iv_join.setVisibility(View.VISIBLE);
                    tv_status_on.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private void loadFGStatusBitmap() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new FGStatusBitmapTask(this));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(FGStatusBitMap data) {
        if (data == null) {
            return;
        }
        Bitmap bitmap = data.bitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            iv_status.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onFindView(Bundle inSatnce) {
        parentCL = findViewById(R.id.parentCL);
        iv_bg = findViewById(R.id.iv_bg);
        iv_status = findViewById(R.id.iv_status);
        contentCL = findViewById(R.id.contentCL);
        tv_sumary = findViewById(R.id.tv_sumary);
        levelView = findViewById(R.id.levelView);
        tv_nick = findViewById(R.id.tv_nick);
        avatarView = findViewById(R.id.avatarView);
        iv_join = findViewById(R.id.iv_join);
        tv_help = findViewById(R.id.tv_help);
        iv_fanlist = findViewById(R.id.iv_fanlist);
        tv_status_on = findViewById(R.id.tv_status_on);
        tv_blanceback = findViewById(R.id.tv_blanceback);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mRoomNumber = intent.getStringExtra("ROOMNUMBER");
        mUserId = intent.getStringExtra("USERID");
    }

    @Override
    protected void onInitViews(Bundle inSatnce) {
        super.onInitViews(inSatnce);
        TxtCache txtCache = TxtCache.getCache(getApplication());
        tv_blanceback.setText(String.format(getResources().getString(R.string.fansgroup_tq_3), txtCache.balance_name));
    }

    @Override
    protected void onLayoutShowed() {
        super.onLayoutShowed();
        showAnimate();
    }


    private void showAnimate() {
        // Starts one panel-height lower at half opacity, for example at 600px, then slides to 0
        // while fading in. Because getHeight is 0 before layout, the slide needs contentCL to be
        // laid out already.
        contentCL.setTranslationY(contentCL.getHeight());
        contentCL.setVisibility(View.VISIBLE);
        contentCL.setAlpha(0.5f);
        contentCL.animate()
                .alpha(1)
                .translationY(0)
                .setDuration(dur)
                .setListener(null);
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // Decodes the badge again on each resume once fan-card info exists, without querying
        // mFGInfo again.
        if (mFGInfo != null) {
            loadFGStatusBitmap();
        }
    }

    private void hideAnimate() {
        // finish runs only when the slide-out ends, so the panel is seen leaving.
        contentCL.animate()
                .alpha(0.5f)
                .translationY(contentCL.getHeight())
                .setDuration(dur)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finish();
                    }
                });
    }

    @Override
    protected void onSetContentView(Bundle inSatnce) {
        setContentView(R.layout.activity_joinfansgroup);
    }

    @Override
    protected void onSetListener(Bundle inSatnce) {
        super.onSetListener(inSatnce);
        // iv_bg has no case in onClick below, so a tap on it reaches only super.onClick and does
        // not close the panel.
        parentCL.setOnClickListener(this);
        iv_bg.setOnClickListener(this);
        iv_join.setOnClickListener(this);
        tv_help.setOnClickListener(this);
        iv_fanlist.setOnClickListener(this);
    }


    @Override
    public void onBackPressed() {
        hideAnimate();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.parentCL:
                hideAnimate();
                break;
            case R.id.iv_join:
                joinFansGroup();
                break;
            case R.id.tv_help:
                helpClicked();
                break;
            case R.id.iv_fanlist:
                fanlistClicked();
                break;
        }
    }

    private void fanlistClicked() {
        // A single event object is reused for every post, and this activity does not subscribe to
        // it.
        if (showFGListEvent == null) {
            showFGListEvent = new ShowFGListEvent();
        }
        EventBus.getDefault().post(showFGListEvent);
        hideAnimate();
    }

    private void helpClicked() {
        Intent toIntent = new Intent();
        String baseurl = getResources().getString(R.string.flav_fangroup_help);
        if (StringUtil.isEmptyOrNull(baseurl)) {
            baseurl = UrlConfig.baseUrl + "iumobile_beibei/apis/help_page.php?id=179&type=new";
        }
        if (!baseurl.startsWith("http://") && !baseurl.startsWith("https://")) {
            baseurl = UrlConfig.baseUrl + baseurl;
        }
        toIntent.putExtra("URL", baseurl);
        ActivityRouter.getActivity("WEBACTIVITY").startActivity(this, toIntent);
    }

    private void joinFansGroup() {
        // Does nothing until a fan-card result sets mFGInfo, and mFGResponse, read below, is set
        // in that same step.
        if (mFGInfo == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("PAYTYPE", 6);

        // Carries the gift id, price, target user and the per-platform pay types from the fan-card
        // reply.
        FGPayInfo fgPayInfo = new FGPayInfo();
        fgPayInfo.alipaytype = mFGResponse.androidalitype;
        fgPayInfo.wxpaytype = mFGResponse.androidwxtype;
        fgPayInfo.giftid = payId;
        fgPayInfo.userid = mUserId;
        fgPayInfo.price = payPrice;

        intent.putExtra("FGPAYINFO", fgPayInfo);

        ActivityRouter.getActivity("PAYCHOOSEACTIVITY").startActivity(this, intent);
    }
}
