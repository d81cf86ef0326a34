/*
 * Runs the RecyclerView display shared by the system-message screens. It swaps among an
 * empty-state adapter, a list adapter and a grid adapter over the caller's item list, and merges
 * each page of results into that list. Callers set the module value, list, recycler view and
 * load-more listener, then call initAdapters once. After that, onDataLoaded is called for each
 * result and drives updateList and updateView. When more pages are expected, a trailing null is
 * appended as a load-more placeholder, and the next onDataLoaded removes it before appending.
 */
package com.bratetix.commonapp.module.message.sys;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.EmptyClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.message.MessageHelper;
import com.bratetix.commonapp.module.message.sys.adapter.SysGridAdapter;
import com.bratetix.commonapp.module.message.sys.adapter.SysListAdapter;
import com.bratetix.commonapp.pojo.message.SysNewItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class SysListViewHelper {
    private Activity activity;
    private View bottomView; // 空列表时用作底部高度参照

    /**
     * Defaults to 13. setNowModule must be called before initAdapters, because the adapters
     * receive the value only there.
     */
    private int nowModule = 13;

    private SysListAdapter listAdapter;
    private LinearLayoutManager linearLayoutManager;

    private SysGridAdapter gridAdapter;
    private GridLayoutManager gridLayoutManager;
    private boolean gridMode = false;
    private int spanSize = 2;


    private EmptyDataAdapter emptyAdapter;
    private ArrayList<EmptyData> emptyDataList;


    private Bitmap bgBitmap;

    /**
     * state records which adapter is installed, so updateView resets the layout manager and
     * adapter only when the mode changes. While the list is empty, the empty adapter is
     * reinstalled on every update.
     */
    private final int STATE_EMPTY = 0;
    private final int STATE_LIST = 1;
    private final int STATE_GRID = 2;
    private int state = STATE_EMPTY;

    private MyRecyclerView recyclerView;
    private ArrayList<SysNewItem> list;
    private LoadMoreListener loadMoreListener;
    private EmptyClickListener emptyClickListener;

    /**
     * Starts with one default EmptyData entry so that the empty adapter has an entry before any
     * data arrives.
     */
    public SysListViewHelper(Activity activity) {
        this.activity = activity;
        emptyDataList = new ArrayList<>();
        emptyDataList.add(new EmptyData());
    }

    private void updateView() {
        // A null list counts as empty, so the empty adapter is also chosen if setList was never
        // called.
        if (ListUtil.isEmptyOrNull(list)) {
            emptyAdapter.setMainView(recyclerView);
            emptyAdapter.setBottomHeightView(bottomView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            state = STATE_EMPTY;
        } else {
            if (gridMode) {
                if (state != STATE_GRID) {
                    gridAdapter.setMainView(recyclerView);
                    recyclerView.setLayoutManager(gridLayoutManager);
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
     * Also resets gridMode to false, so setting the module always returns the helper to list mode.
     */
    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
        gridMode = false;
    }

    /**
     * Reads the activity, list, listeners, module, bgBitmap and spanSize as they are now. Setters
     * called later, except setBgBitmap, do not reach the adapters. It ends with updateView, which
     * for the callers here installs the empty adapter because their list is still empty.
     */
    public void initAdapters() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyDataList);
        emptyAdapter.setEmptyClickListener(emptyClickListener);
        emptyAdapter.setNowModule(nowModule);
        emptyAdapter.setBgbitmap(bgBitmap);


        gridAdapter = new SysGridAdapter(activity, list);
        gridAdapter.setSpanSize(spanSize);
        gridAdapter.setListLoadMoreListener(loadMoreListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setNowModule(nowModule);

        listAdapter = new SysListAdapter(activity, list);
        listAdapter.setListLoadMoreListener(loadMoreListener);
        listAdapter.setActivity(activity);
        listAdapter.setNowModule(nowModule);


        gridLayoutManager = new GridLayoutManager(activity, spanSize);
        linearLayoutManager = new LinearLayoutManager(activity);

        updateView();
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setList(ArrayList<SysNewItem> list) {
        this.list = list;
    }

    public void setBgBitmap(Bitmap bgBitmap) {
        this.bgBitmap = bgBitmap;
        if (emptyAdapter != null) {
            emptyAdapter.setBgbitmap(bgBitmap);
        }
    }

    /**
     * Switches between list and grid. The matching adapter is installed only if the list has
     * items.
     */
    public void toggleGridMode() {
        gridMode = !gridMode;
        updateView();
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

    /**
     * After an empty result, the single empty entry is replaced by EmptyData(1). With items,
     * hasMore adds the null placeholder that the next onDataLoaded removes before appending.
     */
    private void updateList(ArrayList<SysNewItem> list, boolean hasMore) {
        this.list = list;
        updateView();
        if (ListUtil.isEmptyOrNull(this.list)) {
            emptyDataList.clear();
            emptyDataList.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (hasMore) {
                this.list.add(null);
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
     * Page startPage replaces the list; any other page first drops the trailing null placeholder,
     * then appends.
     */
    public void onDataLoaded(PullLayout pullView,ArrayList<SysNewItem> items, int pageNo,int pageNum,final int startPage ,ArrayList<SysNewItem> newItems) {

        if (pageNo == startPage) {
            items.clear();
        } else {
            // drop the trailing load-more placeholder
            int size = items.size() - 1;
            // Example: 100 items plus the placeholder give a size of 101, so index 100 is checked
            // and removed, leaving 100 items before the new page is appended.
            SysNewItem info = items.get(size);
            if (info == null) {
                items.remove(size);
            }
        }

        // With new items, the foot pull stays off and the null placeholder signals more pages.
        // With none, the foot pull is enabled only when MessageHelper.hasMore returns true for the
        // existing items, and no placeholder is added.
        if (!ListUtil.isEmptyOrNull(newItems)) {
            pullView.setCanPullFoot(false);
            items.addAll(newItems);
            updateList(items, MessageHelper.hasMore(items, pageNum));
        } else {
            pullView.setCanPullFoot(MessageHelper.hasMore(items, pageNum));
            updateList(items, false);
        }

        // Reached in both branches, so the pull in progress always finishes.
        pullView.finishPull();
    }
}
