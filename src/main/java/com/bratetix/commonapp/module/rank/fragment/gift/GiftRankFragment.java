/*
 * Shows a ranking of users for one chosen gift, switchable between a ZHUBO and a TUHAO view, with
 * pull-down refresh. After creation, queryGifts asks TagListManager for the gift tags, and the
 * tags arrive as a RankGiftsStatus event in onGamesResult, which picks the first tag and calls
 * refreshData. refreshData resets the page and calls queryRankList, which sets the rank mode and
 * asks RankListHelper for the list. The list arrives as a GiftRankData event and goes into
 * RankListManager, which owns the RecyclerView adapters. The type popup, the tag popup and the
 * pull listener change currentTag or mSelectedTag and then call refreshData.
 */
package com.bratetix.commonapp.module.rank.fragment.gift;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.rank.data.GiftRankData;
import com.bratetix.commonapp.module.taglist.TagListManager;
import com.bratetix.commonapp.module.taglist.rank.RankGiftsStatus;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.rank.list.RankListHelper;
import com.bratetix.commonapp.rank.list.RankListManager;
import com.bratetix.commonapp.rank.popup.GiftRankPopup;
import com.bratetix.commonapp.rank.popup.ZhuboTuhaoPopup;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftRankFragment extends BaseFragment {

    /**
     * Created lazily in queryGifts and dropped in onDestroyView; its result comes back as a
     * RankGiftsStatus event, not as a return value.
     */
    private TagListManager gameListHelper;
    private PullLayout pullView;
    private MyRecyclerView rv_list;
    private RankListHelper listHelper;
    /**
     * This one list instance is given to RankListManager through setRankItems and again on each
     * onRankLoaded call, so the manager and this fragment share it; onFollowUser changes its items
     * in place.
     */
    private ArrayList<RankItem> mList;

    TextView tv_type;
    TextView tv_tag;

    private LinearLayout typeLL, tagLL;
    /**
     * The last tag list received. GiftTagSelectListener indexes into it by popup position.
     */
    ArrayList<TagItem> mTags;

    /**
     * Stays null until a non-empty tag list arrives; while it is null, queryRankList shows the
     * empty state instead of querying.
     */
    TagItem mSelectedTag;

    private final int ZHUBO = 0;
    private final int TUHAO = 1;
    /**
     * Package-visible so that GiftTypeSelectListener can set it; queryRankList reads it to choose
     * both the load call and the rank mode (ZHUBO gives 0, TUHAO gives 1).
     */
    int currentTag = ZHUBO;
    private ZhuboTuhaoPopup mSendReceivePop;
    private GiftRankPopup mTagListPop;
    private RankListManager rankListViewHelper;


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_giftrank);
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
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        pullView.setPullableView(rv_list);
        // Only the header pull is enabled, so the pull listener's refresh is the only gesture that
        // reloads.
        pullView.setCanPullFoot(false);
        pullView.setDelayDist(150);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        typeLL.setOnClickListener(this);
        tagLL.setOnClickListener(this);
        // The listener keeps a reference to this fragment and calls refreshData on a pull.
        pullView.setPullListener(new GiftRefreshListener(this));
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        queryGifts();
    }

    private final int STARTPAGE = 0;
    private final int pageNum = 100;
    /**
     * Only refreshData assigns this, and it sets STARTPAGE, so every request asks for page 0 with
     * pageNum 100.
     */
    private int pageNo = STARTPAGE;

    /**
     * Builds the list and manager only once; after onDestroyView clears the manager, the next call
     * builds a new one bound to the current rv_list. The rank mode of 2 set here is replaced in
     * queryRankList before any load.
     */
    private void initList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (rankListViewHelper == null) {
            rankListViewHelper = new RankListManager(getActivity());
            rankListViewHelper.setNowModule(17);
            rankListViewHelper.setRankMode(2);
            rankListViewHelper.setDesModule(1);
            rankListViewHelper.setRankItems(mList);
            rankListViewHelper.setRecyclerView(rv_list);
            rankListViewHelper.initAdapters();
        }
    }

    /**
     * The helpers are dropped together with the view, but mList is kept, so a rebuilt manager
     * starts from the same list.
     */
    @Override
    public void onDestroyView() {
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

    private void noData() {
        // Uses the onRankLoaded path with null in place of results; this is used when no tag is
        // selected.
        rankListViewHelper.onRankLoaded(pullView, mList, pageNo, pageNum, STARTPAGE, null);
    }

    private void queryGifts() {
        if (gameListHelper == null) {
            gameListHelper = new TagListManager(getActivity().getApplication());
        }
        gameListHelper.loadRankGiftsTags();
    }

    private void queryRankList() {
        // initList runs before the null-tag check so that noData always has a manager to call.
        initList();
        if (listHelper == null) {
            listHelper = new RankListHelper(getActivity().getApplication());
        }
        if (mSelectedTag == null) {
            noData();
            return;
        }
        // currentTag is only ever set to 0 or 1, so one of these branches runs.
        if (currentTag == ZHUBO) {
            rankListViewHelper.setRankMode(0);
            listHelper.loadGiftZhuBoRank(pageNo, pageNum, mSelectedTag.gift_id);
        } else if (currentTag == TUHAO) {
            rankListViewHelper.setRankMode(1);
            listHelper.loadGiftTuHaoRank(pageNo, pageNum, mSelectedTag.gift_id);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vid = v.getId();
        switch (vid) {
            case R.id.typeLL:
                showSendReceivePop();
                break;
            case R.id.tagLL:
                showTagListPop();
                break;
        }
    }

    private void showSendReceivePop() {
        if (mSendReceivePop == null) {
            mSendReceivePop = new ZhuboTuhaoPopup(getActivity());
            mSendReceivePop.setZhuboTuhaoListener(new GiftTypeSelectListener(this));
        }
        // The popup is built once and reused on each later tap.
        mSendReceivePop.showDropDown(tv_type);
    }

    private void showTagListPop() {
        if (mTagListPop == null) {
            mTagListPop = new GiftRankPopup(getActivity());
            // The tags are handed over only when the popup is first built, so it keeps the list it
            // got at that time.
            mTagListPop.setGifts(mTags);
            mTagListPop.setGiftSelectListener(new GiftTagSelectListener(this));
        }
        mTagListPop.showDropDown(tv_type);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration lasts from onCreate to onDestroy, which is longer than the view, so events
        // can arrive when there is no view.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGamesResult(RankGiftsStatus status) {
        // mTags is replaced even by an empty list; in that case mSelectedTag keeps its earlier
        // value.
        mTags = status.tags;
        if (!ListUtil.isEmptyOrNull(mTags)) {
            mSelectedTag = mTags.get(0);
            tv_tag.setText(mSelectedTag.gift_name);
        }
        // The list reloads whether or not any tags came back; with no tag selected, it ends in
        // noData.
        refreshData();
    }

    final void refreshData() {
        pageNo = STARTPAGE;
        queryRankList();
    }

    final void scrollToTop() {
        // Nothing scrolls when the list is empty or the view is gone.
        if (!ListUtil.isEmptyOrNull(mList) && rv_list != null) {
            rv_list.stopScroll();
            rv_list.scrollToPosition(0);
        }
    }

    /**
     * A GiftRankData that arrives while rankListViewHelper is null, before any queryRankList or
     * after the view is destroyed, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(GiftRankData data) {
        if (rankListViewHelper == null) {
            return;
        }
        // The manager gets the shared list, the page state and the new items from the result.
        rankListViewHelper.onRankLoaded(pullView, mList, pageNo, pageNum, STARTPAGE, data.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        // Finds the first item whose consumer id equals data.userid, sets its is_follow, redraws
        // once and stops. For example, if userid "7" matches the second item, the first item is
        // skipped, the second is updated and the loop ends. If checking an item throws, that item
        // is skipped.
        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }
        for (RankItem rankItem : mList) {
            try {
                if (mSelectedTag == null) {
                    return;
                }
                User user = rankItem.getConsumer();
                if (!data.userid.equals(user.id)) {
                    continue;
                }
                user.is_follow = data.isfollow;
                rankListViewHelper.notifyDataChanged();
                return;
            } catch (Exception e) {
                // skip items that cannot be matched
            }
        }
    }
}
