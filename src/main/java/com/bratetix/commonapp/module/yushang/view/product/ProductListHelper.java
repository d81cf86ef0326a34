/*
 * Switches one recycler view between an empty-state adapter, a grid adapter and a list adapter
 * that all show one product list. A caller sets the activity, recycler view, listeners and list,
 * then calls initAdapters once. After that, loadData merges each fetched page into the list, marks
 * a further page with a trailing null footer entry, and lets refreshAdapter decide which adapter
 * and layout manager are attached. The mode field remembers what is attached, so the adapter is
 * only swapped when the display kind changes.
 */
package com.bratetix.commonapp.module.yushang.view.product;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.EmptyClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.yushang.ProductQueryHelper;
import com.bratetix.commonapp.module.yushang.view.product.adapter.GridAdapter;
import com.bratetix.commonapp.module.yushang.view.product.adapter.ListAdapter;
import com.bratetix.commonapp.pojo.yushang.ProductItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class ProductListHelper {
    private Activity activity;
    private EmptyDataAdapter emptyDataAdapter;
    private ListAdapter listAdapter;
    private GridAdapter gridAdapter;
    private ArrayList<EmptyData> emptyDataList;
    private ArrayList<ProductItem> productList;

    private MyRecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private Bitmap bgBitmap;
    private EmptyClickListener emptyClickListener;
    private LoadMoreListener loadMoreListener;
    private View bottomView;
    /**
     * Module 54 is the one for which setModuleId turns on grid mode. Any other id gives the linear
     * list.
     */
    private int moduleId = 54;

    private boolean gridMode = false;
    /**
     * Columns for both the grid layout manager and the grid adapter's span size.
     */
    private int spanCount = 2;
    private final int MODE_EMPTY = 0;
    private final int MODE_LIST = 1;
    private final int MODE_GRID = 2;
    /**
     * Tracks which adapter is currently attached, so refreshAdapter can skip re-attaching the same
     * one.
     */
    private int currentMode = MODE_EMPTY;


    public ProductListHelper(Activity activity) {
        this.activity = activity;
        emptyDataList = new ArrayList<>();
        emptyDataList.add(new EmptyData());
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
        if (this.moduleId == 54) {
            gridMode = true;
        } else {
            gridMode = false;
        }
    }

    /**
     * The recycler view must already be set, because refreshAdapter attaches an adapter to it
     * straight away. Listeners and the module id are copied into the adapters only here, so set
     * them first. Only the background bitmap is forwarded again later.
     */
    public void initAdapters() {
        emptyDataAdapter = new EmptyDataAdapter(activity, emptyDataList);
        emptyDataAdapter.setEmptyClickListener(emptyClickListener);
        emptyDataAdapter.setNowModule(moduleId);
        emptyDataAdapter.setBgbitmap(bgBitmap);

        gridAdapter = new GridAdapter(activity, productList);
        gridAdapter.setSpanSize(spanCount);
        gridAdapter.setListLoadMoreListener(loadMoreListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setNowModule(moduleId);

        listAdapter = new ListAdapter(activity, productList);
        listAdapter.setListLoadMoreListener(loadMoreListener);
        listAdapter.setActivity(activity);
        listAdapter.setNowModule(moduleId);


        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        linearLayoutManager = new LinearLayoutManager(activity);

        refreshAdapter();
    }

    private void refreshAdapter() {
        // Empty always re-attaches and resets the mode to empty. Because of that, the next
        // non-empty refresh sees a changed mode and attaches the grid or list adapter again.
        if (ListUtil.isEmptyOrNull(productList)) {
            emptyDataAdapter.setMainView(recyclerView);
            emptyDataAdapter.setBottomHeightView(bottomView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyDataAdapter);
            currentMode = MODE_EMPTY;
        } else if (gridMode) {
            // While already in grid mode, repeated refreshes leave the adapter and layout manager
            // untouched, and the caller only has to notify.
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

    /**
     * Any exception from refreshing or notifying is swallowed, so a failed update leaves the
     * current display as it was.
     */
    public void notifyDataChanged() {
        try {
            refreshAdapter();
            if (ListUtil.isEmptyOrNull(productList)) {
                // The placeholder list is kept at exactly one entry. On empty data it is rebuilt
                // as EmptyData(1) in place of the default entry made in the constructor.
                emptyDataList.clear();
                emptyDataList.add(new EmptyData(1));
                emptyDataAdapter.notifyDataSetChanged();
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

    public void setProductList(ArrayList<ProductItem> productItems) {
        this.productList = productItems;

    }

    public void setBgBitmap(Bitmap bitmap) {
        this.bgBitmap = bitmap;
        if (emptyDataAdapter != null) {
            emptyDataAdapter.setBgbitmap(bitmap);
        }
    }

    /**
     * Only re-attaches the adapter for the new mode and does not notify it. It is also a no-op for
     * the display while the list is empty, since empty wins over the mode.
     */
    public void toggleGridMode() {
        gridMode = !gridMode;
        refreshAdapter();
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
     * The footer null is added after refreshAdapter has chosen the mode. A list holding only the
     * footer is therefore never judged empty here.
     */
    private void applyList(ArrayList<ProductItem> videoItems, boolean hasmore) {
        this.productList = videoItems;
        refreshAdapter();
        if (ListUtil.isEmptyOrNull(this.productList)) {
            emptyDataList.clear();
            emptyDataList.add(new EmptyData(1));
            emptyDataAdapter.notifyDataSetChanged();
        } else {
            // a trailing null entry stands for the load-more footer
            if (hasmore) {
                this.productList.add(null);
            }
            if (gridMode) {
                // Clears the adapter's load-more flag before the data refresh.
                gridAdapter.setIsLoadMore(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.setIsLoadMore(false);
                listAdapter.notifyDataSetChanged();
            }

        }
    }

    public void loadData(PullLayout pullLayout, ArrayList<ProductItem> dataList, int pageNo, int pageNum, int startPage, ArrayList<ProductItem> list) {
        // Uses a bonus of 0 for the hasMore check.
        loadData(pullLayout, dataList, pageNo, pageNum, startPage, list, 0);
    }


    /**
     * Page startPage replaces the whole list. Any later page first drops the footer null, and it
     * expects dataList to be non-empty, since get(-1) would throw on an empty list. An empty page
     * turns off pull-to-load unless hasMore still says more pages remain.
     */
    public void loadData(PullLayout pullLayout, ArrayList<ProductItem> dataList, int pageNo, int pageNum, int startPage, ArrayList<ProductItem> list, int bonus) {
        // For example, with startPage 0, page 0 clears the list before the new items are added.
        if (pageNo == startPage) {
            dataList.clear();
        } else {
            // drop the load-more footer placeholder before appending the next page
            int last = dataList.size() - 1;
            ProductItem lastItem = dataList.get(last);
            if (lastItem == null) {
                dataList.remove(last);
            }
        }
        // Example for a later page: [a, b, null] loses its footer and becomes [a, b]. Adding page
        // [c] gives [a, b, c], and if hasMore holds, applyList turns it into [a, b, c, null].
        if (!ListUtil.isEmptyOrNull(list)) {
            if (pullLayout != null) {
                // With items present, further pages are requested through the adapter footer, so
                // pull-to-load at the foot is switched off.
                pullLayout.setCanPullFoot(false);
            }
            dataList.addAll(list);
            boolean hasMore = ProductQueryHelper.hasMore(dataList, pageNum, bonus);
            applyList(dataList, hasMore);

        } else {
            if (pullLayout != null) {
                boolean morePage = ProductQueryHelper.hasMore(dataList, pageNum, bonus);
                pullLayout.setCanPullFoot(morePage);
            }

            applyList(dataList, false);
        }
        if (pullLayout != null) {
            // The pull layout's pull state is finished on every path, whether or not the page had
            // items.
            pullLayout.finishPull();
        }
    }

}
