/*
 * Keeps a RecyclerView in step with a shared list of room users, switching between an empty-state
 * adapter, a linear list adapter and a two-column grid adapter. Callers set the list, view,
 * listener and module, then call initAdapters once. After that, updateUsers merges each page into
 * the list, and showUsers rebinds the layout and notifies the active adapter. A trailing null
 * entry marks a pending load-more row: updateUsers removes it before appending, and showUsers adds
 * it back when more may follow. The state field remembers which adapter is attached, so adapters
 * and layout managers are swapped only on a change.
 */
package com.bratetix.commonapp.widget.view.roomuser.onlineuser;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.EmptyClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.userlist.roomuser.RoomUserListLoader;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.adapter.UserGridAdapter;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.adapter.UserListAdapter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class RoomUserListHelper {
    //true 为宫格，false为列表
    private boolean gridMode = false;
    /**
     * Column count for both the grid layout manager and the grid adapter's span size.
     */
    private int spanCount = 2;
    private MyRecyclerView recyclerView;
    private Bitmap bgBitmap;
    private ArrayList<RoomUser> roomUsers;
    /**
     * Forwarded to all three adapters in initAdapters, so it must be set first.
     */
    private int nowModule = 20;
    private View bottomView;
    private EmptyClickListener emptyClickListener;
    private LoadMoreListener loadMoreListener;
    private EmptyDataAdapter emptyAdapter;
    private UserListAdapter listAdapter;
    private UserGridAdapter gridAdapter;
    private GridLayoutManager gridManager;
    private LinearLayoutManager linearManager;
    private String roomUserId;

    /**
     * Tells which adapter is attached: empty, list or grid. It starts as empty.
     */
    private final int stateEmpty = 0;
    private final int stateList = 1;
    private final int stateGrid = 2;
    private int state = 0;
    private Activity activity;
    /**
     * Backing data for the empty adapter: one default EmptyData until an empty result replaces it
     * with EmptyData(1).
     */
    private ArrayList<EmptyData> emptyData;
    private OnlineUserListener listener;

    public RoomUserListHelper(Activity activity) {
        this.activity = activity;
        emptyData = new ArrayList<>();
        emptyData.add(new EmptyData());
    }

    /**
     * Requires initAdapters to have run. An empty or null list always rebinds the empty adapter
     * with the linear manager. A non-empty list swaps in the grid or list adapter only when state
     * shows a different one attached, so repeated updates do not reattach it.
     */
    private void updateLayout() {
        if (ListUtil.isEmptyOrNull(roomUsers)) {
            emptyAdapter.setMainView(recyclerView);
            emptyAdapter.setBottomHeightView(bottomView);
            recyclerView.setLayoutManager(linearManager);
            recyclerView.setAdapter(emptyAdapter);
            state = stateEmpty;
        } else {
            if (gridMode) {

                if (state != stateGrid) {
                    gridAdapter.setMainView(recyclerView);
                    recyclerView.setLayoutManager(gridManager);
                    recyclerView.setAdapter(gridAdapter);
                }
                state = stateGrid;
            } else {
                if (state != stateList) {
                    listAdapter.setMainView(recyclerView);
                    recyclerView.setLayoutManager(linearManager);
                    recyclerView.setAdapter(listAdapter);
                }
                state = stateList;
            }
        }
    }

    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
        if (this.nowModule == 20) {
            gridMode = false;
        } else {
            gridMode = false;
        }

    }

    //在setnowModule以后设置
    public void initAdapters() {
        // All three adapters and both managers are built here from the current fields, so the
        // list, listener, loadMoreListener and roomUserId must be set beforehand. The closing
        // updateLayout attaches whichever adapter matches the list and gridMode.
        emptyAdapter = new EmptyDataAdapter(activity, emptyData);
        emptyAdapter.setEmptyClickListener(emptyClickListener);
        emptyAdapter.setNowModule(nowModule);
        emptyAdapter.setBgbitmap(bgBitmap);

        gridAdapter = new UserGridAdapter(activity, roomUsers);
        gridAdapter.setSpanSize(spanCount);
        gridAdapter.setListLoadMoreListener(loadMoreListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setNowModule(nowModule);

        listAdapter = new UserListAdapter(activity, roomUsers);
        listAdapter.setListLoadMoreListener(loadMoreListener);
        listAdapter.setActivity(activity);
        listAdapter.setNowModule(nowModule);
        listAdapter.setListener(listener);
        listAdapter.setRoomUserId(roomUserId);

        gridManager = new GridLayoutManager(activity, spanCount);
        linearManager = new LinearLayoutManager(activity);

        updateLayout();
    }

    public void refresh() {
        try {
            updateLayout();
            if (ListUtil.isEmptyOrNull(roomUsers)) {
                // Replaces the placeholder data with EmptyData(1) before notifying.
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

    public void setRoomUsers(ArrayList<RoomUser> roomUsers) {
        this.roomUsers = roomUsers;
    }

    /**
     * Stored for initAdapters and pushed to the empty adapter if it already exists.
     */
    public void setBgBitmap(Bitmap bgBitmap) {
        this.bgBitmap = bgBitmap;
        if (emptyAdapter != null) {
            emptyAdapter.setBgbitmap(bgBitmap);
        }
    }

    /**
     * Only the list adapter takes the listener; the grid adapter is not given one.
     */
    public void setListener(OnlineUserListener onlineUserListener) {
        this.listener = onlineUserListener;
        if (listAdapter != null) {
            listAdapter.setListener(onlineUserListener);
        }
    }

    public void setRoomUserId(String roomUserId) {
        this.roomUserId = roomUserId;
    }

    /**
     * Rebinds the matching adapter but sends no data-change notification.
     */
    public void toggleGridMode() {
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

    /**
     * Takes over the given list reference, rebinds the layout, then notifies. When isLoadMore is
     * true, a null entry is appended as the load-more row, and the adapters' own load-more flag is
     * cleared.
     */
    private void showUsers(ArrayList<RoomUser> list, boolean isLoadMore) {
        roomUsers = list;
        updateLayout();
        if (ListUtil.isEmptyOrNull(roomUsers)) {
            emptyData.clear();
            emptyData.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (isLoadMore) {
                roomUsers.add(null);
            }
            //此处分格式模式更新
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
     * Merges one page into userList. Example: page 2 with the list [u1..u100, null] drops the null
     * and appends the new users, then isFullPage decides whether a null load-more row is added. A
     * first page clears the list. An empty or null page leaves the rows and sets foot pulling from
     * isFullPage. finishPull ends any pull in progress in every case.
     */
    public void updateUsers(PullLayout pullLayout, ArrayList<RoomUser> userList, int currentPage, int pageSize, int firstPage, ArrayList<RoomUser> newUsers) {
        if (currentPage == firstPage) {
            userList.clear();
        } else {
            int lastposition = userList.size() - 1;
            if (userList.get(lastposition) == null) {// 移除loadmore view
                userList.remove(lastposition);
            }
        }

        if (!ListUtil.isEmptyOrNull(newUsers)) {
            if (pullLayout != null) {
                // Foot pulling is turned off whenever a page brings users.
                pullLayout.setCanPullFoot(false);
            }
            userList.addAll(newUsers);
            showUsers(userList, RoomUserListLoader.isFullPage(userList, pageSize));
        } else {
            if (pullLayout != null) {
                pullLayout.setCanPullFoot(RoomUserListLoader.isFullPage(userList, pageSize));
            }
            showUsers(userList, false);
        }
        if (pullLayout != null) {
            pullLayout.finishPull();
        }
    }
}
