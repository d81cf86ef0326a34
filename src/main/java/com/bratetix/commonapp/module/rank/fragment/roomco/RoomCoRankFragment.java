/*
 * Shows a room rank list with period tabs. Loading runs in a chain: after onCreate the fragment
 * asks RankTopListHelper for tabs, and onGetTopList receives them in a RoomCoSubTopData event. It
 * fills RankSubTopView, takes the selected tab and calls refreshData, which queries that tab's
 * rank for mUserid. onRankListResult then hands the result to RankListManager, which owns the
 * RecyclerView adapters. Tab clicks, pulls through RoomCoPullListener and follow changes re-enter
 * through the other subscribers, and all of them share mSelectedTop, mList and pageNo.
 */
package com.bratetix.commonapp.module.rank.fragment.roomco;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.rank.data.UserContributionData;
import com.bratetix.commonapp.module.rank.subtopview.RankSubTopView;
import com.bratetix.commonapp.module.rank.subtopview.RankTopListHelper;
import com.bratetix.commonapp.module.rank.subtopview.RoomCoSubItemSelectData;
import com.bratetix.commonapp.module.rank.subtopview.RoomCoSubTopData;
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
 * mUserid is passed only through this constructor; the annotation suppresses Android lint's check
 * on fragment constructors.
 */
@SuppressLint("ValidFragment")
public class RoomCoRankFragment extends BaseFragment {

    private RankSubTopView rankSubTopView;
    /**
     * The type string of this tab picks the query. While it is null, queryRankList sends nothing
     * and onFollowUser does nothing.
     */
    private RankTopItem mSelectedTop;
    private View v_under_list;

    private MyRecyclerView rv_list;

    /**
     * onDestroyView never clears this list, so it survives view recreation. It is bound to
     * RankListManager and is also passed to every onRankLoaded call.
     */
    private ArrayList<RankItem> mList;

    private PullLayout pullView;

    private RankTopListHelper rankTopListHelper;
    private RankListHelper listHelper;
    private RankListManager rankListViewHelper;

    /**
     * Nothing here advances pageNo and footer pulling is off, so every query asks for page 0 with
     * pageNum 100.
     */
    private final int STARTPAGE = 0;
    private final int pageNum = 100;
    private int pageNo = STARTPAGE;
    private RelativeLayout emptyTxtRL;
    private ImageView iv_rank_empty;

    private String mUserid;
    private boolean isAudioNewRank;
    private boolean hideTotalRank = false;

    public RoomCoRankFragment(String mUserid) {
        super();
        this.mUserid = mUserid;
    }

