/*
 * Switches one RecyclerView between an empty-state page, a linear list and a grid over one shared
 * list of DynamicItem, attaching the matching adapter and layout manager. Callers set the list,
 * the RecyclerView, the repository and the listeners first, then call initAdapters. initAdapters
 * builds all three adapters from those values and attaches the fitting one. After that, updateList
 * or refreshViews push data changes, and toggleGridMode or setNowModule change the mode.
 * currentState records which adapter is attached, so the list and grid adapters are re-attached
 * only on a real change.
 */
package com.bratetix.commonapp.module.lequan_adv.videotop.list;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.EmptyClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.DynamicRepository;
import com.bratetix.commonapp.module.lequan_adv.videotop.adapter.VideoTopGridAdapter;
import com.bratetix.commonapp.module.lequan_adv.videotop.adapter.VideoTopListAdapter;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class DynamicListViewHelper {

    private Activity activity;
    /**
     * Package-private, like spanSize, because VideoTopSpanSizeLookup reads both directly.
     */
    ArrayList<DynamicItem> dataList;
    private EmptyDataAdapter emptyAdapter;
    private VideoTopListAdapter listAdapter;
    private VideoTopGridAdapter gridAdapter;
    private ArrayList<EmptyData> emptyDataList; // 空数据集合
    private DynamicRepository dynamicListHelper;
    private Bitmap bgBitmap;// 空数据页面背景
    private View bottomHeightView;// 底部占位View
    private MyRecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private LoadMoreListener loadMoreListener;
    private EmptyClickListener emptyClickListener;
    private boolean gridMode = false;// 是否显示成宫格模式
    private int nowModule = 33;// 当前列表所在模块
    /**
     * The grid column count. A null footer entry spans all columns, and every other item takes
     * one.
     */
    int spanSize = 2; // 宫格模式的列数

    private final int stateEmpty = 0;
    private final int stateList = 1;
    private final int stateGrid = 2;
    /**
     * Starts as stateEmpty, so the first non-empty update always attaches the list or grid
     * adapter.
     */
    private int currentState = stateEmpty;
    private android.support.v7.widget.GridLayoutManager.SpanSizeLookup spanSizeLookup;

    /**
     * 列表辅助类
     *
     * @param activity 列表所在的activity
     */
    public DynamicListViewHelper(Activity activity) {
        this.activity = activity;
        this.emptyDataList = new ArrayList<>();
        // The empty adapter is built with this list, and the list already holds one entry before
        // any data arrives.
        emptyDataList.add(new EmptyData());
    }


    private android.support.v7.widget.GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        if (spanSizeLookup == null) {
            spanSizeLookup = new VideoTopSpanSizeLookup(this);
        }
        return spanSizeLookup;
    }

    private void updateAdapter() {
        // The empty branch re-attaches every time. Setting stateEmpty here makes the next
        // non-empty call re-attach the list or grid adapter.
        if (ListUtil.isEmptyOrNull(dataList)) {
            emptyAdapter.setMainView(recyclerView);
            emptyAdapter.setBottomHeightView(bottomHeightView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            currentState = stateEmpty;
        } else if (gridMode) {
            // Skipped when the grid is already attached, so repeated calls do not swap in the same
            // adapter and layout manager again.
            if (currentState != stateGrid) {
                gridAdapter.setMainView(recyclerView);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(gridAdapter);
            }
            currentState = stateGrid;
        } else {
            if (currentState != stateList) {
                listAdapter.setMainView(recyclerView);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(listAdapter);
            }
            currentState = stateList;
        }
    }

    /**
     * 更改了模式或者数据变化后，调用此方法来刷新界面显示
     */
    public void refreshViews() {
        try {
            updateAdapter();
            if (ListUtil.isEmptyOrNull(dataList)) {
                // On empty data the placeholder entry is replaced by a single EmptyData(1).
                emptyDataList.clear();
                emptyDataList.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else if (gridMode) {
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 设置当前所在模块，同时切回列表模式
     *
     * @param nowModule 模块的值
     */
    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
        // Any module change also drops back to list mode. The module reaches the adapters only
        // through initAdapters, so it must be set before that call.
        gridMode = false;
    }

    /**
     * Must run after setRecyclerView, setDataList, setDynamicListHelper and the listener setters,
     * because each value is handed to the adapters here. updateAdapter at the end also needs
     * recyclerView. Of the setters, only setBgBitmap also forwards to an adapter that already
     * exists.
     */
    public void initAdapters() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyDataList);
        emptyAdapter.setEmptyClickListener(emptyClickListener);
        emptyAdapter.setNowModule(nowModule);
        emptyAdapter.setBgbitmap(bgBitmap);

        gridAdapter = new VideoTopGridAdapter(activity, dataList);
        gridAdapter.setSpanSize(spanSize);
        gridAdapter.setListLoadMoreListener(loadMoreListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setDynamicListHelper(dynamicListHelper);
        gridAdapter.setNowModule(nowModule);

        listAdapter = new VideoTopListAdapter(activity, dataList);
        listAdapter.setListLoadMoreListener(loadMoreListener);
        listAdapter.setActivity(activity);
        listAdapter.setDynamicListHelper(dynamicListHelper);
        listAdapter.setNowModule(nowModule);

        gridLayoutManager = new GridLayoutManager(activity, spanSize);
        // The lookup gives a null footer entry the full row.
        gridLayoutManager.setSpanSizeLookup(getSpanSizeLookup());
        linearLayoutManager = new LinearLayoutManager(activity);

        updateAdapter();
    }

    /**
     * 设置recyclerview
     *
     * @param recyclerView
     */
    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * 创建完后传入list，这样可以只要操作list数据，修改完通知刷新，会自动显示变化
     *
     * @param newList
     */
    public void setDataList(ArrayList<DynamicItem> newList) {
        this.dataList = newList;
    }

    public void setBgBitmap(Bitmap bitmap) {
        this.bgBitmap = bitmap;
        if (emptyAdapter != null) {
            emptyAdapter.setBgbitmap(bitmap);
        }
    }

    public void setDynamicListHelper(DynamicRepository helper) {
        this.dynamicListHelper = helper;
    }

    /**
     * 改变模式，方法里面会修改模式为另外一种，所以，可以根据用户的操作，点击是调用它来改变模式
     */
    public void toggleGridMode() {
        // Re-attaches at once but does not notify. With empty data the empty page stays in either
        // mode.
        gridMode = !gridMode;
        updateAdapter();
    }

    /**
     * 加载更多的监听
     *
     * @param loadMoreListener
     */
    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * 空列表时点击的监听
     *
     * @param emptyClickListener
     */
    public void setEmptyClickListener(EmptyClickListener emptyClickListener) {
        this.emptyClickListener = emptyClickListener;
    }

    /**
     * 底部占位视图
     *
     * @param bottomHeightView
     */
    public void setBottomHeightView(View bottomHeightView) {
        this.bottomHeightView = bottomHeightView;
    }

    /**
     * Replaces dataList, attaches the adapter for the new state and notifies it. The chosen
     * adapter's load-more flag is reset to false.
     */
    private void loadData(ArrayList<DynamicItem> newList, boolean hasMore) {
        this.dataList = newList;
        updateAdapter();
        if (ListUtil.isEmptyOrNull(dataList)) {
            emptyDataList.clear();
            emptyDataList.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (hasMore) {
                // The null marks a footer row. Example: three items plus the null in a two-column
                // grid lay out as [a, b], [c], [null across both].
                dataList.add(null);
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
     * 请求结果数据处理
     *
     * @param list    列表数据
     * @param newList 返回的数据列表
     */
    public void updateList(ArrayList<DynamicItem> list, ArrayList<DynamicItem> newList) {
        // The caller's list is cleared and refilled in place, so adapters built on that same list
        // see the new items. hasMore is false in both branches, so no footer is added from here. A
        // null or empty newList shows the empty page.
        list.clear();
        if (!ListUtil.isEmptyOrNull(newList)) {
            list.addAll(newList);
            loadData(list, false);
        } else {
            loadData(list, false);
        }
    }
}
