/*
 * Shows a set of ranking tabs in a swipeable banner whose pages are built from a list of top items
 * delivered over EventBus. After creation the activity asks a RankTopListHelper to load the
 * default list. A RankTopData event then fills the RankTopView header and creates one fragment per
 * recognised item type. Header and pager stay in step both ways: a page change selects the header
 * position, and an ItemSelectData event moves the pager. The "RANKINDEX" intent extra decides
 * which page opens first.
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

public class RankSingleActivity extends BaseTitleActivity implements ViewPager.OnPageChangeListener {

    private ConvenientBanner cb_rank;
    /**
     * Position the banner opens at, chosen while fragments are built; it stays 0 unless an item
     * picks a page.
     */
    private int mIndex;
    public static final int DEFAULT_INDEX_NONE = -1;
    public static final int DEFAULT_INDEX_MEILI = 1;
    public static final int DEFAULT_INDEX_CONTRI = 2;
    // tab requested through the "RANKINDEX" extra, DEFAULT_INDEX_NONE uses the server's selected item
    private int mDefaultIndex;
    private ArrayList<BaseFragment> mFragments;
    private RankPagerAdapter mAdapter;
    private ImageView iv_back;
    private RankTopView rankTopView;
    private RankTopListHelper rankTopListHelper;


    /**
     * Runs on the main thread because it touches views; the header gets the raw items and the
     * banner gets fragments built from the same list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(RankTopData data) {
        rankTopView.setData(this, data.items);
        initRankBanner(data.items);
    }

    /**
     * Appends fragments to the lazily created mFragments, picks mIndex, then hands the list to a
     * new adapter. Example: with no extra and items day, week (selected), zhubo, mIndex becomes 1;
     * with DEFAULT_INDEX_MEILI the selected flag is ignored and the zhubo branch sets mIndex to 2.
     */
    private void initRankBanner(ArrayList<RankTopItem> items) {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        for (int i = 0; i < items.size(); i++) {
            RankTopItem item = items.get(i);
            // Only consulted when no tab was requested; if several items are selected, the last
            // one wins.
            if (mDefaultIndex == DEFAULT_INDEX_NONE && item.selected) {
                mIndex = i;
            }
            // Types are compared exactly, including "tatal"; an item of any other type adds no
            // fragment, but i still counts it, so mIndex is an index into items.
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
                // A requested tab applies only if an item of the matching type exists; otherwise
                // mIndex keeps its earlier value.
                if(mDefaultIndex== DEFAULT_INDEX_MEILI)
                {
                    mIndex = i;
                }
            } else if ("tuhao".equals(item.type)) {
                TuHaoRankFragment f = new TuHaoRankFragment();
                mFragments.add(f);
                if(mDefaultIndex== DEFAULT_INDEX_CONTRI)
                {
                    mIndex = i;
                }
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

        // A fresh adapter is built from the accumulated list each time a list arrives.
        mAdapter = new RankPagerAdapter(this, getSupportFragmentManager(), mFragments);
        cb_rank.setAdapter(mAdapter);
        cb_rank.getViewPager().setOffscreenPageLimit(1);
        cb_rank.setCurrentItem(mIndex);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // A missing extra gives DEFAULT_INDEX_NONE, leaving the choice to each item's selected
        // flag.
        mDefaultIndex = intent.getIntExtra("RANKINDEX", DEFAULT_INDEX_NONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate puts the subscriber in place before any work the base
        // onCreate starts, so an early non-sticky event is not lost.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops events from reaching the views of a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rank_single);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        rankTopView = findViewById(R.id.rankTopView);
        cb_rank = findViewById(R.id.cb_rank);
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
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        queryTopList();
    }


    /**
     * The helper is created once and reused, so later calls only repeat loadDefault.
     */
    private void queryTopList() {
        if (rankTopListHelper == null) {
            rankTopListHelper = new RankTopListHelper(getApplication(), this);
        }
        rankTopListHelper.loadDefault();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Mirrors swipes into the header so the highlighted item matches the visible page.
     */
    @Override
    public void onPageSelected(int position) {
        rankTopView.selectPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The event's position is used directly as a pager index, so it must line up with the fragment
     * order built in initRankBanner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        cb_rank.setCurrentItem(data.position);
    }


    /**
     * Adds nothing to the base adapter; it only binds its type parameter to BaseFragment.
     */
    private class RankPagerAdapter extends BaseBannerFragmentAdapter<BaseFragment> {

        public RankPagerAdapter(Context context, FragmentManager fm, ArrayList<BaseFragment> fragments) {
            super(context, fm, fragments);
        }
    }
}
