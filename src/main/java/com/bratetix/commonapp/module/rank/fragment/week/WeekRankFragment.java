/*
 * Shows the weekly rank list for one selected category, either site-wide or, when a clan id is
 * passed in, for that clan. afterOnCreate asks RankTopListHelper for the week categories. The
 * answer comes back as a WeekSubTopData event, which fills RankSubTopView and starts the first
 * query through refreshData. Rank rows come back as WeekRankData and go to RankListManager, which
 * shares mList with this fragment. A pull, a category tap or a follow change acts on that same
 * state, and all of these events arrive on the main thread between onCreate and onDestroy.
 */
package com.bratetix.commonapp.module.rank.fragment.week;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.rank.data.WeekRankData;
import com.bratetix.commonapp.module.rank.subtopview.RankSubTopView;
import com.bratetix.commonapp.module.rank.subtopview.RankTopListHelper;
import com.bratetix.commonapp.module.rank.subtopview.WeekSubItemSelectData;
import com.bratetix.commonapp.module.rank.subtopview.WeekSubTopData;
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

public class WeekRankFragment extends BaseFragment {

    private MyRecyclerView rv_list;
    private RankListManager rankListViewHelper;
    private PullLayout pullView;


    /**
     * Within this class pageNo is only ever set to STARTPAGE, so each query asks for page 0 with
     * up to pageNum (100) rows.
     */
    private final int STARTPAGE = 0;
    private final int pageNum = 100;
    private int pageNo = STARTPAGE;

    /**
     * The same list object is given to RankListManager through setRankItems and to onRankLoaded,
     * so changes made in onFollowUser show up in the adapter.
     */
    private ArrayList<RankItem> mList;
    private RankListHelper listHelper;
    private String mClanId;

    private RankSubTopView rankSubTopView;

    /**
     * Null until onGetTopList runs; its type ("zhubo" or "tuhao") picks both the query and whether
     * receivers or consumers are matched in onFollowUser.
     */
    private RankTopItem mSelectedTop;
    private RankTopListHelper rankTopListHelper;
    private View v_under_list;
    private RelativeLayout emptyTxtRL;
    private ImageView iv_rank_empty;


    @Override
    protected void onGetBundle(Bundle bundle) {
        super.onGetBundle(bundle);
        // The bundle must be non-null here. A null or empty CLANID selects the site-wide queries,
        // and any other value selects the ...ByClan variants.
        mClanId = bundle.getString("CLANID");
    }

    @Override
    protected void onSetContentView(Bundle bundle) {
        setContentView(R.layout.fragment_dwmtrank);
    }

