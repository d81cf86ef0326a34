/*
 * Picks which RecyclerView adapter and layout manager show a live list (an empty placeholder, a
 * linear list or a grid) and merges paged results into that list. Setters store the view, items,
 * listeners and background bitmap, and setModule picks grid mode and column count. initAdapters
 * then copies these values into new adapters and managers, so it must run after them. applyAdapter
 * replaces the adapter only when the tracked state changes. loadData and showLiveItems keep a
 * trailing null entry in the items whenever another page can be loaded.
 */
package com.bratetix.commonapp.module.hot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager.SpanSizeLookup;
import android.view.View;

import com.bratetix.commonapp.helper.livelist.LiveListHelper;
import com.bratetix.commonapp.module.common.adapter.EmptyClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.hot.adapter.LiveGridAdapter;
import com.bratetix.commonapp.module.hot.adapter.LiveListAdapter;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.recyclerview.StaggeredGridLayoutManager;
import lib.util.ListUtil;

public class HotLiveListManager {
    private Activity activity;
    private EmptyDataAdapter emptyAdapter;
    private LiveListAdapter listAdapter;
    private LiveGridAdapter gridAdapter;
    private ArrayList<EmptyData> emptyDataList;
    /**
     * Package-private; after showLiveItems it is the same list object that loadData received as
     * listtmp, including any trailing null entry.
     */
    ArrayList<LiveItem> liveItems;
    private Bitmap bgBitmap;
    private MyRecyclerView recyclerView;
    private View bottomHeightView;

    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private StaggeredGridLayoutManager staggeredLayoutManager;

    private SpanSizeLookup spanSizeLookup;

    private LoadMoreListener loadMoreListener;

    private EmptyClickListener emptyClickListener;
    /**
     * Module id set by setModule and passed to all three adapters in initAdapters; applyAdapter
     * also checks it for 29 to pick the staggered manager.
     */
    int nowModule=0;

    private boolean useGridMode = false;
    /**
     * Columns for the grid and staggered managers and the grid adapter; only initAdapters reads
     * it, so later setModule calls leave existing managers unchanged.
     */
    int spanCount = 2;

    private final int STATE_EMPTY = 0;
    private final int STATE_LIST = 1;
    private final int STATE_GRID = 2;
    /**
     * Tracks the attached adapter so applyAdapter can skip replacing the list or grid adapter and
     * manager when the mode hasn't changed.
     */
    private int state = STATE_EMPTY;

    public HotLiveListManager(Activity activity) {
        this.activity = activity;
        // Seeded with one default entry so the empty adapter has a row before any data loads.
        emptyDataList = new ArrayList<>();
        emptyDataList.add(new EmptyData());
    }


    private SpanSizeLookup getSpanSizeLookup() {
        if (spanSizeLookup == null) {
            spanSizeLookup = new HotSpanSizeLookup(this);
        }
        return spanSizeLookup;
    }


