/*
 * Runs the main ranking tab: a bottom navigation bar with tab 2 selected, a tab strip and a
 * swipeable banner of rank pages. On creation it asks a helper for the default tab list, which
 * arrives as a RankTopData event. Items with one of nine known types become tabs and pages with no
 * arguments. Page swipes and tab-click events keep the strip and the banner at the same position,
 * and each resume refreshes the unread-message badge through a TotalUnReadData event.
 */
package com.bratetix.commonapp.module.rank.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseMainWithTitleActivity;
import com.bratetix.commonapp.module.main.bottom.MainBottomView;
import com.bratetix.commonapp.module.message.MessageHelper;
import com.bratetix.commonapp.module.message.TotalUnReadData;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankMainActivity extends BaseMainWithTitleActivity implements ViewPager.OnPageChangeListener {
    private RankTopView rankTopView;
    private RankTopListHelper rankTopListHelper;
    private MainBottomView mainBottomView;
    private ConvenientBanner cb_rank;

    private RankMainFragmentAdapter mAdapter;
    private ArrayList<BaseFragment> mFragments;
    /**
     * Index of the last item flagged selected; it stays 0 if none is flagged on the first list.
     */
    private int mIndex;


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The bottom bar wires its own click handling; the page listener keeps the tab strip in
        // step with swipes.
        mainBottomView.setListener();
        cb_rank.setOnPageChangeListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        queryTopList();
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rank_main);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        mainBottomView = (MainBottomView) findViewById(R.id.mainBottom);
        rankTopView = (RankTopView) findViewById(R.id.rankTopView);

        cb_rank = (ConvenientBanner) findViewById(R.id.cb_rank);

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Selects bottom-bar tab 2 as the one for this screen.
        mainBottomView.init(getApplication(), this);
        mainBottomView.selectTab(2);
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // Queried on every resume, not just at creation, so the badge is refreshed each time the
        // screen returns to the foreground; the count arrives later as a TotalUnReadData event
        // handled below.
        MessageHelper.queryTotalUnRead();
    }

    private void queryTopList() {
        // Created lazily and reused; unlike the clan screen, this calls loadDefault, which takes
        // no arguments.
        if (rankTopListHelper == null) {
            rankTopListHelper = new RankTopListHelper(getApplication(), this);
        }
        rankTopListHelper.loadDefault();
    }

    /**
     * Runs on the main thread; null or unrecognized types are dropped so that tabs and pages come
     * from the same list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(RankTopData data) {
        ArrayList<RankTopItem> items = new ArrayList<>();
        for (RankTopItem item : data.items) {
            if (isKnownType(item.type)) {
                items.add(item);
            }
        }
        rankTopView.setData(this, items);
        initRankBanner(items);

    }

    /**
     * Nine types: the clan screen's six plus game, gift and online. This set must match the
     * branches in initRankBanner exactly, or pages after an unmatched item would sit one position
     * off their tabs.
     */
    private static boolean isKnownType(String type) {
        return "day".equals(type) || "week".equals(type) || "month".equals(type)
                || "tatal".equals(type) || "zhubo".equals(type) || "tuhao".equals(type)
                || "game".equals(type) || "gift".equals(type) || "online".equals(type);
    }

    /**
     * Same page-building rules as the clan screen: tab order, the last selected item as the start
     * page, unknown types dropped in onGetTopList before tabs and pages are built, and pages
     * appended again on a repeat event.
     */
    private void initRankBanner(ArrayList<RankTopItem> items) {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        // Pages follow the filtered order; with items week, day (selected) and gift, the pages are
        // Week, Day and Gift, and the banner opens at 1.
        for (int i = 0; i < items.size(); i++) {
            RankTopItem item = items.get(i);
            if (item.selected) {
                mIndex = i;
            }
            // Unlike the clan screen, pages get no argument bundle, so they receive no clan id.
            if("day".equals(item.type)){
                DayRankFragment fragment = new DayRankFragment();
                mFragments.add(fragment);
            }else if("week".equals(item.type)){
                WeekRankFragment fragment = new WeekRankFragment();
                mFragments.add(fragment);
            }else if("month".equals(item.type)){
                MonthRankFragment fragment = new MonthRankFragment();
                mFragments.add(fragment);
            }else if("tatal".equals(item.type)){
                TotalRankFragment fragment = new TotalRankFragment();
                mFragments.add(fragment);
            }else if("zhubo".equals(item.type)){
                ZhuBoRankFragment fragment = new ZhuBoRankFragment();
                mFragments.add(fragment);
            }else if("tuhao".equals(item.type)){
                TuHaoRankFragment fragment = new TuHaoRankFragment();
                mFragments.add(fragment);
            }else if("game".equals(item.type)){
                GameRankFragment fragment = new GameRankFragment();
                mFragments.add(fragment);
            }else if("gift".equals(item.type)){
                GiftRankFragment fragment = new GiftRankFragment();
                mFragments.add(fragment);
            }else if("online".equals(item.type)){
                OnlineRankFragment fragment = new OnlineRankFragment();
                mFragments.add(fragment);
            }
        }

        // Each call builds a new adapter over the same mFragments list and re-applies the start
        // page.
        mAdapter = new RankMainFragmentAdapter(this, getSupportFragmentManager(), mFragments);
        cb_rank.setAdapter(mAdapter);
        // Only one page on each side of the current one is kept alive.
        cb_rank.getViewPager().setOffscreenPageLimit(1);
        cb_rank.setCurrentItem(mIndex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {
        // data.unread is passed straight to the bottom bar's message badge.
        mainBottomView.setMsgUnRead(data.unread);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each page change reported by the banner re-selects the tab at the same index.
        rankTopView.selectPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        // Tab clicks arrive as ItemSelectData events; the position is used directly as the page
        // index.
        cb_rank.setCurrentItem(data.position);
    }

    /**
     * Binds the base banner adapter to BaseFragment; it adds no behaviour.
     */
    private class RankMainFragmentAdapter extends BaseBannerFragmentAdapter<BaseFragment> {


        public RankMainFragmentAdapter(Context context, FragmentManager fragmentManager, ArrayList<BaseFragment> list) {
            super(context, fragmentManager, list);
        }

    }
}
