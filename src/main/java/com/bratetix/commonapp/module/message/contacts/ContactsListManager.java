/*
 * Drives one recycler view through three display modes: an empty placeholder, a grid, or a list.
 * The list mode uses FriendGroupAdapter when module is 27 and UserListAdapter otherwise. The
 * setters for the recycler view, listeners, module, bottom view and background are meant to be
 * called before init, which copies them into newly built adapters and layout managers and then
 * attaches the right one. refreshLayout picks the mode from the contacts list and gridMode, and
 * the refresh and update paths then notify whichever adapter is attached.
 */
package com.bratetix.commonapp.module.message.contacts;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.EmptyClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.message.contacts.adapter.FriendGroupAdapter;
import com.bratetix.commonapp.module.message.contacts.adapter.UserGridAdapter;
import com.bratetix.commonapp.module.message.contacts.adapter.UserListAdapter;
import com.bratetix.commonapp.pojo.contacts.ContactsItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class ContactsListManager {
    /**
     * 27 is the default and selects FriendGroupAdapter in list mode.
     */
    private int module = 27;
    private UserListAdapter userListAdapter;
    private FriendGroupAdapter friendGroupAdapter;
    private UserGridAdapter userGridAdapter;
    private EmptyDataAdapter emptyAdapter;

    private Activity activity;
    private ArrayList<ContactsItem> contacts;
    private ArrayList<EmptyData> emptyItems;
    private boolean gridMode = false;
    private MyRecyclerView recyclerView;
    private GridLayoutManager grid;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Column count used both by the grid layout manager and by the grid adapter.
     */
    private int spanSize = 2;

    // Which adapter is currently attached to the recycler view
    private final int modeEmpty = 0;
    private final int modeList = 1;
    private final int modeGrid = 2;

    /**
     * Lets refreshLayout skip re-attaching the grid or list adapter when the mode has not changed.
     */
    private int currentMode = modeEmpty;
    private LoadMoreListener loadMoreListener;
    private EmptyClickListener emptyClickListener;
    private View bottomView;
    private Bitmap bgBitmap;

    public ContactsListManager(Activity activity) {
        this.activity = activity;
        this.emptyItems = new ArrayList<>();
        // Starts with one placeholder so the empty adapter has a row to show before any data
        // arrives.
        this.emptyItems.add(new EmptyData());
    }

    /**
     * Requires init to have run and a recycler view to be set. An empty or null list re-attaches
     * the empty adapter every time; the grid and list adapters are re-attached only when the mode
     * changes.
     */
    private void refreshLayout() {
        if (ListUtil.isEmptyOrNull(this.contacts)) {
            this.emptyAdapter.setMainView(this.recyclerView);
            this.emptyAdapter.setBottomHeightView(this.bottomView);
            this.recyclerView.setLayoutManager(this.linearLayoutManager);
            this.recyclerView.setAdapter(this.emptyAdapter);
            this.currentMode = this.modeEmpty;
        } else if (this.gridMode) {
            if (this.currentMode != this.modeGrid) {
                this.userGridAdapter.setMainView(this.recyclerView);
                this.recyclerView.setLayoutManager(this.grid);
                this.recyclerView.setAdapter(this.userGridAdapter);
            }
            this.currentMode = this.modeGrid;
        } else {
            if (this.currentMode != this.modeList) {
                if (this.module == 27) {
                    this.friendGroupAdapter.setMainView(this.recyclerView);
                } else {
                    this.userListAdapter.setMainView(this.recyclerView);
                }
                this.recyclerView.setLayoutManager(this.linearLayoutManager);
                if (this.module == 27) {
                    this.recyclerView.setAdapter(this.friendGroupAdapter);
                } else {
                    this.recyclerView.setAdapter(this.userListAdapter);
                }
            }
            this.currentMode = this.modeList;
        }
    }

    public void setModule(int module) {
        this.module = module;
        // Either branch leaves gridMode false, so a module change always returns to list mode on
        // the next refresh.
        if (this.module == 27) {
            this.gridMode = false;
        } else {
            this.gridMode = false;
        }
    }

    /**
     * Call after the setters: the listeners, module and background are read here, and later setter
     * calls only reach the adapters where a setter forwards them (setBgBitmap does).
     */
    public void init() {
        this.emptyAdapter = new EmptyDataAdapter(this.activity, this.emptyItems);
        this.emptyAdapter.setEmptyClickListener(this.emptyClickListener);
        this.emptyAdapter.setNowModule(this.module);
        this.emptyAdapter.setBgbitmap(bgBitmap);
        this.userGridAdapter = new UserGridAdapter(this.activity, this.contacts);
        this.userGridAdapter.setSpanSize(this.spanSize);
        this.userGridAdapter.setListLoadMoreListener(this.loadMoreListener);
        this.userGridAdapter.setActivity(this.activity);
        this.userGridAdapter.setNowModule(this.module);
        this.userListAdapter = new UserListAdapter(this.activity, this.contacts);
        this.userListAdapter.setListLoadMoreListener(this.loadMoreListener);
        this.userListAdapter.setActivity(this.activity);
        this.userListAdapter.setNowModule(this.module);
        // Unlike the other two content adapters, this one gets no load-more listener.
        this.friendGroupAdapter = new FriendGroupAdapter(this.activity, this.contacts);
        this.friendGroupAdapter.setActivity(this.activity);
        this.friendGroupAdapter.setNowModule(this.module);
        this.grid = new GridLayoutManager(this.activity, this.spanSize);
        this.linearLayoutManager = new LinearLayoutManager(this.activity);
        // With contacts still null this attaches the empty adapter.
        this.refreshLayout();
    }

    public void refresh() {
        // Any exception, such as one from calling this before init, is swallowed and leaves the
        // view as it was.
        try {
            this.refreshLayout();
            if (ListUtil.isEmptyOrNull(this.contacts)) {
                this.emptyItems.clear();
                // Replaces the initial placeholder with EmptyData(1) for the empty adapter to
                // show.
                this.emptyItems.add(new EmptyData(1));
                this.emptyAdapter.notifyDataSetChanged();
            } else if (this.gridMode) {
                this.userGridAdapter.notifyDataSetChanged();
            } else if (this.module == 27) {
                this.friendGroupAdapter.notifyDataSetChanged();
            } else {
                this.userListAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setContacts(ArrayList<ContactsItem> contacts) {
        this.contacts = contacts;
    }

    public void setBgBitmap(Bitmap bgBitmap) {
        this.bgBitmap = bgBitmap;
        if (this.emptyAdapter != null) {
            this.emptyAdapter.setBgbitmap(bgBitmap);
        }
    }

    /**
     * Only swaps the layout and adapter; it does not notify the adapter of data changes.
     */
    public void toggleGrid() {
        this.gridMode = !this.gridMode;
        this.refreshLayout();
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
     * Replaces the held list with result and attaches the matching adapter before notifying it.
     * When hasNext is true, a null entry is appended as the last item, but the only caller,
     * appendContacts, always passes false.
     */
    private void updateContacts(ArrayList<ContactsItem> result, boolean hasNext) {
        this.contacts = result;
        this.refreshLayout();
        if (ListUtil.isEmptyOrNull(this.contacts)) {
            this.emptyItems.clear();
            this.emptyItems.add(new EmptyData(1));
            this.emptyAdapter.notifyDataSetChanged();
        } else {
            if (hasNext) {
                this.contacts.add(null);
            }

            if (this.gridMode) {
                // Grid and plain list reset their load-more flag; the friend-group adapter has no
                // such call.
                this.userGridAdapter.setIsLoadMore(false);
                this.userGridAdapter.notifyDataSetChanged();
            } else if (module == 27) {
                this.friendGroupAdapter.notifyDataSetChanged();
            } else {
                this.userListAdapter.setIsLoadMore(false);
                this.userListAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Despite its name, this replaces the contents: users is cleared and then refilled in place.
     * For example, users [a, b] and result [c] leave users as [c]; a null or empty result leaves
     * users empty and shows the empty view. Passing the same list as both arguments empties it
     * before the copy.
     */
    public void appendContacts(ArrayList<ContactsItem> users, ArrayList<ContactsItem> result) {
        users.clear();
        if (!ListUtil.isEmptyOrNull(result)) {
            users.addAll(result);
            this.updateContacts(users, false);
        } else {
            this.updateContacts(users, false);
        }
    }
}
