/*
 * A screen that shows an ad banner, a strip of followed live users and a paged list of dynamic
 * items, with a bottom tab bar and pull-to-refresh. refreshData starts the three loads, skipping
 * the banner once it has an ad. Results arrive as EventBus events handled on the main thread, and
 * each handler fills its matching view. The dynamic items live in mList, which the DynamicListView
 * adapter shares, so add, delete and notify events edit that list in place and then refresh the
 * adapter.
 */
package com.bratetix.commonapp.module.attention.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseMainWithTitleActivity;
import com.bratetix.commonapp.helper.livelist.LiveListHelper;
import com.bratetix.commonapp.livelist.data.LiveItemList;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.module.adv.FavAdvStatus;
import com.bratetix.commonapp.module.attention.sp_live.LiveUserView;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.DynamicListView;
import com.bratetix.commonapp.module.dynamic.DynamicRepository;
import com.bratetix.commonapp.module.dynamic.FollowDyanmicListStatus;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.module.main.bottom.MainBottomView;
import com.bratetix.commonapp.module.message.MessageHelper;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注页
 */
public class AttentionSpMainActivity extends BaseMainWithTitleActivity implements
        AppBarLayout.OnOffsetChangedListener {

    private AppBarLayout appbar;
    private HotBannerView advbanner;

    private MyRecyclerView rv_list;
    private MainBottomView mainBottomView;
    private PullLayout pullView;

    private LiveListHelper liveListHelper;
    private DynamicListView dynamicListViewHelper;
    private DynamicRepository dynamicListHelper;
    private LiveUserView liveUserView;
    private TextView tv_title;
    private LinearLayout attentionltitleLL;
    /**
     * The one backing list handed to the DynamicListView; every handler below edits this instance
     * rather than replacing it.
     */
    private ArrayList<DynamicItem> mList;
    /**
     * Page index for a fresh load; refreshData resets pageNo to it and it is passed to
     * updatePullData alongside the current pageNo.
     */
    private final int STARTPAGE = 0;
    /**
     * Requested page size, also used with mList by getDynamicPageCount to work out the next
     * pageNo.
     */
    private final int pageNum = 100;
    private int pageNo = STARTPAGE;

    private AdvManager mAdvHelper;

    private LoadMoreListener listLoadMoreListener;

    @Override
    protected void onDestroy() {
        // Only the helper reference is dropped here; unregistering from EventBus below stops
        // subscriber methods from being called after destruction.
        if (dynamicListViewHelper != null) {
            dynamicListViewHelper = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Builds the DynamicListView once, wiring in mList, the RecyclerView, the app bar, the shared
     * load-more listener and the repository. Because the repository is passed in here, it must
     * already exist; queryDynamic creates it first for that reason.
     */
    private void initDynamicList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (dynamicListViewHelper == null) {
            dynamicListViewHelper = new DynamicListView(this);
            dynamicListViewHelper.setNowModule(7);
            dynamicListViewHelper.setItems(mList);
            dynamicListViewHelper.setRecyclerView(rv_list);
            dynamicListViewHelper.setBottomHeightView(appbar);
            dynamicListViewHelper.setLoadMoreListener(newLoadMoreListener());
            dynamicListViewHelper.setDynamicListHelper(dynamicListHelper);
            dynamicListViewHelper.initAdapters();
        }
    }


    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        // The banner and the live-user strip are both sized from the screen width in pixels. The
        // pull layout drives rv_list, starts with footer pulling off and is given a delay distance
        // of 150.
        super.onInitViews(savedInstanceState);
        mainBottomView.init(getApplication(), this);
        mainBottomView.setCurrentTab(2);
        advbanner.adjustHeight(DisplayUtil.getDisplayMetrics(this).widthPixels);
        liveUserView.setFixedHeight(DisplayUtil.getDisplayMetrics(this).widthPixels);
        pullView.setPullableView(rv_list);
        pullView.setCanPullFoot(false);
        pullView.setDelayDist(150);
    }

    final void loadmoreData() {
        // Load-more does nothing until the first queryDynamic has created the repository.
        if (dynamicListHelper == null) {
            return;
        }
        // pageNo is recomputed from the items already in mList and pageNum instead of being
        // incremented; the same query path as refresh then runs.
        pageNo = DynamicRepository.getDynamicPageCount(mList, pageNum);
        queryDynamic();
    }

    private LoadMoreListener newLoadMoreListener() {
        // One AttentionSpLoadMoreListener is reused for the life of the activity.
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new AttentionSpLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    private void queryAdv() {
        advbanner.setActivity(this);
        // The AdvManager is created lazily and handed to the banner before the load starts;
        // onFavAdvResult sets the banner from FavAdvStatus events.
        if (mAdvHelper == null) {
            mAdvHelper = new AdvManager(getApplication());
        }
        advbanner.setAdvHelper(mAdvHelper);
        mAdvHelper.loadFavAdv();
    }

    private void queryAttention() {
        liveUserView.setActivity(this);
        if (liveListHelper == null) {
            liveListHelper = new LiveListHelper(getApplication());
        }
        // Requests followed users with arguments 0 and 1000; onAttentionUserResult consumes
        // LiveItemList events.
        liveListHelper.queryAttentionList(0, 1000);
    }

    private void queryDynamic() {
        // The repository is created before initDynamicList, so the list view receives a non-null
        // helper during its one-time setup.
        if (dynamicListHelper == null) {
            dynamicListHelper = new DynamicRepository(getApplication());
        }
        initDynamicList();
        dynamicListHelper.loadFollowDynamicsDefault(pageNo, pageNum);
    }

    final void refreshData() {
        // Paging is reset first so the dynamic request asks for the start page. Dynamics and
        // followed users reload on every refresh.
        pageNo = STARTPAGE;
        if (!advbanner.isHasAdv()) {//还没有广告时才请求广告
            queryAdv();
        }
        queryDynamic();
        queryAttention();
    }


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_attention_sp_main);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        mainBottomView = (MainBottomView) findViewById(R.id.mainBottom);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        advbanner = (HotBannerView) findViewById(R.id.advbanner);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
        liveUserView = (LiveUserView) findViewById(R.id.liveUserView);
        tv_title = (TextView) findViewById(R.id.tv_title);
        attentionltitleLL = (LinearLayout) findViewById(R.id.attentionltitleLL);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        mainBottomView.initListener();
        appbar.addOnOffsetChangedListener(this);
        tv_title.setOnClickListener(this);
        // Footer pulls load more and header pulls refresh; footer pulling is switched off in
        // onInitViews and after a delete, and header pulling is toggled by onOffsetChanged.
        pullView.setPullListener(new PullLayout.OnPullListener() {

            @Override
            public void onLoadMore(PullLayout pullableView) {//加载更多
                loadmoreData();
            }

            @Override
            public void onRefresh(PullLayout pullableView) {//刷新
                refreshData();
            }
        });
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The first load runs once views and listeners are in place.
        refreshData();
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // Unread counts are requested on every resume; onTotalUnReadChanged pushes the total into
        // the bottom bar.
        MessageHelper.queryUnRead();
        // Banner rotation runs only while the activity is in the foreground: it starts on resume
        // and stops on pause.
        if (advbanner != null) {
            advbanner.startAutoTurn();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (advbanner != null) {
            advbanner.stopAutoTurn();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        // With an empty list there is nothing to scroll. stopScroll halts any running fling so it
        // cannot move the list again after the jump to position 0.
        if (viewId == R.id.tv_title) {
            if (ListUtil.isEmptyOrNull(mList)) {
                return;
            }
            if (rv_list != null) {
                rv_list.stopScroll();
                rv_list.scrollToPosition(0);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(FollowDyanmicListStatus result) {
        // Hands the page in result.list, with pageNo, pageNum and STARTPAGE, to the list view to
        // merge into mList. dynamicListViewHelper is non-null here because queryDynamic builds it
        // before it sends any request.
        dynamicListViewHelper.updatePullData(pullView, mList, pageNo, pageNum, STARTPAGE, result.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionUserResult(LiveItemList result) {
        liveUserView.setData(result.liveItems);
        // The title row above the user strip is hidden when the followed-user list is null or
        // empty.
        if (ListUtil.isEmptyOrNull(result.liveItems)) {
            attentionltitleLL.setVisibility(View.GONE);
        } else {
            attentionltitleLL.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavAdvResult(FavAdvStatus status) {
        AdvResponse advResponse = status.advResponse;
        advbanner.setAdv(advResponse);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {
        mainBottomView.setMsgUnRead(data.unread);
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 means the app bar is fully expanded, so pull-to-refresh is allowed only
        // then and does not compete with collapsing the bar.
        pullView.setCanPullHead(verticalOffset == 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData data) {
        // After a new dynamic is added, the list scrolls to the top and reloads from the start
        // page.
        scrollToTop();
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData data) {
        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }
        // Finds the item by id, removes it and returns at once, so the for-each iterator is never
        // advanced after the removal. An exception for an item, such as a null id, is swallowed
        // and the search moves on.
        for (DynamicItem item : mList) {
            try {
                if (item.id.equals(data.id)) {
                    //先从列表移除再刷新
                    mList.remove(item);
                    dynamicListViewHelper.refresh();
                    pullView.setCanPullFoot(false);
                    return;
                }
            } catch (Exception e) {

            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData data) {
        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }
        // Counts are held as strings. Both counts are parsed before either is written, so a value
        // that fails to parse leaves the item unchanged, and the exception is swallowed. When the
        // event's values are numbers, like_num "12" plus 1 gives "13". Flags are overwritten only
        // when the event carries a non-empty value.
        for (DynamicItem item : mList) {
            try {
                if (item.id.equals(data.dynamicId)) {
                    int like_num = Integer.valueOf(item.like_num);
                    int comment_num = Integer.valueOf(item.comment_num);
                    item.like_num = String.valueOf(like_num + data.like_num);
                    item.comment_num = String.valueOf(comment_num + data.comment_num);

                    if (!StringUtil.isEmptyOrNull(data.islike)) {
                        item.iszan = data.islike;
                    }
                    if (!StringUtil.isEmptyOrNull(data.iscollect)) {
                        item.is_collect = data.iscollect;
                    }
                    if (!StringUtil.isEmptyOrNull(data.isbuy)) {
                        item.is_buy = data.isbuy;
                    }
                    dynamicListViewHelper.refresh();
                    return;
                }
            } catch (Exception e) {

            }
        }

    }

    private void scrollToTop() {
        // Same guard as the title tap: with an empty list there is nothing to scroll.
        if (!ListUtil.isEmptyOrNull(mList)) {
            if (rv_list != null) {
                rv_list.stopScroll();
                rv_list.scrollToPosition(0);
            }
        }
    }
}
