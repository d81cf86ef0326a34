/*
 * Shows a feed of posts from followed users, with an optional ad banner and one or two tag bars
 * that filter the feed. Startup requests tags for mode 7. When the DynamicTagStatus event arrives,
 * the tag bars are filled and refreshData runs: it resets paging, loads ads if the banner has
 * none, and queryDynamic lazily builds the repository and list helper and then asks for a page
 * filtered by the selected tag. Results and other changes arrive as EventBus events on the main
 * thread. The handlers patch the shared mList in place and call refresh. The fragment registers on
 * the bus in onCreate and unregisters in onDestroy.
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

public class DynamicAttentionFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, LocationPermissionConsumer {


    /**
     * Optional in the layout, so every use is null-checked.
     */
    TagView tagView;


    private AppBarLayout appbar;
    private HotBannerView advbanner;
    /**
     * Also optional; when present, queryDynamic takes its selected tag instead of tagView's.
     */
    TagView_B tagView_B;

    private TagListManager tagListHelper;
    private AdvManager mAdvHelper;

    private MyRecyclerView rv_list;
    /**
     * The same list instance is handed to DynamicListView through setItems, so edits made here
     * show up after refresh(); the list is kept across view recreation.
     */
    private ArrayList<DynamicItem> mList;
    private DynamicListView dynamicListViewHelper;
    private PullLayout pullView;
    private final int STARTPAGE = 0;
    /**
     * Page size sent with every request.
     */
    private final int pageNum = 100;
    /**
     * Reset to STARTPAGE by refreshData and recomputed from mList by loadmoreData.
     */
    private int pageNo = 0;
    /**
     * Created lazily in queryDynamic; loadmoreData does nothing until the first query has run.
     */
    private DynamicRepository dynamicListHelper;

    /**
     * Cached so that each rebuild of the list helper gets the same listener instance.
     */
    private LoadMoreListener listLoadMoreListener;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dynamic);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tagView = (TagView) findViewById(R.id.tagView);
        tagView_B = (TagView_B) findViewById(R.id.tagView_B);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        advbanner = (HotBannerView) findViewById(R.id.advbanner);
    }


    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (advbanner != null) {
            advbanner.adjustHeight(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        }
        pullView.setPullableView(rv_list);
        // Footer pull starts off; further pages are requested through the load-more listener given
        // to the list helper.
        pullView.setCanPullFoot(false);
        pullView.setDelayDist(150);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (appbar != null) {
            appbar.addOnOffsetChangedListener(this);
        }
        if (tagView != null) {
            tagView.setTagClickListener(new AttentionTagClickListener(this));
        }
        if (tagView_B != null) {
            tagView_B.setTagClickListener(new AttentionSecondTagClickListener(this));
        }
        pullView.setPullListener(new AttentionPullListener(this));
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Only tags are requested here; the first feed request waits for the tag result in
        // onTagListResult, so the tag bars exist before a tag is read.
        queryTags();
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cityLL:
                ActivityRouter.getActivity("CITYCHOOSEACTIVITY").startActivity(getActivity(), null);
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Paired with unregister in onDestroy, so events are received for the whole fragment
        // lifetime, including while the view is gone.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Dropping the list helper makes initDynamicList build a new one bound to the new rv_list
     * after view recreation; handlers that check for a null helper skip updates in the meantime.
     */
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
    public void onPause() {
        super.onPause();
        // Auto-turn is stopped while paused and restarted in onResumed.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotAdvResult(HotAdvStatus status) {
        if (advbanner == null) {
            return;
        }
        advbanner.setAdv(status.advResponse);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Header pull is enabled only while the app bar offset is exactly 0, i.e. fully expanded;
        // any collapse disables it.
        pullView.setCanPullHead(verticalOffset == 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(FollowDyanmicListStatus status) {
        // Only results with content_mode 0 are handled here.
        if (status.content_mode != 0) {
            return;
        }
        // Null before the first query and after onDestroyView.
        if (dynamicListViewHelper == null) {
            return;
        }
        // Passes the shared list, current page, page size and first-page index with the new items,
        // and DynamicListView decides how they are applied to mList and pullView.
        dynamicListViewHelper.updatePullData(pullView, mList, pageNo, pageNum, STARTPAGE, status.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagListResult(DynamicTagStatus status) {
        // 7 matches the mode requested in queryTags and the module set on the list helper.
        if (status.dynamicContentMode != 7) {
            return;
        }
        if (tagView != null) {
            tagView.setData(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, status.tags);
        }

        if (tagView_B != null) {
            tagView_B.setData(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, status.tags);

        }
        // The first feed load is triggered here, and again on every later tag result.
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData data) {
        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }
        for (DynamicItem item : mList) {
            // Any item whose fields cannot be read or parsed, such as a null id or a non-numeric
            // count, is skipped and the loop goes on.
            try {
                if (item.id.equals(data.dynamicId)) {
                    // Counts are stored as strings and the event carries deltas: like_num "12"
                    // with data.like_num 1 becomes "13".
                    int likeNum = Integer.valueOf(item.like_num);
                    int commentNum = Integer.valueOf(item.comment_num);
                    item.like_num = String.valueOf(likeNum + data.like_num);
                    item.comment_num = String.valueOf(commentNum + data.comment_num);

                    // Flags are overwritten only when the event carries a non-empty value, so a
                    // partial event leaves the other flags unchanged.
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
                    // Only the first item with a matching id is updated.
                    return;
                }
            } catch (Exception e) {
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData data) {
        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }
        for (DynamicItem item : mList) {
            try {
                if (item.id.equals(data.id)) {
                    // Removing inside the for-each works only because the loop breaks right after;
                    // going on would throw ConcurrentModificationException.
                    mList.remove(item);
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
        boolean modify = false;
        // No early exit: every post by that user gets the new follow state, and the list is
        // refreshed once at the end.
        for (DynamicItem item : mList) {
            try {
                if (item.user.id.equals(data.userid)) {
                    item.user.is_follow = data.isfollow;
                    modify = true;
                }
            } catch (Exception e) {
            }
        }
        if (modify && dynamicListViewHelper != null) {
            dynamicListViewHelper.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        // Only top-bar items of type "dynamic" scroll this feed.
        if ("dynamic".equals(data.item.type)) {
            scrollToTop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData data) {
        // A new post resets the feed: it jumps to the top, then reloads from the first page.
        scrollToTop();
        refreshData();
    }

    private void initDynamicList() {
        // Kept when the view is destroyed, so items survive until the next refresh replaces them.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (dynamicListViewHelper == null) {
            dynamicListViewHelper = new DynamicListView(getActivity());
            dynamicListViewHelper.setNowModule(7);
            dynamicListViewHelper.setItems(mList);
            dynamicListViewHelper.setRecyclerView(rv_list);
            if (tagView != null) {
                dynamicListViewHelper.setBottomHeightView(tagView);
            }
            if (tagView_B != null) {
                dynamicListViewHelper.setBottomHeightView(tagView_B);
            }
            dynamicListViewHelper.setLoadMoreListener(newLoadMoreListener());
            // Needs the repository, which is why queryDynamic creates it before calling this
            // method.
            dynamicListViewHelper.setDynamicListHelper(dynamicListHelper);
            dynamicListViewHelper.initAdapters();
        }
    }

    final void loadmoreData() {
        if (dynamicListHelper == null) {
            return;
        }
        // The next page is computed from how many items mList already holds and the page size, not
        // by incrementing pageNo.
        pageNo = DynamicRepository.getDynamicPageCount(mList, pageNum);
        queryDynamic();
    }

    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new AttentionLoadMoreListener2(this);
        }
        return listLoadMoreListener;
    }

    private void queryAdv() {
        if (advbanner == null) {
            return;
        }
        advbanner.setActivity(getActivity());
        if (mAdvHelper == null) {
            // Created once and reused; the loaded ads come back as a HotAdvStatus event handled by
            // onHotAdvResult.
            mAdvHelper = new AdvManager(getActivity().getApplication());
        }
        advbanner.setAdvHelper(mAdvHelper);
        mAdvHelper.loadHotAdv();
    }

    private void queryDynamic() {
        // Must come before initDynamicList, which passes this repository to the list helper.
        if (dynamicListHelper == null) {
            dynamicListHelper = new DynamicRepository(getActivity().getApplication());
        }
        initDynamicList();
        // the second tag bar, when present, decides the selected tag
        TagItem item = tagView != null ? tagView.getSelectedTag() : null;
        if (tagView_B != null) {
            item = tagView_B.getSelectedTag();
        }
        // With no tag selected in either bar, an empty tag id is sent.
        if (item == null) {
            dynamicListHelper.loadFollowDynamics(pageNo, pageNum, "");
        } else {
            dynamicListHelper.loadFollowDynamics(pageNo, pageNum, item.id);
        }
    }

    private void queryTags() {
        if (tagListHelper == null) {
            tagListHelper = new TagListManager(getActivity().getApplication());
        }
        // The reply arrives as a DynamicTagStatus event in onTagListResult.
        tagListHelper.loadDynamicTagsByMode(7);
    }

    final void refreshData() {
        pageNo = STARTPAGE;
        // Ads are fetched only while the banner has none, so repeated refreshes don't reload them.
        if (advbanner != null && !advbanner.isHasAdv()) {
            queryAdv();
        }
        queryDynamic();
    }

    final void scrollToTop() {
        // Does nothing on an empty list or when the view is gone.
        if (!ListUtil.isEmptyOrNull(mList)) {
            if (rv_list != null) {
                // Stops any fling first so it does not go on moving the list after the jump to
                // position 0.
                rv_list.stopScroll();
                rv_list.scrollToPosition(0);
            }
        }
    }
}
