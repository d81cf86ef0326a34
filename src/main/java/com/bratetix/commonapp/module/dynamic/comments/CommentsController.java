/*
 * Switches one recycler view between three displays of a comment list: an empty placeholder, a
 * vertical list and a grid of spanCount columns. Setters collect the activity, view, comments,
 * listeners and options; init then builds all adapters and layout managers and has to run before
 * any refresh, since refreshAdapter and the notify methods use them directly. onPageLoaded merges
 * each loaded page into the caller's list and appends a null load-more footer when the list fills
 * whole pages.
 */
package com.bratetix.commonapp.module.dynamic.comments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.EmptyClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.adapter.CommentsGridAdapter;
import com.bratetix.commonapp.module.dynamic.adapter.CommentsListAdapter;
import com.bratetix.commonapp.pojo.dynamic.CommentItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class CommentsController {
    /**
     * Values of state, which records the adapter now attached so refreshAdapter can skip
     * reattaching it.
     */
    private final int stateEmpty = 0;
    private final int stateList = 1;
    private final int stateGrid = 2;
    /**
     * Column count given to the grid layout manager and the grid adapter at init, and read by
     * CommentSpanSizeLookup for the full-width footer.
     */
    int spanCount = 2;
    private Activity activity;
    private MyRecyclerView recyclerView;
    /**
     * May end with a null entry that acts as the load-more footer.
     */
    ArrayList<CommentItem> comments;
    private ArrayList<EmptyData> emptyData;
    private EmptyDataAdapter emptyAdapter;
    private CommentsGridAdapter gridAdapter;
    private CommentsListAdapter listAdapter;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private android.support.v7.widget.GridLayoutManager.SpanSizeLookup spanSizeLookup;
    /**
     * Passed to every adapter at init; a later change does not reach adapters that already exist.
     */
    private int moduleType = 9;
    private Bitmap background;
    private boolean gridMode = false;
    private int state = stateEmpty;
    private LoadMoreListener loadMoreListener;
    private boolean dynamicSelf;
    private EmptyClickListener emptyClickListener;
    private View bottomView;

    public CommentsController(Activity activity) {
        this.activity = activity;
        // The empty adapter is built on this same list, so its contents are replaced in place and
        // the list is never reassigned.
        emptyData = new ArrayList<>();
        emptyData.add(new EmptyData());
    }

    /**
     * Built once and reused, so the grid always reads this controller's current comments.
     */
    private android.support.v7.widget.GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        if (spanSizeLookup == null) {
            spanSizeLookup = new CommentSpanSizeLookup(this);
        }
        return spanSizeLookup;
    }

    private void refreshAdapter() {
        // An empty or null list attaches the empty adapter with the linear layout every time, even
        // if it is already shown.
        if (ListUtil.isEmptyOrNull(comments)) {
            emptyAdapter.setMainView(recyclerView);
            emptyAdapter.setBottomHeightView(bottomView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            state = stateEmpty;
        } else {
            if (gridMode) {
                // Adapter and layout manager are only set when coming from another state; a repeat
                // call in the same mode leaves them attached.
                if (state != stateGrid) {
                    gridAdapter.setMainView(recyclerView);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(gridAdapter);
                }
                state = stateGrid;
            } else {
                if (state != stateList) {
                    listAdapter.setMainView(recyclerView);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(listAdapter);
                }
                state = stateList;
            }
        }
    }

    public void notifyDataChanged() {
        try {
            // Any exception here, for example from adapters that init has not created, is caught
            // and dropped, so the view stays as it was.
            refreshAdapter();
            if (ListUtil.isEmptyOrNull(comments)) {
                emptyData.clear();
                emptyData.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else {
                if (gridMode) {
                    gridAdapter.notifyDataSetChanged();
                } else {
                    listAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Also switches back to list mode, which the view only shows at the next refreshAdapter.
     */
    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
        this.gridMode = false;
    }

    /**
     * Adapters get the comments list, listeners, module type and dynamicSelf as they are at this
     * call, so setters meant for them must come first; the bitmap can still change later through
     * setBackground.
     */
    public void init() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyData);
        emptyAdapter.setEmptyClickListener(emptyClickListener);
        emptyAdapter.setNowModule(moduleType);
        emptyAdapter.setBgbitmap(background);

        gridAdapter = new CommentsGridAdapter(activity, comments);
        gridAdapter.setSpanSize(spanCount);
        gridAdapter.setListLoadMoreListener(loadMoreListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setNowModule(moduleType);
        gridAdapter.setDynamicSelf(dynamicSelf);


        listAdapter = new CommentsListAdapter(activity, comments);
        listAdapter.setListLoadMoreListener(loadMoreListener);
        listAdapter.setActivity(activity);
        listAdapter.setNowModule(moduleType);
        listAdapter.setDynamicSelf(dynamicSelf);

        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        gridLayoutManager.setSpanSizeLookup(getSpanSizeLookup());

        linearLayoutManager = new LinearLayoutManager(activity);

        refreshAdapter();

    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setComments(ArrayList<CommentItem> comments) {
        this.comments = comments;
    }

    /**
     * Works before or after init: the bitmap is kept for init and also given to an empty adapter
     * that already exists.
     */
    public void setBackground(Bitmap background) {
        this.background = background;
        if (emptyAdapter != null) {
            emptyAdapter.setBgbitmap(background);
        }
    }

    /**
     * Flips between grid and list; while comments is empty or null the empty view stays attached.
     */
    public void toggleGridMode() {
        this.gridMode = !this.gridMode;
        refreshAdapter();
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setDynamicSelf(boolean dynamicSelf) {
        this.dynamicSelf = dynamicSelf;
    }

    public void setEmptyClickListener(EmptyClickListener emptyClickListener) {
        this.emptyClickListener = emptyClickListener;
    }

    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }

    /**
     * The footer null is appended only after refreshAdapter has checked for an empty list, and the
     * active adapter's load-more flag is set back to false.
     */
    private void setCommentsAndRefresh(ArrayList<CommentItem> comments, boolean canLoadMore) {
        this.comments = comments;
        refreshAdapter();
        if (ListUtil.isEmptyOrNull(comments)) {
            emptyData.clear();
            emptyData.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (canLoadMore) {
                // CommentSpanSizeLookup stretches this null across the row, and onPageLoaded
                // removes it before the next page is merged.
                comments.add(null);
            }
            if (gridMode) {
                gridAdapter.setIsLoadMore(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.setIsLoadMore(false);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Example with number 10: page one returns 10 items, 10 % 10 is 0, so a footer null is added
     * and foot pulling is turned off. The next page returns 4: the footer is removed, the list
     * grows to 14, and 14 % 10 is not 0, so no footer. When a page returns nothing, foot pulling
     * stays on only if the list size is a whole multiple of number.
     */
    public void onPageLoaded(PullLayout pulllayout_grid, ArrayList<CommentItem> current_comments,
                             int toLoadPage, int number, int firstPage,
                             ArrayList<CommentItem> newComments) {
        // A first-page load replaces everything, dropping old items and any footer.
        if (toLoadPage == firstPage) {
            current_comments.clear();
        } else {// 再加载的不是第一页，则移除最后一个空用于加载更多的空item
            int lastIndex = current_comments.size() - 1;
            CommentItem commentItem = current_comments.get(lastIndex);
            if (commentItem == null) {
                current_comments.remove(lastIndex);
            }
        }
        if (!ListUtil.isEmptyOrNull(newComments)) {// 加载到了新数据
            pulllayout_grid.setCanPullFoot(false);
            current_comments.addAll(newComments);
            setCommentsAndRefresh(current_comments, CommentsManager.isFullPage(current_comments, number));
        } else
        {
            pulllayout_grid.setCanPullFoot(CommentsManager.isFullPage(current_comments, number));
            setCommentsAndRefresh(current_comments, false);
        }
        // Ends the pull layout's loading state whichever branch ran.
        pulllayout_grid.finishLoad();
    }
}
