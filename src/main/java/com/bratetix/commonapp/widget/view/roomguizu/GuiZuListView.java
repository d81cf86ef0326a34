/*
 * Overlay panel with two tabs: a noble-user list and a paged online-user list for one room.
 * showGuiZuList and showTotalList make it visible, swap the tab selection, store the room number,
 * register with EventBus once, and fire a request through RoomUserListLoader. Results come back on
 * the main thread as GuiZuListData or RoomOnlineListData events and are pushed into
 * GuiZuUserListManager or RoomUserListHelper. Both are created lazily on first load from the
 * activity, so setActivity must come before any show call. hideGuiZuList unregisters, clears both
 * lists and hides the panel, and the registered flag tracks which of these states holds.
 */
package com.bratetix.commonapp.widget.view.roomguizu;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.userlist.roomuser.GuiZuListData;
import com.bratetix.commonapp.module.userlist.roomuser.RoomOnlineListData;
import com.bratetix.commonapp.module.userlist.roomuser.RoomUserListLoader;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.RoomUserListHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuiZuListView extends RelativeLayout implements View.OnClickListener {
    private RelativeLayout rootLayout;
    private TextView totalCountView;
    private TextView guiZuCountView;

    private TextView kaiTongView;
    private MyRecyclerView guiZuRecyclerView;

    private PullLayout userPullLayout;
    private MyRecyclerView userRecyclerView;
    private BaseActivity activity;

    private GuiZuUserListManager userListManager;
    private ArrayList<RoomUser> guiZuUsers; // 贵族用户集合
    private RoomUserListLoader guiZuUserLoader;
    private OnlineUserListener listener;

    private LoadMoreListener refreshListener;
    private RoomUserListLoader userLoader;
    private ArrayList<RoomUser> onlineUsers;
    private RoomUserListHelper onlineUserManager;

    /**
     * True between a show call and hideGuiZuList. It prevents double EventBus registration and
     * gates reloadIfShown and onUserResult.
     */
    private boolean registered = false;
    private String roomNumber;

    /**
     * Online users are requested 100 per page starting at page 1. page holds the page last
     * requested and is also handed to updateUsers with each result.
     */
    private final int startPage = 1;
    private final int pageSize = 100;
    private int page = 1;

    private LinearLayout guiZuLayout;
    private LinearLayout totalLayout;

    public GuiZuListView(Context context) {
        super(context);
        initViews();
    }

    public GuiZuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GuiZuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GuiZuListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * The layout is inflated without attaching and then added, so rootLayout becomes the single
     * child. The two tab layouts and the pull layout are null-checked because the layout file may
     * lack them. The panel starts GONE until a show call.
     */
    private void initViews() {
        rootLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_room_guizulist, this, false);
        addView(rootLayout);
        totalCountView = (TextView) rootLayout.findViewById(R.id.tv_totalcount);
        guiZuCountView = (TextView) rootLayout.findViewById(R.id.tv_guizucount);
        kaiTongView = (TextView) rootLayout.findViewById(R.id.tv_kaitong);
        guiZuRecyclerView = (MyRecyclerView) rootLayout.findViewById(R.id.rv_list_guizu);
        userPullLayout = (PullLayout) rootLayout.findViewById(R.id.pullView_user);
        userRecyclerView = (MyRecyclerView) rootLayout.findViewById(R.id.rv_list_user);

        guiZuLayout = (LinearLayout) rootLayout.findViewById(R.id.guizuLL);
        totalLayout = (LinearLayout) rootLayout.findViewById(R.id.totalLL);

        rootLayout.setOnClickListener(this);
        kaiTongView.setOnClickListener(this);
        if (totalLayout != null) {
            totalLayout.setOnClickListener(this);
        }
        if (guiZuLayout != null) {
            guiZuLayout.setOnClickListener(this);
        }

        if (userPullLayout != null) {
            userPullLayout.setPullListener(new GuiZuPullListener(this));
        }
        setVisibility(GONE);
    }


    /**
     * Created once and then reused. The helper holds the same onlineUsers list, so clearing it in
     * hideGuiZuList and calling refresh empties the adapter.
     */
    private void initOnlineUsers() {
        if (onlineUsers == null) {
            onlineUsers = new ArrayList<RoomUser>();
        }
        if (onlineUserManager == null) {
            onlineUserManager = new RoomUserListHelper(activity);
            onlineUserManager.setNowModule(20);
            onlineUserManager.setRoomUsers(onlineUsers);
            onlineUserManager.setRecyclerView(userRecyclerView);
            onlineUserManager.setListener(listener);
            onlineUserManager.setLoadMoreListener(getRefreshListener());
            onlineUserManager.initAdapters();
        }
    }

    /**
     * Created once with module id 24. The manager shares guiZuUsers, which replaceUsers rewrites
     * in place on each result.
     */
    private void initGuiZuUsers() {
        if (guiZuUsers == null) {
            guiZuUsers = new ArrayList<>();
        }
        if (userListManager == null) {
            userListManager = new GuiZuUserListManager(activity);
            userListManager.setModuleId(24);
            userListManager.setUsers(guiZuUsers);
            userListManager.setListener(listener);
            userListManager.setRecyclerView(guiZuRecyclerView);
            userListManager.initAdapters();
        }
    }


    private void getGuiZuUsers() {
        initGuiZuUsers();
        if (guiZuUserLoader == null) {
            guiZuUserLoader = new RoomUserListLoader(activity.getApplication());
        }
        guiZuUserLoader.requestGuiZuList(roomNumber);
    }

    /**
     * Reached through GuiZuRefreshListener on load-more. It does nothing until loadUsers has run
     * once, then derives the next page from how many users are loaded and the page size.
     */
    final void refreshUsers() {
        if (userLoader == null) {
            return;
        }
        page = RoomUserListLoader.getPageCount(onlineUsers, pageSize);
        loadUsers();
    }

    private LoadMoreListener getRefreshListener() {
        if (refreshListener == null) {
            refreshListener = new GuiZuRefreshListener(this);
        }
        return refreshListener;
    }

    /**
     * Uses App.getApp() for its loader, while the noble loader uses activity.getApplication(). The
     * request result arrives later as a RoomOnlineListData event.
     */
    private void loadUsers() {
        initOnlineUsers();
        if (userLoader == null) {
            userLoader = new RoomUserListLoader(App.getApp());
        }
        userLoader.requestRoomOnlineList(page, pageSize, roomNumber);
    }

    /**
     * Starts over from page 1. showTotalList calls this so each tab switch fetches a fresh first
     * page.
     */
    final void resetAndLoadUsers() {
        page = startPage;
        loadUsers();
    }


    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Forwards to managers that already exist. Managers created later pick the listener up from
     * the field in their init methods.
     */
    public void setListener(OnlineUserListener listener) {
        this.listener = listener;
        if (userListManager != null) {
            userListManager.setListener(listener);
        }
        if (onlineUserManager != null) {
            onlineUserManager.setListener(listener);
        }
    }


    /**
     * Null or empty counts show as "0". Nothing is set if either text view is missing from the
     * layout.
     */
    public void setCounts(String total, String guiZuCount) {
        if (this.totalCountView != null && this.guiZuCountView != null) {
            if (StringUtil.isEmptyOrNull(total)) {
                total = "0";
            }
            if (StringUtil.isEmptyOrNull(guiZuCount)) {
                guiZuCount = "0";
            }
            this.totalCountView.setText(total);
            this.guiZuCountView.setText(guiZuCount);
        }

    }

    public void openGuiZuList(String roomNumber) {
        showGuiZuList(roomNumber);
    }

    /**
     * Only refetches while the panel is shown, so it is a no-op after hideGuiZuList.
     */
    public void reloadIfShown() {
        if (registered) {
            //调用接口
            getGuiZuUsers();
        }
    }

    /**
     * 关闭贵族列表
     */
    public void hideGuiZuList() {
        // Unregistering comes first and registered is reset last, so later result events are not
        // delivered to a hidden panel.
        EventBus.getDefault().unregister(this);
        if (this.guiZuUsers != null) {
            this.guiZuUsers.clear();
        }
        if (this.userListManager != null) {
            userListManager.notifyDataChanged();
        }

        if (onlineUsers != null) {
            onlineUsers.clear();
        }
        if (onlineUserManager != null) {
            onlineUserManager.refresh();
        }
        setVisibility(GONE);
        registered = false;
    }

    /**
     * Returns early when the layout has no pull layout. The noble list is made INVISIBLE rather
     * than GONE, so it keeps its layout space.
     */
    public void showTotalList(String roomnumber) {
        if (userPullLayout == null) {
            return;
        }
        setVisibility(VISIBLE);
        guiZuRecyclerView.setVisibility(INVISIBLE);
        userPullLayout.setVisibility(VISIBLE);
        if (guiZuLayout != null) {
            guiZuLayout.setSelected(false);
        }
        if (totalLayout != null) {
            totalLayout.setSelected(true);
        }
        roomNumber = roomnumber;
        // Registration must happen before the request below, or the result event could be posted
        // before this view subscribes.
        if (!registered) {
            EventBus.getDefault().register(this);
        }
        resetAndLoadUsers();

        registered = true;
    }


    /**
     * Same sequence as showTotalList, but for the noble tab, with registration again before the
     * request.
     */
    public void showGuiZuList(String roomnumber) {
        setVisibility(VISIBLE);
        guiZuRecyclerView.setVisibility(VISIBLE);
        if (userPullLayout != null) {
            userPullLayout.setVisibility(INVISIBLE);
        }
        if (guiZuLayout != null) {
            guiZuLayout.setSelected(true);
        }
        if (totalLayout != null) {
            totalLayout.setSelected(false);
        }
        roomNumber = roomnumber;
        if (!registered) {
            EventBus.getDefault().register(this);
        }
        //调用接口
        getGuiZuUsers();

        registered = true;
    }

    /**
     * Swallows any exception from EventBus and leaves registered unchanged.
     */
    public void unregisterEventBus() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }


    @Override
    public void onClick(View v) {
        // tv_kaitong only notifies the listener. The two tab layouts switch tabs using the stored
        // roomNumber, and parentRL closes the panel.
        switch (v.getId()) {
            case R.id.tv_kaitong:
                if (listener != null) {
                    listener.onHide();
                }
                break;
            case R.id.parentRL:
                hideGuiZuList();
                break;
            case R.id.guizuLL:
                showGuiZuList(roomNumber);
                break;
            case R.id.totalLL:
                showTotalList(roomNumber);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuiZuListResult(GuiZuListData event) {
        // Replaces the whole noble list on every result, with no room-number check, unlike
        // onUserResult.
        userListManager.replaceUsers(guiZuUsers, event.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserResult(RoomOnlineListData event) {
        if (!registered) {
            return;
        }
        // Results for another room, such as a stale response after switching rooms, are ignored.
        // The local startPage shadows the field with the same value, 1.
        if (event.roomnumber.equals(roomNumber)) {
            int startPage = 1;
            onlineUserManager.updateUsers(userPullLayout, onlineUsers, page, pageSize, startPage, event.list);
        }

    }

    /**
     * Returns false when it consumed the back press by hiding the panel, and true when the panel
     * was already hidden so the caller should handle back.
     */
    public boolean handleBackPressed() {
        if (getVisibility() == VISIBLE) {
            hideGuiZuList();
            return false;
        } else {
            return true;
        }
    }
}
