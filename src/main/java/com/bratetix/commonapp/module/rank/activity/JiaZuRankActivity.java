/*
 * Shows clan-scoped rankings as swipeable pages under a tab strip. After creation it asks a helper
 * for the tab list, which returns as a RankTopData event. Items with one of six known types become
 * both tabs and pages, and each page gets the clan id from the launching intent. Swiping a page
 * selects the matching tab, and a tab click, delivered as an ItemSelectData event, moves the
 * pager, so the two stay in step by position.
 */
package com.bratetix.commonapp.module.rank.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.rank.fragment.day.DayRankFragment;
import com.bratetix.commonapp.module.rank.fragment.month.MonthRankFragment;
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

public class JiaZuRankActivity extends BaseTitleActivity implements ViewPager.OnPageChangeListener {
    private ImageView iv_back;
    private RankTopView rankTopView;
    private RankTopListHelper rankTopListHelper;
    private ConvenientBanner cb_rank;
    private JiaZuRankFragmentAdapter mAdapter;
    private ArrayList<BaseFragment> mFragments;
    /**
     * Position of the last item flagged selected; it keeps its previous value, 0 at first, if no
     * item is flagged.
     */
    private int mIndex;

    /**
     * Null when the launching intent has no CLANID extra; passed unchanged to every page.
     */
    private String mClanId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the list and tab-click subscribers exist before
        // anything the base creation runs can post.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // EventBus delivers to every registered subscriber, so unregistering here stops events
        // from any source reaching this finished screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        cb_rank.setOnPageChangeListener(this);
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
        queryTopList();
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rank_single);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rankTopView = (RankTopView) findViewById(R.id.rankTopView);

        cb_rank = (ConvenientBanner) findViewById(R.id.cb_rank);

    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mClanId = intent.getStringExtra("CLANID");
    }

    private void queryTopList() {
        // Created lazily and kept; loadTop's result arrives on the bus, not as a return value.
        if (rankTopListHelper == null) {
            rankTopListHelper = new RankTopListHelper(getApplication(), this);
        }
        rankTopListHelper.loadTop();
    }

    /**
     * Runs on the main thread. An item whose type is null is also dropped, since equals on a
     * string literal is false for null.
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
     * Must list exactly the types that initRankBanner turns into pages; a type accepted here
     * without a branch there would shift every later page against its tab.
     */
    private static boolean isKnownType(String type) {
        return "day".equals(type) || "week".equals(type) || "month".equals(type)
                || "tatal".equals(type) || "zhubo".equals(type) || "tuhao".equals(type);
    }

    /**
     * Builds one page per item in tab order, each with its own argument bundle carrying the clan
     * id, then installs a fresh adapter and opens the pager on the selected position.
     */
    private void initRankBanner(ArrayList<RankTopItem> items) {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        // Items with an unknown type are dropped in onGetTopList before tabs and pages are built,
        // so page positions match the tab positions that onPageSelected and onTopItemClick
        // assume match.
        for (int i = 0; i < items.size(); i++) {
            RankTopItem item = items.get(i);
            if (item.selected) {
                // Later selected items override earlier ones, so the last flagged item wins; with
                // items day, week (selected) and month, mIndex is 1.
                mIndex = i;
            }
            BaseFragment fragment;
            Bundle bundle = new Bundle();
            bundle.putString("CLANID", mClanId);
            if ("day".equals(item.type)) {
                fragment = new DayRankFragment();
                fragment.setArguments(bundle);
                mFragments.add(fragment);
            } else if ("week".equals(item.type)) {
                fragment = new WeekRankFragment();
                fragment.setArguments(bundle);
                mFragments.add(fragment);
            } else if ("month".equals(item.type)) {
                fragment = new MonthRankFragment();
                fragment.setArguments(bundle);
                mFragments.add(fragment);
            } else if ("tatal".equals(item.type)) {
                fragment = new TotalRankFragment();
                fragment.setArguments(bundle);
                mFragments.add(fragment);
            } else if ("zhubo".equals(item.type)) {
                fragment = new ZhuBoRankFragment();
                fragment.setArguments(bundle);
                mFragments.add(fragment);
            } else if ("tuhao".equals(item.type)) {
                fragment = new TuHaoRankFragment();
                fragment.setArguments(bundle);
                mFragments.add(fragment);
            }
        }

        // A new adapter is created on each call, over the same mFragments list.
        mAdapter = new JiaZuRankFragmentAdapter(this, getSupportFragmentManager(), mFragments);
        cb_rank.setAdapter(mAdapter);
        // Keeps one page on each side of the current one alive.
        cb_rank.getViewPager().setOffscreenPageLimit(1);
        cb_rank.setCurrentItem(mIndex);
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
        // data.position is used directly as the page index.
        cb_rank.setCurrentItem(data.position);
    }

    /**
     * Adds nothing to the base adapter; it binds the BaseFragment type.
     */
    private class JiaZuRankFragmentAdapter extends BaseBannerFragmentAdapter<BaseFragment> {


        public JiaZuRankFragmentAdapter(Context context, FragmentManager fragmentManager, ArrayList<BaseFragment> list) {
            super(context, fragmentManager, list);
        }

    }
}
