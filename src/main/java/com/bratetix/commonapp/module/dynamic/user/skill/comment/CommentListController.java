/*
 * Manages a single RecyclerView that can show an empty placeholder adapter, a linear list adapter
 * or a grid adapter, all over one shared comment list, and feeds paged results into that list.
 * Call the setters first (recycler view, items, listeners, bitmap, bottom view), then init(). init
 * copies the current values into the adapters it builds and calls updateAdapter, which uses
 * recyclerView. A null entry at the end of items marks the load-more footer. The adapters render
 * it, CommentSpanSizeLookup widens it, and binding it triggers the next page. onPageLoaded removes
 * the old footer, merges the new page and decides through updateItems whether a new footer is
 * added.
 */
package com.bratetix.commonapp.module.dynamic.user.skill.comment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.EmptyClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.user.skill.SkillHelper;
import com.bratetix.commonapp.pojo.user.skill.SkillCommentItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class CommentListController {

    /**
     * View-type tags stored in currentType, so updateAdapter swaps the layout manager and adapter
     * only when the shown kind changes.
     */
    private final int typeEmpty = 0;
    private final int typeList = 1;
    private final int typeGrid = 2;

    /**
     * Package-visible so CommentSpanSizeLookup can read it; a trailing null entry is the load-more
     * footer.
     */
    ArrayList<SkillCommentItem> items;

    private CommentsListAdapter listAdapter;
    private CommentsGridAdapter gridAdapter;
    private EmptyDataAdapter emptyAdapter;

    /**
     * Backs emptyAdapter and always holds exactly one entry: the constructor adds a default one,
     * and refresh and updateItems replace it with EmptyData(1).
     */
    private ArrayList<EmptyData> emptyList = new ArrayList<>();

    private Bitmap bgBitmap;

    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;

    private MyRecyclerView recyclerView;

    private EmptyClickListener emptyClickListener;

    /**
     * Copied into the adapters only by init, so it must be set before init to reach them.
     */
    private int nowModule = 50;

    /**
     * Flipped by toggleGridMode; setNowModule puts it back to false.
     */
    private boolean gridMode = false;
    private android.support.v7.widget.GridLayoutManager.SpanSizeLookup spanSizeLookup;

    private int currentType = 0;

    private Activity activity;
    private LoadMoreListener loadMoreListener;
    /**
     * Column count of the grid layout manager and the span of the footer row; it is read by
     * CommentSpanSizeLookup and passed to the grid adapter in init.
     */
    int spanSize = 2;
    private View bottomHeightView;

    public CommentListController(Activity activity) {
        this.activity = activity;
        emptyList.add(new EmptyData());
    }

    /**
     * Created once and kept, so the grid manager and later calls share one lookup.
     */
    private android.support.v7.widget.GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        if (spanSizeLookup == null) {
            spanSizeLookup = new CommentSpanSizeLookup(this);
        }
        return spanSizeLookup;
    }

    /**
     * Picks the adapter to show. Example: while currentType is typeList, toggleGridMode sets
     * gridMode true; currentType != typeGrid, so the grid manager and adapter are attached and
     * currentType becomes typeGrid. A second update in the same mode attaches nothing.
     */
    private void updateAdapter() {
        if (ListUtil.isEmptyOrNull(items)) {
            // The empty branch reattaches on every call and resets currentType, so the next
            // non-empty update always reattaches the list or grid adapter.
            emptyAdapter.setMainView(recyclerView);
            emptyAdapter.setBottomHeightView(bottomHeightView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            currentType = typeEmpty;
            return;
        }
        if (gridMode) {
            if (currentType != typeGrid) {
                gridAdapter.setMainView(recyclerView);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(gridAdapter);
            }
            currentType = typeGrid;
        } else {
            if (currentType != typeList) {
                listAdapter.setMainView(recyclerView);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(listAdapter);
            }
            currentType = typeList;
        }
    }

    /**
     * Re-picks the adapter, then notifies only the one now attached; on an empty list the
     * placeholder entry is replaced first.
     */
    public void refresh() {
        try {
            updateAdapter();
            if (ListUtil.isEmptyOrNull(items)) {
                emptyList.clear();
                emptyList.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
                return;
            }
            if (gridMode) {
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Also drops back to list mode, but the adapters keep the value init gave them.
     */
    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
        gridMode = false;
    }

    /**
     * recyclerView, items, listeners and spanSize must already be set, because their values are
     * handed over here and updateAdapter needs the view; only bgBitmap is forwarded again later by
     * setBgBitmap.
     */
    public void init() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyList);
        emptyAdapter.setEmptyClickListener(emptyClickListener);
        emptyAdapter.setNowModule(nowModule);
        emptyAdapter.setBgbitmap(bgBitmap);

        gridAdapter = new CommentsGridAdapter(activity, items);
        gridAdapter.setSpanSize(spanSize);
        gridAdapter.setListLoadMoreListener(loadMoreListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setNowModule(nowModule);

        listAdapter = new CommentsListAdapter(activity, items);
        listAdapter.setListLoadMoreListener(loadMoreListener);
        listAdapter.setActivity(activity);
        listAdapter.setNowModule(nowModule);

        gridLayoutManager = new GridLayoutManager(activity, spanSize);
        gridLayoutManager.setSpanSizeLookup(getSpanSizeLookup());
        linearLayoutManager = new LinearLayoutManager(activity);

        updateAdapter();
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setItems(ArrayList<SkillCommentItem> items) {
        this.items = items;
    }

    /**
     * Before init the bitmap is only stored, and init passes it on.
     */
    public void setBgBitmap(Bitmap bgBitmap) {
        this.bgBitmap = bgBitmap;
        if (emptyAdapter != null) {
            emptyAdapter.setBgbitmap(bgBitmap);
        }

    }

    public void toggleGridMode() {
        gridMode = !gridMode;
        updateAdapter();
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }


    public void setEmptyClickListener(EmptyClickListener emptyClickListener) {
        this.emptyClickListener = emptyClickListener;
    }

    public void setBottomHeightView(View bottomHeightView) {
        this.bottomHeightView = bottomHeightView;
    }

    /**
     * Replaces the list and re-picks the adapter. When canLoadMore is true it appends the null
     * footer, and it clears the active adapter's isLoadMore flag so the footer's next bind can
     * request another page.
     */
    private void updateItems(ArrayList<SkillCommentItem> items, boolean canLoadMore) {
        this.items = items;
        updateAdapter();
        if (ListUtil.isEmptyOrNull(this.items)) {
            emptyList.clear();
            emptyList.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
            return;
        }
        if (canLoadMore) {
            // This mutates the caller's list, so that list then carries the footer sentinel.
            this.items.add(null);
        }
        if (gridMode) {
            gridAdapter.setIsLoadMore(false);
            gridAdapter.notifyDataSetChanged();
        } else {
            listAdapter.setIsLoadMore(false);
            listAdapter.notifyDataSetChanged();
        }

    }

    /**
     * @param pullLayout
     * @param datas              这里是传入UI正在使用的list数据，这样可以节省创建对象
     * @param nowPage            当前页
     * @param pageSize           分页大小
     * @param pageStartWith      分页起始页
     * @param loadCount          本次加载的数据
     */
    public void onPageLoaded(PullLayout pullLayout, ArrayList<SkillCommentItem> datas, int nowPage, int pageSize, int pageStartWith, ArrayList<SkillCommentItem> loadCount) {
        // First page: the existing contents are discarded.
        if (nowPage == pageStartWith) {//第一页
            datas.clear();
        } else {//不是第一页时，需要把上一页的 加载更多 的数据(就是null)删掉
            // On a later page the footer left by the previous updateItems is dropped, if present.
            // Example: [a, b, null] with page [c] becomes [a, b], then [a, b, c], then gets a new
            // footer if isCommentListFull is true.
            int lastIndex = datas.size() - 1;
            SkillCommentItem item = datas.get(lastIndex);
            if (item == null) {
                datas.remove(lastIndex);
            }
        }
        // No new rows: the pull-foot gesture follows isCommentListFull on the current list, and no
        // footer row is added.
        if (ListUtil.isEmptyOrNull(loadCount)) {//无数据
            pullLayout.setCanPullFoot(SkillHelper.isCommentListFull(datas, pageSize));
            updateItems(datas, false);
        } else {//有数据
            // With data, paging goes through the footer row's bind, so the pull-foot gesture stays
            // off.
            pullLayout.setCanPullFoot(false);//先置为不能加载更多
            datas.addAll(loadCount);
            updateItems(datas, SkillHelper.isCommentListFull(datas, pageSize));
        }
        // Runs in both branches to end the pull.
        pullLayout.finishPull();
    }
}
