/*
 * Shows FanFavItem entries in a RecyclerView and switches between an empty placeholder, a grid and
 * a vertical list; modules 19 and 21 use a group adapter for the list. The setters for the view,
 * items, listeners, bottom view, background and module must run before init, which builds every
 * adapter from those values and then lays out the view. onLoadResult merges each page into the
 * caller's list, and showItems can append a null item to mark a possible next page, which
 * GridSpanLookup stretches across a full row. viewState records the attached adapter, so the grid
 * and list adapters are reattached only when the mode changes.
 */
package com.bratetix.commonapp.module.user.friend;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.EmptyClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.user.friend.adapter.FriendGroupAdapter;
import com.bratetix.commonapp.module.user.friend.adapter.UserGridAdapter;
import com.bratetix.commonapp.module.user.friend.adapter.UserListAdapter;
import com.bratetix.commonapp.pojo.user.friend.FanFavItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class FriendListView {

    private Activity activity;
    private ArrayList<EmptyData> emptyData;
    private EmptyDataAdapter emptyAdapter;
    private UserListAdapter userListAdapter;
    private FriendGroupAdapter groupAdapter;
    private UserGridAdapter userGridAdapter;
    private MyRecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Package-private so GridSpanLookup can read it; it may end with a null load-more marker.
     */
    ArrayList<FanFavItem> items;
    private Bitmap bgBitmap;
    private android.support.v7.widget.GridLayoutManager.SpanSizeLookup spanSizeLookup;
    private LoadMoreListener loadMoreListener;
    private EmptyClickListener emptyClickListener;
    private View bottomView;

    /**
     * Adapters receive this value only in init, so it must be set before init runs.
     */
    private int nowModule = 14;

    private boolean gridMode = false;

    /**
     * Number of grid columns, and also the span taken by a null load-more item.
     */
    int spanCount = 2;

    private final int emptyType = 0;
    private final int listType = 1;
    private final int gridType = 2;

    private int viewState = emptyType;

    public FriendListView(Activity activity) {
        this.activity = activity;
        // This list is shared with the empty adapter; refresh and showItems replace its single
        // entry and then notify.
        emptyData = new ArrayList<>();
        emptyData.add(new EmptyData());
    }

    private android.support.v7.widget.GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        // Created once, so the grid layout manager keeps a single lookup bound to this view.
        if (spanSizeLookup == null) {
            spanSizeLookup = new GridSpanLookup(this);
        }
        return spanSizeLookup;
    }

    private void updateLayout() {
        // The empty branch reattaches its adapter every time, without the viewState check the
        // other two branches use. This throws if called before init and setRecyclerView.
        if (ListUtil.isEmptyOrNull(items)) {
            emptyAdapter.setMainView(recyclerView);
            emptyAdapter.setBottomHeightView(bottomView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            viewState = emptyType;
        } else if (gridMode) {
            if (viewState != gridType) {
                userGridAdapter.setMainView(recyclerView);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(userGridAdapter);
            }
            viewState = gridType;
        } else {
            if (viewState != listType) {
                // modules 19 and 21 show the group adapter
                if (nowModule == 21 || nowModule == 19) {
                    groupAdapter.setMainView(recyclerView);
                }else {
                    userListAdapter.setMainView(recyclerView);
                }
                recyclerView.setLayoutManager(linearLayoutManager);

                if (nowModule == 21 || nowModule == 19) {
                    recyclerView.setAdapter(groupAdapter);
                } else {
                    recyclerView.setAdapter(userListAdapter);
                }
            }
            viewState = listType;
        }
    }

    public void refresh() {
        // Any exception, such as calling this before init, is caught and ignored, and the view
        // stays unchanged.
        try {
            updateLayout();
            if (ListUtil.isEmptyOrNull(items)) {
                emptyData.clear();
                emptyData.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else {
                if (gridMode) {
                    userGridAdapter.notifyDataSetChanged();
                } else {
                    if (nowModule == 21 || nowModule == 19) {
                        groupAdapter.notifyDataSetChanged();
                    }else {
                        userListAdapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void setNowModule(int nowModule) {
        // Adapters already built by init keep the module value they were given.
        this.nowModule = nowModule;
        if (this.nowModule == 14) {
            gridMode = false;
        } else {
            gridMode = false;
        }
    }

    public void init() {
        // Adapters take the current items, listeners and module, so those setters must run first;
        // the group adapter gets no load-more listener.
        emptyAdapter = new EmptyDataAdapter(activity, emptyData);
        emptyAdapter.setEmptyClickListener(emptyClickListener);
        emptyAdapter.setNowModule(nowModule);
        emptyAdapter.setBgbitmap(bgBitmap);

        userGridAdapter = new UserGridAdapter(activity, items);
        userGridAdapter.setSpanSize(spanCount);
        userGridAdapter.setListLoadMoreListener(loadMoreListener);
        userGridAdapter.setActivity(activity);
        userGridAdapter.setNowModule(nowModule);

        userListAdapter = new UserListAdapter(activity, items);
        userListAdapter.setListLoadMoreListener(loadMoreListener);
        userListAdapter.setActivity(activity);
        userListAdapter.setNowModule(nowModule);

        groupAdapter = new FriendGroupAdapter(activity, items);
        groupAdapter.setActivity(activity);
        groupAdapter.setNowModule(nowModule);

        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        gridLayoutManager.setSpanSizeLookup(getSpanSizeLookup());
        linearLayoutManager = new LinearLayoutManager(activity);
        updateLayout();
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setItems(ArrayList<FanFavItem> items) {
        this.items = items;
    }

    public void setBgBitmap(Bitmap bgBitmap) {
        this.bgBitmap = bgBitmap;
        // Forwarded at once after init; before init, init applies it.
        if (emptyAdapter != null) {
            emptyAdapter.setBgbitmap(bgBitmap);
        }
    }

    public void toggleGridMode() {
        // With an empty list, the empty view stays attached in either mode.
        gridMode = !gridMode;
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

    private void showItems(ArrayList<FanFavItem> list, boolean loadmore) {
        // When loadmore is true, the null is appended to this same list, so the caller's list
        // carries the marker that onLoadResult later removes.
        this.items = list;
        updateLayout();
        if (ListUtil.isEmptyOrNull(items)) {
            emptyData.clear();
            emptyData.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (loadmore) {
                items.add(null);
            }
            if (gridMode) {
                // The grid and user list adapters have their load-more flag cleared on each
                // result; the group adapter has no such call.
                userGridAdapter.setIsLoadMore(false);
                userGridAdapter.notifyDataSetChanged();
            } else {
                if (nowModule == 21 || nowModule == 19) {
                    groupAdapter.notifyDataSetChanged();
                }else {
                    userListAdapter.setIsLoadMore(false);
                    userListAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * Page startPage clears list; any other page assumes list is non-empty, because list.get(-1)
     * throws on an empty list.
     */
    public void onLoadResult(PullLayout pullLayout, ArrayList<FanFavItem> list, int page, int pageSize, int startPage, ArrayList<FanFavItem> result) {
        if (page == startPage) {
            list.clear();
        } else {
            // Only the last element is checked, because it is the null marker only when the
            // previous page filled the list.
            FanFavItem last = list.get(list.size() - 1);
            if (last == null) {//去除最后用于显示加载更多的null值项。
                list.remove(list.size() - 1);
            }
        }

        // A new page turns off foot pulling and gets a marker only when the combined list is whole
        // pages: with pageSize 10, page one of 10 becomes 10 items plus null, and page two of 7
        // removes the null and leaves 17 with no marker.
        if (!ListUtil.isEmptyOrNull(result)) {
            if (pullLayout != null) {
                pullLayout.setCanPullFoot(false);
            }
            list.addAll(result);
            showItems(list, FriendListLoader.isFullPage(list, pageSize));
        } else {
            // With no new items, foot pulling stays on only if the list is still whole pages; an
            // empty start page leaves the list empty, so it is turned off.
            if (pullLayout != null) {
                pullLayout.setCanPullFoot(FriendListLoader.isFullPage(list, pageSize));
            }
            showItems(list, false);
        }
        if (pullLayout != null) {
            // The pull gesture is finished in every case after the list is shown.
            pullLayout.finishPull();
        }
    }
}
