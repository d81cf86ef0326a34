/*
 * Shows a day ranking. It first loads a set of tops for the sub-top strip, reads back the selected
 * top, and then loads that top's ranking into a recycler view inside a pull-to-refresh layout.
 * Subscriber methods receive the top list, a top click, the rank results and follow changes as
 * EventBus events on the main thread, so the fragment stays registered from onCreate to onDestroy.
 * The selected top's type chooses between the DayAnchor and DayConsumer queries, and a non-empty
 * clan id switches either one to its clan variant. Every load goes through refreshData, which
 * resets paging first.
 */
package com.bratetix.commonapp.module.rank.fragment.day;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.rank.data.DayRankData;
import com.bratetix.commonapp.module.rank.subtopview.DaySubItemSelectData;
import com.bratetix.commonapp.module.rank.subtopview.DaySubTopData;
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
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DayRankFragment extends BaseFragment {
    private RankListHelper listHelper;
    private RankTopListHelper rankTopListHelper;
    private PullLayout pullView;
    private MyRecyclerView rv_list;
    private View v_under_list;
    private ArrayList<RankItem> mList;
    private RankListManager rankListViewHelper;
    /**
     * Paging is fixed: pageNo starts at STARTPAGE and is reset to it, and nothing in this class
     * advances it, so each request is page 0 with up to pageNum, 100, rows.
     */
    private final int STARTPAGE = 0;
    private final int pageNum = 100;
    private int pageNo = STARTPAGE;
    private RankSubTopView rankSubTopView;
    private RankTopItem mSelectedTop;// 当前选中的top
    /**
     * Comes from the CLANID argument. When StringUtil.isEmptyOrNull accepts it, the global day
     * queries are used instead of the clan ones.
     */
    private String mClanId;
    private RelativeLayout emptyTxtRL;
    private ImageView iv_rank_empty;

    @Override
    protected void onGetBundle(Bundle bundle) {
        super.onGetBundle(bundle);
        mClanId = bundle.getString("CLANID");
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dwmtrank);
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
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The list is the pullable child and pulling from the foot is turned off, so the only
        // gesture is pull-down refresh, which fits the single-page loading.
        pullView.setPullableView(rv_list);
        pullView.setCanPullFoot(false);
        pullView.setDelayDist(150);
        // The under-list view and the empty view may be absent from the layout, hence the null
        // checks.
        if (v_under_list != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v_under_list.getLayoutParams();
            // Both views are pushed down by 71% of the screen width. On a 1080 px wide screen the
            // margin is (int) 766.8, which is 766 px.
            layoutParams.topMargin = (int) (DisplayUtil.getDisplayMetrics(getActivity()).widthPixels * 0.71f);
        }
        if (emptyTxtRL != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emptyTxtRL.getLayoutParams();
            layoutParams.topMargin = (int) (DisplayUtil.getDisplayMetrics(getActivity()).widthPixels * 0.71f);
        }
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullView.setPullListener(new DayRankPullListener(this));
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Loading starts with the tops; the ranking query waits until onGetTopList has a
        // selection.
        queryTopList();
    }

    /**
     * Lazily creates the shared list and the manager that renders it. mList is kept across
     * onDestroyView, so a rebuilt manager is bound to the new rv_list but to the same list object.
     */
    private void initList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (rankListViewHelper == null) {
            rankListViewHelper = new RankListManager(getActivity());
            rankListViewHelper.setNowModule(17);
            // Mode 0 is the starting value; queryRankList switches it to 1 for the tuhao type
            // before each query.
            rankListViewHelper.setRankMode(0);
            rankListViewHelper.setDesModule(1);
            rankListViewHelper.setRankItems(mList);
            rankListViewHelper.setRecyclerView(rv_list);
            rankListViewHelper.initAdapters();
        }
    }

    /**
     * initList runs before the null check, so the adapter is attached even when no top is selected
     * yet. With no selection, or with a type other than zhubo or tuhao, no request is sent.
     */
    private void queryRankList() {
        initList();
        if (listHelper == null) {
            listHelper = new RankListHelper(getActivity().getApplication());
        }
        if (mSelectedTop == null) {
            return;
        }
        if ("zhubo".equals(mSelectedTop.type)) {
            // The mode is set before the request, so the manager renders the incoming rows with
            // the mode that matches this query.
            rankListViewHelper.setRankMode(0);
            if (StringUtil.isEmptyOrNull(mClanId)) {
                listHelper.queryDayAnchorRank(pageNo, pageNum);
            } else {
                listHelper.queryClanDayAnchorRank(pageNo, pageNum, mClanId);
            }
        } else if ("tuhao".equals(mSelectedTop.type)) {
            rankListViewHelper.setRankMode(1);
            if (StringUtil.isEmptyOrNull(mClanId)) {
                listHelper.queryDayConsumerRank(pageNo, pageNum);
            } else {
                listHelper.queryClanDayConsumerRank(pageNo, pageNum, mClanId);
            }
        }
    }

    private void queryTopList() {
        if (rankTopListHelper == null) {
            rankTopListHelper = new RankTopListHelper(getActivity().getApplication(), getActivity());
        }
        rankTopListHelper.setMode(RankTopListHelper.MODE_DAY);
        rankTopListHelper.queryTopList();
    }

    /**
     * Fills the sub-top view first and then reads back its selected top, so whichever item the
     * view selects by default decides the first query.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(DaySubTopData data) {
        rankSubTopView.setTopMode("day");
        rankSubTopView.setData(getActivity(), data.items);
        mSelectedTop = rankSubTopView.getSelectedTop();
        refreshData();
    }

    /**
     * A top click jumps the current list to its first row before reloading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(DaySubItemSelectData data) {
        mSelectedTop = data.item;
        scrollToTop();
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(DayRankData data) {
        // After onDestroyView the manager is null, but the fragment stays registered until
        // onDestroy, so results that arrive late are dropped here.
        if (rankListViewHelper == null) {
            return;
        }
        rankListViewHelper.onRankLoaded(pullView, mList, pageNo, pageNum, STARTPAGE, data.list);
        if (v_under_list != null) {
            v_under_list.setVisibility(View.VISIBLE);
        }
        if (emptyTxtRL != null) {
            // A null or empty result shows the empty view and loads its image. Otherwise the view
            // is set INVISIBLE, which hides it but keeps its layout space.
            if (ListUtil.isEmptyOrNull(data.list)) {
                emptyTxtRL.setVisibility(View.VISIBLE);
                if (iv_rank_empty != null) {
                    ImageLoader.loadDrawable(this, iv_rank_empty, R.drawable.rank_empty);
                }
            } else {
                emptyTxtRL.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * This is the single entry for reloading, used by the first top list, by top clicks and by
     * pull-to-refresh through DayRankPullListener. It is package-private for that listener.
     */
    final void refreshData() {
        pageNo = STARTPAGE;
        queryRankList();
    }

    /**
     * Does nothing when the list is empty. stopScroll halts any fling first, so the fling cannot
     * carry the list away from position 0 after the jump.
     */
    private void scrollToTop() {
        if (!ListUtil.isEmptyOrNull(mList)) {
            if (rv_list != null) {
                rv_list.stopScroll();
                rv_list.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, so the subscriber is in place while the base
        // class runs its create steps.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Drops the helpers tied to the old view; initList and queryRankList recreate them on the next
     * load. The manager's background bitmap is cleared before the manager is released.
     */
    @Override
    public void onDestroyView() {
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
     * Updates is_follow for the followed user among the current rows. For zhubo the receiver is
     * compared and for tuhao the consumer, checking rankItem1, rankItem2 and rankItem3 and then
     * the row itself. The first match is updated, the adapter is notified and the method returns,
     * so at most one entry changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }
        for (RankItem rankItem : mList) {
            try {
                // With no selected top there is no type to pick the user by, so the whole update
                // stops.
                if (mSelectedTop == null) {
                    return;
                }
                if (rankItem.rankItem1 != null) {
                    User user = null;
                    if ("zhubo".equals(mSelectedTop.type)) {
                        user = rankItem.rankItem1.getReceiver();
                    } else if ("tuhao".equals(mSelectedTop.type)) {
                        user = rankItem.rankItem1.getConsumer();
                    }
                    // user stays null when the type matches neither string. The resulting
                    // exception, like any other in a row, is caught below and the loop moves on to
                    // the next row, skipping that row's remaining checks.
                    if (data.userid.equals(user.id)) {
                        user.is_follow = data.isfollow;
                        rankListViewHelper.notifyDataChanged();
                        return;
                    }
                }

                if (rankItem.rankItem2 != null) {
                    User user = null;
                    if ("zhubo".equals(mSelectedTop.type)) {
                        user = rankItem.rankItem2.getReceiver();
                    } else if ("tuhao".equals(mSelectedTop.type)) {
                        user = rankItem.rankItem2.getConsumer();
                    }
                    if (data.userid.equals(user.id)) {
                        user.is_follow = data.isfollow;
                        rankListViewHelper.notifyDataChanged();
                        return;
                    }
                }

                if (rankItem.rankItem3 != null) {
                    User user = null;
                    if ("zhubo".equals(mSelectedTop.type)) {
                        user = rankItem.rankItem3.getReceiver();
                    } else if ("tuhao".equals(mSelectedTop.type)) {
                        user = rankItem.rankItem3.getConsumer();
                    }
                    if (data.userid.equals(user.id)) {
                        user.is_follow = data.isfollow;
                        rankListViewHelper.notifyDataChanged();
                        return;
                    }
                }

                // The row's own receiver or consumer is checked last, after its three nested
                // items.
                User user = null;
                if ("zhubo".equals(mSelectedTop.type)) {
                    user = rankItem.getReceiver();
                } else if ("tuhao".equals(mSelectedTop.type)) {
                    user = rankItem.getConsumer();
                }
                if (data.userid.equals(user.id)) {
                    user.is_follow = data.isfollow;
                    rankListViewHelper.notifyDataChanged();
                    return;
                }
            } catch (Exception e) {
            }
        }
    }
}
