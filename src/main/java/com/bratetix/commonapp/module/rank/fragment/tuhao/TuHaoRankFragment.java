/*
 * Shows the "tuhao" rank list for the selected tab ("day", "week", "month" or "tatal"), either
 * globally or for one clan. EventBus handlers on the main thread drive it: afterOnCreate requests
 * the tabs, onGetTopList stores the selected tab and calls refreshData, queryRankList asks
 * RankListHelper for a page, and onRankListResult passes the rows to RankListManager. Tab clicks
 * and pull-to-refresh come back in through refreshData. onFollowUser edits users inside the shared
 * mList in place.
 */
package com.bratetix.commonapp.module.rank.fragment.tuhao;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.rank.data.TuHaoRankData;
import com.bratetix.commonapp.module.rank.subtopview.RankSubTopView;
import com.bratetix.commonapp.module.rank.subtopview.RankTopListHelper;
import com.bratetix.commonapp.module.rank.subtopview.TuHaoSubItemSelectData;
import com.bratetix.commonapp.module.rank.subtopview.TuHaoSubTopData;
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

public class TuHaoRankFragment extends BaseFragment {

    /**
     * pageNo is only ever set to STARTPAGE in this class and footer pulls are off, so every
     * request asks for page 0 with page size 100.
     */
    private final int STARTPAGE = 0;
    private final int pageNum = 100;
    private int pageNo = STARTPAGE;

    private PullLayout pullView;
    private MyRecyclerView rv_list;
    private ArrayList<RankItem> mList;

    private RelativeLayout emptyTxtRL;

    private RankListHelper listHelper;
    private RankListManager rankListViewHelper;
    private RankTopListHelper rankTopListHelper;
    private RankSubTopView rankSubTopView;
    /**
     * Selected tab; its type picks the query in queryRankList. It stays null until onGetTopList
     * runs, and onFollowUser changes nothing while it is null.
     */
    private RankTopItem mSelectedTop;
    /**
     * Clan id from the "CLANID" argument. Null or empty means the global lists; otherwise both the
     * tab query and the rank query use their clan variants.
     */
    private String mClanId;
    private View v_under_list;
    private ImageView iv_rank_empty;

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
    protected void onGetBundle(Bundle bundle) {
        super.onGetBundle(bundle);
        mClanId = bundle.getString("CLANID");
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Only header pulls are enabled, so pull-to-refresh reloads the first page and there is no
        // load-more gesture.
        pullView.setPullableView(rv_list);
        pullView.setCanPullFoot(false);
        pullView.setDelayDist(150);

        // Sets the top margin to 71% of the screen width. A 720 px wide screen gives (int)(720 *
        // 0.71f) = 511 px, with 511.2 truncated. The cast needs a RelativeLayout parent.
        if (v_under_list != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v_under_list.getLayoutParams();
            lp.topMargin = (int) (DisplayUtil.getDisplayMetrics(getActivity()).widthPixels * 0.71f);
        }

        if (emptyTxtRL != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) emptyTxtRL.getLayoutParams();
            lp.topMargin = (int) (DisplayUtil.getDisplayMetrics(getActivity()).widthPixels * 0.71f);
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // This only requests the tabs. The first rank query is sent from onGetTopList once a
        // TuHaoSubTopData event arrives.
        queryTopList();
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullView.setPullListener(new TuHaoRankPullListener(this));
    }

    /**
     * Builds the row list and the manager once, with rank mode fixed at 1. onDestroyView nulls the
     * manager, so a recreated view gets one bound to the new rv_list while still reusing mList.
     */
    private void initList() {
        if (mList == null) {
            mList = new ArrayList<RankItem>();
        }
        if (rankListViewHelper == null) {
            rankListViewHelper = new RankListManager(getActivity());
            rankListViewHelper.setNowModule(17);
            rankListViewHelper.setRankMode(1);
            rankListViewHelper.setDesModule(1);
            rankListViewHelper.setRankItems(mList);
            rankListViewHelper.setRecyclerView(rv_list);
            rankListViewHelper.initAdapters();
        }
    }

    /**
     * initList runs before the null check so the adapter exists even when no tab is selected. Each
     * of the four types sends the clan request when mClanId is set and the global one otherwise;
     * any other type sends nothing. For example, a "week" tab with no clan calls
     * queryTuhaoWeekList(0, 100).
     */
    private void queryRankList() {
        initList();
        if (listHelper == null) {
            listHelper = new RankListHelper(getActivity().getApplication());
        }
        if (mSelectedTop == null) {
            return;
        }
        if ("day".equals(mSelectedTop.type)) {//每日榜
            if (StringUtil.isEmptyOrNull(mClanId)) {
                listHelper.queryTuhaoDayList(pageNo, pageNum);
            } else {
                listHelper.queryClanTuhaoDayList(pageNo, pageNum, mClanId);
            }
        } else if ("week".equals(mSelectedTop.type)) {//周榜
            if (StringUtil.isEmptyOrNull(mClanId)) {
                listHelper.queryTuhaoWeekList(pageNo, pageNum);
            } else {
                listHelper.queryClanTuhaoWeekList(pageNo, pageNum, mClanId);
            }
        } else if ("month".equals(mSelectedTop.type)) {//月榜
            if (StringUtil.isEmptyOrNull(mClanId)) {
                listHelper.queryTuhaoMonthList(pageNo, pageNum);
            } else {
                listHelper.queryClanTuhaoMonthList(pageNo, pageNum, mClanId);
            }
        } else if ("tatal".equals(mSelectedTop.type)) {//总榜
            if (StringUtil.isEmptyOrNull(mClanId)) {
                listHelper.queryTuhaoAllTimeList(pageNo, pageNum);
            } else {
                listHelper.queryClanTuhaoAllTimeList(pageNo, pageNum, mClanId);
            }
        }
    }

