/*
 * Switches one RecyclerView among an empty-state adapter, a list adapter and a grid adapter over
 * the same item list, and merges each loaded page into that list. Callers set the recycler view,
 * item list and listeners, then call initAdapters, which builds all three adapters and layout
 * managers and attaches one. After that, onDataLoaded or notifyDataChanged refresh the view.
 * displayState records what is attached, so the adapter and layout manager are swapped only when
 * the mode changes. A null entry at the end of the list marks that more pages may follow.
 */
package com.bratetix.commonapp.module.skilluser;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.EmptyClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.skilluser.adapter.SkillUserGridAdapter;
import com.bratetix.commonapp.module.skilluser.adapter.SkillUserListAdapter;
import com.bratetix.commonapp.pojo.user.skill.SkillUserItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.recyclerview.StaggeredGridLayoutManager;
import lib.util.ListUtil;

public class SkillUserListViewHelper {
    /**
     * Passed on to every adapter; the value 29 also selects a staggered grid in grid mode.
     */
    private int nowModule = 51;
    private boolean gridMode = false;//默认是列表模式
    private int spanCount = 2;//默认一行显示2个
    private GridLayoutManager gridLayoutManager;
    private StaggeredGridLayoutManager staggeredLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private SkillUserGridAdapter gridAdapter;
    private SkillUserListAdapter listAdapter;
    private EmptyDataAdapter emptyAdapter;
    private MyRecyclerView recyclerView;
    private ArrayList<EmptyData> emptyDataList;
    private ArrayList<SkillUserItem> itemList;

    private Activity activity;
    private Bitmap bgBitmap;
    private View bottomHeightView;

    private final int STATE_NONE = 0;
    private final int STATE_LIST = 1;
    private final int STATE_GRID = 2;

    private int displayState = STATE_NONE;
    private LoadMoreListener loadMoreListener;
    private EmptyClickListener emptyClickListener;

    public SkillUserListViewHelper(Activity activity) {
        this.activity = activity;
        emptyDataList = new ArrayList<>();
        emptyDataList.add(new EmptyData());
    }

