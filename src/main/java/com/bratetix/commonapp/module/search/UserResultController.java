/*
 * Drives a RecyclerView of user search results, installing an empty-state adapter, a list adapter
 * or a grid adapter according to whether users is empty and the isGrid flag. The caller sets the
 * recycler view, listeners, bitmap, bottom view and module, then calls initAdapters. That method
 * builds all three adapters over the current users list and installs one; later refreshes
 * dereference them, so they need that call first. applyPageResult merges a page into the caller's
 * list, adds a trailing null when more may follow, and refreshes through setUsersAndRefresh.
 * UserSpanSizeLookup reads users and spanCount to give that null a full grid row.
 */
package com.bratetix.commonapp.module.search;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.list.UserListLoader;
import com.bratetix.commonapp.module.common.adapter.EmptyClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.userlist.adapter.UserGridAdapter;
import com.bratetix.commonapp.module.userlist.adapter.UserListAdapter;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class UserResultController {

    private final int emptyState = 0;
    private final int listState = 1;
    private final int gridState = 2;

    /**
     * Records the installed adapter, so switchAdapter only reinstalls the grid or list adapter
     * when the mode changes.
     */
    private int currentState = emptyState;


    private Activity activity;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private LoadMoreListener loadMoreListener;
    private EmptyClickListener emptyClickListener;
    private UserGridAdapter gridAdapter;
    private UserListAdapter listAdapter;
    private EmptyDataAdapter emptyAdapter;
    private Bitmap emptyBitmap;
    private int module = 5;
    /**
     * Shared in place with emptyAdapter; its content is swapped and the adapter notified, never
     * rebuilt.
     */
    private ArrayList<EmptyData> emptyData;
    private View bottomView;

    private MyRecyclerView recyclerView;

    /**
     * Package-private for UserSpanSizeLookup, and the same object the grid and list adapters were
     * built over in initAdapters.
     */
    ArrayList<User> users;

    private boolean isGrid = false;
    private android.support.v7.widget.GridLayoutManager.SpanSizeLookup spanSizeLookup;
    /**
     * Grid column count used by the layout manager, gridAdapter and the span lookup; it only takes
     * effect in initAdapters.
     */
    int spanCount = 3;


    public UserResultController(Activity activity) {
        this.activity = activity;
        emptyData = new ArrayList<>();
        emptyData.add(new EmptyData());
    }

    private android.support.v7.widget.GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        if (this.spanSizeLookup == null) {
            this.spanSizeLookup = new UserSpanSizeLookup(this);
        }
        return this.spanSizeLookup;
    }

    /**
     * The empty case always reinstalls the empty adapter on a linear manager. Grid and list are
     * installed only on a change of currentState, so calling this again in the same mode changes
     * nothing.
     */
    private void switchAdapter() {
        if (ListUtil.isEmptyOrNull(users)) {
            //空界面
            emptyAdapter.setMainView(recyclerView);
            emptyAdapter.setBottomHeightView(bottomView);
            this.recyclerView.setLayoutManager(linearLayoutManager);
            this.recyclerView.setAdapter(emptyAdapter);
            this.currentState = emptyState;
            return;
        }
        if (isGrid) {
            //宫格界面
            if (this.currentState != gridState) {
                gridAdapter.setMainView(recyclerView);
                this.recyclerView.setLayoutManager(gridLayoutManager);
                this.recyclerView.setAdapter(gridAdapter);
            }
            this.currentState = gridState;
            return;
        } else {
            if (this.currentState != listState) {
                listAdapter.setMainView(recyclerView);
                this.recyclerView.setLayoutManager(linearLayoutManager);
                this.recyclerView.setAdapter(listAdapter);
            }
            this.currentState = listState;
            return;
        }
    }

    public boolean isGrid() {
        return isGrid;
    }

    /**
     * Exceptions, such as those from calling this before initAdapters, are caught and ignored.
     */
    public void notifyDataChanged() {
        try {
            switchAdapter();
            if (ListUtil.isEmptyOrNull(users)) {
                emptyData.clear();
                emptyData.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
                return;
            }
            if (isGrid) {
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Every module value leaves isGrid false, so setGrid must come after this to show a grid.
     */
    public void setModule(int module) {
        this.module = module;
        if (this.module == 5) {
            this.isGrid = false;
        } else {
            this.isGrid = false;
        }
    }

    /**
     * Takes the listeners, module, bitmap, spanCount and users as they are now; later setter
     * calls, other than setEmptyBitmap, do not reach the adapters built here.
     */
    public void initAdapters() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyData);
        emptyAdapter.setEmptyClickListener(emptyClickListener);
        emptyAdapter.setNowModule(module);
        emptyAdapter.setBgbitmap(emptyBitmap);

        gridAdapter = new UserGridAdapter(activity, users);
        gridAdapter.setSpanSize(spanCount);
        gridAdapter.setListLoadMoreListener(loadMoreListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setNowModule(module);

        listAdapter = new UserListAdapter(activity, users);
        listAdapter.setListLoadMoreListener(loadMoreListener);
        listAdapter.setActivity(activity);
        listAdapter.setNowModule(module);

        this.gridLayoutManager = new GridLayoutManager(activity, spanCount);
        gridLayoutManager.setSpanSizeLookup(getSpanSizeLookup());
        this.linearLayoutManager = new LinearLayoutManager(activity);
        switchAdapter();
    }

    /**
     * Only stores the flag; the adapter changes at the next switchAdapter.
     */
    public void setGrid(boolean grid) {
        this.isGrid = grid;
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Does not rebuild the adapters, so they keep showing the list given before initAdapters.
     */
    public void setUsers(ArrayList<User> users) {
        this.users = users;
    }

    public void setEmptyBitmap(Bitmap emptyBitmap) {
        this.emptyBitmap = emptyBitmap;
        if (this.emptyAdapter != null) {
            this.emptyAdapter.setBgbitmap(emptyBitmap);
        }
    }

    public void toggleGrid() {
        this.isGrid = !this.isGrid;
        switchAdapter();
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
     * Replaces the field but keeps the adapters built in initAdapters, so the list passed in
     * should be the same object they were built over for changes to show.
     */
    private void setUsersAndRefresh(ArrayList<User> users, boolean loadmore) {
        this.users = users;
        switchAdapter();
        if (ListUtil.isEmptyOrNull(this.users)) {//没有结果
            emptyData.clear();
            emptyData.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (loadmore) {//还有更多
                // The null marks that more may follow; UserSpanSizeLookup makes it span all
                // spanCount columns.
                this.users.add(null);
            }

            if (isGrid) {
                gridAdapter.setIsLoadMore(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.setIsLoadMore(false);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 把一页结果合并进列表；列表末尾的 null 表示可能还有下一页
     */
    public void applyPageResult(PullLayout pullLayout, ArrayList<User> users, int page, int pageSize, int firstPage, ArrayList<User> pageData) {

        // A later page removes the previous trailing null before appending; the list must then be
        // non-empty, or get(size - 1) throws.
        if (page == firstPage) {
            users.clear();
        } else {
            if (users.get(users.size() - 1) == null) {
                users.remove(users.size() - 1);
            }
        }
        // For example, 20 users plus a null on page 2 with 20 new users become 40 entries, then 41
        // if isUserFullPage returns true. Foot pulling is disabled here because the null marker
        // takes over.
        if (!ListUtil.isEmptyOrNull(pageData)) {
            pullLayout.setCanPullFoot(false);
            users.addAll(pageData);
            boolean loadmore = UserListLoader.isUserFullPage(users, pageSize);
            setUsersAndRefresh(users, loadmore);
        } else {
            // An empty page adds no marker; the isUserFullPage result instead enables or disables
            // pulling from the foot.
            boolean loadmore = UserListLoader.isUserFullPage(users, pageSize);
            pullLayout.setCanPullFoot(loadmore);
            setUsersAndRefresh(users, false);
        }

        pullLayout.finishPull();
    }
}
