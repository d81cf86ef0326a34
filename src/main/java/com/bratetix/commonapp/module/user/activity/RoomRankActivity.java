/*
 * Shows room rank boards as swipeable pages under a row of rank tabs. On create the activity
 * registers with EventBus and asks RankTopListHelper to load the tab list. The RankTopData event
 * that comes back fills the tab view and builds one fragment per known tab type into a
 * ConvenientBanner. Tabs and pages follow each other in both directions: an ItemSelectData event
 * moves the banner, and each page selection marks the tab at the same position. The fragments are
 * built from the user id, room number and hide-total flag read from the launching intent.
 */
package com.bratetix.commonapp.module.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.rank.fragment.roomco.RoomCoRankFragment;
import com.bratetix.commonapp.module.rank.fragment.roommeili.RoomMeiliRankFragment;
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

public class RoomRankActivity extends BaseTitleActivity implements ViewPager.OnPageChangeListener {
    private ConvenientBanner cb_rank;
    private RankTopView rankTopView;
    private RankTopListHelper rankTopListHelper;
    private ArrayList<BaseFragment> mFragments;
    private RoomRankAdapter mAdapter;
    private ImageView iv_back;
    private String mUserid;
    /**
     * Page the banner opens on. It is set from the last item flagged selected, and it keeps its
     * previous value (0 at first) when no item is flagged.
     */
    private int mIndex;
    private String mRoomNumber;//房间号
    private boolean hideTotal;//是否隐藏“总”排行榜

    /**
     * Turns the loaded tab items into pages in list order and hands them to the banner. Fragments
     * are appended to mFragments, which is only created when null, so each call adds to any pages
     * already there.
     */
    private void initRankBanner(ArrayList<RankTopItem> items) {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        for (int i = 0; i < items.size(); i++) {
            RankTopItem data = items.get(i);
            // When several items are flagged selected, the later one overwrites mIndex. For
            // example, with items [room_co, room_meili(selected)], mIndex becomes 1 and the banner
            // opens on the charm page.
            if (data.selected) {
                mIndex = i;
            }
            // Items whose type is not one of these three strings add no fragment.
            if ("room_co".equals(data.type)) {
                RoomCoRankFragment coRankFragment = new RoomCoRankFragment(mUserid);
                coRankFragment.setHideTotalRank(hideTotal);
                mFragments.add(coRankFragment);
            } else if ("room_co_new".equals(data.type)) {
                RoomCoRankFragment coRankFragment = new RoomCoRankFragment(mRoomNumber);
                coRankFragment.setHideTotalRank(hideTotal);
                coRankFragment.setIsAudioNewRank(true);
                mFragments.add(coRankFragment);
            } else if ("room_meili".equals(data.type)) {
                RoomMeiliRankFragment meiliRankFragment = new RoomMeiliRankFragment(mUserid);
                mFragments.add(meiliRankFragment);
            }
        }

        mAdapter = new RoomRankAdapter(this, getSupportFragmentManager(), mFragments);
        cb_rank.setAdapter(mAdapter);
        // Keeps one page on each side of the current page alive while swiping.
        cb_rank.getViewPager().setOffscreenPageLimit(1);
        cb_rank.setCurrentItem(mIndex);
    }

    /**
     * The helper is created once and reused on later calls. Its load result reaches this activity
     * as a RankTopData event delivered to onGetTopList.
     */
    private void queryTopList() {
        if (rankTopListHelper == null) {
            rankTopListHelper = new RankTopListHelper(getApplication(), this);
        }
        rankTopListHelper.loadHot();
    }

    /**
     * Delivered on the main thread, so the view and adapter calls below are made on the UI thread.
     * The same item list fills the tab row and the pages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(RankTopData data) {
        rankTopView.setData(this, data.items, true);
        initRankBanner(data.items);
    }

    /**
     * A tap on a tab moves the banner to the same position, which relies on tab positions matching
     * page positions.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        cb_rank.setCurrentItem(data.position);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        queryTopList();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:

                break;
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers before super.onCreate, so the subscriber is already in place for anything
        // super.onCreate triggers.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate so that events stop reaching this activity once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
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
        mUserid = intent.getStringExtra("USERID");
        mRoomNumber = intent.getStringExtra("ROOMNUMBER");
        // If the extra is absent, the total rank stays visible; the value is passed to each
        // co-rank fragment.
        hideTotal = intent.getBooleanExtra("HIDETOTALRANK", false);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_rank);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        cb_rank.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Mirrors swipes back onto the tab row, so the highlighted tab follows the page being
        // shown.
        rankTopView.selectPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class RoomRankAdapter extends BaseBannerFragmentAdapter<BaseFragment> {

        public RoomRankAdapter(Context context, FragmentManager fm, ArrayList<BaseFragment> fragments) {
            super(context, fm, fragments);
        }
    }

}
