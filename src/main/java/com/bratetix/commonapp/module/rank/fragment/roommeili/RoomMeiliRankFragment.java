/*
 * Shows a room rank list with day, week, month and total tabs. In onCreate the fragment registers
 * on EventBus, and afterOnCreate asks RankTopListHelper for tabs, which arrive at onGetTopList as
 * a MeiLiSubTopData event. From there, refreshData sends the selected tab's query for mUserid, and
 * onRankListResult passes the returned list to RankListManager, which fills mList and drives the
 * RecyclerView. Tab clicks, pulls through RoomMeiliPullListener and follow changes reuse the same
 * mSelectedTop, mList and pageNo.
 */
package com.bratetix.commonapp.module.rank.fragment.roommeili;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.rank.data.MeiLiRankData;
import com.bratetix.commonapp.module.rank.subtopview.MeiLiSubItemSelectData;
import com.bratetix.commonapp.module.rank.subtopview.MeiLiSubTopData;
import com.bratetix.commonapp.module.rank.subtopview.RankSubTopView;
import com.bratetix.commonapp.module.rank.subtopview.RankTopListHelper;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.pojo.rank.top.RankTopItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.rank.list.RankListHelper;
import com.bratetix.commonapp.rank.list.RankListManager;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The annotation silences Android lint's check on fragment constructors; mUserid is set only
 * through the constructor here.
 */
@SuppressLint("ValidFragment")
public class RoomMeiliRankFragment extends BaseFragment {

    private RankSubTopView rankSubTopView;
    private RankTopItem mSelectedTop;
    private View v_under_list;

    private MyRecyclerView rv_list;

    /**
     * This list is created once and kept across view recreation. The list manager reads it, and
     * onRankLoaded receives it with each result.
     */
    private ArrayList<RankItem> mList;

    private PullLayout pullView;

    private RankTopListHelper rankTopListHelper;
    private RankListHelper listHelper;
    private RankListManager rankListViewHelper;

    /**
     * pageNo is reset to STARTPAGE on every refresh and nothing increments it, so each request is
     * page 0 of size 100.
     */
    private final int STARTPAGE = 0;
    private final int pageNum = 100;
    private int pageNo = STARTPAGE;
    private RelativeLayout emptyTxtRL;
    private ImageView iv_rank_empty;

    public String mUserid;

    public RoomMeiliRankFragment(String mUserid) {
        super();
        this.mUserid = mUserid;
    }

