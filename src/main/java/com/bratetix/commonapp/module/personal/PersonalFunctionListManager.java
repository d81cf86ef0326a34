/*
 * Switches one RecyclerView between an empty-state adapter, a list adapter and a grid adapter for
 * the personal function items. The setters that initAdapters reads (view, listeners, bitmap,
 * optional module) must run before it. initAdapters builds all three adapters and both layout
 * managers once, and later calls only swap among them. updateAdapter picks the adapter from
 * whether there are items and from gridMode, and currentState records that choice so it rebinds
 * only on a change. filterFunctionItems drops items the current user should not see and passes the
 * rest to applyFunctionItems, which rebinds and notifies the active adapter.
 */
package com.bratetix.commonapp.module.personal;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.EmptyClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.personal.adapter.FunctionGridAdapter;
import com.bratetix.commonapp.module.personal.adapter.FunctionListAdapter;
import com.bratetix.commonapp.pojo.personalfunction.FunctionItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.recyclerview.AutoMeasureLinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

public class PersonalFunctionListManager {
    private MyRecyclerView recyclerView;
    private EmptyDataAdapter emptyDataAdapter;
    private FunctionListAdapter functionListAdapter;
    private FunctionGridAdapter functionGridAdapter;
    private ArrayList<FunctionItem> functionItems;
    private ArrayList<EmptyData> emptyDataList;
    private Bitmap bgBitmap;
    /**
     * Module value handed to every adapter in initAdapters; setModule replaces it.
     */
    private int nowModule = 15;
    private boolean gridMode = false;
    private LoadMoreListener loadMoreListener;
    private EmptyClickListener emptyClickListener;

    private AutoMeasureGrideLayoutManager gridLayoutManager;
    private AutoMeasureLinearLayoutManager listLayoutManager;

    private Activity activity;
    private View bottomHeightView;
    /**
     * Column count for the grid adapter and the grid layout manager, read only in initAdapters, so
     * a change after that call does not reach the built manager.
     */
    private int spanSize = 2;
    private final int stateEmpty = 0;
    private final int stateList = 1;
    private final int stateGrid = 2;
    /**
     * Starts at stateEmpty, so the first update that has items always binds an items adapter and
     * its layout manager.
     */
    private int currentState = stateEmpty;

    public PersonalFunctionListManager(Activity activity) {
        this.activity = activity;
        // The empty adapter shows this one-element list; refreshData and applyFunctionItems
        // replace its element with EmptyData(1) when there are no items.
        emptyDataList = new ArrayList<>();
        emptyDataList.add(new EmptyData());
    }

    /**
     * Needs initAdapters to have run, since it uses the adapters and layout managers built there.
     * The empty branch rebinds on every call, while the item branches rebind only when the state
     * changes. For example, two calls in list mode bind the list adapter once, and toggling to
     * grid then binds the grid adapter and the grid layout manager.
     */
    private void updateAdapter() {
        if (ListUtil.isEmptyOrNull(functionItems)) {
            emptyDataAdapter.setMainView(recyclerView);
            emptyDataAdapter.setBottomHeightView(this.bottomHeightView);
            recyclerView.setLayoutManager(listLayoutManager);
            recyclerView.setAdapter(emptyDataAdapter);
            currentState = stateEmpty;
        } else {
            if (gridMode) {
                if (currentState != stateGrid) {
                    functionGridAdapter.setMainView(recyclerView);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(functionGridAdapter);
                }
                currentState = stateGrid;
            } else {
                if (currentState != stateList) {
                    functionListAdapter.setMainView(recyclerView);
                    recyclerView.setLayoutManager(listLayoutManager);
                    recyclerView.setAdapter(functionListAdapter);
                }
                currentState = stateList;
            }
        }
    }

    public void setModule(int module) {
        this.nowModule = module;
        // Any module set here also forces three grid columns and list mode; call it before
        // initAdapters so spanSize and nowModule reach the adapters.
        spanSize = 3;
        gridMode = false;
    }

