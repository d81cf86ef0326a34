/*
 * Shows the room's admins as rows, using the admin list carried by the latest AdminListData event
 * on EventBus; the view stays subscribed from construction until release. show records whether
 * rows get a remove button, rebuilds the rows from the stored list and opens the panel. Events
 * that arrive later redraw the rows only while the panel is visible. Name taps reach the Listener
 * as onUserClick and button taps as onRemoveAdmin, which by default falls through to
 * onAdminUserSet.
 */
package com.bratetix.commonapp.widget.view.roomuser.adminuser;

import android.content.Context;
import android.util.AttributeSet;

import com.bratetix.commonapp.pojo.room.Admin;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * The room's admins (as the last AdminListData on EventBus listed them); the host may remove
 * each one, and a tap on a name opens that user.
 */
public class AdminUserRL extends UserRowList {
    private Listener listener;
    /**
     * Null until the first event arrives; refresh then draws an empty list, so show can be called
     * before any event.
     */
    private ArrayList<Admin> admins;
    private boolean canRemove;

    public AdminUserRL(Context context) {
        this(context, null);
    }

    public AdminUserRL(Context context, AttributeSet attrs) {
        super(context, attrs, "\u623f\u7ba1\u5217\u8868");
        // The subscription lasts until release, so a panel that is dropped without release keeps
        // receiving AdminListData.
        EventBus.getDefault().register(this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * canRemove: whether the viewer (the host) may take admins away.
     */
    public void show(boolean canRemove) {
        this.canRemove = canRemove;
        refresh();
        open();
    }

    public void showList(boolean canRemove) {
        show(canRemove);
    }

    private void refresh() {
        ArrayList<String[]> users = new ArrayList<>();
        if (admins != null) {
            for (Admin admin : admins) {
                // Entries with no guard are skipped; each row is {guard.id, guard.nickname}, the
                // pair layout that showRows expects.
                if (admin != null && admin.guard != null) {
                    users.add(new String[]{admin.guard.id, admin.guard.nickname});
                }
            }
        }
        // With canRemove false the label is null, and showRows then adds no button to any row.
        showRows(users, canRemove ? "\u79fb\u9664" : null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdminList(AdminListData data) {
        admins = data.admins;
        // While hidden only the list is stored; the next show redraws from it.
        if (!isHidden()) {
            refresh();
        }
    }

    @Override
    public void release() {
        super.release();
        // The isRegistered check means a second release call does not unregister again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    void onRowClick(String userid) {
        if (listener != null) {
            listener.onUserClick(userid);
        }
    }

    @Override
    void onRowAction(String userid) {
        if (listener != null) {
            listener.onRemoveAdmin(userid);
        }
    }

    public static class Listener {
        /**
         * Forwards to onAdminUserSet, so a subclass may override either name and still get the
         * event.
         */
        public void onRemoveAdmin(String userid) {
            onAdminUserSet(userid);
        }

        public void onAdminUserSet(String userid) {
        }

        public void onUserClick(String userid) {
        }
    }

    public static class AdminListener extends Listener {
    }

    public static class AdminUserListener extends Listener {
    }

    public static class AdminActionListener extends Listener {
    }
}
