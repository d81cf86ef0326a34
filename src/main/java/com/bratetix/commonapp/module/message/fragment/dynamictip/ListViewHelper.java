/*
 * Switches a recycler view among three adapters over one list of notice items: an empty-state
 * adapter when the list is empty or null, otherwise a list or grid adapter chosen by gridMode.
 * Callers set the recycler view, data list, module and load-more listener, then call init. init
 * builds the adapters and layout managers from those values, so the setters must come first.
 * loadResult merges a page of results into the caller's list, keeps a trailing null placeholder
 * when another page follows, and finishes the pull.
 */
package com.bratetix.commonapp.module.message.fragment.dynamictip;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.EmptyClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.message.fragment.dynamictip.adapter.NoticeGridAdapter;
import com.bratetix.commonapp.module.message.fragment.dynamictip.adapter.NoticeListAdapter;
import com.bratetix.commonapp.module.message.MessageHelper;
import com.bratetix.commonapp.pojo.message.NoticeItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class ListViewHelper {
    private MyRecyclerView recyclerView;
    private ArrayList<NoticeItem> dataList;

    private NoticeListAdapter listAdapter;
    private NoticeGridAdapter gridAdapter;
    private EmptyDataAdapter emptyAdapter;

    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;

    private Bitmap bgBitmap;
    private ArrayList<EmptyData> emptyData;

    /**
     * Default module, which is replaced when setNowModule is called before init.
     */
    private int nowModule = 41;

    private Activity activity;
    private LoadMoreListener loadMoreListener;
    private EmptyClickListener emptyClickListener;
    private boolean gridMode = false;

    private int spanCount = 2;

    private final int STATE_EMPTY = 0;
    private final int STATE_LIST = 1;
    private final int STATE_GRID = 2;
    /**
     * Records which adapter is attached; refreshAdapter uses it to avoid re-attaching the list or
     * grid adapter that is already in place.
     */
    private int currentState = STATE_EMPTY;
    private View bottomView;

    public ListViewHelper(Activity activity) {
        this.activity = activity;
        emptyData = new ArrayList<>();
        emptyData.add(new EmptyData());
    }

    private void refreshAdapter() {
        // The empty adapter is re-attached on every empty refresh, unlike the list and grid
        // adapters.
        if (ListUtil.isEmptyOrNull(dataList)) {
            emptyAdapter.setMainView(recyclerView);
            emptyAdapter.setBottomHeightView(bottomView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);

            currentState = STATE_EMPTY;
        } else {
            if (gridMode) {
                // Re-attaches only when the state changes; otherwise showList just notifies the
                // adapter that is already attached.
                if (currentState != STATE_GRID) {
                    gridAdapter.setMainView(recyclerView);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(gridAdapter);
                }
                currentState = STATE_GRID;
            } else {
                if (currentState != STATE_LIST) {
                    listAdapter.setMainView(recyclerView);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(listAdapter);
                }
                currentState = STATE_LIST;
            }
        }
    }

    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
        // Setting a module always switches back to list mode.
        this.gridMode = false;
    }

    public void init() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyData);
        emptyAdapter.setEmptyClickListener(emptyClickListener);
        emptyAdapter.setNowModule(nowModule);
        emptyAdapter.setBgbitmap(bgBitmap);


        // Both data adapters are built over the dataList that was set before init.
        gridAdapter = new NoticeGridAdapter(activity, dataList);
        gridAdapter.setSpanSize(spanCount);
        gridAdapter.setListLoadMoreListener(loadMoreListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setNowModule(nowModule);

        listAdapter = new NoticeListAdapter(activity, dataList);

        listAdapter.setListLoadMoreListener(loadMoreListener);
        listAdapter.setActivity(activity);
        listAdapter.setNowModule(nowModule);

        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        linearLayoutManager = new LinearLayoutManager(activity);
        // Attaches the empty or list adapter right away, depending on whether dataList has items
        // at this point.
        refreshAdapter();
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setDataList(ArrayList<NoticeItem> dataList) {
        this.dataList = dataList;
    }


    public void setBgBitmap(Bitmap bgBitmap) {
        this.bgBitmap = bgBitmap;
        if (emptyAdapter != null) {
            emptyAdapter.setBgbitmap(bgBitmap);
        }
    }

    /**
     * Flips the mode and re-attaches the matching adapter at once, provided the list is not empty.
     */
    public void toggleGridMode() {
        gridMode = !gridMode;
        refreshAdapter();
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    private void showList(ArrayList<NoticeItem> list, boolean show_next) {
        // Adopts the caller's list as dataList before the adapter is chosen.
        dataList = list;
        refreshAdapter();
        if (ListUtil.isEmptyOrNull(dataList)) {
            // Replaces the single empty entry with EmptyData(1) so the empty adapter redraws with
            // that entry.
            emptyData.clear();
            emptyData.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (show_next) {
                // A trailing null marks the next-page row; loadResult removes it before the next
                // page is appended.
                dataList.add(null);
            }
            if (gridMode) {
                // Clears the adapter's loading flag now that the page has arrived.
                gridAdapter.setIsLoadMore(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.setIsLoadMore(false);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setEmptyClickListener(EmptyClickListener emptyClickListener) {
        this.emptyClickListener = emptyClickListener;
    }

    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }

    public void loadResult(PullLayout pullLayout, ArrayList<NoticeItem> items, int pageNo, int pageNum, int startPage, ArrayList<NoticeItem> newItems) {
        // The start page replaces the list: for example, a refresh over 30 old items clears them
        // before the new page is added.
        if (pageNo == startPage) {
            items.clear();
        } else { //去除之前的null对象
            // Assumes items is not empty when pageNo is not startPage. An empty list would give
            // index -1 here.
            int lastIndex = items.size() - 1;
            NoticeItem last = items.get(lastIndex);
            // For example, 100 items plus the null placeholder drop back to 100 before the next
            // page is appended after them.
            if (last == null) {
                items.remove(lastIndex);
            }
        }
        if (!ListUtil.isEmptyOrNull(newItems)) {
            // With new items, footer pull stays off, and MessageHelper.hasNextPage on the merged
            // list decides whether showList adds the placeholder row.
            pullLayout.setCanPullFoot(false);
            items.addAll(newItems);
            boolean show_next_page_icon = MessageHelper.hasNextPage(items, pageNum);
            showList(items, show_next_page_icon);
        } else {
            // With no new items, footer pull is enabled only if hasNextPage still reports more,
            // and no placeholder is added.
            pullLayout.setCanPullFoot(MessageHelper.hasNextPage(items, pageNum));
            showList(items, false);
        }
        // Ends the pull on both branches.
        pullLayout.finishPull();
    }
}
