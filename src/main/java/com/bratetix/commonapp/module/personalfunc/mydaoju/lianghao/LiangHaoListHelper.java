/*
 * Drives one MyRecyclerView by swapping among three adapter and layout pairs: a placeholder
 * adapter on a linear layout when items is empty or null, and otherwise a grid or a linear adapter
 * over the same items list. The setters must run before initAdapters, which builds all three
 * adapters from the values held at that moment and attaches one through refreshLayout. Later calls
 * to refresh, toggleGridMode and updateList pick the pair again and notify the adapter that is
 * attached. The items list is shared by reference with both item adapters and with
 * LiangSpanSizeLookup.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao;

import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager.SpanSizeLookup;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.EmptyClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao.adapter.LiangGridAdapter;
import com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao.adapter.LiangListAdapter;
import com.bratetix.commonapp.pojo.shop.lianghao.MyLiangHaoItem;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class LiangHaoListHelper {


    /**
     * Package-private so LiangSpanSizeLookup can read it; a null element is treated there as a
     * full-width slot.
     */
    ArrayList<MyLiangHaoItem> items;

    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private SpanSizeLookup spanSizeLookup;
    private EmptyDataAdapter emptyAdapter;
    private LiangListAdapter listAdapter;
    private LiangGridAdapter gridAdapter;
    private BaseActivity activity;
    private ArrayList<EmptyData> emptyData;

    private LoadMoreListener loadMoreListener;
    private EmptyClickListener emptyClickListener;
    private MyRecyclerView recyclerView;
    private Bitmap bgBitmap;
    /**
     * Handed to every adapter in initAdapters, so changing it afterwards does not reach adapters
     * already built.
     */
    private int nowModule = 12;
    private boolean gridMode = false;
    private View bottomView;
    /**
     * Grid column count; LiangSpanSizeLookup returns it as the span of a null entry, so with 2 a
     * null slot fills a whole row.
     */
    int spanCount = 2;
    private LiangHaoRequester listHelper;

    private final int TYPE_EMPTY = 0;
    private final int TYPE_LIST = 1;
    private final int TYPE_GRID = 2;
    /**
     * Records which pair is attached, so refreshLayout re-attaches only when the kind changes.
     */
    private int currentType = TYPE_EMPTY;

    /**
     * Seeds emptyData with one default EmptyData so the placeholder adapter has a row before any
     * load finishes.
     */
    public LiangHaoListHelper(BaseActivity activity) {
        this.activity = activity;
        this.emptyData = new ArrayList<>();
        emptyData.add(new EmptyData());
    }

    /**
     * Picks the layout again, then notifies only the adapter now attached. Any exception is
     * swallowed, for example one caused by adapters not yet built by initAdapters.
     */
    public void refresh() {
        try {
            refreshLayout();
            if (ListUtil.isEmptyOrNull(items)) {
                // Once a refresh finds no items, the default placeholder is replaced by
                // EmptyData(1).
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
     * Besides storing the module, it switches to grid mode with two columns. Call it before
     * initAdapters so the grid adapter and layout manager receive these values.
     */
    public void setNowModule(int noModule) {
        nowModule = noModule;
        gridMode = true;
        spanCount = 2;
    }

    /**
     * Both item adapters receive the same items reference, so filling that list in place and
     * notifying is enough to update either view. setRecyclerView must have run first, because the
     * closing refreshLayout attaches to that view.
     */
    public void initAdapters() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyData);
        emptyAdapter.setEmptyClickListener(emptyClickListener);
        emptyAdapter.setNowModule(nowModule);
        emptyAdapter.setBgbitmap(bgBitmap);


        gridAdapter = new LiangGridAdapter(activity, items);
        gridAdapter.setSpanSize(spanCount);
        gridAdapter.setListLoadMoreListener(loadMoreListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setNowModule(nowModule);
        gridAdapter.setListHelper(listHelper);

        listAdapter = new LiangListAdapter(activity, items);
        listAdapter.setListLoadMoreListener(loadMoreListener);
        listAdapter.setActivity(activity);
        listAdapter.setNowModule(nowModule);
        listAdapter.setListHelper(listHelper);
        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        gridLayoutManager.setSpanSizeLookup(getSpanSizeLookup());


        linearLayoutManager = new LinearLayoutManager(activity);


        refreshLayout();
    }

    /**
     * Empty items always re-attach the placeholder. The grid and list branches skip
     * setLayoutManager and setAdapter when that kind is already attached: with gridMode true, a
     * first call attaches the grid and a second call changes nothing.
     */
    private void refreshLayout() {
        if (ListUtil.isEmptyOrNull(items)) {
            emptyAdapter.setMainView(recyclerView);
            emptyAdapter.setBottomHeightView(bottomView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            currentType = TYPE_EMPTY;
        } else {
            if (gridMode) {
                if (currentType != TYPE_GRID) {
                    gridAdapter.setMainView(recyclerView);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(gridAdapter);
                }
                currentType = TYPE_GRID;
            } else {
                if (currentType != TYPE_LIST) {
                    listAdapter.setMainView(recyclerView);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(listAdapter);
                }
                currentType = TYPE_LIST;
            }
        }
    }

    /**
     * Created on first use and reused afterwards.
     */
    private SpanSizeLookup getSpanSizeLookup() {
        if (spanSizeLookup == null) {
            spanSizeLookup = new LiangSpanSizeLookup(this);
        }
        return spanSizeLookup;
    }


    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setItems(ArrayList<MyLiangHaoItem> items) {
        this.items = items;
    }

    /**
     * Also forwards the bitmap to the placeholder adapter if it already exists; before
     * initAdapters the value is only kept for it.
     */
    public void setBgBitmap(Bitmap bgBitmap) {
        this.bgBitmap = bgBitmap;
        if (emptyAdapter != null) {
            emptyAdapter.setBgbitmap(bgBitmap);
        }
    }

    public void setListHelper(LiangHaoRequester listHelper) {
        this.listHelper = listHelper;
    }

    /**
     * Flips between grid and list and re-attaches at once when there are items. The newly attached
     * adapter already holds the shared items list.
     */
    public void toggleGridMode() {
        gridMode = !gridMode;
        refreshLayout();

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
     * Takes the list as the new items, re-attaches, then notifies. With loadMore true it appends a
     * null entry, which LiangSpanSizeLookup widens to a full row. In every non-empty case it
     * resets the adapter's load-more flag to false.
     */
    private void showItems(ArrayList<MyLiangHaoItem> items, boolean loadMore) {
        this.items = items;
        refreshLayout();
        if (ListUtil.isEmptyOrNull(this.items)) {
            emptyData.clear();
            emptyData.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (loadMore) {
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
    }


    /**
     * Clears mAllItems and refills it from list, so the two must be different objects; for
     * example, three items in list leave mAllItems holding exactly those three. Footer pulling is
     * turned off in both branches, and the load-more slot is never added here.
     */
    public void updateList(PullLayout pullView, ArrayList<MyLiangHaoItem> mAllItems, ArrayList<MyLiangHaoItem> list) {
        mAllItems.clear();
        if (ListUtil.isEmptyOrNull(list)) {
            if (pullView != null) {
                pullView.setCanPullFoot(false);
            }
            showItems(mAllItems, false);
        } else {
            if (pullView != null) {
                pullView.setCanPullFoot(false);
            }
            mAllItems.addAll(list);
            showItems(mAllItems, false);
        }
        if (pullView != null) {
            // Ends the pull-to-refresh animation after the list is shown; a null pullView skips
            // every PullLayout call.
            pullView.finishRefresh();
        }
    }


}
