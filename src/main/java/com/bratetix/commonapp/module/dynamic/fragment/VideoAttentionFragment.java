/*
 * Shows a paged list of videos from followed users, filtered by a selected tag, inside a
 * pull-to-refresh layout with an ad banner and a tag bar. Startup is event driven: afterOnCreate
 * requests the tags, and the tag result fills the tag views and then calls refreshData.
 * refreshData resets to the first page, loads the ad if the banner has none, and requests the
 * list. Results and outside changes (add, delete, like or comment counts, follows) arrive as
 * EventBus events on the main thread. The handlers update mList in place and then redraw through
 * the list view helper.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.module.adv.HotAdvStatus;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.DynamicListView;
import com.bratetix.commonapp.module.dynamic.DynamicRepository;
import com.bratetix.commonapp.module.dynamic.FollowDyanmicListStatus;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.module.home.topview.ItemSelectData;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.module.taglist.TagListManager;
import com.bratetix.commonapp.module.taglist.dynamictag.DynamicTagStatus;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.dynamic.dynamictagview.TagView;
import com.bratetix.commonapp.widget.view.dynamic.dynamictagview.TagView_B;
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

public class VideoAttentionFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, VideoRandomMarker {
    TagView tagView;
    TagView_B tagView_B;
    private PullLayout pullView;
    /**
     * Created lazily on the first list query. onDestroyView does not clear it, so it lasts as long
     * as the fragment.
     */
    private DynamicRepository dynamicListHelper;
    private DynamicListView dynamicListViewHelper;
    private MyRecyclerView rv_list;
    /**
     * Kept across view recreation. The same reference is given to the list view helper by setItems
     * and passed to updatePullData, and the event handlers edit its items directly.
     */
    private ArrayList<DynamicItem> mList;
    private final int STARTPAGE = 0;
    /**
     * Page size sent with each request, and also used to work out the next page when loading more.
     */
    private final int pageNum = 100;
    private int pageNo = 0;
    private AppBarLayout appbar;
    private HotBannerView advbanner;
    private AdvManager mAdvHelper;
    private View recyclerTopTransView;
    private TagListManager tagListHelper;
    private LoadMoreListener listLoadMoreListener;

    public VideoAttentionFragment() {
    }

    /**
     * Builds the list view helper once per view, since onDestroyView nulls it, so it binds to the
     * current rv_list. It must run after dynamicListHelper exists, because that repository is
     * handed to the helper here. If both tag views exist, tagView_B is applied last.
     */
    private void initDynamicList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (dynamicListViewHelper == null) {
            dynamicListViewHelper = new DynamicListView(getActivity());
            dynamicListViewHelper.setNowModule(8);
            dynamicListViewHelper.setItems(mList);
            dynamicListViewHelper.setRecyclerView(rv_list);
            if (tagView != null) {
                dynamicListViewHelper.setBottomHeightView(tagView);
            }
            if (tagView_B != null) {
                dynamicListViewHelper.setBottomHeightView(tagView_B);
            }
            dynamicListViewHelper.setLoadMoreListener(newLoadMoreListener());
            dynamicListViewHelper.setDynamicListHelper(dynamicListHelper);
            dynamicListViewHelper.initAdapters();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.cityLL) {
            ActivityRouter
                    .getActivity("CITYCHOOSEACTIVITY")
                    .startActivity(getActivity(), null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration lasts from onCreate to onDestroy, longer than the view. Handlers can
        // therefore run while view-bound helpers are null.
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
        if (mAdvHelper != null) {
            mAdvHelper = null;
        }
        if (tagListHelper != null) {
            tagListHelper = null;
        }
        if (dynamicListViewHelper != null) {
            dynamicListViewHelper = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Only the tags are requested here. The first list request is made from onTagListResult
        // once the tags arrive.
        queryTags();
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
    }


    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tagView = (TagView) findViewById(R.id.tagView);
        tagView_B = (TagView_B) findViewById(R.id.tagView_B);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        advbanner = (HotBannerView) findViewById(R.id.advbanner);
        recyclerTopTransView = findViewById(R.id.recyclerTopTransView);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (advbanner != null) {//使广告默认与屏幕同宽
            advbanner.adjustHeight(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        }

        pullView.setPullableView(rv_list);
        // Footer pulling is off; paging goes through the LoadMoreListener set on the list helper.
        pullView.setCanPullFoot(false);
        pullView.setDelayDist(150);
    }

    @Override
    protected void onResumed() {
        // The banner auto-turns only between resume and pause.
        super.onResumed();
        if (advbanner != null) {
            advbanner.startAutoTurn();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (advbanner != null) {
            advbanner.stopAutoTurn();
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dynamic);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (appbar != null) {
            appbar.addOnOffsetChangedListener(this);
        }
        if (tagView != null) {
            tagView.setTagClickListener(new TagViewSelectListener(this));
        }
        if (tagView_B != null) {
            tagView_B.setTagClickListener(new TagViewBSelectListener(this));
        }
        pullView.setPullListener(new PullRefreshListener(this));
    }

    /**
     * Caches the listener so repeated helper rebuilds reuse the same instance.
     */
    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new AttentionLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }


    /***
     * 请求动态信息
     */
    private void queryDynamic() {
        if (dynamicListHelper == null) {
            dynamicListHelper = new DynamicRepository(getActivity().getApplication());
        }
        initDynamicList();
        TagItem nowSelectTag = null;
        if (tagView != null) {
            nowSelectTag = tagView.getSelectedTag();
        }
        // If both tag views exist, tagView_B's selection wins. With no selection, an empty tag id
        // is sent.
        if (tagView_B != null) {
            nowSelectTag = tagView_B.getSelectedTag();
        }
        if (nowSelectTag == null) {
            dynamicListHelper.loadFollowVideos(pageNo, pageNum, "");
        } else {
            dynamicListHelper.loadFollowVideos(pageNo, pageNum, nowSelectTag.id);
        }
    }

    /**
     * 请求动态结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(FollowDyanmicListStatus status) {
        // Results tagged with any content mode other than 2 are ignored. So are results that
        // arrive after the view is gone.
        if (status.content_mode != 2 || dynamicListViewHelper == null) {
            return;
        }
        dynamicListViewHelper.updatePullData(pullView, mList, pageNo, pageNum, STARTPAGE, status.list);
    }

    final void loadmoreData() {
        // Does nothing until a first query has created the repository.
        if (dynamicListHelper == null) {
            return;
        }
        // The page is recomputed from the items already held and the page size, not incremented,
        // so deletions are reflected.
        pageNo = DynamicRepository.getDynamicPageCount(mList, pageNum);
        queryDynamic();
    }

    final void refreshData() {
        pageNo = STARTPAGE;
        if (advbanner != null) {
            // The ad is requested only when the banner has none, so repeated refreshes do not
            // reload it.
            if (!advbanner.isHasAdv()) {
                queryAdv();
            }
        }
        queryDynamic();
    }

    /**
     * 点击标题需要置顶
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        // Only clicks on an item of type "dynamic" scroll this list.
        if ("dynamic".equals(data.item.type)) {
            scrollToTop();
        }
    }

    final void scrollToTop() {
        if (!ListUtil.isEmptyOrNull(mList)) {
            if (rv_list != null) {
                // stopScroll ends any fling first, so momentum does not carry the list past the
                // jump. Nothing happens while the list is empty.
                rv_list.stopScroll();
                rv_list.scrollToPosition(0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData data) {
        // After a new post, the list jumps to the top and reloads from page 0.
        scrollToTop();
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData data) {
        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }
        for (DynamicItem item : mList) {
            try {
                // An item with a null id throws and is skipped by the catch.
                if (item.id.equals(data.id)) {
                    mList.remove(item);
                    if (dynamicListViewHelper != null) {
                        dynamicListViewHelper.refresh();
                    }
                    pullView.setCanPullFoot(false);
                    // The break is required: removing from an ArrayList inside a for-each loop
                    // would throw ConcurrentModificationException on the next step. Only the first
                    // matching item is removed.
                    break;
                }
            } catch (Exception e) {

            }

        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Header pulling is allowed only when the app bar is fully expanded. For example, an
        // offset of -40 disables it and shows recyclerTopTransView.
        pullView.setCanPullHead(verticalOffset == 0);
        if (recyclerTopTransView != null) {
            if (verticalOffset == 0) {
                recyclerTopTransView.setVisibility(View.INVISIBLE);
            } else {
                recyclerTopTransView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 同步动态中的点赞收藏评论状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData status) {
        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }
        for (DynamicItem item : mList) {
            try {
                // The event carries changes, not totals. A like_num of "12" with status.like_num 1
                // becomes "13", and with -1 becomes "11". Both counts are parsed before either is
                // written, so a non-numeric count throws, leaves that item unchanged, and the loop
                // moves on.
                if (item.id.equals(status.dynamicId)) {
                    int like = Integer.valueOf(item.like_num);
                    int comment = Integer.valueOf(item.comment_num);
                    item.like_num = String.valueOf(like + status.like_num);
                    item.comment_num = String.valueOf(comment + status.comment_num);
                    // Flags are overwritten only when the event carries a non-empty value.
                    if (!StringUtil.isEmptyOrNull(status.islike)) {
                        item.iszan = status.islike;
                    }
                    if (!StringUtil.isEmptyOrNull(status.iscollect)) {
                        item.is_collect = status.iscollect;
                    }
                    if (!StringUtil.isEmptyOrNull(status.isbuy)) {
                        item.is_buy = status.isbuy;
                    }
                    dynamicListViewHelper.refresh();
                    break;
                }
            } catch (Exception e) {

            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData status) {
        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }
        // Every item by that user is updated, not just the first. The list is redrawn once after
        // the loop, and only if something matched. Items with a null user are skipped by the
        // catch.
        boolean needRefresh = false;
        for (DynamicItem item : mList) {
            try {
                if (item.user.id.equals(status.userid)) {
                    item.user.is_follow = status.isfollow;
                    needRefresh = true;
                }
            } catch (Exception e) {

            }
        }
        if (needRefresh && dynamicListViewHelper != null) {
            dynamicListViewHelper.refresh();
        }
    }

    private void queryAdv() {
        if (advbanner == null) {
            return;
        }
        // The banner gets the activity and the helper before loading starts. The result comes back
        // through onHotAdvResult.
        advbanner.setActivity(getActivity());
        if (mAdvHelper == null) {
            mAdvHelper = new AdvManager(getActivity().getApplication());
        }
        advbanner.setAdvHelper(mAdvHelper);
        mAdvHelper.loadHotAdv();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotAdvResult(HotAdvStatus status) {
        if (advbanner == null) {
            return;
        }
        advbanner.setAdv(status.advResponse);
    }

    private void queryTags() {
        if (tagListHelper == null) {
            tagListHelper = new TagListManager(getActivity().getApplication());
        }
        // Mode 4 must match the filter in onTagListResult; results for other modes are dropped
        // there.
        tagListHelper.loadDynamicTagsByMode(4);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagListResult(DynamicTagStatus status) {
        if (status.dynamicContentMode != 4) {
            return;
        }
        if (tagView != null) {
            tagView.setData(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, status.tags);
        }

        if (tagView_B != null) {
            tagView_B.setData(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, status.tags);
        }
        // Each accepted tag result reloads the list from page 0 using the newly set tags.
        refreshData();
    }
}
