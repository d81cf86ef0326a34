package com.bratetix.commonapp.module.dynamic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseMainWithTitleActivity;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.module.befriend.fragment.BeFriendFragment;
import com.bratetix.commonapp.module.dynamic.activity.event.DyListScrollStatusData;
import com.bratetix.commonapp.module.dynamic.activity.popup.VideoPicPopup;
import com.bratetix.commonapp.module.dynamic.fragment.DynamicAttentionFragment;
import com.bratetix.commonapp.module.dynamic.fragment.DynamicChangeFragment;
import com.bratetix.commonapp.module.dynamic.fragment.DynamicFragment;
import com.bratetix.commonapp.module.dynamic.fragment.DynamicPicFragment;
import com.bratetix.commonapp.module.dynamic.fragment.DynamicVideoFragment;
import com.bratetix.commonapp.module.dynamic.fragment.VideoAttentionFragment;
import com.bratetix.commonapp.module.dynamic.fragment.VideoHotFragment;
import com.bratetix.commonapp.module.dynamic.fragment.VideoNearFragment;
import com.bratetix.commonapp.module.dynamic.fragment.VideoRandomFragment;
import com.bratetix.commonapp.module.dynamic.fragment.VideoRandomMarker;
import com.bratetix.commonapp.module.dynamic.topview.DynamicTopData;
import com.bratetix.commonapp.module.dynamic.topview.DynamicTopListHelper;
import com.bratetix.commonapp.module.dynamic.topview.DynamicTopView;
import com.bratetix.commonapp.module.dynamic.topview.DynamicTopView_B;
import com.bratetix.commonapp.module.dynamic.topview.ItemSelectData;
import com.bratetix.commonapp.module.main.bottom.MainBottomView;
import com.bratetix.commonapp.module.main.bottom.MainBottomView_B;
import com.bratetix.commonapp.module.message.MessageHelper;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.pojo.dynamic.top.DynamicTopItem;
import com.bratetix.commonbase.adapter.base.BaseBannerFragmentAdapter;
import com.bratetix.commonbase.fragment.base.BaseFragment;

import java.util.ArrayList;

import lib.util.ListUtil;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen for the dynamic feed: tabs come from the top list, each tab is a fragment in
 * cb_home, and both top/bottom view variants are kept in sync when present.
 */
public class DynamicMainActivity extends BaseMainWithTitleActivity implements ViewPager.OnPageChangeListener {


    private DynamicTopListHelper homeTopListHelper;// 获取顶部列表
    private ImageView iv_publish;
    private ImageView iv_more;
    private ImageView iv_befriend_check;
    private ImageView iv_top_publish;
    private ImageView iv_publish_btn;
    private ImageView iv_befriend_more;
    private ImageView iv_search_dy;
    private DynamicTopView dynamicTopView;
    private DynamicTopView_B dynamicTopView_B;
    private MainBottomView mainBottomView;
    private MainBottomView_B mainBottomView_B;
    private ConvenientBanner cb_home;
    private int mIndex;
    private VideoPicPopup mMorePop;
    private TextView tv_msg_count;
    private ArrayList<BaseFragment> mFragments;
    private BannerFragmentAdapter mAdapter;
    View view_pop_bg;
    private int animdur = 250;
    DynamicChangeFragment mChangeModeFragment;//切换Fragment

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The tab set is unknown until the top list arrives; initHomeBanner runs from
        // onGetTopList, not here.
        queryTopList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_publish:
            case R.id.iv_publish_btn:
            case R.id.iv_top_publish:
                Intent intent = new Intent();
                // The same publish entry is shared by the three publish buttons; the alpha
                // transition must follow start() to apply to this launch.
                ActivityRouter.getActivity("PLUSFUNCTIONACTIVITY").start(DynamicMainActivity.this, intent);
                overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
                break;
            case R.id.iv_more:
                showMorePop();
                break;
            case R.id.iv_search_dy:
                ActivityRouter.getActivity("DYSEARCHACTIVITY").start(DynamicMainActivity.this, null);
                break;
            case R.id.iv_befriend_check:
                ActivityRouter.getActivity("USERCHECKVISITORACTIVITY").start(DynamicMainActivity.this, null);
                break;
            case R.id.iv_befriend_more:
                // The befriend fragment listens for this plain string event; the text must match
                // on both sides.
                EventBus.getDefault().post("befriend_more");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(DynamicTopData data) {
        if (dynamicTopView != null) {
            dynamicTopView.setData(this, data.items);
        }
        if (dynamicTopView_B != null) {
            dynamicTopView_B.setData(this, data.items);
        }
        initHomeBanner(data.items);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        // Assumes the clicked item's position equals the fragment index, which holds only while
        // every top item type maps to a fragment.
        cb_home.setCurrentItem(data.position);
    }

