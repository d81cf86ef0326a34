/*
 * Shows the host (zhubo) rank list for a chosen period, either site-wide or, when a clan id is
 * given, for that clan. afterOnCreate loads the period categories through RankTopListHelper,
 * picking the all or clan list by clan id. The ZhuBoSubTopData answer fills RankSubTopView and
 * starts the first query. ZhuBoRankData results go to RankListManager, which shares mList with
 * this fragment. Pulls, period taps and follow changes arrive as events on the main thread and act
 * on that shared state.
 */
package com.bratetix.commonapp.module.rank.fragment.zhubo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.rank.data.ZhuBoRankData;
import com.bratetix.commonapp.module.rank.subtopview.RankSubTopView;
import com.bratetix.commonapp.module.rank.subtopview.RankTopListHelper;
import com.bratetix.commonapp.module.rank.subtopview.ZhuBoSubItemSelectData;
import com.bratetix.commonapp.module.rank.subtopview.ZhuBoSubTopData;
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
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZhuBoRankFragment extends BaseFragment {
    private MyRecyclerView rv_list;
    private RankListManager rankListViewHelper;
    private PullLayout pullView;
    /**
     * pageNo is only ever reset to STARTPAGE in this class, so each request asks for page 0 with
     * up to 100 rows.
     */
    private final int STARTPAGE = 0;
    private final int pageNum = 100;
    private int pageNo = STARTPAGE;
    /**
     * mList is handed to RankListManager by reference, so follow-flag edits made here are what the
     * adapter draws.
     */
    private ArrayList<RankItem> mList;
    private RankListHelper listHelper;
    private String mClanId;

    private RankSubTopView rankSubTopView;

    /**
     * Null until onGetTopList runs; its type string picks one of six period queries.
     */
    private RankTopItem mSelectedTop;
    private RankTopListHelper rankTopListHelper;
    private View v_under_list;
    private RelativeLayout emptyTxtRL;
    private ImageView iv_rank_empty;

    @Override
    protected void onGetBundle(Bundle bundle) {
        super.onGetBundle(bundle);
        // A missing or empty CLANID selects the site-wide queries and the full category list. Any
        // other value selects the clan variants.
        mClanId = bundle.getString("CLANID");
    }

    @Override
    protected void onSetContentView(Bundle bundle) {
        setContentView(R.layout.fragment_dwmtrank);
    }

    @Override
    protected void afterOnCreate(Bundle bundle) {
        // The rank query itself waits for the category list, which arrives in onGetTopList.
        queryTopList();
    }

    @Override
    protected void onFindView(Bundle bundle) {
        rankSubTopView = (RankSubTopView) findViewById(R.id.rankSubTopView);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
        v_under_list = findViewById(R.id.v_under_list);
        emptyTxtRL = (RelativeLayout) findViewById(R.id.emptyTxtRL);
        iv_rank_empty = (ImageView) findViewById(R.id.iv_rank_empty);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        pullView.setPullableView(rv_list);
        pullView.setCanPullFoot(false);
        pullView.setDelayDist(150f);
        if (v_under_list != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v_under_list.getLayoutParams();
            // The top margin is 71% of the screen width in pixels, truncated; for example, a width
            // of 720 gives (int) 511.2 = 511.
            layoutParams.topMargin = (int) (0.71f * DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        }
        if (emptyTxtRL != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emptyTxtRL.getLayoutParams();
            // The empty-state block uses the same offset, so it appears where the rows would
            // start.
            layoutParams.topMargin = (int) (0.71f * DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        }
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The pull listener calls back into refreshData.
        pullView.setPullListener(new ZhuBoRankPullListener(this));
    }

    /**
     * Creates the list and manager only when they are absent. The rank mode is set to 0 here, and
     * no other line in this class changes it.
     */
    private void initList() {
        if (mList == null) {
            mList = new ArrayList<RankItem>();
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
     * Each period type maps to a site-wide or a clan query. A type outside these six strings,
     * matched exactly including "tatal", sends nothing.
     */
    private void queryRankList() {
        initList();
        if (listHelper == null) {
            listHelper = new RankListHelper(getActivity().getApplication());
        }
        // initList has already run, so the manager exists even when no query can be sent yet.
        if (mSelectedTop == null) {
            return;
        }
        if ("day".equals(mSelectedTop.type)) {
            if (StringUtil.isEmptyOrNull(mClanId)) {
                listHelper.queryDayRank(pageNo, pageNum);
            } else {
                listHelper.queryDayRankByClan(pageNo, pageNum, mClanId);
            }
        } else if ("week".equals(mSelectedTop.type)) {
            if (StringUtil.isEmptyOrNull(mClanId)) {
                listHelper.queryWeekRank(pageNo, pageNum);
            } else {
                listHelper.queryWeekRankByClan(pageNo, pageNum, mClanId);
            }
        } else if ("month".equals(mSelectedTop.type)) {
            if (StringUtil.isEmptyOrNull(mClanId)) {
                listHelper.queryMonthRank(pageNo, pageNum);
            } else {
                listHelper.queryMonthRankByClan(pageNo, pageNum, mClanId);
            }
        } else if ("this_month".equals(mSelectedTop.type)) {
            if (StringUtil.isEmptyOrNull(mClanId)) {
                listHelper.queryThisMonthRank(pageNo, pageNum);
            } else {
                listHelper.queryThisMonthRankByClan(pageNo, pageNum, mClanId);
            }
        } else if ("last_month".equals(mSelectedTop.type)) {
            if (StringUtil.isEmptyOrNull(mClanId)) {
                listHelper.queryLastMonthRank(pageNo, pageNum);
            } else {
                listHelper.queryLastMonthRankByClan(pageNo, pageNum, mClanId);
            }
        } else if ("tatal".equals(mSelectedTop.type)) {
            if (StringUtil.isEmptyOrNull(mClanId)) {
                listHelper.queryTotalRank(pageNo, pageNum);
            } else {
                listHelper.queryTotalRankByClan(pageNo, pageNum, mClanId);
            }
        }
    }

    private void queryTopList() {
        if (rankTopListHelper == null) {
            rankTopListHelper = new RankTopListHelper(getActivity().getApplication(),getActivity());
        }
        rankTopListHelper.setMode(RankTopListHelper.TOP_ZHUBO);
        // The clan id picks which category list is loaded; the answer still comes back as a
        // ZhuBoSubTopData event.
        if (StringUtil.isEmptyOrNull(mClanId)) {
            rankTopListHelper.loadAllTopList();
        } else {
            rankTopListHelper.loadClanTopList();
        }
    }

    /**
     * Package-private so ZhuBoRankPullListener can call it. It resets the page first, so every
     * refresh starts from the first page.
     */
    final void refreshData() {
        pageNo = STARTPAGE;
        queryRankList();
    }

    @Override
    public void onDestroyView() {
        if (listHelper != null) {
            listHelper = null;
        }
        if (rankTopListHelper != null) {
            rankTopListHelper = null;
        }
        // The bitmap is released before the manager is dropped; initList builds a new manager on
        // the next query.
        if (rankListViewHelper != null) {
            rankListViewHelper.setBgBitmap(null);
            rankListViewHelper = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The subscription lasts from onCreate to onDestroy, longer than the view, so result
        // handlers check for a null manager.
        EventBus.getDefault().register(this);//注册订阅者
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);//取消注册
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(ZhuBoRankData data) {
        // An event arriving with no view helper, before initList or after the view is gone, is ignored.
        if (rankListViewHelper == null) {
            return;
        }
        // onRankLoaded gets the pull layout and page values as well as the rows, so it can update
        // mList and finish the pull state.
        rankListViewHelper.onRankLoaded(pullView, mList, pageNo, pageNum, STARTPAGE, data.list);
        if (v_under_list != null) {
            v_under_list.setVisibility(View.VISIBLE);
        }
        if (emptyTxtRL != null) {
            // For a null or empty result, the empty-state block is shown and its image loaded;
            // otherwise the block is hidden with INVISIBLE, which keeps its layout space.
            if (ListUtil.isEmptyOrNull(data.list)) {
                emptyTxtRL.setVisibility(View.VISIBLE);
                if (iv_rank_empty != null) {
                    ImageLoader.loadImage(this, iv_rank_empty, R.drawable.rank_empty);
                }
            } else {
                emptyTxtRL.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Only receivers are compared: rankItem1, rankItem2 and rankItem3 first, then the item itself,
     * and null receivers are skipped. The first match gets the new is_follow and one redraw, then
     * the method returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }
        for (RankItem item : mList) {
            // An exception from one item is caught and ignored, and the search moves on to the
            // next item.
            try {
                // With no selected period, the method returns on the first item without changing
                // anything.
                if (mSelectedTop == null) {
                    return;
                }
                User user = null;

                if (item.rankItem1 != null) {
                    user = item.rankItem1.getReceiver();
                    if (user != null) {
                        if (data.userid.equals(user.id)) {
                            user.is_follow = data.isfollow;
                            rankListViewHelper.notifyDataChanged();
                            return;
                        }
                    }

                }
                if (item.rankItem2 != null) {
                    user = item.rankItem2.getReceiver();
                    if (user != null) {
                        if (data.userid.equals(user.id)) {
                            user.is_follow = data.isfollow;
                            rankListViewHelper.notifyDataChanged();
                            return;
                        }
                    }
                }
                if (item.rankItem3 != null) {
                    user = item.rankItem3.getReceiver();
                    if (user != null) {
                        if (data.userid.equals(user.id)) {
                            user.is_follow = data.isfollow;
                            rankListViewHelper.notifyDataChanged();
                            return;
                        }
                    }
                }
                user = item.getReceiver();
                if (user != null) {
                    if (data.userid.equals(user.id)) {
                        user.is_follow = data.isfollow;
                        rankListViewHelper.notifyDataChanged();
                        return;
                    }
                }
            } catch (Exception e) {

            }

        }
    }

    /**
     * After setData the selection is read from the view, so the first query follows the item the
     * view marks as selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(ZhuBoSubTopData data) {
        rankSubTopView.setTopMode("zhubo");
        rankSubTopView.setData(getActivity(), data.items);
        mSelectedTop = rankSubTopView.getSelectedTop();
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ZhuBoSubItemSelectData data) {
        // The scroll resets before the new period's rows are requested.
        mSelectedTop = data.item;
        scrollToTop();
        refreshData();
    }

    private void scrollToTop() {
        // With an empty list there is nothing to scroll, so the method returns before touching the
        // view.
        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }
        if (rv_list != null) {
            // stopScroll ends any running fling, so it cannot move the list away from position 0
            // after the jump.
            rv_list.stopScroll();
            rv_list.scrollToPosition(0);
        }

    }
}
