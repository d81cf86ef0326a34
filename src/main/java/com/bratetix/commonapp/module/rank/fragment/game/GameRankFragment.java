/*
 * Shows a game ranking. It first loads the list of rank games, selects the first one, and then
 * loads that game's ranking for the chosen period into a recycler view inside a pull-to-refresh
 * layout. Two drop-down popups change the game and the period; their listeners write mSelectedTag
 * or currentTag back into the fragment and then call scrollToTop and refreshData. Results, the
 * game list and follow changes arrive through EventBus subscribers on the main thread, with
 * registration held from onCreate to onDestroy.
 */
package com.bratetix.commonapp.module.rank.fragment.game;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.game.GameListHelper;
import com.bratetix.commonapp.module.game.RankGameListData;
import com.bratetix.commonapp.module.rank.data.GameRankData;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.pojo.game.GameItem;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.rank.list.RankListHelper;
import com.bratetix.commonapp.rank.list.RankListManager;
import com.bratetix.commonapp.rank.popup.GameRankPopup;
import com.bratetix.commonapp.rank.popup.RankPeriodPopup;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameRankFragment extends BaseFragment {
    private RankListHelper listHelper;
    /**
     * These are package-private so GameRankTagListener and GameRankTypeListener in the same
     * package can read and set them.
     */
    TextView tv_type;
    TextView tv_tag;
    ArrayList<GameItem> mTags;
    GameItem mSelectedTag;
    private LinearLayout tagLL;
    private LinearLayout typeLL;
    private PullLayout pullView;
    private MyRecyclerView rv_list;
    private ArrayList<RankItem> mList;
    private RankListManager rankListViewHelper;
    /**
     * These period codes are stored in currentTag. GameRankTypeListener writes the raw numbers 0
     * to 3, so these values must stay in step with it.
     */
    private final int DAY = 0;
    private final int WEEK = 1;
    private final int MONTH = 2;
    private final int TOTAL = 3;
    int currentTag = DAY;
    /**
     * Each request asks for page STARTPAGE with up to 100 rows, and nothing here advances pageNo.
     */
    private final int STARTPAGE = 0;
    private final int pageNum = 100;
    private int pageNo = STARTPAGE;
    private RankPeriodPopup mSendReceivePop;
    private GameRankPopup mTagListPop;
    private GameListHelper gameListHelper;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_gamerank);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_tag = (TextView) findViewById(R.id.tv_tag);
        tagLL = (LinearLayout) findViewById(R.id.tagLL);
        typeLL = (LinearLayout) findViewById(R.id.typeLL);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Both bars go to this fragment's onClick, which dispatches on the view id.
        typeLL.setOnClickListener(this);
        tagLL.setOnClickListener(this);
        pullView.setPullListener(new GameRankPullListener(this));
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        pullView.setPullableView(rv_list);
        pullView.setCanPullFoot(false);
        pullView.setDelayDist(150);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        queryGames();
    }

    private void initList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (rankListViewHelper == null) {
            rankListViewHelper = new RankListManager(getActivity());
            rankListViewHelper.setNowModule(17);
            // Mode 2 is set once, and no path in this class changes it.
            rankListViewHelper.setRankMode(2);
            rankListViewHelper.setDesModule(1);
            rankListViewHelper.setRankItems(mList);
            rankListViewHelper.setRecyclerView(rv_list);
            rankListViewHelper.initAdapters();
        }
    }

    /**
     * With no selected game, noData hands the manager a null list instead of querying, so the
     * manager still gets a load result. Otherwise the period picks one of four queries, all for
     * the selected game's gameid.
     */
    private void queryRankList() {
        initList();
        if (listHelper == null) {
            listHelper = new RankListHelper(getActivity().getApplication());
        }
        if (mSelectedTag == null) {
            noData();
            return;
        }
        if (currentTag == DAY) {
            listHelper.queryGameDayRank(pageNo, pageNum, mSelectedTag.gameid);
        } else if (currentTag == WEEK) {
            listHelper.queryGameWeekRank(pageNo, pageNum, mSelectedTag.gameid);
        } else if (currentTag == MONTH) {
            listHelper.queryGameMonthRank(pageNo, pageNum, mSelectedTag.gameid);
        } else if (currentTag == TOTAL) {
            listHelper.queryGameTotalRank(pageNo, pageNum, mSelectedTag.gameid);
        }

    }

    private void noData() {
        // This relies on queryRankList having just run initList, because rankListViewHelper is
        // null after onDestroyView.
        rankListViewHelper.onRankLoaded(pullView, mList, pageNo, pageNum, STARTPAGE, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(GameRankData data) {
        // Results that arrive after onDestroyView, while the fragment is still registered, are
        // dropped.
        if (rankListViewHelper == null) {
            return;
        }
        rankListViewHelper.onRankLoaded(pullView, mList, pageNo, pageNum, STARTPAGE, data.list);
    }

    final void refreshData() {
        pageNo = STARTPAGE;
        queryRankList();
    }

    /**
     * Package-private for the popup listeners. It does nothing on an empty list, and stopScroll
     * halts a fling before the jump to position 0.
     */
    final void scrollToTop() {
        if (!ListUtil.isEmptyOrNull(mList)) {
            if (rv_list != null) {
                rv_list.stopScroll();
                rv_list.scrollToPosition(0);
            }
        }
    }

    private void queryGames() {
        if (gameListHelper == null) {
            gameListHelper = new GameListHelper(getActivity().getApplication());
        }
        gameListHelper.queryRankGames();
    }

    private void showSendReceivePop() {
        // The period popup is created once and reused, and its listener stays bound to this
        // fragment.
        if (mSendReceivePop == null) {
            mSendReceivePop = new RankPeriodPopup(getActivity());
            mSendReceivePop.setPeriodListener(new GameRankTypeListener(this));
        }
        mSendReceivePop.showDropDown(tv_type);
    }

    private void showTagListPop() {
        if (mTagListPop == null) {
            mTagListPop = new GameRankPopup(getActivity());
            mTagListPop.setGameSelectListener(new GameRankTagListener(this));
        }
        // The popup gets a copy of the current mTags each time it is shown, so a later game list
        // reaches it and refilling the popup's list never clears mTags itself.
        if (mTags != null) {
            mTagListPop.setGames(new ArrayList<>(mTags));
        }
        mTagListPop.showDropDown(tv_type);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGamesResult(RankGameListData data) {
        // A null or empty game list leaves mSelectedTag unchanged. That value is null before any
        // game has loaded, so refreshData then takes the noData path. Otherwise the first game is
        // selected and its name is shown.
        mTags = data.list;
        if (!ListUtil.isEmptyOrNull(mTags)) {
            mSelectedTag = mTags.get(0);
            tv_tag.setText(mSelectedTag.name);
        }
        refreshData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tagLL:
                showTagListPop();
                break;
            case R.id.typeLL:
                showSendReceivePop();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, and unregistration happens in onDestroy, so
        // subscribers outlive a destroyed view.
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
        // The helpers are dropped with the view and recreated lazily, while mList survives for the
        // next manager.
        if (gameListHelper != null) {
            gameListHelper = null;
        }
        if (listHelper != null) {
            listHelper = null;
        }
        if (rankListViewHelper != null) {
            rankListViewHelper.setBgBitmap(null);
            rankListViewHelper = null;
        }
        super.onDestroyView();
    }

    /**
     * Only each row's consumer is compared, and only the first match is updated before the adapter
     * is notified. A null consumer throws inside the try, and the loop moves on to the next row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }
        for (RankItem rankItem : mList) {
            try {
                if (mSelectedTag == null) {
                    return;
                }
                User user = null;
                user = rankItem.getConsumer();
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
