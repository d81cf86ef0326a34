/*
 * Bottom pop-up menu that slides a panel up over a fading backdrop, labels two of its entries by
 * user role, and opens a destination screen when an entry is tapped. Base-activity hooks bind the
 * views (onFindView), set the labels (onInitViews), wire the clicks (onSetListener) and start the
 * entrance animation once layout is done (onLayoutShowed). Every click runs hide(), as does a back
 * press, and hide() reverses the animation using the offset that show() computed. An EventBus
 * subscription, live from onCreate to onDestroy, toggles an unread dot from TotalUnReadData
 * events, and each resume asks MessageHelper for a fresh total.
 */
package com.bratetix.commonapp.module.main.menu;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.MessageHelper;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.yushang.ProductListHelper;
import com.bratetix.commonapp.module.yushang.activity.YXTH5Activity;
import com.bratetix.commonapp.module.yushang.activity.YXTZWSHH5Activity;
import com.bratetix.commonapp.router.ActivityRouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BottomMorePlusActivity extends BaseTransActivity {
    private ConstraintLayout parentCL;
    private ConstraintLayout contentCL;
    private TextView tv_rb;
    private TextView tv_lt;
    private TextView tv_lb;
    private TextView tv_rt;
    private TextView tv_mid;
    /**
     * Duration in milliseconds shared by the slide and fade animations of both show() and hide().
     */
    private long dur = 250;
    private View v_unread;
    /**
     * Slide offset set by show() and reused by hide(), so the panel leaves over the same distance
     * it came in from.
     */
    private float transy = 0;
    /**
     * Set once hide() starts and never reset, so a second back press or click during the exit
     * animation does not start it again.
     */
    private boolean isHidding = false;
    private View v_bg;
    private UserCache mUserInfo;

    /**
     * Starts the exit by fading the backdrop to transparent and sliding the panel back down by
     * transy; the listener on the slide handles what follows. With no bound panel it finishes at
     * once.
     */
    private void hide() {
        if (isHidding) {
            return;
        }
        isHidding = true;
        if (contentCL != null) {
            v_bg.animate().alpha(0).setDuration(dur).start();
            contentCL.animate().translationY(transy).setDuration(dur).setListener(new VerifyTipClickListener(this));
        } else {
            finish();
        }
    }

    /**
     * Places the panel 1.5 times its own height below its resting spot, then animates it to 0
     * while the backdrop fades in. For a 400 px panel, transy becomes 600 and the slide runs from
     * 600 to 0 in 250 ms. It needs a measured height, so it is called from onLayoutShowed.
     */
    private void show() {
        if (contentCL != null) {
            transy= contentCL.getHeight()*1.5f;
            contentCL.setTranslationY(transy);
            contentCL.animate().translationY(0).setDuration(dur).start();
            contentCL.setVisibility(View.VISIBLE);
            v_bg.setAlpha(0);
            v_bg.animate().alpha(1).setDuration(dur).start();
            v_bg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_btm_moreplus);
    }

    private void userInfo() {
        mUserInfo = UserCache.getInstance().getCache();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        userInfo();
    }

    /**
     * Back goes through hide() so the panel animates out instead of the activity closing at once.
     */
    @Override
    public void onBackPressed() {
        hide();
    }

    /**
     * The base handler runs first, then the tapped view picks a target. parentCL, the area around
     * the panel, matches no case and so only dismisses. hide() runs after every click, including
     * role branches that start nothing.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_rb:
                ActivityRouter.getActivity("PERSONALACTIVITY").startFrom(this,null);
                break;
            case R.id.tv_rt:
                // The role picks which URL builder feeds the web screen. Roles 1 to 4 line up with
                // the labels set in onInitViews, with role 4 using the "2" builder and labels. A
                // role outside 1 to 4 opens nothing.
                int userRole1 = mUserInfo.user_role;
                if (1 == userRole1) {
                    Intent intent = new Intent();
                    intent.putExtra("URL", ProductListHelper.getMenuRt1Url(mUserInfo.token));
                    YXTH5Activity.startFrom(this, intent);
                } else if (2 == userRole1) {
                    Intent intent = new Intent();
                    intent.putExtra("URL", ProductListHelper.getMenuRtUrl(mUserInfo.token,mUserInfo.userid));
                    YXTH5Activity.startFrom(this, intent);
                } else if (3 == userRole1) {
                    Intent intent = new Intent();
                    intent.putExtra("URL", ProductListHelper.getMenuRt3Url(mUserInfo.token));
                    YXTH5Activity.startFrom(this, intent);
                } else if (4 == userRole1) {
                    Intent intent = new Intent();
                    intent.putExtra("URL", ProductListHelper.getMenuRt2Url(mUserInfo.token));
                    YXTH5Activity.startFrom(this, intent);
                }
                break;
            case R.id.tv_mid:
                ActivityRouter.getActivity("MESSAGESINGLEACTIVITY").startFrom(this,null);
                break;
            case R.id.tv_lb:
                 ActivityRouter.getActivity("MYDYNAMICACTIVITY").startFrom(this,null);
                break;
            case R.id.tv_lt:
                // Same role split as tv_rt, except that role 3 opens a separate web activity with
                // no URL extra.
                int userRole = mUserInfo.user_role;
                if (1 == userRole) {
                    Intent intent = new Intent();
                    intent.putExtra("URL", ProductListHelper.getMenuLt1Url(mUserInfo.token,mUserInfo.userid));
                    YXTH5Activity.startFrom(this, intent);
                } else if (2 == userRole) {
                    Intent intent = new Intent();
                    intent.putExtra("URL", ProductListHelper.getMenuLtUrl(mUserInfo.token,mUserInfo.userid));
                    YXTH5Activity.startFrom(this, intent);
                } else if (3 == userRole) {
                    YXTZWSHH5Activity.startFrom(this,null);
                } else if (4 == userRole) {
                    Intent intent = new Intent();
                    intent.putExtra("URL", ProductListHelper.getMenuLt2Url(mUserInfo.token));
                    YXTH5Activity.startFrom(this, intent);
                }
                break;
        }
        hide();
    }

    /**
     * Registration comes before super.onCreate, so the subscriber is live before anything the base
     * onCreate triggers; onDestroy undoes it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
        parentCL = (ConstraintLayout) findViewById(R.id.parentCL);
        contentCL = (ConstraintLayout) findViewById(R.id.contentCL);
        tv_rb = (TextView) findViewById(R.id.tv_rb);
        tv_lt = (TextView) findViewById(R.id.tv_lt);
        tv_lb = (TextView) findViewById(R.id.tv_lb);
        tv_rt = (TextView) findViewById(R.id.tv_rt);
        tv_mid = (TextView) findViewById(R.id.tv_mid);
        v_unread = findViewById(R.id.v_unread);
        v_bg = findViewById(R.id.v_bg);
    }

    /**
     * userInfo() is called again so that mUserInfo is set before user_role is read here, whatever
     * order the base class runs its hooks in. For roles outside 1 to 4, the labels keep the
     * layout's text.
     */
    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        userInfo();
        int userRole = mUserInfo.user_role;
        if (1 == userRole) {
            tv_lt.setText(getResources().getString(R.string.btm_more_menu_lt1));
            tv_rt.setText(getResources().getString(R.string.btm_more_menu_rt1));
        } else if (2 == userRole) {
            tv_lt.setText(getResources().getString(R.string.btm_more_menu_lt));
            tv_rt.setText(getResources().getString(R.string.btm_more_menu_rt));
        } else if (3 == userRole) {
            tv_lt.setText(getResources().getString(R.string.btm_more_menu_lt3));
            tv_rt.setText(getResources().getString(R.string.btm_more_menu_rt3));
        } else if (4 == userRole) {
            tv_lt.setText(getResources().getString(R.string.btm_more_menu_lt2));
            tv_rt.setText(getResources().getString(R.string.btm_more_menu_rt2));
        }
    }

    /**
     * Deferred until layout so that contentCL reports a real height to show().
     */
    @Override
    protected void onLayoutShowed() {
        super.onLayoutShowed();
        show();
    }

    /**
     * Requests an unread total on each resume; onTotalUnReadChanged updates the dot when a
     * TotalUnReadData event arrives.
     */
    @Override
    protected void onResumed() {
        super.onResumed();
        MessageHelper.queryTotalUnRead();
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        parentCL.setOnClickListener(this);
        tv_rb.setOnClickListener(this);
        tv_rt.setOnClickListener(this);
        tv_mid.setOnClickListener(this);
        tv_lb.setOnClickListener(this);
        tv_lt.setOnClickListener(this);
    }

    /**
     * Runs on the main thread, as view changes require. The null check covers an event that
     * arrives before onFindView binds v_unread, which can happen because registration precedes
     * super.onCreate. Any count above zero shows the dot: 3 shows it and 0 hides it. INVISIBLE
     * keeps the dot's space in the layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {
        if (v_unread != null) {
            if (data.unread > 0) {
                v_unread.setVisibility(View.VISIBLE);
            } else {
                v_unread.setVisibility(View.INVISIBLE);
            }
        }
    }
}
