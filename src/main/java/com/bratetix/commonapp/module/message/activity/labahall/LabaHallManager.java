/*
 * Drives one RecyclerView for the laba hall by switching between three adapters: a placeholder
 * adapter when the list is null or empty, a linear list adapter, and a grid adapter. It also
 * forwards data-change notifications to whichever adapter is attached. Call the setters for the
 * view, list, listeners, bottom view and module before init, because init hands those values to
 * the adapters it builds and then attaches one of them through updateLayout. After init, refresh,
 * toggleGridMode and refreshList re-run updateLayout, which reads the shared list and isGridMode
 * and records the attached adapter in currentMode. Null entries in the list act as load-more rows
 * for both item adapters.
 */
package com.bratetix.commonapp.module.message.activity.labahall;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.EmptyClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.message.activity.labahall.adapter.LabaGridAdapter;
import com.bratetix.commonapp.module.message.activity.labahall.adapter.LabaListAdapter;
import com.bratetix.commonapp.pojo.laba.LaBaItemData;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

/**
 * 喇叭大厅 数据适配显示管理
 */
public class LabaHallManager {
    /**
     * Passed to the adapters only in init, so a later setNowModule does not reach adapters that
     * are already built.
     */
    private int nowModule = 18;

    private Activity activity;
    /**
     * A null or empty list selects the placeholder adapter; otherwise isGridMode picks the grid or
     * the list adapter.
     */
    ArrayList<LaBaItemData> list;
    private boolean isGridMode = false;

    private LabaListAdapter listAdapter;
    private LabaGridAdapter gridAdapter;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private EmptyDataAdapter emptyDataAdapter;
    private LoadMoreListener loadMoreListener;//加载更多监听
    private Bitmap bgBitmap;//背景图片
    private EmptyClickListener emptyClickListener;
    private View bottomHeightView;//底部添加高度
    int spanSize = 2;