    @Override
    protected void afterOnCreate(Bundle bundle) {
        // The rank list is not queried here; the first rank query waits until the category list
        // arrives in onGetTopList.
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
            // The margin is 71% of the screen width in pixels, truncated; for example, a
            // 1080-pixel-wide screen gives (int) 766.8 = 766.
            layoutParams.topMargin = (int) (0.71f * DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        }

        if (emptyTxtRL != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emptyTxtRL.getLayoutParams();
            // The empty-state block gets the same margin, so it sits where the list area starts.
            layoutParams.topMargin = (int) (0.71f * DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        }
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The listener keeps a reference to this fragment and calls refreshData on each pull.
        pullView.setPullListener(new WeekRankPullListener(this));
    }

    /**
     * Builds the shared list and the RankListManager only when they are missing. onDestroyView
     * clears the manager, so a rebuilt view gets a new one bound to the current rv_list, while
     * mList is kept.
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
     * The query methods return nothing here; the rows are applied later in onRankListResult.
     */
    private void queryRankList() {
        initList();
        if (listHelper == null) {
            listHelper = new RankListHelper(getActivity().getApplication());
        }
        // initList runs before this early return, so a null selection still leaves the manager
        // ready for incoming events.
        if (mSelectedTop == null) {
            return;
        }
        // "zhubo" switches the manager to rank mode 0 and "tuhao" to mode 1. Any other type sends
        // no request and leaves the mode unchanged.
        if ("zhubo".equals(mSelectedTop.type)) {
            rankListViewHelper.setRankMode(0);
            if (StringUtil.isEmptyOrNull(mClanId)) {
                listHelper.queryZhuBoRank(pageNo, pageNum);
            } else {
                listHelper.queryZhuBoRankByClan(pageNo, pageNum, mClanId);
            }
        } else if ("tuhao".equals(mSelectedTop.type)) {
            rankListViewHelper.setRankMode(1);
            if (StringUtil.isEmptyOrNull(mClanId)) {
                listHelper.queryTuHaoRank(pageNo, pageNum);
            } else {
                listHelper.queryTuHaoRankByClan(pageNo, pageNum, mClanId);
            }
        }
    }

    private void queryTopList() {
        if (rankTopListHelper == null) {
            rankTopListHelper = new RankTopListHelper(getActivity().getApplication(),getActivity());
        }
        // The mode is set again before each load, so the same helper cannot be left in an earlier
        // mode.
        rankTopListHelper.setMode(RankTopListHelper.TOP_WEEK);
        rankTopListHelper.loadTopList();
    }

    /**
     * Kept package-private and final so WeekRankPullListener can call it. It resets the page
     * before querying, so a refresh never continues from a later page.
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
        // The background bitmap is cleared before the manager reference is dropped.
        if (rankListViewHelper != null) {
            rankListViewHelper.setBgBitmap(null);
            rankListViewHelper = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration spans onCreate to onDestroy, which is longer than the view's life, so the
        // handlers below must cope with missing views and helpers.
        EventBus.getDefault().register(this);//注册订阅者
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);//取消注册
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(WeekRankData data) {
        // A result arriving before the first query or after onDestroyView finds
        // rankListViewHelper null and is ignored.
        if (rankListViewHelper == null) {
            return;
        }
        // The manager gets the pull layout, page numbers and new rows, so it can fill mList and
        // end the refresh state.
        rankListViewHelper.onRankLoaded(pullView, mList, pageNo, pageNum, STARTPAGE, data.list);
        if (v_under_list != null) {
            v_under_list.setVisibility(View.VISIBLE);
        }
        if (emptyTxtRL != null) {
            // An empty or null result shows the empty-state block and loads its picture; otherwise
            // the block is made INVISIBLE, which keeps its space in the layout.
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
     * Looks through mList for the first user whose id equals data.userid, checking rankItem1,
     * rankItem2 and rankItem3 and then the item itself. It updates is_follow on that user, redraws
     * once and stops, so later matches are not changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }
        for (RankItem item : mList) {
            // An exception in one item is swallowed and the loop goes on to the next item.
            try {
                // This check sits inside the loop, so with no selection the method returns on the
                // first item and changes nothing.
                if (mSelectedTop == null) {
                    return;
                }
                User user = null;

                if (item.rankItem1 != null) {
                    if ("zhubo".equals(mSelectedTop.type)) {
                        user = item.rankItem1.getReceiver();
                    } else if ("tuhao".equals(mSelectedTop.type)) {
                        user = item.rankItem1.getConsumer();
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
                    }
                    if (data.userid.equals(user.id)) {
                        user.is_follow = data.isfollow;
                        rankListViewHelper.notifyDataChanged();
                        return;
                    }
                }

                if ("zhubo".equals(mSelectedTop.type)) {
                    user = item.getReceiver();
                } else if ("tuhao".equals(mSelectedTop.type)) {
                    user = item.getConsumer();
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

    /**
     * The selection is read back from the view after setData, so the first query uses whatever
     * item the view picks as selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(WeekSubTopData data) {
        rankSubTopView.setTopMode("week");
        rankSubTopView.setData(getActivity(), data.items);
        mSelectedTop = rankSubTopView.getSelectedTop();
        refreshData();
    }

    /**
     * The view scrolls back to the top before the list for the new category is requested.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(WeekSubItemSelectData data) {
        mSelectedTop = data.item;
        scrollToTop();
        refreshData();
    }

    private void scrollToTop() {
        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }
        // stopScroll halts any fling first, so the jump to position 0 is not undone by leftover
        // scroll movement.
        if (rv_list != null) {
            rv_list.stopScroll();
            rv_list.scrollToPosition(0);
        }

    }
}
