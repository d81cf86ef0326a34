/*
 * Shows a monthly ranking with tabs of type "zhubo" and "tuhao", limited to one clan when the
 * bundle carries "CLANID". afterOnCreate requests the tab list. onGetTopList receives
 * MonthSubTopData, takes the selected tab and calls refreshData, which resets the page and sends
 * the matching rank query. MonthRankData then reaches onRankListResult, which passes the rows to
 * RankListManager and switches the empty notice. mList is shared with the manager, so onFollowUser
 * edits users inside it and only asks for a redraw.
 */
package com.bratetix.commonapp.module.rank.fragment.month;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.rank.data.MonthRankData;
import com.bratetix.commonapp.module.rank.subtopview.MonthSubItemSelectData;
import com.bratetix.commonapp.module.rank.subtopview.MonthSubTopData;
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

public class MonthRankFragment extends BaseFragment {
    private RankSubTopView rankSubTopView;
    private PullLayout pullView;
    private MyRecyclerView rv_list;
    private View v_under_list;
    private RelativeLayout emptyTxtRL;
    private ImageView iv_rank_empty;

    private RankTopListHelper rankTopListHelper;
    /**
     * Tab in effect. It stays null until the first tab list arrives, and while it is null
     * queryRankList sends nothing and onFollowUser returns.
     */
    private RankTopItem mSelectedTop;
    private RankListManager rankListViewHelper;
    private RankListHelper listHelper;
    /**
     * pageNo is only ever set to STARTPAGE in this class, so every query asks for page 0 with
     * pageNum (100) rows.
     */
    private final int STARTPAGE = 0;
    private final int pageNum = 100;
    private int pageNo = STARTPAGE;
    /**
     * Row list passed to the manager by setRankItems. It outlives onDestroyView, but the manager
     * does not.
     */
    private ArrayList<RankItem> mList;

    /**
     * Null or empty selects the global monthly queries; any other value selects the clan ones.
     */
    private String mClanId;// 家族id


    /**
     * Creates the list on first use and the manager on first use or after onDestroyView cleared
     * it. The manager's list, mode and recycler view are set before initAdapters.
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

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dwmtrank);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration spans onCreate to onDestroy, so the subscribers stay live while the view is
        // recreated.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Drops the helpers with the view; queryRankList and queryTopList rebuild them on next use. A
     * rank result arriving between this and onDestroy is ignored by onRankListResult.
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
        pullView.setPullableView(rv_list);
        pullView.setCanPullFoot(false);
        pullView.setDelayDist(150);
        if (v_under_list != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v_under_list.getLayoutParams();
            // The strip under the list sits 71% of the screen width down; for example, 1080 px
            // gives (int) 766.8 = 766 px. The empty notice below gets the same offset.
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
        pullView.setPullListener(new MonthRankPullListener(this));
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Only the tabs are requested here; the ranking follows from onGetTopList.
        queryTopList();
    }


    /**
     * The helpers are created before the tab check, so the adapters exist even without a tab.
     * "zhubo" sets rank mode 0 and queries the anchor ranking, and "tuhao" sets mode 1 and queries
     * the rich ranking, each clan-scoped when mClanId is set; any other type sends nothing.
     */
    private void queryRankList() {
        initList();
        // 查询送出or收入榜单
        if (listHelper == null) {
            listHelper = new RankListHelper(getActivity().getApplication());
        }
        if (mSelectedTop == null) {
            return;
        }
        if ("zhubo".equals(mSelectedTop.type)) {// 收入榜
            rankListViewHelper.setRankMode(0);
            if (StringUtil.isEmptyOrNull(mClanId)) {
                listHelper.queryMonthAnchorRank(pageNo, pageNum);
            } else {
                listHelper.queryClanMonthAnchorRank(pageNo, pageNum, mClanId);
            }
        } else if ("tuhao".equals(mSelectedTop.type)) { // 送出榜
            rankListViewHelper.setRankMode(1);
            if (StringUtil.isEmptyOrNull(mClanId)) {
                listHelper.queryMonthRichRank(pageNo, pageNum);
            } else {
                listHelper.queryClanMonthRichRank(pageNo, pageNum, mClanId);
            }
        }
    }

