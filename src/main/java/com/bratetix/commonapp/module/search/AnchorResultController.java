/*
 * Drives a RecyclerView of anchor search results, installing an empty-state adapter, a list
 * adapter or a grid adapter. The choice depends on whether anchors is empty and on the isGrid
 * flag. Callers first hand over the recycler view, listeners, bitmap, bottom view and module, then
 * call initAdapters. That method builds all three adapters over the current anchors list and
 * installs one; switchAdapter and the refresh methods dereference those adapters and layout
 * managers, so they must not run earlier. applyPageResult merges a page into the caller's list and
 * marks a possible next page with a trailing null. AnchorSpanSizeLookup reads anchors and
 * spanCount so that the null takes a whole grid row.
 */
package com.bratetix.commonapp.module.search;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.list.UserListLoader;
import com.bratetix.commonapp.module.common.adapter.EmptyClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.userlist.adapter.AnchorGridAdapter;
import com.bratetix.commonapp.module.userlist.adapter.AnchorListAdapter;
import com.bratetix.commonapp.pojo.user.AnchorResponse;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class AnchorResultController {

    private final int emptyState = 0;
    private final int listState = 1;
    private final int gridState = 2;

    /**
     * Records which adapter is installed, so switchAdapter can skip reinstalling the grid or list
     * adapter when the mode has not changed.
     */
    private int currentState = emptyState;


    private Activity activity;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private LoadMoreListener loadMoreListener;
    private EmptyClickListener emptyClickListener;
    private AnchorGridAdapter gridAdapter;
    private AnchorListAdapter listAdapter;
    private EmptyDataAdapter emptyAdapter;
    private Bitmap emptyBitmap;
    /**
     * Passed to every adapter through setNowModule in initAdapters, so it must be set before that
     * call.
     */
    private int module = 5;
    /**
     * A list shared with emptyAdapter and changed in place, so a notify on that adapter picks up
     * the new entry without building a new adapter.
     */
    private ArrayList<EmptyData> emptyData;
    private View bottomView;

    private MyRecyclerView recyclerView;

    /**
     * Package-private so AnchorSpanSizeLookup can read it. The grid and list adapters are built
     * over this same list object, so entries added to it show up after a notify.
     */
    ArrayList<AnchorResponse> anchors;
    /**
     * applyPageResult stores its list here and in anchors, which switchAdapter, the span lookup
     * and the adapters made in initAdapters read.
     */
    private ArrayList<AnchorResponse> pendingAnchors;

    private boolean isGrid = false;
    private android.support.v7.widget.GridLayoutManager.SpanSizeLookup spanSizeLookup;
    /**
     * Column count for both the grid layout manager and gridAdapter.setSpanSize, read only in
     * initAdapters. The span lookup uses it as the full-row width for the null entry.
     */
    int spanCount = 3;


    public AnchorResultController(Activity activity) {
        this.activity = activity;
        emptyData = new ArrayList<>();
        emptyData.add(new EmptyData());
    }

    /**
     * Created once and reused, so every grid manager that initAdapters builds shares one lookup
     * bound to this controller.
     */
    private android.support.v7.widget.GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        if (this.spanSizeLookup == null) {
            this.spanSizeLookup = new AnchorSpanSizeLookup(this);
        }
        return this.spanSizeLookup;
    }

    /**
     * With an empty or null list, the empty adapter is always reinstalled on a linear manager. The
     * grid and list adapters are only installed when currentState differs, so repeated calls in
     * one mode leave the current adapter in place.
     */
    private void switchAdapter() {
        if (ListUtil.isEmptyOrNull(anchors)) {
            //空界面
            emptyAdapter.setMainView(recyclerView);
            emptyAdapter.setBottomHeightView(bottomView);
            this.recyclerView.setLayoutManager(linearLayoutManager);
            this.recyclerView.setAdapter(emptyAdapter);
            this.currentState = emptyState;
            return;
        }
        if (isGrid) {
            //宫格界面
            if (this.currentState != gridState) {
                gridAdapter.setMainView(recyclerView);
                this.recyclerView.setLayoutManager(gridLayoutManager);
                this.recyclerView.setAdapter(gridAdapter);
            }
            this.currentState = gridState;
            return;
        } else {
            if (this.currentState != listState) {
                listAdapter.setMainView(recyclerView);
                this.recyclerView.setLayoutManager(linearLayoutManager);
                this.recyclerView.setAdapter(listAdapter);
            }
            this.currentState = listState;
            return;
        }
    }

    public boolean isGrid() {
        return isGrid;
    }

    /**
     * Any exception, for example from calling this before initAdapters, is caught and dropped, so
     * the call then has no effect.
     */
    public void notifyDataChanged() {
        try {
            switchAdapter();
            if (ListUtil.isEmptyOrNull(anchors)) {
                // Replaces the constructor's default EmptyData entry with an EmptyData(1) entry
                // before the empty adapter is notified.
                emptyData.clear();
                emptyData.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
                return;
            }
            if (isGrid) {
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Both branches set isGrid to false, so any module value puts the controller back in list
     * mode; call setGrid afterwards to get a grid.
     */
    public void setModule(int module) {
        this.module = module;
        if (this.module == 5) {
            this.isGrid = false;
        } else {
            this.isGrid = false;
        }
    }

    /**
     * Reads the listeners, module, bitmap, spanCount and anchors as they are at this moment; only
     * setEmptyBitmap reaches the adapters afterwards. The final switchAdapter needs
     * setRecyclerView to have been called.
     */
    public void initAdapters() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyData);
        emptyAdapter.setEmptyClickListener(emptyClickListener);
        emptyAdapter.setNowModule(module);
        emptyAdapter.setBgbitmap(emptyBitmap);

        gridAdapter = new AnchorGridAdapter(activity, anchors);
        gridAdapter.setSpanSize(spanCount);
        gridAdapter.setListLoadMoreListener(loadMoreListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setNowModule(module);

        listAdapter = new AnchorListAdapter(activity, anchors);
        listAdapter.setListLoadMoreListener(loadMoreListener);
        listAdapter.setActivity(activity);
        listAdapter.setNowModule(module);

        this.gridLayoutManager = new GridLayoutManager(activity, spanCount);
        gridLayoutManager.setSpanSizeLookup(getSpanSizeLookup());
        this.linearLayoutManager = new LinearLayoutManager(activity);
        switchAdapter();
    }

    /**
     * Only sets the flag; the installed adapter changes at the next switchAdapter, for example
     * through notifyDataChanged or a refresh. toggleGrid switches at once.
     */
    public void setGrid(boolean grid) {
        this.isGrid = grid;
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Does not rebuild the adapters, which keep the list they were built with until initAdapters
     * runs again.
     */
    public void setAnchors(ArrayList<AnchorResponse> anchors) {
        this.anchors = anchors;
    }

    /**
     * Forwards the bitmap at once if the empty adapter already exists; otherwise initAdapters
     * applies it later.
     */
    public void setEmptyBitmap(Bitmap emptyBitmap) {
        this.emptyBitmap = emptyBitmap;
        if (this.emptyAdapter != null) {
            this.emptyAdapter.setBgbitmap(emptyBitmap);
        }
    }

    public void toggleGrid() {
        this.isGrid = !this.isGrid;
        switchAdapter();
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setEmptyClickListener(EmptyClickListener emptyClickListener) {
        this.emptyClickListener = emptyClickListener;
    }

    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }

    private void setAnchorsAndRefresh(ArrayList<AnchorResponse> anchors, boolean loadmore) {
        this.anchors = anchors;
        switchAdapter();
        if (ListUtil.isEmptyOrNull(this.anchors)) {//没有结果
            emptyData.clear();
            emptyData.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (loadmore) {//还有更多
                this.anchors.add(null);
            }

            if (isGrid) {
                gridAdapter.setIsLoadMore(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.setIsLoadMore(false);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Updates pendingAnchors and anchors, rebuilding the adapters when the list object changes,
     * then decides the adapter from anchors via switchAdapter.
     */
    private void setPendingAnchorsAndRefresh(ArrayList<AnchorResponse> anchors, boolean loadmore) {
        this.pendingAnchors = anchors;
        // This compares references, not contents. A different list object resets currentState to
        // emptyState, so switchAdapter installs the newly built adapter even when the grid or list
        // mode is unchanged.
        if (this.anchors != anchors) {
            this.anchors = anchors;
            this.currentState = emptyState;
            initAdapters();
        }
        switchAdapter();
        if (ListUtil.isEmptyOrNull(this.pendingAnchors)) {//没有结果
            emptyData.clear();
            emptyData.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (loadmore) {//还有更多
                // The null is appended after the adapter is chosen; in grid mode
                // AnchorSpanSizeLookup gives it a whole row of spanCount columns.
                this.pendingAnchors.add(null);
            }

            if (isGrid) {
                // Clears the adapter's load-more flag before notifying.
                gridAdapter.setIsLoadMore(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.setIsLoadMore(false);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 把一页结果合并进列表；列表末尾的 null 表示可能还有下一页
     */
    public void applyPageResult(PullLayout pullLayout, ArrayList<AnchorResponse> anchors, int page, int pageSize, int firstPage, ArrayList<AnchorResponse> pageData) {

        // The first page empties the caller's list. A later page first drops the trailing null
        // left by the previous page, so the list must not be empty on non-first pages, or get(size
        // - 1) throws.
        if (page == firstPage) {
            anchors.clear();
        } else {
            if (anchors.get(anchors.size() - 1) == null) {
                anchors.remove(anchors.size() - 1);
            }
        }
        // With new data, pulling from the foot is turned off and the null marker alone signals
        // more. For example, on page 2 a list of 20 anchors plus a null loses the null and gains
        // 20 items; it becomes 41 entries only if isAnchorFullPage returns true.
        if (!ListUtil.isEmptyOrNull(pageData)) {
            pullLayout.setCanPullFoot(false);
            anchors.addAll(pageData);
            boolean loadmore = UserListLoader.isAnchorFullPage(anchors, pageSize);
            setPendingAnchorsAndRefresh(anchors, loadmore);
        } else {
            // With an empty page no marker is added; instead, the isAnchorFullPage result decides
            // whether pulling from the foot is allowed.
            boolean loadmore = UserListLoader.isAnchorFullPage(anchors, pageSize);
            pullLayout.setCanPullFoot(loadmore);
            setPendingAnchorsAndRefresh(anchors, false);
        }
        // Runs on both branches, after the adapters have been refreshed.
        pullLayout.finishPull();
    }
}
