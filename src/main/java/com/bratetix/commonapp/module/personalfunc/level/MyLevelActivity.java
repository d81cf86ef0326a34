/*
 * Shows the signed-in user's level card. The lifecycle hooks find the views, size the card to the
 * screen width, read the cached user, pass it to the level card and play a one-second slide-up and
 * fade-in. Large images are decoded by loader tasks on a lazily created thread pool, which fill
 * the shared bitmapData holder and post it on the EventBus. onLoadBitmap receives that holder on
 * the main thread and sets whichever image views the layout contains. onDestroy stops the pool,
 * recycles the bitmaps, cancels the animations and unregisters from the bus.
 */
package com.bratetix.commonapp.module.personalfunc.level;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.level.LevelCache;
import com.bratetix.commonapp.cache.level.UserLevel;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.level.BiYinRankLevelView;
import com.bratetix.commonapp.widget.view.user.level.MyLevelView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.shapeview.xfer.XfermodeImageView;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyLevelActivity extends BaseTitleActivity {
    private ImageView iv_back;
    private ImageView iv_large;
    private TextView tv_level;
    private TextView tv_levelname;
    private TextView tv_exp;
    private ProgressBar progress;
    private TextView tv_title;
    private BiYinRankLevelView rankLevelView;
    private BiYinRankLevelView anchorLevelView;//主播等级
    private ImageView iv_help;
    private MyLevelView myLevelView;
    private XfermodeImageView iv_avatar;
    private UserCache mUserInfo;
    private TextView tv_exp_need;
    private RelativeLayout cardbottomRL;
    private TextView tv_nickname;
    /**
     * Package-private so LevelAlphaListener can set its alpha while the card pages; the same goes
     * for level2_LL.
     */
    ScrollView level1_SL;
    LinearLayout level2_LL;
    private AnimatorSet animatorSet;
    private ObjectAnimator animator1;
    private ObjectAnimator animator2;
    /**
     * Starting translationY for the entry animation, set in onInitViews. If it is still 0 when the
     * animation starts, the card only fades and does not slide.
     */
    private float cardFromY;

    private String mTitle;
    private ImageView iv_level_detail;

    /**
     * Reuses a caller's intent so its extras, such as TITLE, reach onGetIntent; a null intent gets
     * a plain explicit one.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, MyLevelActivity.class);
        } else {
            intent.setClass(context, MyLevelActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mTitle = intent.getStringExtra("TITLE");
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) this.findViewById(R.id.iv_back);
        iv_large = (ImageView) this.findViewById(R.id.iv_large);
        tv_level = (TextView) this.findViewById(R.id.tv_level);
        tv_levelname = (TextView) this.findViewById(R.id.tv_levelname);
        tv_exp = (TextView) this.findViewById(R.id.tv_exp);
        progress = (ProgressBar) this.findViewById(R.id.progress);
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        rankLevelView = (BiYinRankLevelView) this.findViewById(R.id.rankLevelView);
        anchorLevelView = (BiYinRankLevelView) this.findViewById(R.id.anchorLevelView);
        iv_help = (ImageView) this.findViewById(R.id.iv_help);
        myLevelView = (MyLevelView) this.findViewById(R.id.myLevelView);
        iv_avatar = (XfermodeImageView) this.findViewById(R.id.iv_avatar);
        tv_exp_need = (TextView) this.findViewById(R.id.tv_exp_need);
        cardbottomRL = (RelativeLayout) this.findViewById(R.id.cardbottomRL);
        tv_nickname = (TextView) this.findViewById(R.id.tv_nickname);
        level1_SL = (ScrollView) this.findViewById(R.id.level1_SL);
        level2_LL = (LinearLayout) this.findViewById(R.id.level2_LL);
        iv_level_detail = (ImageView) this.findViewById(R.id.iv_level_detail);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        // The help icon and level card may be absent in some layouts, so listeners are attached
        // only when the view was found.
        if (iv_help != null) {
            iv_help.setOnClickListener(this);
        }
        if (myLevelView != null) {
            myLevelView.setListener(new LevelAlphaListener(this));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_help:
                Intent intent = new Intent();
                String url = UrlConfig.baseUrl + "iumobile_beibei/apis/help_page.php?type=new&id=11";
                intent.putExtra("URL", url);
                intent.putExtra("TITLE", getResources().getString(R.string.Level_helpactivity_title));
                // Opens the help page in the routed web screen, passing the page address and a
                // localized title as extras.
                ActivityRouter.getActivity("WEBACTIVITY").start(this, intent);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mylevel_new);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before the base onCreate so that BitmapData posted by a loader
        // started during creation reaches onLoadBitmap. A plain EventBus post reaches only
        // subscribers that are already registered.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Without a TITLE extra, the layout's own title text stays.
        if (!StringUtil.isEmptyOrNull(mTitle)) {
            tv_title.setText(mTitle);
        }
        ViewGroup.LayoutParams cardParams = myLevelView.getLayoutParams();
        DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics(this);
        // The card takes 90% of the screen width, with its height fixed by the 1.724 aspect ratio.
        // On a 1080 px wide screen that gives 972 x 563, so cardFromY is 225.2 and topMargin is
        // 140.
        cardParams.width = (int) (displayMetrics.widthPixels * 0.9f);
        cardParams.height = (int) (cardParams.width / 1.724f);
        cardFromY = cardParams.height * 0.4f;
        myLevelView.setLayoutParams(cardParams);
        RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) cardbottomRL.getLayoutParams();
        int topMargin = (int) (cardParams.height * 0.25f);
        // A negative top margin pulls the bottom section up over the lower quarter of the card,
        // and the card's indicator is offset by the same 140 px in the example.
        bottomParams.topMargin = -topMargin;
        myLevelView.setIndicatorMargin(topMargin);
        cardbottomRL.setLayoutParams(bottomParams);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The user must be read before showInfoNew, because the level card is filled from
        // mUserInfo.
        mUserInfo = UserCache.getInstance().getCache();
        showInfoNew();
        if (iv_level_detail != null) {
            // The detail image is decoded only when the layout has a view to show it.
            loadLevelDetailBitmap();
        }
    }

    private void showInfo() {
        // A user with no rank id is shown as level 1 with an empty progress bar.
        if (StringUtil.isEmptyOrNull(mUserInfo.rank_id)) {
            tv_level.setText("LV 1");
            tv_levelname.setText("1级");
            progress.setMax(100);
            progress.setProgress(0);
            tv_exp.setText("0/0");
            return;
        }
        UserLevel userLevel = LevelCache.getInstance().getLevel(mUserInfo.rank_id);
        // An unknown rank id leaves the views as the layout set them.
        if (userLevel == null) {
            return;
        }
        tv_levelname.setText(userLevel.name);
        tv_level.setText("LV " + userLevel.level);
        // Progress is measured within the current level. With min 1000, max 3000 and exp 1500,
        // this shows 500/2000. parseLong throws NumberFormatException on non-numeric strings.
        long exp = Long.parseLong(mUserInfo.exp) - Long.parseLong(userLevel.min);
        long max = Long.parseLong(userLevel.max) - Long.parseLong(userLevel.min);
        tv_exp.setText(exp + "/" + max);
        // scale both values down until they fit the int-based progress bar
        while (max > Integer.MAX_VALUE || exp > Integer.MAX_VALUE) {
            max = max / 10;
            exp = exp / 10;
        }

        progress.setMax((int) max);
        progress.setProgress((int) exp);
    }

    private void showInfoNew() {
        myLevelView.setLevelInfo(mUserInfo);
        showAnimateNew();
    }

    private void showAnimateNew() {
        // The card slides up from cardFromY to 0 while fading from 0.5 to full opacity, both over
        // 1000 ms. The fields are kept so onDestroy can cancel them.
        animatorSet = new AnimatorSet();
        animator1 = ObjectAnimator.ofFloat(myLevelView, "translationY", cardFromY, 0f);
        animator1.setDuration(1000);
        animator2 = ObjectAnimator.ofFloat(myLevelView, "alpha", 0.5f, 1.0f);
        animator2.setDuration(1000);
        animatorSet.addListener(new AnimatorFinishListener(this));
        animatorSet.playTogether(animator1, animator2);
        animatorSet.start();
    }

    private void showInfoDouHuo() {
        ImageLoader.loadImage(this, iv_avatar, UrlConfig.avatarUrl(mUserInfo.userid, mUserInfo.update_avatar_time));
        if (tv_nickname != null) {
            tv_nickname.setText(mUserInfo.nickname);
        }

        if (StringUtil.isEmptyOrNull(mUserInfo.rank_id)) {
            tv_level.setText(String.format(getResources().getString(R.string.Level_txt_level_value), "1"));
            tv_exp.setText("0/0");
            return;
        }
        UserLevel userLevel = LevelCache.getInstance().getLevel(mUserInfo.rank_id);
        if (userLevel == null) {
            return;
        }
        tv_level.setText(String.format(getResources().getString(R.string.Level_txt_level_value), userLevel.level));
        // Unlike showInfo, the absolute experience and the level's upper bound are shown, without
        // subtracting the level minimum.
        long exp = Long.parseLong(mUserInfo.exp);
        long max = Long.parseLong(userLevel.max);
        tv_exp.setText(exp + "/" + max);
        // scale both values down until they fit the int-based progress bar
        while (max > Integer.MAX_VALUE || exp > Integer.MAX_VALUE) {
            max = max / 10;
            exp = exp / 10;
        }

        progress.setMax((int) max);
        progress.setProgress((int) exp);
    }


    private void showBiYinLevelInfo() {
        // Two rank views: one for the user's rank id and one for the anchor rank id.
        rankLevelView.setRankLevel(mUserInfo, mUserInfo.rank_id);
        anchorLevelView.setRankLevel(mUserInfo, mUserInfo.anchor_rank_id);
    }

    @Override
    protected void onDestroy() {
        // Stopping the pool before recycling keeps queued loader tasks from starting on a recycled
        // holder.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        if (bitmapData != null) {
            // Each bitmap is recycled only if present and not yet recycled, and the holder is
            // dropped so a later load would start with a fresh one.
            if (bitmapData.bitmap != null && !bitmapData.bitmap.isRecycled()) {
                bitmapData.bitmap.recycle();
            }
            if (bitmapData.leveldetailBM != null && !bitmapData.leveldetailBM.isRecycled()) {
                bitmapData.leveldetailBM.recycle();
            }
            bitmapData = null;
        }
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (animator1 != null) {
            animator1.cancel();
        }
        if (animator2 != null) {
            animator2.cancel();
        }
        // Unregistering is paired with the register call in onCreate, so the destroyed activity
        // gets no more BitmapData events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Shared with both loader tasks, which create it on a worker thread when null and fill one
     * bitmap field each.
     */
    BitmapData bitmapData;
    /**
     * Created by whichever load method runs first. A cached pool lets each submitted loader run on
     * its own thread.
     */
    private ExecutorService mExecutorService;

    private void loadBitmap() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new BadgeBitmapLoader(this));
    }

    private void loadLevelDetailBitmap() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new LevelDetailBitmapLoader(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData bitmapData) {
        if (bitmapData == null) {
            return;
        }
        if (iv_large != null) {
            Bitmap result = bitmapData.bitmap;
            // A recycled bitmap is skipped, because drawing one throws at render time.
            if (result != null && !result.isRecycled()) {
                iv_large.setImageBitmap(result);
            }
        }
        if (iv_level_detail != null) {
            Bitmap result = bitmapData.leveldetailBM;
            if (result != null && !result.isRecycled()) {
                iv_level_detail.setImageBitmap(result);
            }
        }
    }
}