    /**
     * The list type is set on each call, and mClanId chooses between the clan and global tab
     * lists.
     */
    private void queryTopList() {
        if (rankTopListHelper == null) {
            rankTopListHelper = new RankTopListHelper(getActivity().getApplication(), getActivity());
        }
        rankTopListHelper.setListType(RankTopListHelper.TYPE_TUHAO);
        if (StringUtil.isEmptyOrNull(mClanId)) {
            rankTopListHelper.queryTuhaoTopList();
        } else {
            rankTopListHelper.queryClanTuhaoTopList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(TuHaoRankData event) {
        // Runs on the main thread; ignored while rankListViewHelper is null, which is the case
        // before the first query and after onDestroyView.
        if (rankListViewHelper == null) {
            return;
        }
        rankListViewHelper.onRankLoaded(pullView, mList, pageNo, pageNum, STARTPAGE, event.list);
        if (v_under_list != null) {
            v_under_list.setVisibility(View.VISIBLE);
        }
        if (emptyTxtRL != null) {
            // A null or empty response shows the empty panel with the rank_empty image. Otherwise
            // the panel turns INVISIBLE, which keeps its space in the layout.
            if (ListUtil.isEmptyOrNull(event.list)) {
                emptyTxtRL.setVisibility(View.VISIBLE);
                if (iv_rank_empty != null) {
                    ImageLoader.loadResource(TuHaoRankFragment.this, iv_rank_empty, R.drawable.rank_empty);
                }
            } else {
                emptyTxtRL.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(TuHaoSubTopData data) {
        // getSelectedTop is read after setData, so the selection comes from the new items.
        rankSubTopView.setTopMode("tuhao");
        rankSubTopView.setData(getActivity(), data.items);
        mSelectedTop = rankSubTopView.getSelectedTop();
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(TuHaoSubItemSelectData data) {
        // Scrolls the rows still shown back to the top before the new query goes out.
        mSelectedTop = data.item;
        scrollToTop();
        refreshData();
    }

    /**
     * Common entry for first load, tab clicks and pull-to-refresh. It is package-private so
     * TuHaoRankPullListener can call it.
     */
    final void refreshData() {
        pageNo = STARTPAGE;
        queryRankList();
    }

    /**
     * stopScroll cancels a running fling first, so the fling cannot carry the list away from
     * position 0.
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
    public void onDestroy() {
        // This pairs with the register in onCreate, so events still arrive after onDestroyView.
        // onRankListResult guards against that window.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        // The dropped helpers are rebuilt by the next queryTopList and queryRankList. The
        // manager's background bitmap is cleared before the manager is released.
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
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        // Looks for data.userid among the consumers of each row's three sub-items and then the row
        // itself. The first match gets is_follow, the adapter is refreshed, and break ends the
        // whole loop. An exception while checking a row is caught and the next row is tried.
        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }
        for (RankItem rankItem : mList) {
            try {
                // With no tab selected this returns on the first row, changing nothing.
                if (mSelectedTop == null) {
                    return;
                }
                if (rankItem.rankItem1 != null) {
                    User user = rankItem.rankItem1.getConsumer();
                    if (data.userid.equals(user.id)) {
                        user.is_follow = data.isfollow;
                        rankListViewHelper.notifyDataChanged();
                        break;
                    }
                }
                if (rankItem.rankItem2 != null) {
                    User user = rankItem.rankItem2.getConsumer();
                    if (data.userid.equals(user.id)) {
                        user.is_follow = data.isfollow;
                        rankListViewHelper.notifyDataChanged();
                        break;
                    }
                }
                if (rankItem.rankItem3 != null) {
                    User user = rankItem.rankItem3.getConsumer();
                    if (data.userid.equals(user.id)) {
                        user.is_follow = data.isfollow;
                        rankListViewHelper.notifyDataChanged();
                        break;
                    }
                }
                User user = rankItem.getConsumer();
                if (data.userid.equals(user.id)) {
                    user.is_follow = data.isfollow;
                    rankListViewHelper.notifyDataChanged();
                    break;
                }
            } catch (Exception e) {

            }
        }
    }
}