    private void queryTopList() {
        if (homeTopListHelper == null) {
            homeTopListHelper = new DynamicTopListHelper(getApplication(), this);
        }
        homeTopListHelper.queryTopList();
    }


    @Override
    protected void onFindView(Bundle savedInstanceState) {
        mainBottomView = (MainBottomView) findViewById(R.id.mainBottom);
        mainBottomView_B = (MainBottomView_B) findViewById(R.id.mainBottom_B);
        dynamicTopView = (DynamicTopView) findViewById(R.id.dynamicTopView);
        dynamicTopView_B = (DynamicTopView_B) findViewById(R.id.dynamicTopView_B);

        cb_home = (ConvenientBanner) findViewById(R.id.cb_home);
        tv_msg_count = (TextView) findViewById(R.id.tv_msg_count);
        iv_publish = (ImageView) findViewById(R.id.iv_publish);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        iv_befriend_check = (ImageView) findViewById(R.id.iv_befriend_check);
        iv_top_publish = (ImageView) findViewById(R.id.iv_top_publish);
        iv_befriend_more = (ImageView) findViewById(R.id.iv_befriend_more);
        iv_publish_btn = (ImageView) findViewById(R.id.iv_publish_btn);
        view_pop_bg = findViewById(R.id.view_pop_bg);
        iv_search_dy = (ImageView) findViewById(R.id.iv_search_dy);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (mainBottomView != null) {
            mainBottomView.init(getApplication(), this);
            mainBottomView.selectTab(1);
        }
        if (mainBottomView_B != null) {
            mainBottomView_B.init(getApplication(), this);
            mainBottomView_B.selectTab(1);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dynamic_main);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (mainBottomView != null) {
            mainBottomView.initListener();
        }
        if (mainBottomView_B != null) {
            mainBottomView_B.initListener();
        }
        cb_home.setOnPageChangeListener(this);
        if (iv_publish != null) {
            iv_publish.setOnClickListener(this);
        }
        if (iv_more != null) {
            iv_more.setOnClickListener(this);
        }
        if (iv_befriend_check != null) {
            iv_befriend_check.setOnClickListener(this);
        }
        if (iv_top_publish != null) {
            iv_top_publish.setOnClickListener(this);
        }
        if (iv_befriend_more != null) {
            iv_befriend_more.setOnClickListener(this);
        }
        if (iv_publish_btn != null) {
            iv_publish_btn.setOnClickListener(this);
        }
        if (iv_search_dy != null) {
            iv_search_dy.setOnClickListener(this);
        }
    }

