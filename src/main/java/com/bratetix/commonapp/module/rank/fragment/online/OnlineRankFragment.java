/*
 * Shows an online ranking whose tabs are "day", "week", "month" and "tatal". afterOnCreate
 * requests the tabs, and onGetTopList or onTopItemClick sets mSelectedTop and calls refreshData.
 * refreshData sends the query for that period, and onRankListResult passes OnlineRankData rows to
 * RankListManager. The manager shares mList, which onFollowUser edits in place, and
 * OnlineRankPullListener triggers refreshData on a pull.
 */
package com.bratetix.commonapp.module.rank.fragment.online;

import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.rank.data.OnlineRankData;
import com.bratetix.commonapp.module.rank.subtopview.OnlineSubItemSelectData;
import com.bratetix.commonapp.module.rank.subtopview.OnlineSubTopData;
import com.bratetix.commonapp.module.rank.subtopview.RankSubTopView;
import com.bratetix.commonapp.module.rank.subtopview.RankTopListHelper;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.pojo.rank.top.RankTopItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.rank.list.RankListHelper;
import com.bratetix.commonapp.rank.list.RankListManager;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnlineRankFragment extends BaseFragment {
    private RankSubTopView rankSubTopView;
    private PullLayout pullView;
    private MyRecyclerView rv_list;
    private RankTopListHelper rankTopListHelper;
    private RankTopItem mSelectedTop;
    private RankListManager rankListViewHelper;
    private RankListHelper listHelper;
    /**
     * pageNo is only set to STARTPAGE here, so each query asks for page 0 of 100 rows.
     */
    private final int STARTPAGE = 0;
    private final int pageNum = 100;
    private int pageNo = STARTPAGE;
    private ArrayList<RankItem> mList;

    /**
     * The manager is built with rank mode 3 and never switched, unlike the month fragment. It is
     * rebuilt after onDestroyView.
     */
    private void initList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (rankListViewHelper == null) {
            rankListViewHelper = new RankListManager(getActivity());
            rankListViewHelper.setNowModule(17);
            rankListViewHelper.setRankMode(3);
            rankListViewHelper.setDesModule(1);
            rankListViewHelper.setRankItems(mList);
            rankListViewHelper.setRecyclerView(rv_list);
            rankListViewHelper.initAdapters();
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dwmtrank);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The subscription lasts until onDestroy, so events can arrive while the view is gone.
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
        // Drops the helpers and the manager's background bitmap with the view. onRankListResult
        // ignores results while the manager is null, and the query methods rebuild the helpers on
        // next use.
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

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rankSubTopView = (RankSubTopView) findViewById(R.id.rankSubTopView);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        pullView.setPullableView(rv_list);
        pullView.setCanPullFoot(false);
        pullView.setDelayDist(150);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullView.setPullListener(new OnlineRankPullListener(this));
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        queryTopList();
    }


    /**
     * The helpers exist before the tab check. A tab type outside the four handled sends no query.
     */
    private void queryRankList() {
        initList();
        if (listHelper == null) {
            listHelper = new RankListHelper(getActivity().getApplication());
        }
        if (mSelectedTop == null) {
            return;
        }
        if ("day".equals(mSelectedTop.type)) {// 日榜
            listHelper.queryOnlineDayRank(pageNo, pageNum);
        } else if ("week".equals(mSelectedTop.type)) { // 周榜
            listHelper.queryOnlineWeekRank(pageNo, pageNum);
        } else if ("month".equals(mSelectedTop.type)) { // 月榜
            listHelper.queryOnlineMonthRank(pageNo, pageNum);
        } else if ("tatal".equals(mSelectedTop.type)) { // 总榜
            listHelper.queryOnlineTotalRank(pageNo, pageNum);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(OnlineRankData rankData) {
        // The manager is null between onDestroyView and the next initList, so the result is
        // dropped.
        if (rankListViewHelper == null) {
            return;
        }
        rankListViewHelper.onRankLoaded(pullView, mList, pageNo, pageNum, STARTPAGE, rankData.list);
    }

    /**
     * Sets online mode before each query, recreating the helper if needed.
     */
    private void queryTopList() {
        if (rankTopListHelper == null) {
            rankTopListHelper = new RankTopListHelper(getActivity().getApplication(), getActivity());
        }
        rankTopListHelper.setTopType(RankTopListHelper.TYPE_ONLINE);
        rankTopListHelper.queryOnlineTopList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(OnlineSubTopData data) {
        rankSubTopView.setTopMode("online");
        rankSubTopView.setData(getActivity(), data.items);
        mSelectedTop = rankSubTopView.getSelectedTop();
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(OnlineSubItemSelectData res) {
        mSelectedTop = res.item;
        scrollToTop();
        refreshData();
    }

    /***
     * 定位到最顶部
     */
    private void scrollToTop() {
        // Scrolling is skipped with no rows; stopScroll ends a fling before the jump.
        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }
        if (rv_list != null) {
            rv_list.stopScroll();
            rv_list.scrollToPosition(0);
        }
    }

    /**
     * Called by OnlineRankPullListener and the tab handlers; each call restarts at page 0.
     */
    final void refreshData() {
        pageNo = STARTPAGE;
        queryRankList();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }
        User user = null;
        for (RankItem item : mList) {
            try {
                if (mSelectedTop == null) {
                    return;
                }
                if (item.rankItem1 != null) {
                    user = item.rankItem1.getConsumer();
                    if (data.userid.equals(user.id)) {
                        user.is_follow = data.isfollow;
                        rankListViewHelper.notifyDataChanged();
                        return;
                    }
                }
                if (item.rankItem2 != null) {
                    user = item.rankItem2.getConsumer();
                    if (data.userid.equals(user.id)) {
                        user.is_follow = data.isfollow;
                        rankListViewHelper.notifyDataChanged();
                        return;
                    }
                }
                if (item.rankItem3 != null) {
                    user = item.rankItem3.getConsumer();
                    if (data.userid.equals(user.id)) {
                        user.is_follow = data.isfollow;
                        rankListViewHelper.notifyDataChanged();
                        return;
                    }
                }
                user = item.getConsumer();
                if (!data.userid.equals(user.id)) {
                    continue;
                }
                user.is_follow = data.isfollow;

                rankListViewHelper.notifyDataChanged();
                return;
            } catch (Exception e) {
            }
        }
    }
}