    /**
     * Passes the new rows with pullView and the paging values to the manager, then shows the strip
     * under the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(MonthRankData rankData) {
        if (rankListViewHelper == null) {
            return;
        }
        rankListViewHelper.onRankLoaded(pullView, mList, pageNo, pageNum, STARTPAGE, rankData.list);
        if (v_under_list != null) {
            v_under_list.setVisibility(View.VISIBLE);
        }
        if (emptyTxtRL != null) {
            // 如果是空数据时显示
            if (ListUtil.isEmptyOrNull(rankData.list)) {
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
     * Recreates the helper if onDestroyView dropped it and sets month mode before each query.
     */
    private void queryTopList() {
        if (rankTopListHelper == null) {
            rankTopListHelper = new RankTopListHelper(getActivity().getApplication(), getActivity());
        }
        rankTopListHelper.setTopType(RankTopListHelper.TYPE_MONTH);
        rankTopListHelper.queryMonthTopList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(MonthSubTopData data) {
        rankSubTopView.setTopMode("month");
        rankSubTopView.setData(getActivity(), data.items);
        mSelectedTop = rankSubTopView.getSelectedTop();
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(MonthSubItemSelectData res) {
        mSelectedTop = res.item;
        scrollToTop();
        refreshData();
    }

    /***
     * 滚动到顶部
     */
    private void scrollToTop() {
        // With no rows loaded there is nothing to scroll. stopScroll ends a running fling before
        // the jump to position 0.
        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }
        if (rv_list != null) {
            rv_list.stopScroll();
            rv_list.scrollToPosition(0);
        }
    }

    /**
     * Package-private so MonthRankPullListener can call it. Each pull or tab change reloads from
     * page 0.
     */
    final void refreshData() {
        pageNo = STARTPAGE;
        queryRankList();
    }


    @Override
    protected void onGetBundle(Bundle bundle) {
        super.onGetBundle(bundle);
        // A missing key gives null, which queryRankList treats as no clan.
        mClanId = bundle.getString("CLANID");
    }


    /**
     * Copies the follow flag onto the first user in mList whose id matches, then redraws. Each row
     * checks rankItem1, rankItem2, rankItem3, then the row itself, comparing the receiver on
     * "zhubo" and the consumer on "tuhao". For example, a match on row 0's rankItem2 returns
     * before rankItem3 or later rows. With another tab type user is null, and the exception is
     * caught, so the loop goes to the next row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }
        User user;
        for (RankItem item : mList) {
            try {
                if (mSelectedTop == null) {
                    return;
                }
                if (item.rankItem1 != null) {
                    if ("zhubo".equals(mSelectedTop.type)) {
                        user = item.rankItem1.getReceiver();
                    } else if ("tuhao".equals(mSelectedTop.type)) {
                        user = item.rankItem1.getConsumer();
                    } else {
                        user = null;
                    }
                    if (data.userid.equals(user.id)) {
                        user.is_follow = data.isfollow;
                        rankListViewHelper.notifyDataChanged();
                        return;
                    }
                }
                if (item.rankItem2 != null) {
                    if ("zhubo".equals(mSelectedTop.type)) {
                        user = item.rankItem2.getReceiver();
                    } else if ("tuhao".equals(mSelectedTop.type)) {
                        user = item.rankItem2.getConsumer();
                    } else {
                        user = null;
                    }
                    if (data.userid.equals(user.id)) {
                        user.is_follow = data.isfollow;
                        rankListViewHelper.notifyDataChanged();
                        return;
                    }
                }
                if (item.rankItem3 != null) {
                    if ("zhubo".equals(mSelectedTop.type)) {
                        user = item.rankItem3.getReceiver();
                    } else if ("tuhao".equals(mSelectedTop.type)) {
                        user = item.rankItem3.getConsumer();
                    } else {
                        user = null;
                    }
                    if (data.userid.equals(user.id)) {
                        user.is_follow = data.isfollow;
                        rankListViewHelper.notifyDataChanged();
                        return;
                    }
                }
                // This is reached only when no sub item matched; a miss continues with the next
                // row.
                if ("zhubo".equals(mSelectedTop.type)) {
                    user = item.getReceiver();
                } else if ("tuhao".equals(mSelectedTop.type)) {
                    user = item.getConsumer();
                } else {
                    user = null;
                }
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
