/*
 * Shows a pull-to-refresh list of recommended video posts, filtered by a tag row and topped by an
 * ad banner, and keeps it in sync through EventBus. Loading starts after creation with a tag
 * request. When tags for content mode 2 arrive, the tag row is filled and refreshData resets the
 * page, fetches ads if the banner has none, and requests videos for the selected tag. Result
 * events for mode 2 are merged into the shared mList by the list view helper, while add, delete,
 * follow and like/comment events edit mList in place and redraw. Pull, tag and load-more callbacks
 * come from small listener classes that call the package-private methods.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.pull.PullHeaderView;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.module.adv.HotAdvStatus;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.AllDyanmicListStatus;
import com.bratetix.commonapp.module.dynamic.DynamicListView;
import com.bratetix.commonapp.module.dynamic.DynamicRepository;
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
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.widget.view.dynamic.dynamictagview.TagView;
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

public class DynamicVideoFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, LocationPermissionConsumer {
    private AppBarLayout appbar;

    private PullLayout pullView;
    private MyRecyclerView rv_list;
    /**
     * Backing list shared with the list view helper. Event handlers edit it in place, and it
     * outlives onDestroyView, so a rebuilt helper is handed the same items.
     */
    private ArrayList<DynamicItem> mList;
    /**
     * Built lazily by initDynamicList and cleared in onDestroyView, so every handler checks it for
     * null before use.
     */
    private DynamicListView dynamicListViewHelper;

    TagView tagView;

    private AdvManager mAdvHelper;
    private TagListManager tagListHelper;
    /**
     * Created on the first queryDynamic; until then loadmoreData does nothing.
     */
    private DynamicRepository dynamicListHelper;

    private HotBannerView advbanner;

    private LoadMoreListener listLoadMoreListener;

    /**
     * STARTPAGE is the first page index, pageNum the page size sent with every request, and pageNo
     * the page of the next request.
     */
    private final int STARTPAGE = 0;
    private final int pageNum = 100;
    private int pageNo = STARTPAGE;

    /**
     * 初始化动态列表
     */
    private void initDynamicList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        // Adapters are set up once per view. The helper is bound to rv_list and tagView, so this
        // must run after onFindView, and the repository must already exist, which queryDynamic
        // ensures by creating it first.
        if (dynamicListViewHelper == null) {
            dynamicListViewHelper = new DynamicListView(getActivity());
            dynamicListViewHelper.setNowModule(8);
            dynamicListViewHelper.setItems(mList);
            dynamicListViewHelper.setRecyclerView(rv_list);
            dynamicListViewHelper.setBottomHeightView(tagView);
            // The same load-more listener instance is reused whenever the helper is rebuilt.
            dynamicListViewHelper.setLoadMoreListener(newLoadMoreListener());
            dynamicListViewHelper.setDynamicListHelper(dynamicListHelper);
            dynamicListViewHelper.initAdapters();
        }
    }

    /**
     * 动态列表的加载更多
     */
    final void loadmoreData() {
        if (dynamicListHelper == null) {
            return;
        }
        // The next page is derived from how many items mList already holds and the page size, not
        // by incrementing pageNo.
        pageNo = DynamicRepository.getDynamicPageCount(mList, pageNum);
        queryDynamic();
    }

    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new VideoLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The banner height is sized from the screen width in pixels.
        if (advbanner != null) {
            advbanner.adjustHeight(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        }

        pullView.setPullableView(rv_list);
        // Footer pull starts disabled, so loading more comes from the list's load-more listener.
        pullView.setCanPullFoot(false);
        pullView.setHeader(new PullHeaderView());
        pullView.setDelayDist(150);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Tags are requested first; the video list is only requested once the tag result event
        // arrives.
        queryTags();
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dynamic_video);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tagView = (TagView) findViewById(R.id.tagView);

        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        advbanner = (HotBannerView) findViewById(R.id.advbanner);

    }

    @Override
    protected void onResumed() {
        super.onResumed();
        if (advbanner != null) {
            // Auto-turn runs only while resumed and is stopped again in onPause.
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
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);

        if (appbar != null) {
            // The offset listener decides whether the pull header may engage.
            appbar.addOnOffsetChangedListener(this);
        }
        if (tagView != null) {
            tagView.setTagClickListener(new VideoTagSelectListener(this));
        }
        pullView.setPullListener(new VideoPullListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.cityLL) {
            // Opens the activity registered under this router key, with no extras.
            ActivityRouter.getActivity("CITYCHOOSEACTIVITY").start(getActivity(), null);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 means the app bar is fully expanded. Only then may the pull header
        // engage, so a downward drag collapses or expands the bar before it can start a refresh.
        if (verticalOffset == 0) {
            pullView.setCanPullHead(true);
        } else {
            pullView.setCanPullHead(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so events arrive for the
        // fragment's whole life, including while its view is gone. The handlers null-check view
        // helpers for that reason.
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
        // Dropping the helpers makes the next view build fresh ones; mList and the repository are
        // kept.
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

    /**
     * 请求广告
     */
    private void queryAdv() {
        // Without a banner in the layout no ads are requested; the result comes back as a
        // HotAdvStatus event.
        if (advbanner == null) {
            return;
        }
        advbanner.setActivity(getActivity());
        if (mAdvHelper == null) {
            // Created once and reused across refreshes.
            mAdvHelper = new AdvManager(getActivity().getApplication());
        }
        advbanner.setAdvHelper(mAdvHelper);
        mAdvHelper.loadHotAdv();
    }

    /**
     * 请求动态列表
     */
    private void queryDynamic() {
        if (dynamicListHelper == null) {
            dynamicListHelper = new DynamicRepository(getActivity().getApplication());
        }
        initDynamicList();
        // With no tag row or no selected tag, an empty tag id is sent.
        TagItem tagItem = null;
        if (tagView != null) {
            tagItem = tagView.getSelectedTag();
        }

        if (tagItem == null) {
            dynamicListHelper.loadRecommendedVideos(pageNo, pageNum, "");
        } else {
            dynamicListHelper.loadRecommendedVideos(pageNo, pageNum, tagItem.id);
        }

    }

    /**
     * 请求分类
     */
    private void queryTags() {
        if (tagListHelper == null) {
            tagListHelper = new TagListManager(getActivity().getApplication());
        }
        // Mode 2 matches the dynamicContentMode that onTagListResult accepts.
        tagListHelper.loadDynamicTagsByMode(2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(AllDyanmicListStatus status) {
        // Only results of query mode 2 belong to this list; results arriving after the view helper
        // is dropped are ignored.
        if (status.queryMode != 2 || dynamicListViewHelper == null) {
            return;
        }
        // The helper merges status.list into mList using the current pageNo and STARTPAGE, and
        // updates pullView.
        dynamicListViewHelper.updatePullData(pullView, mList, pageNo, pageNum, STARTPAGE, status.list);
    }

    final void refreshData() {
        // Resetting to STARTPAGE so this request fetches the first page.
        pageNo = STARTPAGE;
        // Ads are fetched only while the banner has none, so repeated refreshes keep the current
        // ads.
        if (advbanner != null && !advbanner.isHasAdv()) {
            queryAdv();

        }
        queryDynamic();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotAdvResult(HotAdvStatus status) {
        if (advbanner == null) {
            return;
        }
        advbanner.setAdv(status.advResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData data) {
        // A new post triggers a jump to the top and a reload from the first page.
        scrollToTop();
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData data) {
        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }
        for (DynamicItem dynamicItem : mList) {
            try {
                // The break right after remove ends the for-each before its iterator advances
                // again, which would otherwise throw ConcurrentModificationException. The empty
                // catch skips items whose id is null.
                if (dynamicItem.id.equals(data.id)) {
                    mList.remove(dynamicItem);
                    if (dynamicListViewHelper != null) {
                        dynamicListViewHelper.refresh();
                    }
                    pullView.setCanPullFoot(false);
                    break;
                }
            } catch (Exception e) {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }
        boolean needNotify = false;
        // There is no break, so every post by that user gets the new follow state, and the list is
        // redrawn once at the end only if something changed.
        for (DynamicItem dynamicItem : mList) {
            try {
                if (dynamicItem.user.id.equals(data.userid)) {
                    dynamicItem.user.is_follow = data.isfollow;
                    needNotify = true;
                }
            } catch (Exception e) {
            }
        }
        if (needNotify && dynamicListViewHelper != null) {
            dynamicListViewHelper.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData data) {
        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }
        for (DynamicItem dynamicItem : mList) {
            try {
                if (dynamicItem.id.equals(data.dynamicId)) {
                    // Counts are stored as strings, so they are parsed, combined with the event's
                    // values and written back. A parse failure throws into the empty catch before
                    // any field changes, and the scan goes on.
                    int like = Integer.valueOf(dynamicItem.like_num);
                    int comment = Integer.valueOf(dynamicItem.comment_num);
                    dynamicItem.like_num = String.valueOf(like + data.like_num);
                    dynamicItem.comment_num = String.valueOf(comment + data.comment_num);
                    // Empty or null flags in the event leave the item's current value unchanged.
                    if (!StringUtil.isEmptyOrNull(data.islike)) {
                        dynamicItem.iszan = data.islike;
                    }
                    if (!StringUtil.isEmptyOrNull(data.iscollect)) {
                        dynamicItem.is_collect = data.iscollect;
                    }
                    if (!StringUtil.isEmptyOrNull(data.isbuy)) {
                        dynamicItem.is_buy = data.isbuy;
                    }
                    dynamicListViewHelper.refresh();
                    break;
                }
            } catch (Exception e) {
            }
        }
    }

    final void scrollToTop() {
        // An empty list has nothing to scroll.
        if (ListUtil.isEmptyOrNull(mList) || rv_list == null) {
            return;
        }
        // Stopping any fling first keeps it from carrying the list away from position 0.
        rv_list.stopScroll();
        rv_list.scrollToPosition(0);
        if (appbar != null) {
            // Expanding the app bar brings its offset back to 0, which re-enables the pull header
            // in onOffsetChanged.
            appbar.setExpanded(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagListResult(DynamicTagStatus status) {
        // Only tags for mode 2, the mode queryTags asks for, are used.
        if (status.dynamicContentMode != 2) {
            return;
        }
        if (tagView != null) {
            int width = DisplayUtil.getDisplayMetrics(getActivity()).widthPixels;
            // The tag row is laid out against the full screen width in pixels.
            tagView.setData(width, status.tags);
        }
        // Every accepted tag result triggers a reload from the first page.
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        // Scrolls to top only when the selected top item is of type dynamic_video.
        if ("dynamic_video".equals(data.item.type)) {
            scrollToTop();
        }
    }

}