    /**
     * Created on first use and reused afterwards; init installs it on the grid layout manager.
     */
    private android.support.v7.widget.GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        if (spanSizeLookup == null) {
            spanSizeLookup = new LaBaSpanSizeLookup(this);
        }
        return spanSizeLookup;
    }

    private android.support.v7.widget.GridLayoutManager.SpanSizeLookup spanSizeLookup;

    private final int MODE_EMPTY = 0;
    private final int MODE_LIST = 1;
    private final int MODE_GRID = 2;

    /**
     * Records which adapter is attached so that updateLayout can skip re-attaching the same one.
     */
    private int currentMode = MODE_EMPTY;//默认是空数据

    private MyRecyclerView recyclerView;
    private ArrayList<EmptyData> emptyDataList;

    public LabaHallManager(Activity activity) {
        this.activity = activity;
        // Starts with one default EmptyData so the placeholder adapter has a row to show before
        // any refresh.
        emptyDataList = new ArrayList<>();
        emptyDataList.add(new EmptyData());
    }


    /**
     * 刷新用
     */
    public void refresh() {
        // Any exception, such as a NullPointerException when refresh is called before init, is
        // caught and ignored, and the remaining steps do not run.
        try {
            updateLayout();
            if (ListUtil.isEmptyOrNull(list)) {
                // With no data, the placeholder row is swapped for EmptyData(1) before the adapter
                // is notified.
                emptyDataList.clear();
                emptyDataList.add(new EmptyData(1));
                emptyDataAdapter.notifyDataSetChanged();
            } else if (isGridMode) {
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }
    }

    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;

        // Both branches clear isGridMode, so setting any module returns to list mode; only
        // toggleGridMode turns grid mode on.
        if (this.nowModule == 18) {
            isGridMode = false;
        } else {
            isGridMode = false;
        }
    }

    public void init() {

        emptyDataAdapter = new EmptyDataAdapter(activity, emptyDataList);
        emptyDataAdapter.setEmptyClickListener(emptyClickListener);
        emptyDataAdapter.setNowModule(nowModule);
        emptyDataAdapter.setBgbitmap(bgBitmap);

        //初始化网格模式Adapter
        gridAdapter = new LabaGridAdapter(activity, list);
        gridAdapter.setSpanSize(spanSize);
        gridAdapter.setListLoadMoreListener(loadMoreListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setNowModule(nowModule);
        //初始化列表模式Adapter
        listAdapter = new LabaListAdapter(activity, list);
        listAdapter.setListLoadMoreListener(loadMoreListener);
        listAdapter.setActivity(activity);
        listAdapter.setNowModule(nowModule);
        //初始化布局管理器
        gridLayoutManager = new GridLayoutManager(activity, spanSize);
        // The span count here comes from the manager's spanSize (2), not from the adapter.
        gridLayoutManager.setSpanSizeLookup(getSpanSizeLookup());
        linearLayoutManager = new LinearLayoutManager(activity);

        // Requires setRecyclerView beforehand, since every branch of updateLayout calls into
        // recyclerView.
        updateLayout();
    }

    private void updateLayout() {
        boolean isEmpty = ListUtil.isEmptyOrNull(list);
        // The empty branch re-attaches the placeholder on every call, even when it is already
        // attached, and passes the bottom view each time.
        if (isEmpty) {
            emptyDataAdapter.setMainView(recyclerView);
            emptyDataAdapter.setBottomHeightView(bottomHeightView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyDataAdapter);
            currentMode = MODE_EMPTY;
        } else if (isGridMode) {
            // Re-attaching only on a mode change means that, with items present, list mode and
            // list already attached, the call just reassigns currentMode.
            if (currentMode != MODE_GRID) {
                gridAdapter.setMainView(recyclerView);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(gridAdapter);
            }
            currentMode = MODE_GRID;
        } else {
            if (currentMode != MODE_LIST) {
                listAdapter.setMainView(recyclerView);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(listAdapter);
            }
            currentMode = MODE_LIST;
        }
    }


    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setList(ArrayList<LaBaItemData> list) {
        this.list = list;
    }

    public void setBgBitmap(Bitmap bgBitmap) {
        this.bgBitmap = bgBitmap;
        // Before init there is no adapter yet, so the bitmap is handed over later in init.
        if (emptyDataAdapter != null) {
            emptyDataAdapter.setBgbitmap(bgBitmap);
        }
    }

    public void toggleGridMode() {
        // With an empty list the placeholder stays attached, and the flipped mode takes effect
        // once items arrive.
        isGridMode = !isGridMode;
        updateLayout();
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

    //通用的更新方法
    private void updateList(ArrayList<LaBaItemData> users, boolean hasMore) {
        // Only the manager's field is replaced; nothing here passes users to the adapters.
        this.list = users;
        updateLayout();
        if (ListUtil.isEmptyOrNull(this.list)) {
            emptyDataList.clear();
            emptyDataList.add(new EmptyData(1));
            emptyDataAdapter.notifyDataSetChanged();
        } else {
            if (hasMore) {
                // A trailing null marks that more pages exist; both adapters treat it as the
                // load-more row.
                this.list.add(null);
            }
            if (isGridMode) {
                // Clearing the flag lets the next bind of the load-more row fire onLoadMore again.
                gridAdapter.setIsLoadMore(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.setIsLoadMore(false);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 刷新列表
     */
    public void refreshList(PullLayout pullLayout, ArrayList<LaBaItemData> list, ArrayList<LaBaItemData> users) {
        // Clears the caller's list in place; if users is that same object it is emptied too, and
        // the placeholder is shown.
        list.clear();
        if (!ListUtil.isEmptyOrNull(users)) {
            list.addAll(users);
            // Both branches pass hasMore false, so a refresh never appends a load-more row.
            updateList(list, false);
        } else {
            updateList(list, false);
        }
        // Ends the pull-to-refresh state after the adapters have been notified.
        pullLayout.finishRefresh();
    }

}
