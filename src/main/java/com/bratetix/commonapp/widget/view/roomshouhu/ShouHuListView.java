/*
 * Overlay panel that shows a room's guard list with an open button. show registers this view on
 * the EventBus, builds the controller and loader on first use, and asks the loader to refresh the
 * room's guard list. The GuardListData result arrives on the main thread in onShouHuListResult,
 * which refills the users list through the controller and sets the button text from data.isGuard.
 * hide unregisters, empties the list and hides the panel. setActivity must come before show,
 * because the controller and loader are built from the activity.
 */
package com.bratetix.commonapp.widget.view.roomshouhu;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.userlist.roomuser.GuardListData;
import com.bratetix.commonapp.module.userlist.roomuser.RoomUserListLoader;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShouHuListView extends RelativeLayout implements View.OnClickListener {
    private RelativeLayout rootLayout;
    private TextView openButton;
    private MyRecyclerView recyclerView;
    private BaseActivity activity;
    private ArrayList<RoomUser> users;
    private ShouHuListController controller;
    private String roomId;
    private RoomUserListLoader userLoader;
    private ShouHuListListener listener;
    private boolean anchor;

    public ShouHuListView(Context context) {
        super(context);
        initView();
    }

    public ShouHuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ShouHuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ShouHuListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Inflates with attachToRoot false and then adds the result itself, so rootLayout is the
        // inflated RelativeLayout rather than this view.
        rootLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_room_shouhulist, this, false);
        addView(rootLayout);
        openButton = (TextView) rootLayout.findViewById(R.id.tv_kaitong);
        recyclerView = (MyRecyclerView) rootLayout.findViewById(R.id.rv_list);
        // Clicks on the root layout and on the button both go to onClick, which dispatches by view
        // id.
        rootLayout.setOnClickListener(this);
        openButton.setOnClickListener(this);
        // The panel stays hidden until show is called.
        setVisibility(GONE);
    }

    /**
     * Creates the list and controller only once. The controller gets module 25, the list, the
     * listener and the recycler before createAdapters, which is the order the controller needs.
     * activity must already be set.
     */
    private void ensureController() {
        if (users == null) {
            users = new ArrayList<>();
        }
        if (controller == null) {
            controller = new ShouHuListController(activity);
            controller.setModule(25);
            controller.setUsers(users);
            controller.setListener(listener);
            controller.setRecyclerView(recyclerView);
            controller.createAdapters();
        }
    }

    /**
     * The loader is created once with the application context. The refreshed list does not come
     * back from this call; it arrives later as a GuardListData event on this registered view.
     */
    private void getGuiZuUsers() {
        ensureController();
        if (userLoader == null) {
            userLoader = new RoomUserListLoader(activity.getApplication());
        }
        userLoader.refreshGuardList(roomId);
    }

    /**
     * Returns false when the panel was visible and has just been hidden, and true when it was
     * already hidden.
     */
    public boolean closeIfShowing() {
        if (getVisibility() == VISIBLE) {
            hide();
            return false;
        }
        return true;
    }

    /**
     * Unregisters first, so a result arriving late cannot refill the list. It then clears the list
     * and refreshes, which puts the empty adapter back. Valid only after show has built the list
     * and controller.
     */
    public void hide() {
        EventBus.getDefault().unregister(this);
        users.clear();
        controller.refresh();
        setVisibility(GONE);
        active = false;
    }

    /**
     * True from the end of show until hide. refresh reloads only while this is set.
     */
    private boolean active = false;

    public void refresh() {
        if (active) {
            getGuiZuUsers();
        }
    }

    /**
     * Unregisters while swallowing any exception thrown by EventBus.
     */
    public void unregister() {
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.parentRL) {
            hide();
        } else if (id == R.id.tv_kaitong) {
            if (listener != null) {
                listener.onOpenClick();
            }
        }
    }

    /**
     * Runs on the main thread through EventBus. replaceUsers copies data.list into the same users
     * list the controller was given.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShouHuListResult(GuardListData data) {
        controller.replaceUsers(users, data.list);

        if (data.isGuard) {
            openButton.setText(getResources().getString(R.string.room_shouhulist_xufei));
        } else {
            openButton.setText(getResources().getString(R.string.room_shouhulist_kaitong));
        }
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Read only by show, which hides the open button when this is true.
     */
    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
    }

    /**
     * Forwards to the controller if it already exists; otherwise ensureController passes the
     * stored listener when it builds the controller.
     */
    public void setListener(ShouHuListListener listener) {
        this.listener = listener;
        if (controller != null) {
            controller.setListener(listener);
        }
    }

    /**
     * Registers on the EventBus before requesting the list, so the result event has a subscriber
     * when it is posted.
     */
    public void show(String roomId) {
        if (anchor) {
            openButton.setVisibility(View.GONE);
        }
        setVisibility(VISIBLE);
        this.roomId = roomId;
        EventBus.getDefault().register(this);
        getGuiZuUsers();
        active = true;
    }

    /**
     * Callback with empty default methods, so a caller overrides only the events it needs.
     */
    public static class ShouHuListListener {
        public void onOpenClick() {

        }

        public void onUserClick(String userid) {

        }
    }


}
