/*
 * Shows the followed users' dynamics in a pull-to-refresh list, with an ad banner and live-user
 * views in a collapsible app bar above it. A refresh resets the page, asks AdvManager for an ad
 * while none is shown, asks DynamicRepository for the first dynamics page and asks LiveListHelper
 * for live users; load more only fetches further dynamics pages. Results arrive as EventBus events
 * on the main thread: dynamics go to a DynamicListView with the shared list, the ad to the banner,
 * live items to both live-user views. Add, delete and notify events change mList in place and
 * refresh the list view.
 */
package com.bratetix.commonapp.module.attention.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.helper.livelist.LiveListHelper;
import com.bratetix.commonapp.livelist.data.LiveItemList;
import com.bratetix.commonapp.widget.pull.PullHeaderView;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.module.adv.FavAdvStatus;
import com.bratetix.commonapp.module.attention.sp_live.LiveUserView;
import com.bratetix.commonapp.module.attention.sp_live.LiveUserView_A;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.DynamicListView;
import com.bratetix.commonapp.module.dynamic.DynamicRepository;
import com.bratetix.commonapp.module.dynamic.FollowDyanmicListStatus;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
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

public class AttentionSPFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Survives onDestroyView and is shared with the list view; the delete and notify handlers edit
     * it in place.
     */
    private ArrayList<DynamicItem> mList;
    private DynamicListView dynamicListViewHelper;
    /**
     * Also kept after onDestroyView, so a recreated view reuses the same repository.
     */
    private DynamicRepository dynamicListHelper;

    private PullLayout pullView;
    private MyRecyclerView rv_list;
    private LiveUserView liveUserView;
    private LiveUserView_A liveUserView_a;

    private final int STARTPAGE = 0;//开始页
    private final int pageNum = 100;//每页显示数量
    private int pageNo = STARTPAGE;//当前页码

    private LoadMoreListener listLoadMoreListener;

    /**
     * Fetches the live users for the header views, separately from dynamics paging.
     */
    private LiveListHelper liveListHelper;


    private AppBarLayout appbar;
    private AdvManager mAdvHelper;
    private HotBannerView advbanner;

    /**
     * Builds the list view once per view; it receives dynamicListHelper here, so the repository
     * must exist before this runs.
     */
    private void initDynamicList() {
        if (mList == null) {
            mList = new ArrayList<DynamicItem>();
        }
        if (dynamicListViewHelper == null) {
            dynamicListViewHelper = new DynamicListView(getActivity());
            dynamicListViewHelper.setNowModule(7);
            dynamicListViewHelper.setItems(mList);
            dynamicListViewHelper.setRecyclerView(rv_list);
            dynamicListViewHelper.setBottomHeightView(appbar);
            dynamicListViewHelper.setLoadMoreListener(newLoadMoreListener());
            dynamicListViewHelper.setDynamicListHelper(dynamicListHelper);
            dynamicListViewHelper.initAdapters();
        }
    }


    /**
     * Returns until the first refresh has created the repository; the next page index comes from
     * mList and the page size of 100.
     */
    final void loadmoreData() {
        if (dynamicListHelper == null) {
            return;
        }
        pageNo = DynamicRepository.getDynamicPageCount(mList, pageNum);
        queryDynamic();

    }

    /**
     * Caches one listener, so every rebuilt list view gets the same instance.
     */
    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new AttentionSPLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    /**
     * Returns when the layout has no banner; the AdvManager is created once and reused, and the
     * banner's ad is set only in onFavAdvResult.
     */
    private void queryAdv() {
        if(advbanner==null){
            return;
        }
        advbanner.setActivity(getActivity());
        if (mAdvHelper == null) {
            mAdvHelper = new AdvManager(getActivity().getApplication());
        }
        advbanner.setAdvHelper(mAdvHelper);
        mAdvHelper.loadFavAdv();
    }

    /**
     * Either live-user view may be missing from the layout; the request always uses page 0 with a
     * page size of 1000, independent of pageNo.
     */
    private void queryAttention() {
        if (liveUserView != null) {
            liveUserView.setActivity(getActivity());
        }
        if (liveUserView_a != null) {
            liveUserView_a.setActivity(getActivity());
        }
        if (liveListHelper == null) {
            liveListHelper = new LiveListHelper(getActivity().getApplication());
        }
        liveListHelper.loadLiveList(0, 1000);
    }

    /**
     * Creating the repository before initDynamicList matters: a list view built first would be
     * handed null.
     */
    private void queryDynamic() {
        if (dynamicListHelper == null) {
            dynamicListHelper = new DynamicRepository(getActivity().getApplication());
        }
        initDynamicList();
        dynamicListHelper.loadFollowDynamicsDefault(pageNo, pageNum);
    }


    /**
     * The ad is requested only while the banner has none, so later refreshes keep the current ad;
     * dynamics and live users are requested on every refresh.
     */
    final void refreshData() {
        pageNo = STARTPAGE;
        if(advbanner!=null&&!advbanner.isHasAdv()) {
            queryAdv();
        }
        queryDynamic();
        queryAttention();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData data) {
        // After a new dynamic, the list jumps to its top and all three sources reload from page 0.
        scrollToTop();
        refreshData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered from onCreate to onDestroy, so events can arrive while no view exists.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData data) {
        // Removes the first item whose id matches; returning right after remove keeps the for-each
        // iterator from stepping on the changed list, which would throw
        // ConcurrentModificationException. An item with a null id throws inside the try and is
        // skipped.
        if (!ListUtil.isEmptyOrNull(mList)) {
            for (DynamicItem videoItem : mList) {
                try {
                    if (videoItem.id.equals(data.id)) {
                        mList.remove(videoItem);
                        if (dynamicListViewHelper != null) {
                            dynamicListViewHelper.refresh();
                        }
                        pullView.setCanPullFoot(false);
                        return;
                    }
                } catch (Exception e) {
                }

            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Only the list view is dropped; mList and the repository stay, so the next queryDynamic
        // rebuilds the view around the same list.
        if (dynamicListViewHelper != null) {
            dynamicListViewHelper = null;
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(FollowDyanmicListStatus status) {
        // queryDynamic builds dynamicListViewHelper before any request goes out; a result that
        // arrives after the view is gone is ignored.
        if (dynamicListViewHelper == null) {
            return;
        }
        dynamicListViewHelper.updatePullData(pullView, mList, pageNo, pageNum, STARTPAGE, status.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData data) {
        // Updates the first item whose id matches dynamicId. Both counts are stored as strings and
        // parsed first; if either is not a number, Integer.valueOf throws before anything is
        // written and the item stays unchanged.
        if (!ListUtil.isEmptyOrNull(mList)) {
            for (DynamicItem videoItem : mList) {
                try {
                    if (videoItem.id.equals(data.dynamicId)) {
                        int like_count = Integer.valueOf(videoItem.like_num);
                        int comment_count = Integer.valueOf(videoItem.comment_num);
                        videoItem.like_num = String.valueOf(like_count + data.like_num);
                        videoItem.comment_num = String.valueOf(comment_count + data.comment_num);
                        // Each flag is copied only when the event carries a non-empty value, so an
                        // event about counts alone leaves the flags as they are.
                        if (!StringUtil.isEmptyOrNull(data.islike)) {
                            videoItem.iszan = data.islike;
                        }
                        if (!StringUtil.isEmptyOrNull(data.iscollect)) {
                            videoItem.is_collect = data.iscollect;
                        }
                        if (!StringUtil.isEmptyOrNull(data.isbuy)) {
                            videoItem.is_buy = data.isbuy;
                        }
                        dynamicListViewHelper.refresh();
                        return;
                    }
                } catch (Exception e) {
                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavAdvResult(FavAdvStatus status) {
        // Layouts without a banner simply drop the ad result.
        if (advbanner == null) {
            return;
        }
        advbanner.setAdv(status.advResponse);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        advbanner = (HotBannerView) findViewById(R.id.advbanner);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
        liveUserView = (LiveUserView) findViewById(R.id.liveUserView);
        liveUserView_a = (LiveUserView_A) findViewById(R.id.liveUserView_a);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (advbanner != null) {
            // The banner and both live-user views are sized from the screen width in pixels.
            advbanner.adjustHeight(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        }
        if (liveUserView != null) {
            liveUserView.setFixedHeight(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        }
        if (liveUserView_a != null) {
            liveUserView_a.setFixHeight(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        }
        pullView.setPullableView(rv_list);
        // Footer pulling is off; further pages come only through loadmoreData, and a
        // PullHeaderView draws the pull-down header.
        pullView.setCanPullFoot(false);
        pullView.setHeader(new PullHeaderView());
        pullView.setDelayDist(150f);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull-to-refresh is allowed only while the app bar is fully expanded.
        pullView.setCanPullHead(verticalOffset == 0);
    }

    @Override
    public void onPause() {
        // Banner auto-rotation stops while paused and restarts in onResumed.
        super.onPause();
        if (advbanner != null) {
            advbanner.stopAutoTurn();
        }

    }

    @Override
    protected void onResumed() {
        super.onResumed();
        if (advbanner != null) {
            advbanner.startAutoTurn();
        }

    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_attention_sp);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        appbar.addOnOffsetChangedListener(this);
        pullView.setPullListener(new AttentionSPPullListener(this));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionUserResult(LiveItemList status) {
        if (liveUserView != null) {
            liveUserView.setData(status.liveItems);
        }
        if (liveUserView_a != null) {
            liveUserView_a.setData(status.liveItems);
        }
    }

    /**
     * Does nothing on an empty list; stopScroll ends a running fling before the jump to position
     * 0.
     */
    private void scrollToTop() {
        if (!ListUtil.isEmptyOrNull(mList)) {
            if (rv_list != null) {
                rv_list.stopScroll();
                rv_list.scrollToPosition(0);
            }
        }
    }

}
