/*
 * Drives the recycler view for a user list, switching between an empty-state adapter, a linear
 * list adapter and a grid adapter as the data and the grid flag change. The setters must be called
 * before initAdapters, which builds all three adapters and both layout managers from the values
 * held at that moment; afterwards only setBgBitmap reaches an adapter. applyPageResult merges a
 * page into the caller's list and calls showItems, which appends a null entry as the load-more
 * footer when more pages may exist. currentMode records which adapter is attached, so updateLayout
 * swaps adapters only when the mode changes.
 */
package com.bratetix.commonapp.module.userlist.black;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.EmptyClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.userlist.black.adapter.UserGridAdapter;
import com.bratetix.commonapp.module.userlist.black.adapter.UserListAdapter;
import com.bratetix.commonapp.pojo.user.black.BlackUserItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class BlackListViewHelper {
    private android.support.v7.widget.GridLayoutManager.SpanSizeLookup spanSizeLookup;
    private boolean gridMode = false;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private EmptyDataAdapter emptyAdapter;
    private UserListAdapter listAdapter;
    private UserGridAdapter gridAdapter;
    /**
     * Package-visible so BlackSpanSizeLookup can read entries by position; setUserItems and
     * showItems store the given reference as it is.
     */
    ArrayList<BlackUserItem> userItems;
    private int moduleId = 16;
    private LoadMoreListener loadMoreListener;
    private EmptyClickListener emptyClickListener;
    private MyRecyclerView recyclerView;
    private Bitmap bgBitmap;
    private String roomNumber;
    private Activity activity;
    private View bottomView;
    private ArrayList<EmptyData> emptyData;
    /**
     * Number of columns in grid mode; the load-more footer spans all of them.
     */
    int spanCount = 2;

    private final int modeEmpty = 0;
    private final int modeList = 1;
    private final int modeGrid = 2;
    private int currentMode = modeEmpty;


    /**
     * Starts emptyData with one default EmptyData entry, which the empty adapter shows until
     * notifyData or showItems replaces it.
     */
    public BlackListViewHelper(Activity activity) {
        this.activity = activity;
        emptyData = new ArrayList<>();
        emptyData.add(new EmptyData());
    }


    private android.support.v7.widget.GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        if (spanSizeLookup == null) {
            spanSizeLookup = new BlackSpanSizeLookup(this);
        }
        return spanSizeLookup;
    }

    /**
     * While the list is empty, the empty adapter is attached again on every call. The list and
     * grid adapters are attached only when currentMode differs, so repeated refreshes with data
     * keep the same adapter bound.
     */
    private void updateLayout() {
        if (ListUtil.isEmptyOrNull(userItems)) {
            emptyAdapter.setMainView(recyclerView);
            emptyAdapter.setBottomHeightView(bottomView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            currentMode = modeEmpty;
        } else {
            if (gridMode) {
                if (currentMode != modeGrid) {
                    gridAdapter.setMainView(recyclerView);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(gridAdapter);
                }
                currentMode = modeGrid;
            } else {
                if (currentMode != modeList) {
                    listAdapter.setMainView(recyclerView);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(listAdapter);
                }
                currentMode = modeList;
            }
        }
    }

    /**
     * Refreshes the attached adapter after the shared list has changed in place, as after a
     * removal; any exception is swallowed.
     */
    public void notifyData() {
        try {
            updateLayout();
            if (ListUtil.isEmptyOrNull(userItems)) {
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
     * Also forces list mode, so a toggleGridMode call is needed afterwards to reach the grid.
     */
    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
        gridMode = false;
    }

    /**
     * Builds every adapter over userItems as it stands now, so setUserItems must come first. It
     * ends with updateLayout to attach the adapter that fits the current data.
     */
    public void initAdapters() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyData);
        emptyAdapter.setEmptyClickListener(emptyClickListener);
        emptyAdapter.setNowModule(moduleId);
        emptyAdapter.setBgbitmap(bgBitmap);

        gridAdapter = new UserGridAdapter(activity, userItems);
        gridAdapter.setSpanSize(spanCount);
        gridAdapter.setListLoadMoreListener(loadMoreListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setNowModule(moduleId);

        listAdapter = new UserListAdapter(activity, userItems);
        listAdapter.setListLoadMoreListener(loadMoreListener);
        listAdapter.setActivity(activity);
        listAdapter.setRoomNumber(roomNumber);
        listAdapter.setNowModule(moduleId);

        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        gridLayoutManager.setSpanSizeLookup(getSpanSizeLookup());
        linearLayoutManager = new LinearLayoutManager(activity);

        updateLayout();
    }


    public void setRoomNumber(String roomnumber) {
        this.roomNumber = roomnumber;
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setUserItems(ArrayList<BlackUserItem> userItems) {
        this.userItems = userItems;
    }

    public void setBgBitmap(Bitmap bgBitmap) {
        this.bgBitmap = bgBitmap;
        if (emptyAdapter != null) {
            emptyAdapter.setBgbitmap(bgBitmap);
        }
    }

    /**
     * Flips between list and grid; updateLayout swaps the adapter and layout manager only while
     * data is present.
     */
    public void toggleGridMode() {
        this.gridMode = !this.gridMode;
        updateLayout();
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
     * Stores items as the shown list and attaches the matching adapter. If the list is empty, it
     * switches the empty adapter to an EmptyData(1) entry. Otherwise it appends the footer null
     * when showLoadMore is set, then notifies the active adapter with its load-more flag cleared.
     */
    private void showItems(ArrayList<BlackUserItem> items, boolean showLoadMore) {
        this.userItems = items;
        updateLayout();
        if (ListUtil.isEmptyOrNull(userItems)) {
            emptyData.clear();
            emptyData.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (showLoadMore) {
                // a null entry stands for the load-more footer
                userItems.add(null);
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
     * mUserList must be the list the adapters were built on. A first page (pageNo equal to
     * startPage) clears it, and a later page first drops the trailing null footer left by
     * showItems.
     */
    public void applyPageResult(PullLayout pullView, ArrayList<BlackUserItem> mUserList, int pageNo, int pageNum, int startPage, ArrayList<BlackUserItem> currentPage) {
        if (pageNo == startPage) {
            mUserList.clear();
        } else {
            int lastIndex = mUserList.size() - 1;
            if (mUserList.get(lastIndex) == null) {
                mUserList.remove(lastIndex);
            }
        }
        // With pageNum 100, a first page of 100 users gives 100 items, a multiple of 100, so
        // showItems appends a footer entry; a page of 37 gives no footer.
        if (!ListUtil.isEmptyOrNull(currentPage)) {
            pullView.setCanPullFoot(false);
            mUserList.addAll(currentPage);
            showItems(mUserList, BlackListManager.hasFullPage(mUserList, pageNum));
        } else {
            pullView.setCanPullFoot(BlackListManager.hasFullPage(mUserList, pageNum));
            showItems(mUserList, false);
        }
        pullView.finishPull();
    }
}
