/*
 * Switches one RecyclerView between an empty-state adapter, a one-column list adapter and a grid
 * adapter, all over one shared RoomUser list, and applies loaded pages to that list. The setters
 * come first; initAdapters then builds the three adapters and both layout managers and installs
 * one of them. updateAdapter chooses by emptiness and gridMode, and reinstalls the list or grid
 * only when currentMode changes. refreshAdapter and updateUserList then notify whichever adapter
 * is showing. applyPageResult clears or trims the list, appends a page and ends the pull.
 */
package com.bratetix.commonapp.module.user.friend.fragment.shouhu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.EmptyClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.user.friend.fragment.shouhu.adapter.UserGridAdapter;
import com.bratetix.commonapp.module.user.friend.fragment.shouhu.adapter.UserListAdapter;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class ShouHuUserListHelper {
    private Activity activity;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private UserListAdapter userListAdapter;
    private UserGridAdapter userGridAdapter;
    private EmptyDataAdapter emptyAdapter;
    /**
     * Rows for the empty adapter; it holds one EmptyData, which is replaced by EmptyData(1)
     * whenever the user list is found empty.
     */
    private ArrayList<EmptyData> emptyDataList;
    /**
     * Package-private so ShouHuSpanSizeLookup can read it; it may end with a null footer entry.
     */
    ArrayList<RoomUser> userList;

    private boolean gridMode = false;

    private int nowModule = 5;


    private LoadMoreListener loadMoreListener;
    private EmptyClickListener emptyClickListener;
    private Bitmap bgBitmap;

    private MyRecyclerView recyclerView;
    private final int MODE_EMPTY = 0;
    private final int MODE_LIST = 1;
    private final int MODE_GRID = 2;
    /**
     * Records which adapter is installed, so a repeat call does not reset the RecyclerView.
     */
    private int currentMode = MODE_EMPTY;
    private android.support.v7.widget.GridLayoutManager.SpanSizeLookup spanSizeLookup;

    private View bottomView;
    /**
     * Read by ShouHuSpanSizeLookup for the footer width. It is copied into the grid adapter and
     * layout manager in initAdapters, so a later change does not reach them.
     */
    int spanSize = 2;

    /**
     * The single initial EmptyData gives the empty adapter a row before any result arrives.
     */
    public ShouHuUserListHelper(Activity activity) {
        this.activity = activity;
        emptyDataList = new ArrayList<>();
        emptyDataList.add(new EmptyData());
    }

    /**
     * The listener, module and bitmap are read at call time; only setBgBitmap forwards a later
     * change to an existing empty adapter.
     */
    private void initEmptyAdapter() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyDataList);
        emptyAdapter.setEmptyClickListener(emptyClickListener);
        emptyAdapter.setNowModule(nowModule);
        emptyAdapter.setBgbitmap(bgBitmap);

    }

    private android.support.v7.widget.GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        if (spanSizeLookup == null) {
            spanSizeLookup = new ShouHuSpanSizeLookup(this);
        }
        return spanSizeLookup;
    }

    /**
     * The empty branch reinstalls the empty adapter on every call; the other branches switch only
     * on a mode change. Example: list non-empty, gridMode false, currentMode MODE_EMPTY: the list
     * adapter and linear manager are installed and the mode becomes MODE_LIST, and a second call
     * changes nothing.
     */
    private void updateAdapter() {
        if (ListUtil.isEmptyOrNull(userList)) {//显示空页面
            emptyAdapter.setMainView(recyclerView);
            emptyAdapter.setBottomHeightView(bottomView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            currentMode = MODE_EMPTY;
        } else if (gridMode) {
            if (currentMode != MODE_GRID) {
                userGridAdapter.setMainView(recyclerView);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(userGridAdapter);
            }
            currentMode = MODE_GRID;
        } else {
            if (currentMode != MODE_LIST) {
                userListAdapter.setMainView(recyclerView);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(userListAdapter);
            }
            currentMode = MODE_LIST;
        }
    }

    public void refreshAdapter() {
        // Exceptions are swallowed, so a call made before initAdapters, when the adapters are
        // still null, does nothing.
        try {
            updateAdapter();
            if (ListUtil.isEmptyOrNull(userList)) {
                emptyDataList.clear();
                emptyDataList.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else if (gridMode) {
                userGridAdapter.notifyDataSetChanged();
            } else {
                userListAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }
    }


    /**
     * Resets grid mode to list. The module reaches the adapters only when they are built, so call
     * this before initAdapters.
     */
    public void setModule(int where) {
        nowModule = where;
        gridMode = false;
    }

    /**
     * 切换模式
     */
    public void toggleGridMode() {
        // Only swaps the adapter and layout manager; it does not notify adapters of data changes.
        gridMode = !gridMode;
        updateAdapter();
    }

    /**
     * The empty adapter and both layout managers must exist before the final updateAdapter, which
     * may install any of them. loadMoreListener and nowModule are captured here, so set them
     * first.
     */
    public void initAdapters() {
        initEmptyAdapter();
        userGridAdapter = new UserGridAdapter(activity, userList);
        userGridAdapter.setSpanSize(spanSize);
        userGridAdapter.setListLoadMoreListener(loadMoreListener);
        userGridAdapter.setActivity(activity);
        userGridAdapter.setNowModule(nowModule);
        userListAdapter = new UserListAdapter(activity, userList);

        userListAdapter.setListLoadMoreListener(loadMoreListener);
        userListAdapter.setActivity(activity);
        userListAdapter.setNowModule(nowModule);
        gridLayoutManager = new GridLayoutManager(activity, spanSize);
        // The layout manager comes from lib.recyclerview, but the lookup it receives is the
        // support-library SpanSizeLookup type.
        gridLayoutManager.setSpanSizeLookup(getSpanSizeLookup());
        linearLayoutManager = new LinearLayoutManager(activity);
        updateAdapter();
    }


    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }


    public void setUserList(ArrayList<RoomUser> userList) {
        this.userList = userList;
    }

    public void setBgBitmap(Bitmap bgBitmap) {
        this.bgBitmap = bgBitmap;
        if (this.emptyAdapter != null) {
            this.emptyAdapter.setBgbitmap(bgBitmap);
        }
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
     * Replaces userList, then installs the matching adapter. When more pages exist, a null footer
     * is appended, which the span lookup stretches across the row. The adapter's load-more flag is
     * cleared so it can trigger again.
     */
    private void updateUserList(ArrayList<RoomUser> list, boolean haveMore) {
        userList = list;
        updateAdapter();
        if (ListUtil.isEmptyOrNull(userList)) {
            emptyDataList.clear();
            emptyDataList.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (haveMore) {
                userList.add(null);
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
     * On the first page the whole list is cleared. On a later page a trailing null footer is
     * removed before appending. Example: alllist [a, b, null] with page 1 and list [c] becomes [a,
     * b, c]. Both branches turn the foot pull off and pass haveMore as false, so no footer is
     * added here.
     */
    public void applyPageResult(PullLayout pull, ArrayList<RoomUser> alllist, int page, int pagenum, int start_page_num, ArrayList<RoomUser> list) {
        if (page == start_page_num) {
            alllist.clear();
        } else {
            int lastIndex = alllist.size() - 1;
            if ((alllist.get(lastIndex)) == null) {
                alllist.remove(lastIndex);
            }
        }
        if (!ListUtil.isEmptyOrNull(list)) {
            pull.setCanPullFoot(false);
            alllist.addAll(list);
            updateUserList(alllist, false);
        } else {
            pull.setCanPullFoot(false);
            updateUserList(alllist, false);
        }
        // Ends the pull state in PullLayout once the list has been applied.
        pull.finishPull();
    }

}
