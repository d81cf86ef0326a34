/*
 * Shows a paged, pull-to-refresh list of little-video dynamic items, optionally filtered by the
 * tag selected in a TagView. When a tag view is present, creation loads tags first and the tag
 * result starts the first list query; otherwise the list is queried at once. Queries go through
 * DynamicRepository with the current pageNo, and LittleVideoListStatus results are handed with
 * mList to DynamicListView. Other EventBus events edit items in mList in place and then redraw the
 * list.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.DynamicListView;
import com.bratetix.commonapp.module.dynamic.DynamicRepository;
import com.bratetix.commonapp.module.dynamic.LittleVideoListStatus;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.module.home.topview.ItemSelectData;
import com.bratetix.commonapp.module.taglist.TagListManager;
import com.bratetix.commonapp.module.taglist.dynamictag.DynamicTagStatus;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.widget.view.dynamic.dynamictagview.TagView;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LittleVideoFragment extends BaseFragment {

    private PullLayout pullView;
    private MyRecyclerView rv_list;

    private final int STARTPAGE = 0;
    /**
     * Page size sent with every query and used with the loaded item count to work out the next
     * page.
     */
    private final int pageNum = 100;
    /**
     * Page asked for by the latest query; it is passed with STARTPAGE to the list view helper when
     * results arrive.
     */
    private int pageNo = STARTPAGE;


    private LoadMoreListener listLoadMoreListener;

    /**
     * Items loaded so far; given to the list view helper through setItems and updatePullData,
     * while the event handlers edit its items in place and then call refresh().
     */
    private ArrayList<DynamicItem> mList;

    private TagListManager tagListHelper;
    private DynamicListView dynamicListViewHelper;
    private DynamicRepository dynamicListHelper;
    TagView tagView;

    private void initDynamicList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        // Built once and kept; onDestroyView nulls it so the next view gets a helper bound to the
        // new RecyclerView. dynamicListHelper must be set before this runs, which is why
        // queryDynamic creates it first.
        if (dynamicListViewHelper == null) {
            dynamicListViewHelper = new DynamicListView(getActivity());
            dynamicListViewHelper.setNowModule(8);
            dynamicListViewHelper.setItems(mList);
            dynamicListViewHelper.setRecyclerView(rv_list);
            dynamicListViewHelper.setBottomHeightView(tagView);
            dynamicListViewHelper.setLoadMoreListener(newLoadMoreListener());
            dynamicListViewHelper.setDynamicListHelper(dynamicListHelper);
            dynamicListViewHelper.initAdapters();
        }
    }

    /**
     * Does nothing until a first query has created the repository; otherwise asks
     * DynamicRepository for the next page number from the items in mList and the page size of 100,
     * then queries that page.
     */
    final void loadmoreData() {
        if (dynamicListHelper == null) {
            return;
        }
        pageNo = DynamicRepository.getDynamicPageCount(mList, pageNum);
        queryDynamic();
    }

    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new LittleVideoLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    private void queryDynamic() {
        if (dynamicListHelper == null) {
            dynamicListHelper = new DynamicRepository(getActivity().getApplication());
        }
        // The list view helper must exist before results arrive, or the result handler drops them.
        initDynamicList();
        // Filters by the selected tag's id; with no tag view or no selected tag the query carries
        // an empty tag id.
        if (tagView != null && tagView.getSelectedTag() != null) {
            dynamicListHelper.loadLittleVideos(pageNo, pageNum, tagView.getSelectedTag().id);
        } else {
            dynamicListHelper.loadLittleVideos(pageNo, pageNum, "");
        }
    }

    private void queryTags() {
        if (tagListHelper == null) {
            tagListHelper = new TagListManager(getActivity().getApplication());
        }
        tagListHelper.loadDynamicTags();
    }


    final void refreshData() {
        pageNo = STARTPAGE;
        queryDynamic();
    }

    /**
     * Only acts when items are loaded; stopScroll ends any ongoing fling first so it does not
     * carry the list away from position 0 after the jump.
     */
    final void scrollToTop() {
        if (!ListUtil.isEmptyOrNull(mList)) {
            if (rv_list != null) {
                rv_list.stopScroll();
                rv_list.scrollToPosition(0);
            }
        }
    }


    /**
     * With a tag view, the list query waits for onTagListResult so tags are set up before the
     * first load; without one, the list is loaded right away.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (tagView == null) {
            refreshData();
        } else {
            queryTags();
        }

    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData data) {
        scrollToTop();
        refreshData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Removes only the first item whose id matches, and must return straight after remove, because
     * continuing a for-each loop after a structural change throws ConcurrentModificationException.
     * An item that throws, such as one with a null id, is skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData data) {
        if (!ListUtil.isEmptyOrNull(mList)) {
            for (DynamicItem item : mList) {
                try {
                    if (item.id.equals(data.id)) {
                        mList.remove(item);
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
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Drops the tag and list view helpers with the view; the repository is kept, and result events
     * arriving before a new helper exists are ignored by onDynamicListResult.
     */
    @Override
    public void onDestroyView() {
        if (tagListHelper != null) {
            tagListHelper = null;
        }
        if (dynamicListViewHelper != null) {
            dynamicListViewHelper = null;
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(LittleVideoListStatus status) {
        if (dynamicListViewHelper == null) {
            return;
        }
        dynamicListViewHelper.updatePullData(pullView, mList, pageNo, pageNum, STARTPAGE, status.list);
    }

    /**
     * Updates the first item with a matching id. Counts are stored as strings, so they are parsed,
     * the event's amounts added and written back: like_num "12" with data.like_num 1 becomes "13".
     * Flags are replaced only by non-empty values. A count that fails to parse throws before any
     * field changes, leaving that item as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData data) {
        if (!ListUtil.isEmptyOrNull(mList)) {
            for (DynamicItem item : mList) {
                try {
                    if (item.id.equals(data.dynamicId)) {
                        int likeNum = Integer.valueOf(item.like_num);
                        int commentNum = Integer.valueOf(item.comment_num);
                        item.like_num = String.valueOf(likeNum + data.like_num);
                        item.comment_num = String.valueOf(commentNum + data.comment_num);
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
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tagView = (TagView) findViewById(R.id.tagView);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    /**
     * Unlike delete and notify, this updates every item by the followed user, then refreshes once
     * if any changed; items whose user is null throw and are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (!ListUtil.isEmptyOrNull(mList)) {
            boolean needNotify = false;
            for (DynamicItem item : mList) {
                try {
                    if (item.user.id.equals(data.userid)) {
                        item.user.is_follow = data.isfollow;
                        needNotify = true;
                    }
                } catch (Exception e) {

                }
            }
            if (needNotify && dynamicListViewHelper != null) {
                dynamicListViewHelper.refresh();
            }
        }
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        pullView.setPullableView(rv_list);
        pullView.setCanPullFoot(false);
        pullView.setDelayDist(150);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_little_video);
    }

    /**
     * The tag click listener is attached only when the layout provides a tag view.
     */
    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (tagView != null) {
            tagView.setTagClickListener(new LittleVideoTagSelectListener(this));
        }
        pullView.setPullListener(new LittleVideoPullListener(this));
    }

    /**
     * Lays the tags out for the screen width in pixels, then starts the first-page list query,
     * which completes the tag-first startup begun in afterOnCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagListResult(DynamicTagStatus status) {
        if (tagView == null) {
            return;
        }
        DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getActivity());
        tagView.setData(dm.widthPixels, status.tags);
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData itemSelectData) {
        if ("dynamic".equals(itemSelectData.item.type)) {
            scrollToTop();
        }
    }
}