    /**
     * Needs initAdapters to have created the adapters and managers, and returns without doing
     * anything when no RecyclerView is set. Null or empty items always select the empty adapter
     * with the linear manager; otherwise useGridMode picks grid or list, attached only when the
     * state changes.
     */
    private void applyAdapter() {
        if (recyclerView == null) {
            return;
        }
        if (ListUtil.isEmptyOrNull(liveItems)) {
            emptyAdapter.setMainView(recyclerView);
            emptyAdapter.setBottomHeightView(bottomHeightView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            state = STATE_EMPTY;
        } else {
            if (useGridMode) {
                if (state != STATE_GRID) {// 不一样了
                    gridAdapter.setMainView(recyclerView);
                    // Module 29 uses the staggered manager; every other grid module uses the grid
                    // manager with the shared span lookup.
                    if(nowModule== 29) {
                        recyclerView.setLayoutManager(staggeredLayoutManager);
                    }else {
                        recyclerView.setLayoutManager(gridLayoutManager);
                    }
                    recyclerView.setAdapter(gridAdapter);
                }
                state = STATE_GRID;
            } else {
                if (state != STATE_LIST) {
                    listAdapter.setMainView(recyclerView);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(listAdapter);
                }
                state = STATE_LIST;
            }
        }
    }

    /**
     * Ten listed modules turn grid mode on: 0 and 36 get three columns and the others two, so
     * setModule(26) gives a two-column grid and setModule(0) a three-column one.
     */
    public void setModule(int module) {
        this.nowModule=module;
        if (nowModule == 1) {
            useGridMode = true;
            spanCount = 2;
        } else if (nowModule == 4) {
            useGridMode = true;
            spanCount = 2;
        }  else if (nowModule == 2) {
            useGridMode = true;
            spanCount = 2;
        } else if (nowModule == 10) {
            useGridMode = true;
            spanCount = 2;
        } else if (nowModule == 26) {
            useGridMode = true;
            spanCount = 2;
        } else if (nowModule == 29) {
            useGridMode = true;
            spanCount = 2;
        } else if (nowModule == 0) {
            useGridMode = true;
            spanCount = 3;
        } else if (nowModule == 39) {
            useGridMode = true;
            spanCount = 2;
        }else if (nowModule ==36) {
            useGridMode = true;
            spanCount = 3;
        } else if (nowModule == 61) {
            useGridMode = true;
            spanCount = 2;
        }  else {
            useGridMode = false;
        }
    }

    /**
     * Copies the listeners, module, bitmap and spanCount as they are at this moment, so their
     * setters must run first; listener setters called later don't reach these adapters.
     */
    public void initAdapters() {

        emptyAdapter = new EmptyDataAdapter(activity, emptyDataList);
        emptyAdapter.setEmptyClickListener(emptyClickListener);
        emptyAdapter.setNowModule(nowModule);
        emptyAdapter.setBgbitmap(bgBitmap);

        gridAdapter = new LiveGridAdapter(activity, liveItems);
        gridAdapter.setSpanSize(spanCount);
        gridAdapter.setListLoadMoreListener(loadMoreListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setNowModule(nowModule);

        listAdapter = new LiveListAdapter(activity, liveItems);
        listAdapter.setListLoadMoreListener(loadMoreListener);
        listAdapter.setActivity(activity);
        listAdapter.setNowModule(nowModule);

        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        gridLayoutManager.setSpanSizeLookup(getSpanSizeLookup());

        // 1: vertical orientation
        staggeredLayoutManager=new StaggeredGridLayoutManager(spanCount,1);
        linearLayoutManager = new LinearLayoutManager(activity);


        applyAdapter();
    }

    /**
     * Reattaches the adapter for the current mode, then notifies only that adapter; with no items
     * the placeholder row is replaced by EmptyData(1).
     */
    public void refresh() {
        try {
            applyAdapter();
            if (ListUtil.isEmptyOrNull(liveItems)) {//数据为空，设置默认界面
                emptyDataList.clear();
                emptyDataList.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
                return;
            }

            if (useGridMode) {
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.notifyDataSetChanged();
            }
        }catch (Exception e){

        }
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setLiveItems(ArrayList<LiveItem> liveItems) {
        this.liveItems = liveItems;
    }

    /**
     * Also forwards the bitmap to an existing empty adapter, so this works before or after
     * initAdapters.
     */
    public void setBgBitmap(Bitmap bgBitmap) {
        this.bgBitmap = bgBitmap;
        if (emptyAdapter != null) {
            emptyAdapter.setBgbitmap(bgBitmap);
        }
    }


    /**
     * Flips between list and grid using the managers built in initAdapters; with no items the
     * empty adapter stays attached.
     */
    public void toggleGridMode() {
        useGridMode=!useGridMode;
        applyAdapter();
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
     * Points liveItems at tmplist and reattaches before notifying, so the adapter notified is the
     * one now attached; that adapter's load-more flag is reset to false on each call.
     */
    private void showLiveItems(ArrayList<LiveItem> tmplist, boolean needLoadMore) {
        liveItems = tmplist;
        applyAdapter();
        if (ListUtil.isEmptyOrNull(liveItems)) {//数据为空，设置默认界面
            emptyDataList.clear();
            emptyDataList.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (needLoadMore) {
                liveItems.add(null);
            }
            if (useGridMode) {
                gridAdapter.setIsLoadMore(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.setIsLoadMore(false);
                listAdapter.notifyDataSetChanged();

            }
        }
    }

    /**
     * Same as the full overload with fixSize 0.
     */
    public void loadData(PullLayout pullLayout, ArrayList<LiveItem> listtmp, int page, int pagesize,
                         int startpage, ArrayList<LiveItem> thisList) {
        loadData(pullLayout, listtmp, page, pagesize, startpage, thisList, 0);
    }

    /**
     * Merges one page into listtmp: the start page replaces the list and later pages append to it.
     * Example with startpage 1: page 2 arrives while listtmp holds 20 items plus a null. The null
     * is dropped, 15 new items make 35, and canLoadMore on that list decides whether a null is
     * appended again.
     */
    public void loadData(PullLayout pullLayout, ArrayList<LiveItem> listtmp, int page, int pagesize,
                         int startpage, ArrayList<LiveItem> thisList, int fixSize) {
        // With no RecyclerView nothing is merged, but the pull is still finished.
        if (recyclerView == null) {
            if (pullLayout != null) {
                pullLayout.finishPull();
            }
            return;
        }

        if (page == startpage) {
            listtmp.clear();
        } else {
            // Later pages expect listtmp to be non-empty, since its last slot is read to find the
            // placeholder.
            int lastIndex = listtmp.size() - 1;
            if (listtmp.get(lastIndex) == null) {
                listtmp.remove(lastIndex);
            }
        }

        // Non-empty page: footer pull is turned off and canLoadMore decides whether the trailing
        // null is added. Empty page: no null is added, and canLoadMore instead decides whether
        // footer pull stays on.
        if (!ListUtil.isEmptyOrNull(thisList)) {
            pullLayout.setCanPullFoot(false);
            listtmp.addAll(thisList);
            boolean canLoadmore = LiveListHelper.canLoadMore(listtmp, pagesize, fixSize);
            showLiveItems(listtmp, canLoadmore);
        } else {
            boolean canLoadmore = LiveListHelper.canLoadMore(listtmp, pagesize, fixSize);
            pullLayout.setCanPullFoot(canLoadmore);
            showLiveItems(listtmp, false);
        }
        pullLayout.finishPull();

    }

}
