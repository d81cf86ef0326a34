/*
 * Drives one RecyclerView by swapping among three adapter and layout pairs: an empty placeholder,
 * a linear list and a grid. Callers set the recycler view, the user list and the listeners, then
 * call initAdapters. That builds every adapter and layout manager and attaches one through
 * refreshAdapter, after which replaceUsers or notifyDataChanged update the content. currentState
 * records the attached adapter so list and grid adapters are not reattached on every refresh. The
 * users list is shared by reference with the caller and the adapters.
 */
package com.bratetix.commonapp.widget.view.roomguizu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.EmptyClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.widget.view.roomguizu.adapter.UserGridAdapter;
import com.bratetix.commonapp.widget.view.roomguizu.adapter.UserListAdapter;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class GuiZuUserListManager {
    private Activity activity;
    private MyRecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;

    private UserListAdapter userListAdapter;
    private UserGridAdapter userGridAdapter;
    private EmptyDataAdapter emptyAdapter;
    private ArrayList<RoomUser> users;
    /**
     * Backing list for the empty adapter, normally holding a single placeholder item.
     */
    private ArrayList<EmptyData> emptyData;
    private Bitmap bgBitmap;
    private int moduleId = 24;
    private OnlineUserListener listener;
    private LoadMoreListener loadMoreListener;
    private EmptyClickListener emptyClickListener;
    private View bottomHeightView;
    private boolean gridMode = false;
    /**
     * Column count shared by the grid adapter and the grid layout manager.
     */
    private int spanCount = 2;


    /**
     * Tracks which adapter is attached. It starts as empty, so the first non-empty refresh always
     * attaches a list or grid adapter.
     */
    private final int stateEmpty = 0;
    private final int stateList = 1;
    private final int stateGrid = 2;
    private int currentState = stateEmpty;

    /**
     * Seeds one default placeholder so the empty adapter has a row before any data arrives.
     */
    public GuiZuUserListManager(Activity activity) {
        this.activity = activity;
        emptyData = new ArrayList<>();
        EmptyData data = new EmptyData();
        emptyData.add(data);
    }

    /**
     * Dereferences the adapters and layout managers, so it needs initAdapters to have run. The
     * empty branch reattaches every time, while list or grid only reattach when the state changes.
     * For example, with gridMode false and state empty, non-empty users attach the list adapter
     * and set the state to list, and the next call attaches nothing.
     */
    private void refreshAdapter() {
        if (ListUtil.isEmptyOrNull(users)) {
            emptyAdapter.setMainView(recyclerView);
            emptyAdapter.setBottomHeightView(bottomHeightView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);

            currentState = stateEmpty;
        } else {
            if (gridMode) {
                if (currentState != stateGrid) {
                    userGridAdapter.setMainView(recyclerView);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(userGridAdapter);
                }
                currentState = stateGrid;
            } else {
                if (currentState != stateList) {
                    userListAdapter.setMainView(recyclerView);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(userListAdapter);
                }
                currentState = stateList;
            }
        }
    }

    /**
     * Either branch leaves gridMode false, so the grid layout is reached only through
     * toggleGridMode.
     */
    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
        if (this.moduleId == 5) {
            gridMode = false;
        } else {
            gridMode = false;
        }
    }

    /**
     * Listeners, module id, users and the bitmap are copied into the adapters here, so they must
     * be set first. Only setListener and setBgBitmap reach adapters that already exist, and the
     * grid adapter receives no OnlineUserListener.
     */
    public void initAdapters() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyData);
        emptyAdapter.setEmptyClickListener(emptyClickListener);
        emptyAdapter.setNowModule(moduleId);
        emptyAdapter.setBgbitmap(bgBitmap);

        userGridAdapter = new UserGridAdapter(activity, users);
        userGridAdapter.setSpanSize(spanCount);
        userGridAdapter.setListLoadMoreListener(loadMoreListener);
        userGridAdapter.setActivity(activity);
        userGridAdapter.setNowModule(moduleId);


        userListAdapter = new UserListAdapter(activity, users);
        userListAdapter.setListLoadMoreListener(loadMoreListener);
        userListAdapter.setActivity(activity);
        userListAdapter.setListener(listener);
        userListAdapter.setNowModule(moduleId);
        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        linearLayoutManager = new LinearLayoutManager(activity);

        refreshAdapter();
    }

    /**
     * When the list is empty, the placeholder is replaced with EmptyData(1) before notifying. Any
     * exception, such as a call before initAdapters, is swallowed.
     */
    public void notifyDataChanged() {
        try {
            refreshAdapter();
            if (ListUtil.isEmptyOrNull(users)) {
                emptyData.clear();
                emptyData.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else if (gridMode) {
                userGridAdapter.notifyDataSetChanged();
            } else {
                userListAdapter.notifyDataSetChanged();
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

    public void setBgBitmap(Bitmap bgBitmap) {
        this.bgBitmap = bgBitmap;
        if (emptyAdapter != null) {
            emptyAdapter.setBgbitmap(bgBitmap);
        }
    }

    public void setListener(OnlineUserListener listener) {
        this.listener = listener;
        if (userListAdapter != null) {
            userListAdapter.setListener(listener);
        }
    }


    /**
     * Reattaches the other adapter without notifying it of data changes.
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

    public void setBottomHeightView(View bottomHeightView) {
        this.bottomHeightView = bottomHeightView;
    }

    /**
     * When hasMore is true, a null entry is appended to the end of the list. The active adapter's
     * load-more flag is cleared before notifying. Both replaceUsers paths pass false.
     */
    private void applyUsers(ArrayList<RoomUser> users, boolean hasMore) {
        this.users = users;
        refreshAdapter();
        if (ListUtil.isEmptyOrNull(this.users)) {
            emptyData.clear();
            emptyData.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (hasMore) {
                this.users.add(null);
            }
            if (gridMode) {
                userGridAdapter.setIsLoadMore(false);
                userGridAdapter.notifyDataSetChanged();
            } else {
                userListAdapter.setIsLoadMore(false);
                userListAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Rewrites currentUsers in place, so any holder of that list sees the new contents. A null or
     * empty replacement leaves it empty and shows the placeholder. If both arguments are the same
     * list, the clear empties it before the copy.
     */
    public void replaceUsers(ArrayList<RoomUser> currentUsers, ArrayList<RoomUser> replaceUsers) {
        currentUsers.clear();
        if (!ListUtil.isEmptyOrNull(replaceUsers)) {
            currentUsers.addAll(replaceUsers);
            applyUsers(currentUsers, false);
        } else {
            applyUsers(currentUsers, false);
        }

    }


}