    /**
     * Also resets to list mode; call it before initAdapters, since the adapters read the module
     * only when they are built.
     */
    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
        this.gridMode = false;
    }

    /**
     * Reads the recycler view, item list, listeners and background bitmap set so far, so those
     * setters must come first; it ends by attaching the adapter that fits the current list.
     */
    public void initAdapters() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyDataList);
        emptyAdapter.setEmptyClickListener(emptyClickListener);
        emptyAdapter.setNowModule(nowModule);
        emptyAdapter.setBgbitmap(bgBitmap);

        gridAdapter = new SkillUserGridAdapter(activity, itemList);
        gridAdapter.setSpanSize(spanCount);
        gridAdapter.setListLoadMoreListener(loadMoreListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setNowModule(nowModule);

        listAdapter = new SkillUserListAdapter(activity, itemList);
        listAdapter.setListLoadMoreListener(loadMoreListener);
        listAdapter.setActivity(activity);
        listAdapter.setNowModule(nowModule);
        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        staggeredLayoutManager = new StaggeredGridLayoutManager(spanCount, 1);
        linearLayoutManager = new LinearLayoutManager(activity);
        updateAdapter();
    }

    /**
     * An empty or null list always shows the empty adapter on a linear layout and resets
     * displayState to none, so the next non-empty list reattaches its adapter even if the mode is
     * the same.
     */
    private void updateAdapter() {

        if (ListUtil.isEmptyOrNull(itemList)) {
            emptyAdapter.setMainView(recyclerView);
            emptyAdapter.setBottomHeightView(bottomHeightView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            displayState = STATE_NONE;
        } else {
            if (gridMode) {
                //grid
                if (displayState != STATE_GRID) {
                    gridAdapter.setMainView(recyclerView);
                    if (nowModule == 29) {
                        recyclerView.setLayoutManager(staggeredLayoutManager);
                    } else {
                        recyclerView.setLayoutManager(gridLayoutManager);
                    }
                    recyclerView.setAdapter(gridAdapter);
                }
                displayState = STATE_GRID;
            } else {
                //list
                if (displayState != STATE_LIST) {
                    listAdapter.setMainView(recyclerView);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(listAdapter);
                }
                displayState = STATE_LIST;
            }

        }


    }

    /**
     * Reattaches if needed, then notifies only the adapter now shown; on an empty list the single
     * empty-state entry is replaced by EmptyData(1). Exceptions raised here are caught and
     * dropped.
     */
    public void notifyDataChanged() {
        try {

            updateAdapter();

            if (ListUtil.isEmptyOrNull(itemList)) {
                emptyDataList.clear();
                emptyDataList.add(new EmptyData(1));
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

    public void setItemList(ArrayList<SkillUserItem> itemList) {
        this.itemList = itemList;
    }

    public void setBgBitmap(Bitmap bgBitmap) {
        this.bgBitmap = bgBitmap;
        if (emptyAdapter != null) {
            emptyAdapter.setBgbitmap(bgBitmap);
        }
    }

    /**
     * Flips the mode and reattaches; on an empty list only the flag changes, and the grid or list
     * adapter is attached on the next non-empty update.
     */
    public void toggleGridMode() {
        this.gridMode = !gridMode;
        updateAdapter();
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
     * @param needPage 是否有下一页
     */
    private void setItemListAndNotify(ArrayList<SkillUserItem> list, boolean needPage) {
        this.itemList = list;
        updateAdapter();
        if (ListUtil.isEmptyOrNull(itemList)) {
            emptyDataList.clear();
            emptyDataList.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            // Appending null adds the trailing placeholder that onDataLoaded removes before the
            // next page is merged; setIsLoadMore(false) is called on the shown adapter before it
            // redraws.
            if (needPage) {
                itemList.add(null);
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

    public void onDataLoaded(PullLayout pullLayout, ArrayList<SkillUserItem> orgMainList,
                             int pageNo, int limit, int startPage, ArrayList<SkillUserItem> newList) {
        onDataLoaded(pullLayout, orgMainList, pageNo, limit, startPage, newList, 0);
    }

    /**
     * The start page clears the list; a later page first drops the trailing null placeholder. With
     * limit 100 and fixSize 0, a first page of 100 leaves 100 items plus a placeholder, and the
     * next load asks for page 101/100 = 1. Another 100 items make 200, again a multiple, so a new
     * placeholder follows; 30 items make 130 and add no placeholder. An empty reply adds nothing
     * and turns foot pulling on only if the count is still a multiple of limit.
     */
    public void onDataLoaded(PullLayout pullLayout, ArrayList<SkillUserItem> orgMainList,
                             int pageNo, int limit, int startPage,
                             ArrayList<SkillUserItem> newList, int fixSize) {
        boolean needPage = false;
        if (pageNo == startPage) {
            orgMainList.clear();
        } else {
            // drop the trailing load-more placeholder
            int lastIndex = orgMainList.size() - 1;
            SkillUserItem lastItem = orgMainList.get(lastIndex);
            if (lastItem == null) {
                orgMainList.remove(lastIndex);
            }
        }
        if (!ListUtil.isEmptyOrNull(newList)) {
            // When items arrive, paging moves to the adapter's placeholder, so the foot pull is
            // turned off.
            pullLayout.setCanPullFoot(false);
            orgMainList.addAll(newList);

            needPage = SkillUserListRequester.hasMorePages(orgMainList, limit, fixSize);
            setItemListAndNotify(orgMainList, needPage);
        } else {

            boolean hasMore = SkillUserListRequester.hasMorePages(orgMainList, limit, fixSize);
            pullLayout.setCanPullFoot(hasMore);

            setItemListAndNotify(orgMainList, false);
        }
        // Runs on every path, so the pull indicator always stops.
        pullLayout.finishLoading();
    }
}
