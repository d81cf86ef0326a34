/*
 * Switches one RecyclerView between an empty-state adapter, a linear list adapter and a grid
 * adapter, depending on whether the ad list has items and on gridMode. Callers first set the
 * RecyclerView, list, module and listeners, then call initAdapters, which builds all three
 * adapters from those values. Later data arrives through setListData, which clears and refills the
 * caller's list and redraws. refreshView replaces the layout manager and adapter only when the
 * kind of view changes, and it tracks that kind in viewType.
 */
package com.bratetix.commonapp.module.lequan_adv.adv;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.EmptyClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.lequan_adv.adv.adapter.AdvCallback;
import com.bratetix.commonapp.module.lequan_adv.adv.adapter.LqAdvGridAdapter;
import com.bratetix.commonapp.module.lequan_adv.adv.adapter.LqAdvListAdapter;
import com.bratetix.commonapp.pojo.lequan_adv.LQAdvItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class LqAdvListViewHelper {
    private Activity activity;
    private MyRecyclerView recyclerView;

    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;

    private EmptyDataAdapter emptyAdapter;
    private LqAdvListAdapter listAdapter;
    private LqAdvGridAdapter gridAdapter;

    /**
     * Passed to every adapter as its module; 31 is the default and is also the value
     * MyAdvListActivity sets.
     */
    private int moduleType = 31;
    private ArrayList<LQAdvItem> advList;
    private boolean gridMode = false;

    private Bitmap bgBitmap;

    private int spanSize = 2;
    private LoadMoreListener loadMoreListener;
    private EmptyClickListener emptyClickListener;
    private AdvCallback listener;
    private View bottomView;

    /**
     * Backing list of the empty adapter. It holds exactly one EmptyData, which is replaced by
     * EmptyData(1) once a load comes back empty.
     */
    private ArrayList<EmptyData> emptyList;

    /**
     * Values for viewType. It starts at emptyType, so the first non-empty refresh installs its
     * adapter.
     */
    private final int emptyType = 0;
    private final int listType = 1;
    private final int gridType = 2;
    private int viewType = 0;//当前显示的布局类型，未变化时不重复设置LayoutManager

    public LqAdvListViewHelper(Activity activity) {
        this.activity = activity;
        emptyList = new ArrayList<>();
        emptyList.add(new EmptyData());
    }

    private void refreshView() {
        // Unlike the other two branches, the empty branch resets the adapter and manager on every
        // call, so emptyAdapter's main and bottom views are reapplied each time.
        if (ListUtil.isEmptyOrNull(advList)) {
            emptyAdapter.setMainView(recyclerView);
            emptyAdapter.setBottomHeightView(bottomView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            viewType = emptyType;
        } else {
            if (gridMode) {
                // Skipping the swap when the grid is already shown avoids setting the adapter
                // again, so callers only need notifyDataSetChanged.
                if (viewType != gridType) {
                    gridAdapter.setMainView(recyclerView);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(gridAdapter);
                }
                viewType = gridType;
            } else {
                if (viewType != listType) {
                    listAdapter.setMainView(recyclerView);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(listAdapter);
                }
                viewType = listType;
            }
        }

    }

    /**
     * Also resets to list mode. It must be called before initAdapters for the module to reach the
     * adapters.
     */
    public void setModule(int moduleType) {
        this.moduleType = moduleType;
        gridMode = false;
    }

    /**
     * The adapters and layout managers read the current fields here. Listeners set later are not
     * passed on; only the background bitmap is forwarded afterwards, through setBgBitmap.
     * setRecyclerView must be called first, because refreshView uses the RecyclerView.
     */
    public void initAdapters() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyList);
        emptyAdapter.setEmptyClickListener(emptyClickListener);
        emptyAdapter.setNowModule(moduleType);
        emptyAdapter.setBgbitmap(bgBitmap);


        gridAdapter = new LqAdvGridAdapter(activity, advList);
        gridAdapter.setSpanSize(spanSize);
        gridAdapter.setListLoadMoreListener(loadMoreListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setNowModule(moduleType);

        listAdapter = new LqAdvListAdapter(activity, advList);
        listAdapter.setListLoadMoreListener(loadMoreListener);
        listAdapter.setActivity(activity);
        listAdapter.setNowModule(moduleType);
        listAdapter.setListener(listener);

        gridLayoutManager = new GridLayoutManager(activity, spanSize);
        linearLayoutManager = new LinearLayoutManager(activity);
        refreshView();

    }

    /**
     * Redraws for the current list and shows EmptyData(1) when the list is empty.
     */
    public void refresh() {
        try {
            refreshView();
            if (ListUtil.isEmptyOrNull(advList)) {
                emptyList.clear();
                emptyList.add(new EmptyData(1));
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

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }


    public void setAdvList(ArrayList<LQAdvItem> advList) {
        this.advList = advList;
    }

    public void setBgBitmap(Bitmap bgBitmap) {
        this.bgBitmap = bgBitmap;
        if (emptyAdapter != null) {//在Activity创建时，这个可能还没生成
            emptyAdapter.setBgbitmap(bgBitmap);
        }
    }

    public void setListener(AdvCallback listener) {
        this.listener = listener;
    }

    /**
     * Only swaps the layout. While the list is empty it stays on the empty adapter, and the new
     * mode takes effect on the next non-empty refresh.
     */
    public void toggleGridMode() {
        gridMode = !gridMode;
        refreshView();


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
     * With isLoadMore, a null entry is appended as a trailing item, and the grid adapter skips
     * binding null items. The adapters' own isLoadMore flag is cleared in either case.
     */
    private void applyList(ArrayList<LQAdvItem> list, boolean isLoadMore) {
        this.advList = list;
        refreshView();
        if (ListUtil.isEmptyOrNull(advList)) {
            emptyList.clear();
            emptyList.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (isLoadMore) {
                advList.add(null);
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
     * list is cleared first, so a null or empty newlist leaves it empty and shows the empty view.
     * For example, two old items and three new ones leave three. Pass the same list that was given
     * to setAdvList.
     */
    public void setListData(ArrayList<LQAdvItem> list, ArrayList<LQAdvItem> newlist) {
        list.clear();
        if (!ListUtil.isEmptyOrNull(newlist)) {
            list.addAll(newlist);
            applyList(list, false);
        } else {
            applyList(list, false);
        }

    }
}
