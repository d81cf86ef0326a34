/*
 * Shows the user's MyHorseItem list in one recycler view, in one of three forms: an
 * EmptyDataAdapter placeholder when the list is null or empty, a CarListAdapter on a linear
 * layout, or a CarGridAdapter on a grid layout. Callers set the view, list, helper, listeners,
 * bottom view and bitmap, then call initAdapters, which builds all three adapters and both layout
 * managers and binds one of them. New pages arrive through onHorsesLoaded, which refills the list
 * and calls showHorses. refresh and toggleGridMode re-run bindAdapter, which swaps the adapter and
 * layout manager only when the displayed form changes.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.EmptyClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.adapter.CarGridAdapter;
import com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.adapter.CarListAdapter;
import com.bratetix.commonapp.pojo.zuojia.MyHorseItem;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class CarListPanel {
    private BaseActivity activity;
    private MyRecyclerView recyclerView;
    private EmptyDataAdapter emptyAdapter;
    /**
     * Backing list for the empty adapter. The constructor seeds it with one default EmptyData, and
     * the empty-list paths replace that with a single EmptyData(1).
     */
    private ArrayList<EmptyData> emptyData;
    private CarListAdapter listAdapter;
    private CarGridAdapter gridAdapter;
    /**
     * Items for the list and grid adapters. A trailing null entry is rendered by those adapters as
     * the load-more row.
     */
    ArrayList<MyHorseItem> horses;
    private Bitmap bgBitmap;
    private boolean gridMode = false;
    private ZuoJiaRequestHelper listHelper;
    private int nowModule = 11;
    /**
     * Column count for the grid layout manager and divisor for CarGridAdapter's cell width. It is
     * read only in initAdapters.
     */
    int spanSize = 2;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private android.support.v7.widget.GridLayoutManager.SpanSizeLookup spanSizeLookup;
    private LoadMoreListener loadMoreListener;
    private EmptyClickListener emptyClickListener;
    private View bottomView;
    private final int STATE_EMPTY = 0;
    private final int STATE_LIST = 1;
    private final int STATE_GRID = 2;
    /**
     * Records which adapter is attached, so bindAdapter does not re-attach the same list or grid
     * adapter.
     */
    private int state = STATE_EMPTY;

    public CarListPanel(BaseActivity activity) {
        this.activity = activity;
        emptyData = new ArrayList<>();
        emptyData.add(new EmptyData());
    }

    private android.support.v7.widget.GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        if (spanSizeLookup == null) {
            spanSizeLookup = new HorseSpanSizeLookup(this);
        }
        return spanSizeLookup;
    }

    /**
     * Picks the adapter from the list contents and gridMode. The empty branch rebinds on every
     * call, while the list and grid branches re-attach only when state changes; going from list to
     * grid moves state from STATE_LIST to STATE_GRID and installs gridLayoutManager. Requires
     * setRecyclerView and initAdapters first, because this dereferences recyclerView, the adapters
     * and the layout managers.
     */
    private void bindAdapter() {
        if (ListUtil.isEmptyOrNull(horses)) {
            emptyAdapter.setMainView(recyclerView);
            emptyAdapter.setBottomHeightView(bottomView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            state = STATE_EMPTY;
        } else if (gridMode) {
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

    public void refresh() {
        try {
            // Binding first makes the notify below reach the adapter that is attached now.
            bindAdapter();

            if (ListUtil.isEmptyOrNull(horses)) {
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
     * Forces grid mode with two columns. Call it before initAdapters, because nowModule and
     * spanSize reach the adapters and the grid layout manager only there.
     */
    public void setGridModule(int nowModule) {
        this.nowModule = nowModule;
        gridMode = true;
        spanSize = 2;
    }

    /**
     * Builds every adapter and layout manager from the fields set so far, then binds. The list,
     * listeners, helper, module and span size are handed to the adapters only here; of the later
     * setter calls, only setBgBitmap forwards its value to an existing adapter.
     */
    public void initAdapters() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyData);
        emptyAdapter.setEmptyClickListener(emptyClickListener);

        emptyAdapter.setNowModule(nowModule);
        emptyAdapter.setBgbitmap(bgBitmap);

        gridAdapter = new CarGridAdapter(activity, horses);
        gridAdapter.setSpanSize(spanSize);
        gridAdapter.setListLoadMoreListener(loadMoreListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setNowModule(nowModule);
        gridAdapter.setListHelper(listHelper);

        listAdapter = new CarListAdapter(activity, horses);
        listAdapter.setListLoadMoreListener(loadMoreListener);
        listAdapter.setActivity(activity);
        listAdapter.setNowModule(nowModule);
        listAdapter.setListHelper(listHelper);

        gridLayoutManager = new GridLayoutManager(activity, spanSize);
        gridLayoutManager.setSpanSizeLookup(getSpanSizeLookup());

        linearLayoutManager = new LinearLayoutManager(activity);
        bindAdapter();
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }


    public void setHorses(ArrayList<MyHorseItem> horses) {
        this.horses = horses;
    }


    public void setBgBitmap(Bitmap bgBitmap) {
        this.bgBitmap = bgBitmap;
        if (emptyAdapter != null) {
            emptyAdapter.setBgbitmap(bgBitmap);
        }
    }


    public void setListHelper(ZuoJiaRequestHelper listHelper) {
        this.listHelper = listHelper;
    }

    /**
     * Flips the mode and rebinds. With an empty list the placeholder stays, and the new mode
     * applies once items arrive.
     */
    public void toggleGridMode() {
        this.gridMode = !this.gridMode;
        bindAdapter();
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
     * With items, a trailing null is appended to the caller's list when hasMore is set. The active
     * adapter's isLoadMore flag is then cleared, so that row can request the next page again.
     */
    private void showHorses(ArrayList<MyHorseItem> list, boolean hasMore) {
        horses = list;

        bindAdapter();

        if (ListUtil.isEmptyOrNull(horses)) {
            emptyData.clear();
            emptyData.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (hasMore) {
                horses.add(null);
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
     * Refills beforList in place from more and shows it without a load-more row. A null or empty
     * more leaves beforList empty, which shows the placeholder. Footer pulling is turned off
     * either way and the running pull is finished; pullLayout may be null.
     */
    public void onHorsesLoaded(PullLayout pullLayout, ArrayList<MyHorseItem> beforList, ArrayList<MyHorseItem> more) {
        beforList.clear();
        if (!ListUtil.isEmptyOrNull(more)) {
            if (pullLayout != null) {
                pullLayout.setCanPullFoot(false);
            }
            beforList.addAll(more);
            showHorses(beforList, false);
        } else {
            if (pullLayout != null) {
                pullLayout.setCanPullFoot(false);
            }
            showHorses(beforList, false);
        }
        if (pullLayout != null) {
            pullLayout.finishPull();
        }
    }
}