    public void initAdapters() {
        // 以下是空数据适配器初始化
        emptyDataAdapter = new EmptyDataAdapter(activity, emptyDataList);
        emptyDataAdapter.setEmptyClickListener(emptyClickListener);
        emptyDataAdapter.setNowModule(this.nowModule);
        emptyDataAdapter.setBgbitmap(this.bgBitmap);

        // 以下是网格适配器初始化
        functionGridAdapter = new FunctionGridAdapter(activity, functionItems);
        functionGridAdapter.setSpanSize(spanSize);
        functionGridAdapter.setListLoadMoreListener(loadMoreListener);
        functionGridAdapter.setActivity(activity);
        functionGridAdapter.setNowModule(nowModule);

        // 以下是列表适配器初始化
        functionListAdapter = new FunctionListAdapter(activity, functionItems);
        functionListAdapter.setListLoadMoreListener(loadMoreListener);
        functionListAdapter.setActivity(activity);
        functionListAdapter.setNowModule(nowModule);

        // 以下是两个布局管理器的初始化
        gridLayoutManager = new AutoMeasureGrideLayoutManager(activity, spanSize);
        listLayoutManager = new AutoMeasureLinearLayoutManager(activity);

        updateAdapter();
    }

    public void refreshData() {
        try {
            // Rebinds first so the adapter notified below is the one now attached to the view.
            updateAdapter();
            if (ListUtil.isEmptyOrNull(functionItems)) {
                emptyDataList.clear();
                emptyDataList.add(new EmptyData(1));
                emptyDataAdapter.notifyDataSetChanged();
            } else {
                if (gridMode) {
                    functionGridAdapter.notifyDataSetChanged();
                } else {
                    functionListAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {

        }

    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setFunctionItems(ArrayList<FunctionItem> functionItems) {
        this.functionItems = functionItems;
    }

    /**
     * If the adapters already exist, the new bitmap goes to the empty adapter at once; otherwise
     * initAdapters picks it up later.
     */
    public void setBgBitmap(Bitmap icbg) {
        this.bgBitmap = icbg;
        if (emptyDataAdapter != null) {
            emptyDataAdapter.setBgbitmap(bgBitmap);
        }
    }

    /**
     * With an empty list the empty adapter stays bound, so the new mode only shows on a later
     * update that has items.
     */
    public void toggleGridMode() {
        this.gridMode = !gridMode;
        updateAdapter();
    }

    public void setLoadMoreListener(LoadMoreListener listLoadMorelistener) {
        this.loadMoreListener = listLoadMorelistener;
    }

    public void setEmptyClickListener(EmptyClickListener emptyClickListener) {
        this.emptyClickListener = emptyClickListener;
    }

    public void setBottomHeightView(View bottomHeightView) {
        this.bottomHeightView = bottomHeightView;
    }

    /**
     * When canLoadMore is true, a null element is appended as the last item of the caller's list
     * after the adapter has been chosen. Each adapter's load-more flag is set back to false before
     * it is notified.
     */
    private void applyFunctionItems(ArrayList<FunctionItem> functionItems, boolean canLoadMore) {
        this.functionItems = functionItems;
        updateAdapter();
        if (ListUtil.isEmptyOrNull(this.functionItems)) {
            emptyDataList.clear();
            emptyDataList.add(new EmptyData(1));
            emptyDataAdapter.notifyDataSetChanged();
        } else {
            if (canLoadMore) {
                this.functionItems.add(null);
            }
            if (gridMode) {
                functionGridAdapter.setIsLoadMore(false);
                functionGridAdapter.notifyDataSetChanged();
            } else {
                functionListAdapter.setIsLoadMore(false);
                functionListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * dest is cleared before source is read, so the two must be different lists, and source itself
     * loses the removed items. Example: tags tuijianren, model and setting, for a user who has a
     * referrer and is not verified, leave only setting in dest. A null or empty source still
     * applies an empty dest, which shows the empty state.
     */
    public void filterFunctionItems(ArrayList<FunctionItem> dest, ArrayList<FunctionItem> source) {
        dest.clear();
        if (!ListUtil.isEmptyOrNull(source)) {
            ArrayList<FunctionItem> removeList = new ArrayList<>();
            for (FunctionItem item : source) {
                if ("tuijianren".equals(item.tag)) {//已填写推荐人则不显示
                    if (!StringUtil.isEmptyOrNull(UserCache.getInstance().tuijianren)) {
                        removeList.add(item);
                    }
                } else if ("release".equals(item.tag)) {
                    UserCache.getInstance().isVerified();
                } else if ("model".equals(item.tag)) {//未实名认证则不显示
                    if (!UserCache.getInstance().isVerified()) {
                        removeList.add(item);
                    }
                }
            }
            source.removeAll(removeList);
            dest.addAll(source);
        }
        applyFunctionItems(dest, false);
    }
}
