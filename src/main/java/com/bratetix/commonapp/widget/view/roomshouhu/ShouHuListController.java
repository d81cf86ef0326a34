/*
 * Drives the guard list's RecyclerView by choosing among three adapters: an empty-state adapter, a
 * grid adapter and a linear list adapter. The owner must set the recycler, the user list and the
 * listeners before createAdapters, because the adapters and layout managers are built once from
 * those fields. updateLayout then attaches an adapter and layout manager depending on whether the
 * list is empty and on gridMode. refresh, toggleGridMode and replaceUsers all go through
 * updateLayout before notifying whichever adapter is now attached.
 */
package com.bratetix.commonapp.widget.view.roomshouhu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.EmptyClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.widget.view.roomshouhu.adapter.UserGridAdapter;
import com.bratetix.commonapp.widget.view.roomshouhu.adapter.UserListAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class ShouHuListController {
    private Activity activity;
    private ShouHuListView.ShouHuListListener listener;

    public ShouHuListController(Activity activity) {
        this.activity = activity;
        // The empty adapter's data starts with one default EmptyData entry, so it has an item from
        // its first attach; refresh and updateUsers later replace it with EmptyData(1).
        emptyData = new ArrayList<>();
        emptyData.add(new EmptyData());
    }

    private ArrayList<EmptyData> emptyData;
    private MyRecyclerView recyclerView;
    private LoadMoreListener loadMoreListener;
    private EmptyClickListener emptyClickListener;
    private View bottomView;
    private Bitmap bgBitmap;
    private int nowModule = 25;

    private UserGridAdapter gridAdapter;
    private UserListAdapter listAdapter;
    private EmptyDataAdapter emptyAdapter;

    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    /**
     * layoutType records which adapter is attached. typeLoadMore stands for the empty adapter, so
     * starting there makes the first non-empty update attach the grid or list adapter.
     */
    private final int typeLoadMore = 0;
    private final int typeNormal = 1;
    private final int typeGrid = 2;
    private int layoutType = typeLoadMore;
    private boolean gridMode = false;
    private ArrayList<RoomUser> users;
    /**
     * Shared by the grid layout manager and the grid adapter, so the cell side the adapter
     * computes (width / 4) matches the column width.
     */
    private int spanCount = 4;

    /**
     * Both branches turn grid mode on, so any module value leaves the controller in grid layout.
     * Call this before createAdapters, because the module is copied into each adapter only there.
     */
    public void setModule(int module) {
        nowModule = module;
        if (nowModule == 25) {
            gridMode = true;
        } else {
            gridMode = true;
        }
    }

    /**
     * Builds all three adapters and both layout managers from the current fields, then attaches
     * one through updateLayout. Later calls to setLoadMoreListener or setEmptyClickListener are
     * only stored and do not reach adapters that already exist.
     */
    public void createAdapters() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyData);
        emptyAdapter.setEmptyClickListener(emptyClickListener);
        emptyAdapter.setNowModule(nowModule);
        emptyAdapter.setBgbitmap(bgBitmap);

        gridAdapter = new UserGridAdapter(activity, users);
        gridAdapter.setSpanSize(spanCount);
        gridAdapter.setListener(listener);
        gridAdapter.setMainView(recyclerView);
        gridAdapter.setListLoadMoreListener(loadMoreListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setNowModule(nowModule);

        listAdapter = new UserListAdapter(activity, users);
        listAdapter.setListLoadMoreListener(loadMoreListener);
        listAdapter.setActivity(activity);
        listAdapter.setNowModule(nowModule);

        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        linearLayoutManager = new LinearLayoutManager(activity);

        updateLayout();
    }

    /**
     * An empty or null list always gets the empty adapter on the linear layout; otherwise gridMode
     * picks grid or list. Because layoutType is checked, a repeated call in the same mode does not
     * set the layout manager and adapter again. Falling back to typeLoadMore on empty makes the
     * next non-empty call re-attach.
     */
    private void updateLayout() {
        if (ListUtil.isEmptyOrNull(users)) {
            //如果空，总是空列表
            emptyAdapter.setMainView(recyclerView);
            emptyAdapter.setBottomHeightView(bottomView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            layoutType = typeLoadMore;
        } else {
            if (gridMode) {
                if (layoutType != typeGrid) {
                    gridAdapter.setMainView(recyclerView);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(gridAdapter);
                }
                layoutType = typeGrid;
            } else {
                if (layoutType != typeNormal) {
                    listAdapter.setMainView(recyclerView);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(listAdapter);
                }
                layoutType = typeNormal;
            }
        }
    }

    /**
     * Re-attaches first so the notify below reaches the adapter actually shown. On an empty list
     * the placeholder is swapped for EmptyData(1) before notifying. Any exception is swallowed,
     * including the one thrown when this runs before createAdapters while the adapters are still
     * null.
     */
    public void refresh() {
        try {
            updateLayout();
            if (ListUtil.isEmptyOrNull(users)) {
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

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setUsers(ArrayList<RoomUser> users) {
        this.users = users;
    }

    /**
     * Works before or after createAdapters: the bitmap is kept for adapter creation and is also
     * pushed to an empty adapter that already exists.
     */
    public void setBgBitmap(Bitmap bgBitmap) {
        this.bgBitmap = bgBitmap;
        if (emptyAdapter != null) {
            emptyAdapter.setBgbitmap(bgBitmap);
        }
    }

    /**
     * Before createAdapters the listener is only stored. After it, the listener goes to the grid
     * adapter, the only adapter here that takes one.
     */
    public void setListener(ShouHuListView.ShouHuListListener listener) {
        this.listener = listener;
        if (listAdapter != null) {
            gridAdapter.setListener(listener);
        }
    }

    /**
     * Flips between grid and list and re-attaches without notifying. With an empty list the empty
     * adapter stays attached and only the flag changes.
     */
    public void toggleGridMode() {
        gridMode = !gridMode;
        updateLayout();
    }

    /**
     * Read only in createAdapters, so it must be set before that call to reach the grid and list
     * adapters.
     */
    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Read only in createAdapters, where it is handed to the empty adapter.
     */
    public void setEmptyClickListener(EmptyClickListener emptyClickListener) {
        this.emptyClickListener = emptyClickListener;
    }

    /**
     * Handed to the empty adapter on every empty-state attach in updateLayout, so a change takes
     * effect on the next attach with an empty list.
     */
    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }

    /**
     * Stores the list, re-attaches, then notifies the attached adapter. With showLoadMore a null
     * is appended after re-attaching; both user adapters treat null as the loading footer, which
     * calls onLoadMore when bound. setIsLoadMore(false) re-arms that one-shot trigger. Example:
     * three users with showLoadMore true become four rows, the last one the footer.
     */
    private void updateUsers(ArrayList<RoomUser> userList, boolean showLoadMore) {
        this.users = userList;
        updateLayout();
        if (ListUtil.isEmptyOrNull(users)) {
            emptyData.clear();
            emptyData.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (showLoadMore) {
                users.add(null);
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
     * Clears the passed list and refills it from newUsers, so the caller keeps the same list
     * object. Null or empty newUsers leaves it empty, and updateUsers then shows the empty state.
     * No load-more footer is added on this path.
     */
    public void replaceUsers(ArrayList<RoomUser> users, ArrayList<RoomUser> newUsers) {
        users.clear();
        if (!ListUtil.isEmptyOrNull(newUsers)) {
            users.addAll(newUsers);
            updateUsers(users, false);
        } else {
            updateUsers(users, false);
        }
    }
}