    /**
     * Everything is created lazily. Because onDestroyView nulls the manager, the next query builds
     * a new one bound to the current rv_list and to the existing mList.
     */
    private void initList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }

        if (rankListViewHelper == null) {
            rankListViewHelper = new RankListManager(getActivity());
            rankListViewHelper.setNowModule(17);
            rankListViewHelper.setRankMode(0);
            rankListViewHelper.setDesModule(1);
            rankListViewHelper.setRankItems(mList);
            rankListViewHelper.setRecyclerView(rv_list);
            rankListViewHelper.initAdapters();
        }
    }

    /**
     * One request is sent, chosen by the selected tab's type string. For example, "month" calls
     * queryRoomMeiliMonthRank(0, 100, mUserid). An unknown type or a null tab sends nothing, but
     * initList still runs.
     */
    private void queryRankList() {
        initList();
        if (listHelper == null) {
            listHelper = new RankListHelper(getActivity().getApplication());
        }
        if (mSelectedTop == null) {
            return;
        }
        if ("day".equals(mSelectedTop.type)) {
            listHelper.queryRoomMeiliDayRank(pageNo, pageNum, mUserid);
        } else if ("week".equals(mSelectedTop.type)) {
            listHelper.queryRoomMeiliWeekRank(pageNo, pageNum, mUserid);
        } else if ("month".equals(mSelectedTop.type)) {
            listHelper.queryRoomMeiliMonthRank(pageNo, pageNum, mUserid);
        } else if ("tatal".equals(mSelectedTop.type)) {
            listHelper.queryRoomMeiliTotalRank(pageNo, pageNum, mUserid);
        }
    }

    /**
     * The type is set before the request. The tabs come back through onGetTopList.
     */
    private void queryTopList() {
        if (rankTopListHelper == null) {
            rankTopListHelper = new RankTopListHelper(getActivity().getApplication(), getActivity());
        }
        rankTopListHelper.setTopType(RankTopListHelper.TYPE_ROOM_MEILI);
        rankTopListHelper.queryMeiliTops();
    }

    /**
     * There is nothing to scroll when the list is empty or the view is gone. stopScroll halts a
     * running fling so that the jump to row 0 holds.
     */
    private void scrollToTop() {
        if (ListUtil.isEmptyOrNull(mList) || rv_list == null) {
            return;
        }
        rv_list.stopScroll();
        rv_list.scrollToPosition(0);
    }


    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rankSubTopView = (RankSubTopView) findViewById(R.id.rankSubTopView);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
        v_under_list = findViewById(R.id.v_under_list);
        emptyTxtRL = (RelativeLayout) findViewById(R.id.emptyTxtRL);
        iv_rank_empty = (ImageView) findViewById(R.id.iv_rank_empty);
    }


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dwmtrank);
    }

    @Override
    protected void onInitViews(Bundle onSavedInstanceState) {
        super.onInitViews(onSavedInstanceState);
        pullView.setPullableView(rv_list);
        pullView.setCanPullFoot(false);
        pullView.setDelayDist(150);

        if (v_under_list != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v_under_list.getLayoutParams();
            // The top margin is 71% of the screen width, truncated. A 720 px wide screen gives
            // (int) 511.2 = 511 px.
            layoutParams.topMargin = (int) (DisplayUtil.getDisplayMetrics(getActivity()).widthPixels * 0.710f);
        }

        if (emptyTxtRL != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emptyTxtRL.getLayoutParams();
            layoutParams.topMargin = (int) (DisplayUtil.getDisplayMetrics(getActivity()).widthPixels * 0.710f);
        }
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullView.setPullListener(new RoomMeiliPullListener(this));
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        queryTopList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The subscribers are registered before the base onCreate runs. They stay registered until
        // onDestroy, after the view is gone.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The helpers are nulled so the lazy checks create new ones for the next view.
        if (listHelper != null) {
            listHelper = null;
        }
        if (rankTopListHelper != null) {
            rankTopListHelper = null;
        }

        if (rankListViewHelper != null) {
            rankListViewHelper.setBgBitmap(null);
            rankListViewHelper = null;
        }

        super.onDestroyView();
    }

    /**
     * RoomMeiliPullListener calls this, and so do the tab handlers. Resetting pageNo makes every
     * call a first-page reload.
     */
    final void refreshData() {
        pageNo = STARTPAGE;
        queryRankList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(MeiLiRankData dataEvent) {
        // A late result after onDestroyView meets a null helper, because the fragment stays
        // registered until onDestroy; such a result is dropped.
        if (rankListViewHelper == null) {
            return;
        }
        rankListViewHelper.onRankLoaded(pullView, mList, pageNo, pageNum, STARTPAGE, dataEvent.list);
        if (v_under_list != null) {
            v_under_list.setVisibility(View.VISIBLE);
        }

        // The empty image is shown only when the result is null or empty. Otherwise INVISIBLE
        // keeps the area's layout space.
        if (emptyTxtRL != null) {
            if (ListUtil.isEmptyOrNull(dataEvent.list)) {
                emptyTxtRL.setVisibility(View.VISIBLE);
                if (iv_rank_empty != null) {
                    ImageLoader.loadResource(this, iv_rank_empty, R.drawable.rank_empty);
                }
            } else {
                emptyTxtRL.setVisibility(View.INVISIBLE);
            }

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(MeiLiSubItemSelectData dataEvent) {
        // The tab is stored before refreshData so the query matches the clicked tab.
        mSelectedTop = dataEvent.item;
        scrollToTop();
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(MeiLiSubTopData dataEvent) {
        rankSubTopView.setTopMode("room_meili");
        rankSubTopView.setData(getActivity(), dataEvent.items);
        // The tab RankSubTopView marks as selected after setData becomes the first one queried.
        mSelectedTop = rankSubTopView.getSelectedTop();
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData dataEvent) {
        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }

        // Each row is searched through rankItem1, rankItem2 and rankItem3, then itself, always by
        // receiver. Only the first receiver whose id equals userid is updated. After that the list
        // is redrawn and the loop stops, so later occurrences of that user keep their old
        // is_follow.
        for (RankItem item : mList) {
            try {
                if (mSelectedTop == null) {
                    break;
                }
                RankItem rankItem1 = item.rankItem1;
                if (rankItem1 != null) {
                    User consumer = rankItem1.getReceiver();
                    if (dataEvent.userid.equals(consumer.id)) {
                        consumer.is_follow = dataEvent.isfollow;
                        rankListViewHelper.notifyDataChanged();
                        break;
                    }
                }
                RankItem rankItem2 = item.rankItem2;
                if (rankItem2 != null) {
                    User receiver = rankItem2.getReceiver();
                    if (dataEvent.userid.equals(receiver.id)) {
                        receiver.is_follow = dataEvent.isfollow;
                        rankListViewHelper.notifyDataChanged();
                        break;
                    }
                }

                RankItem rankItem3 = item.rankItem3;
                if (rankItem3 != null) {
                    User receiver = rankItem3.getReceiver();
                    if (dataEvent.userid.equals(receiver.id)) {
                        receiver.is_follow = dataEvent.isfollow;
                        rankListViewHelper.notifyDataChanged();
                        break;
                    }
                }

                User receiver = item.getReceiver();
                if (dataEvent.userid.equals(receiver.id)) {
                    receiver.is_follow = dataEvent.isfollow;
                    rankListViewHelper.notifyDataChanged();
                    break;
                }
            } catch (Exception e) {
                // skip items whose user data is missing
            }
        }
    }
}