    /**
     * This runs on every query, so a manager dropped in onDestroyView is rebuilt against the
     * current rv_list.
     */
    private void initList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }

        if (rankListViewHelper == null) {
            rankListViewHelper = new RankListManager(getActivity());
            rankListViewHelper.setNowModule(17);
            rankListViewHelper.setRankMode(4);
            rankListViewHelper.setDesModule(1);
            // Binding mList here means the adapters from initAdapters read the same list that
            // onRankLoaded later fills.
            rankListViewHelper.setRankItems(mList);
            rankListViewHelper.setRecyclerView(rv_list);
            rankListViewHelper.initAdapters();
        }
    }

    /**
     * The type string picks the period and isAudioNewRank picks the audio variant. For example,
     * "week" with isAudioNewRank true calls queryAudioRoomCoWeekRank(0, 100, mUserid). A type that
     * matches none of the four strings sends nothing. initList runs first, so the adapters exist
     * even before a tab is selected.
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
            if (isAudioNewRank) {
                listHelper.queryAudioRoomCoDayRank(pageNo, pageNum, mUserid);
            } else {
                listHelper.queryRoomCoDayRank(pageNo, pageNum, mUserid);
            }
        } else if ("week".equals(mSelectedTop.type)) {
            if (isAudioNewRank) {
                listHelper.queryAudioRoomCoWeekRank(pageNo, pageNum, mUserid);
            } else {
                listHelper.queryRoomCoWeekRank(pageNo, pageNum, mUserid);
            }
        } else if ("month".equals(mSelectedTop.type)) {
            if (isAudioNewRank) {
                listHelper.queryAudioRoomCoMonthRank(pageNo, pageNum, mUserid);
            } else {
                listHelper.queryRoomCoMonthRank(pageNo, pageNum, mUserid);
            }
        } else if ("tatal".equals(mSelectedTop.type)) {
            if (isAudioNewRank) {
                listHelper.queryAudioRoomCoTotalRank(pageNo, pageNum, mUserid);
            } else {
                listHelper.queryRoomCoTotalRank(pageNo, pageNum, mUserid);
            }
        }
    }

    /**
     * The tab type is set before the request. onGetTopList handles the RoomCoSubTopData event that
     * carries the tabs.
     */
    private void queryTopList() {
        if (rankTopListHelper == null) {
            rankTopListHelper = new RankTopListHelper(getActivity().getApplication(), getActivity());
        }
        rankTopListHelper.setTopType(RankTopListHelper.TYPE_ROOM_CO);
        rankTopListHelper.queryRoomCoTops();
    }

    /**
     * Any fling is stopped first so that it does not carry on after the jump to row 0.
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
            // The view moves down by 71% of the screen width, truncated. A 1080 px wide screen
            // gives (int) 766.8 = 766 px, and emptyTxtRL gets the same offset.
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
        pullView.setPullListener(new RoomCoPullListener(this));
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The rank query can only follow once onGetTopList has a selected tab.
        queryTopList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, so the subscribers are in place for any work
        // the base class starts there. Unregistering waits until onDestroy, so events can still
        // arrive after onDestroyView.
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
        // The helpers are nulled so that the lazy checks build fresh ones for the next view. mList
        // is kept, so a new manager is bound to the old rows.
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
     * This is package-private so RoomCoPullListener can call it. Resetting pageNo makes each
     * refresh a first-page reload.
     */
    final void refreshData() {
        pageNo = STARTPAGE;
        queryRankList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(UserContributionData dataEvent) {
        // A result that arrives after onDestroyView, while the fragment is still registered, finds
        // no list manager and is ignored.
        if (rankListViewHelper == null) {
            return;
        }
        rankListViewHelper.onRankLoaded(pullView, mList, pageNo, pageNum, STARTPAGE, dataEvent.list);
        if (v_under_list != null) {
            v_under_list.setVisibility(View.VISIBLE);
        }
        if (emptyTxtRL != null) {
            // An empty or null result shows the empty image. Otherwise INVISIBLE hides the message
            // but keeps its layout space.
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
    public void onTopItemClick(RoomCoSubItemSelectData dataEvent) {
        // The tab is stored before refreshData so the new query uses its type. The scroll happens
        // while the old rows are still shown.
        mSelectedTop = dataEvent.item;
        scrollToTop();
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(RoomCoSubTopData dataEvent) {
        // drop the total-rank tab when it is configured to be hidden
        if (hideTotalRank && !ListUtil.isEmptyOrNull(dataEvent.items)) {
            // Only the first item whose type is "tatal" is removed, and the removal edits the
            // event's own list before setData sees it. Breaking straight after remove ends the
            // for-each before its iterator would throw ConcurrentModificationException.
            for (RankTopItem rankTopItem : dataEvent.items) {
                if (rankTopItem.type.equals("tatal")) {
                    dataEvent.items.remove(rankTopItem);
                    break;
                }
            }
        }
        rankSubTopView.setTopMode("room_co");
        rankSubTopView.setData(getActivity(), dataEvent.items);
        // The view decides which tab is selected after setData, and that tab drives the first
        // query.
        mSelectedTop = rankSubTopView.getSelectedTop();
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData dataEvent) {
        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }

        // Each row is checked through rankItem1, rankItem2 and rankItem3, then its own consumer.
        // The first match sets is_follow, redraws and ends the whole loop. For example, a match in
        // rankItem2 of row 0 leaves row 0's own consumer and all later rows unchecked.
        for (RankItem item : mList) {
            try {
                if (mSelectedTop == null) {
                    break;
                }
                RankItem rankItem1 = item.rankItem1;
                if (rankItem1 != null) {
                    User consumer = rankItem1.getConsumer();
                    if (dataEvent.userid.equals(consumer.id)) {
                        consumer.is_follow = dataEvent.isfollow;
                        rankListViewHelper.notifyDataChanged();
                        break;
                    }
                }
                RankItem rankItem2 = item.rankItem2;
                if (rankItem2 != null) {
                    User consumer = rankItem2.getConsumer();
                    if (dataEvent.userid.equals(consumer.id)) {
                        consumer.is_follow = dataEvent.isfollow;
                        rankListViewHelper.notifyDataChanged();
                        break;
                    }
                }

                RankItem rankItem3 = item.rankItem3;
                if (rankItem3 != null) {
                    User consumer = rankItem3.getConsumer();
                    if (dataEvent.userid.equals(consumer.id)) {
                        consumer.is_follow = dataEvent.isfollow;
                        rankListViewHelper.notifyDataChanged();
                        break;
                    }
                }

                User consumer = item.getConsumer();
                if (dataEvent.userid.equals(consumer.id)) {
                    consumer.is_follow = dataEvent.isfollow;
                    rankListViewHelper.notifyDataChanged();
                    break;
                }
            } catch (Exception e) {
                // skip items whose user data is missing
            }
        }
    }

    /**
     * This is read on each queryRankList call, so a change takes effect on the next refresh.
     */
    public void setIsAudioNewRank(boolean is_audio_new_rank) {
        isAudioNewRank = is_audio_new_rank;
    }

    /**
     * This is consulted only in onGetTopList, so it must be set before the tab list arrives.
     */
    public void setHideTotalRank(boolean hide_total) {
        hideTotalRank = hide_total;
    }
}