    /**
     * Builds one fragment per recognised item type, in item order. An unknown type adds no page,
     * so page indexes then drift from top item positions and mIndex.
     */
    private void initHomeBanner(ArrayList<DynamicTopItem> items) {
        int m;
        // The list is reused, not cleared, so a second top list result appends onto the old
        // fragments.
        if (this.mFragments == null) {
            this.mFragments = new ArrayList<BaseFragment>();
        }
        for (m = 0; m < items.size(); m++) {
            DynamicTopItem item = items.get(m);
            if (item.selected) {
                // The last selected item wins; with none selected, mIndex keeps its earlier value
                // (0 at first).
                this.mIndex = m;
            }
            if ("normal_attention".equals(item.type)) {//关注动态
                DynamicAttentionFragment dynamicAttentionFragment = new DynamicAttentionFragment();
                this.mFragments.add(dynamicAttentionFragment);
            } else if ("video_attention".equals(item.type)) {//关注视频
                VideoAttentionFragment videoAttentionFragment = new VideoAttentionFragment();
                this.mFragments.add(videoAttentionFragment);
            }else if ("pic".equals(item.type)) {//图片
                DynamicPicFragment dynamicPicFragment = new DynamicPicFragment();
                this.mFragments.add(dynamicPicFragment);
            } else if ("video_hot".equals(item.type)) {//热门视频
                VideoHotFragment videoHotFragment = new VideoHotFragment();
                this.mFragments.add(videoHotFragment);
            } else if ("video_near".equals(item.type)) {//同城视频
                VideoNearFragment videoNearFragment = new VideoNearFragment();
                this.mFragments.add(videoNearFragment);
            } else if ("video_random".equals(item.type)) {//随机视频
                VideoRandomFragment videoRandomFragment = new VideoRandomFragment();
                this.mFragments.add(videoRandomFragment);
            } else if ("normal".equals(item.type)) {//动态
                DynamicFragment dynamicFragment = new DynamicFragment();
                this.mFragments.add(dynamicFragment);
            }else if ("normal_change".equals(item.type)){//换一换
                DynamicChangeFragment dynamicChangeFragment = new DynamicChangeFragment();
                // The change-mode fragment starts showing all content and is kept so the
                // more-popup mode switch can reach it.
                dynamicChangeFragment.setContentAll();
                mFragments.add(dynamicChangeFragment);
                mChangeModeFragment=dynamicChangeFragment;
            }else if ("video".equals(item.type)){//视频
                DynamicVideoFragment video = new DynamicVideoFragment();
                this.mFragments.add(video);
            }else if ("befriend".equals(item.type)){//交友
                BeFriendFragment beFriendFragment = new BeFriendFragment();
                mFragments.add(beFriendFragment);
            }
        }
        this.mAdapter = new BannerFragmentAdapter(this, getSupportFragmentManager(), this.mFragments);
        this.cb_home.setAdapter(this.mAdapter);
        // Keeps one page on each side alive; larger values would load more feeds at once.
        this.cb_home.getViewPager().setOffscreenPageLimit(1);
        this.cb_home.setCurrentItem(this.mIndex);
        // Called by hand so the top views and button visibility match the start page even when
        // setCurrentItem fires no page change.
        onPageSelected(this.mIndex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {
        if (tv_msg_count != null) {
            // Zero or negative counts hide the badge; INVISIBLE keeps its layout space.
            if (data.unread > 0) {
                tv_msg_count.setText(String.valueOf(data.unread));
                tv_msg_count.setVisibility(View.VISIBLE);
            } else {
                tv_msg_count.setVisibility(View.INVISIBLE);
            }
        }
        if (mainBottomView != null) {
            mainBottomView.setMsgUnRead(data.unread);
        }
        if (mainBottomView_B != null) {
            mainBottomView_B.setMsgUnRead(data.unread);
        }
    }

    private void showMorePop() {
        if (mMorePop == null) {
            mMorePop = new VideoPicPopup(this);
            // The popup and its listener are made once and reused on later taps.
            mMorePop.setListener(new DynamicMainModeListener(this));
        }
        mMorePop.showDropDown(iv_more);
        if (view_pop_bg != null) {
            // The dim background is shown here and must be hidden by whoever handles the popup
            // closing.
            view_pop_bg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {
        if (dynamicTopView != null) {
            dynamicTopView.setSelectedPosition(position);
        }
        if (dynamicTopView_B != null) {
            dynamicTopView_B.setSelectedPosition(position);
        }
        // Each block needs a non-empty fragment list because position indexes into it; buttons
        // stay unchanged before the banner is built.
        if (iv_top_publish != null && !ListUtil.isEmptyOrNull(mFragments)) {
            BaseFragment fragment = mFragments.get(position);
            // The top publish and floating publish buttons show only on pages marked
            // VideoRandomMarker; the befriend buttons show only on the befriend page.
            if (fragment instanceof VideoRandomMarker) {
                iv_top_publish.setVisibility(View.VISIBLE);
            } else {
                iv_top_publish.setVisibility(View.INVISIBLE);
            }
        }

        if (iv_befriend_check != null && !ListUtil.isEmptyOrNull(mFragments)) {
            BaseFragment fragment = mFragments.get(position);
            if (fragment instanceof BeFriendFragment) {
                iv_befriend_check.setVisibility(View.VISIBLE);
            } else {
                iv_befriend_check.setVisibility(View.INVISIBLE);
            }
        }
        if (iv_befriend_more != null && !ListUtil.isEmptyOrNull(mFragments)) {
            BaseFragment fragment = mFragments.get(position);
            if (fragment instanceof BeFriendFragment) {
                iv_befriend_more.setVisibility(View.VISIBLE);
            } else {
                iv_befriend_more.setVisibility(View.INVISIBLE);
            }
        }
        if (iv_publish_btn != null && !ListUtil.isEmptyOrNull(mFragments)) {
            BaseFragment fragment = mFragments.get(position);
            if (fragment instanceof VideoRandomMarker) {
                iv_publish_btn.setVisibility(View.VISIBLE);
            } else {
                iv_publish_btn.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // Refreshes the unread count each resume; the result comes back through
        // onTotalUnReadChanged.
        MessageHelper.refreshUnRead();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDyListScroll(DyListScrollStatusData data) {
        // Status 0 shows the publish button and 1 hides it; any other value leaves it as is.
        if (data.status == 0) {
            showPublishBtn();
        } else if (data.status == 1) {
            hidePublishBtn();
        }
    }

    private void hidePublishBtn() {
        if (iv_publish_btn != null) {
            // Sliding down by twice the button's height moves it fully off its spot; e.g. a 60 px
            // button moves 120 px. Before layout the height is 0, so nothing moves.
            iv_publish_btn.animate().translationY(iv_publish_btn.getHeight() * 2).setDuration(animdur);
        }
    }

    private void showPublishBtn() {
        if (iv_publish_btn != null) {
            iv_publish_btn.animate().translationY(0).setDuration(animdur);
        }
    }

    private class BannerFragmentAdapter extends BaseBannerFragmentAdapter<BaseFragment> {

        public BannerFragmentAdapter(Context context, FragmentManager fm, ArrayList<BaseFragment> fragments) {
            super(context, fm, fragments);
        }

    }
}
