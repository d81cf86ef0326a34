/*
 * Hosts the ranking screen: a RankTopView strip of tabs above a ConvenientBanner pager that has
 * one child fragment per top item. After creation, queryTopList asks RankTopListHelper for the
 * items, and they arrive as a RankTopData event in onGetTopList, which fills the tabs and builds
 * the pages. Tab clicks come in as ItemSelectData events and move the pager, while page swipes
 * call selectPosition on the strip, so the two stay in step. EventBus registration lasts from
 * onCreate to onDestroy.
 */
package com.bratetix.commonapp.module.rank.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.rank.fragment.day.DayRankFragment;
import com.bratetix.commonapp.module.rank.fragment.game.GameRankFragment;
import com.bratetix.commonapp.module.rank.fragment.gift.GiftRankFragment;
import com.bratetix.commonapp.module.rank.fragment.month.MonthRankFragment;
import com.bratetix.commonapp.module.rank.fragment.online.OnlineRankFragment;
import com.bratetix.commonapp.module.rank.fragment.total.TotalRankFragment;
import com.bratetix.commonapp.module.rank.fragment.tuhao.TuHaoRankFragment;
import com.bratetix.commonapp.module.rank.fragment.week.WeekRankFragment;
import com.bratetix.commonapp.module.rank.fragment.zhubo.ZhuBoRankFragment;
import com.bratetix.commonapp.module.rank.topview.ItemSelectData;
import com.bratetix.commonapp.module.rank.topview.RankTopData;
import com.bratetix.commonapp.module.rank.topview.RankTopListHelper;
import com.bratetix.commonapp.module.rank.topview.RankTopView;
import com.bratetix.commonapp.pojo.rank.top.RankTopItem;
import com.bratetix.commonbase.adapter.base.BaseBannerFragmentAdapter;
import com.bratetix.commonbase.fragment.base.BaseFragment;

import java.util.ArrayList;

import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Of the page-change callbacks, only onPageSelected is used.
 */
public class RankFragment extends BaseFragment implements ViewPager.OnPageChangeListener {


    private RankTopView rankTopView;

    /**
     * Built once and then appended to on each RankTopData; it is never cleared.
     */
    private ArrayList<BaseFragment> mFragments;
    private ConvenientBanner cb_rank;
    private RankPagerAdapter mAdapter;
    /**
     * The list index of the last item marked selected; it stays 0 if no item is marked.
     */
    private int mIndex;
    private RankTopListHelper rankTopListHelper;


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_homerank);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rankTopView = (RankTopView) findViewById(R.id.rankTopView);
        cb_rank = (ConvenientBanner) findViewById(R.id.cb_rank);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        cb_rank.setOnPageChangeListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        queryTopList();
    }

    private void queryTopList() {
        if (rankTopListHelper == null) {
            // Built lazily; its result comes back as a RankTopData event.
            rankTopListHelper = new RankTopListHelper(getActivity().getApplication(), getActivity());
        }
        rankTopListHelper.loadDefault();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(RankTopData data) {
        // The tabs and the pages are both built from the same item list.
        rankTopView.setData(getActivity(), data.items);
        initRankBanner(data.items);
    }

    /**
     * Maps each item's type string to a page fragment; an item whose type is unknown or null adds
     * no page. mIndex and the positions sent to setCurrentItem and selectPosition are list
     * indices, so they match page indices only while every type maps to a page. For example, with
     * the types day, x, week, the list makes two pages, and week is page 1 but list index 2.
     */
    private void initRankBanner(ArrayList<RankTopItem> list) {
        if (mFragments == null) {
            mFragments = new ArrayList<BaseFragment>();
        }
        for (int i = 0; i < list.size(); i++) {
            RankTopItem item = list.get(i);
            // If more than one item is selected, the last one wins.
            if (item.selected) {
                mIndex = i;
            }
            // Calling equals on the literal means a null type falls through every branch instead
            // of throwing.
            if ("day".equals(item.type)) {
                DayRankFragment f = new DayRankFragment();
                mFragments.add(f);
            } else if ("week".equals(item.type)) {
                WeekRankFragment f = new WeekRankFragment();
                mFragments.add(f);
            } else if ("month".equals(item.type)) {
                MonthRankFragment f = new MonthRankFragment();
                mFragments.add(f);
            } else if ("tatal".equals(item.type)) {
                TotalRankFragment f = new TotalRankFragment();
                mFragments.add(f);
            } else if ("zhubo".equals(item.type)) {
                ZhuBoRankFragment f = new ZhuBoRankFragment();
                mFragments.add(f);
            } else if ("tuhao".equals(item.type)) {
                TuHaoRankFragment f = new TuHaoRankFragment();
                mFragments.add(f);
            } else if ("game".equals(item.type)) {
                GameRankFragment f = new GameRankFragment();
                mFragments.add(f);
            } else if ("gift".equals(item.type)) {
                GiftRankFragment f = new GiftRankFragment();
                mFragments.add(f);
            } else if ("online".equals(item.type)) {
                OnlineRankFragment f = new OnlineRankFragment();
                mFragments.add(f);
            }
        }
        // A new adapter is made on each call, over the shared mFragments list.
        mAdapter = new RankPagerAdapter(getActivity(), getChildFragmentManager(), mFragments);
        cb_rank.setAdapter(mAdapter);
        // ViewPager keeps one page on each side of the current one; pages farther away can have
        // their views destroyed and rebuilt.
        cb_rank.getViewPager().setOffscreenPageLimit(1);
        // Opens on the selected item, or on the first page when nothing is selected.
        cb_rank.setCurrentItem(mIndex);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, and unregistered only in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab strip in step when the user swipes the pager.
        rankTopView.selectPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Adds nothing to its base class; it only fixes the generic type to BaseFragment.
     */
    private class RankPagerAdapter extends BaseBannerFragmentAdapter<BaseFragment> {

        public RankPagerAdapter(Context context, FragmentManager fm, ArrayList<BaseFragment> mFragments) {
            super(context, fm, mFragments);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        // The tab position is used directly as the pager position.
        cb_rank.setCurrentItem(data.position);
    }
}
