/*
 * Panel that lists mic users. Callers set the role flags, the list mode and the listener, and
 * showUserList stores the list for the current mode, redraws and opens the panel. refresh takes
 * onMicUsers in mode 1 and waitUsers otherwise. Managers (admin or anchor) in queue mode get two
 * buttons per row; other viewers get the shared applyText instead, whose label and action depend
 * on isSelfWaiting, which compares the cached user's id with waitUsers. Every action goes through
 * Listener, where each method forwards along its chain of alias names.
 */
package com.bratetix.commonapp.widget.view.roomuser.micwaituser;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.widget.view.RoomPanelRL;
import com.bratetix.live.entity.MicStatusInfo;

import java.util.ArrayList;

/**
 * The queue for the mic. The host and admins see each waiting user with "agree" and "refuse";
 * anyone else sees the queue with one button to join it, or to leave it when already waiting.
 * List mode 1 shows the users on the mic instead, without buttons.
 */
public class MicWaitUserRL extends RoomPanelRL {
    private final LinearLayout rows;
    /**
     * applyText decides between cancel and apply from isSelfWaiting at click time, so it follows
     * the wait list as it is then, not as it was when drawn.
     */
    private final TextView applyText;
    private Listener listener;
    private boolean admin;
    private boolean anchor;
    /**
     * refresh treats any value other than 1 as the waiting queue.
     */
    private int listMode;
    private ArrayList<MicStatusInfo.User> waitUsers = new ArrayList<>();
    private ArrayList<MicStatusInfo.User> onMicUsers = new ArrayList<>();

    public MicWaitUserRL(Context context) {
        this(context, null);
    }

    public MicWaitUserRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        addText(content, "\u6392\u9ea6\u5217\u8868");
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        content.addView(rows);
        applyText = addText(content, "");
        applyText.setTextColor(Color.rgb(255, 90, 140));
        applyText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the click is ignored and the panel stays open.
                if (listener == null) {
                    return;
                }
                if (isSelfWaiting()) {
                    listener.onCancelApply();
                } else {
                    listener.onApply();
                }
                // The panel hides after either request is passed on, whatever the listener does
                // with it.
                hide();
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setAnchor(boolean anchor) {
        this.anchor = anchor;
    }

    /**
     * 0 the waiting queue, 1 the users on the mic.
     */
    public void setListMode(int listMode) {
        this.listMode = listMode;
    }

    public void setWaitUsers(ArrayList<MicStatusInfo.User> users) {
        // A null list becomes an empty one, so refresh and isSelfWaiting can iterate without
        // checks.
        waitUsers = users == null ? new ArrayList<MicStatusInfo.User>() : users;
        if (!isHidden()) {
            refresh();
        }
    }

    public void setUsers(ArrayList<MicStatusInfo.User> users) {
        setWaitUsers(users);
    }

    public void setOnMicUsers(ArrayList<MicStatusInfo.User> users) {
        // Unlike setWaitUsers, this does not redraw; the list appears on the next refresh.
        onMicUsers = users == null ? new ArrayList<MicStatusInfo.User>() : users;
    }

    public void showUserList(ArrayList<MicStatusInfo.User> users) {
        if (listMode == 1) {
            setOnMicUsers(users);
        } else {
            setWaitUsers(users);
        }
        // This refresh is needed in mode 1 because setOnMicUsers does not redraw; in mode 0 with
        // the panel visible, the rows are rebuilt twice.
        refresh();
        open();
    }

    public void showUsers(ArrayList<MicStatusInfo.User> users) {
        showUserList(users);
    }

    final boolean isSelfWaiting() {
        // With no cached user this returns false, so applyText offers to join.
        UserCache self = UserCache.getInstance().getCache();
        if (self == null) {
            return false;
        }
        for (MicStatusInfo.User user : waitUsers) {
            // Users match by userid only; null entries and a null own id never match.
            if (user != null && self.userid != null && self.userid.equals(user.userid)) {
                return true;
            }
        }
        return false;
    }

    private void refresh() {
        rows.removeAllViews();
        boolean manager = admin || anchor;
        ArrayList<MicStatusInfo.User> users = listMode == 1 ? onMicUsers : waitUsers;
        for (final MicStatusInfo.User user : users) {
            // Null entries get no row.
            if (user == null) {
                continue;
            }
            LinearLayout row = new LinearLayout(getContext());
            TextView name = new TextView(getContext());
            name.setText(user.nickname);
            name.setPadding(0, dp(8), 0, dp(8));
            row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            // Buttons appear only for managers looking at the queue; mode 1 rows show just the
            // name.
            if (manager && listMode == 0) {
                row.addView(button("\u540c\u610f", new Runnable() {
                    @Override
                    public void run() {
                        listener.onAgree(user.userid);
                    }
                }));
                // The name is child 0, so the first button is child 1 and the second is child 2.
                // Every row gets the same two resource ids, so a lookup by id on the panel finds
                // the first row's buttons.
                row.getChildAt(1).setId(com.bratetix.commonapp.R.id.room_micwait_agree);
                row.addView(button("\u62d2\u7edd", new Runnable() {
                    @Override
                    public void run() {
                        listener.onRefuse(user.userid);
                    }
                }));
                row.getChildAt(2).setId(com.bratetix.commonapp.R.id.room_micwait_refuse);
            }
            rows.addView(row);
        }
        // Example: a viewer with manager false sees applyText in mode 0 but not in mode 1; a
        // manager never sees it.
        applyText.setVisibility(!manager && listMode == 0 ? VISIBLE : GONE);
        applyText.setText(isSelfWaiting() ? "\u53d6\u6d88\u6392\u9ea6" : "\u7533\u8bf7\u4e0a\u9ea6");
    }

    private TextView button(String text, final Runnable action) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.rgb(255, 90, 140));
        view.setPadding(dp(8), dp(8), dp(8), dp(8));
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This null check also covers the row runnables, which call listener without
                // checking it.
                if (listener != null) {
                    action.run();
                }
            }
        });
        return view;
    }

    /**
     * Told what was done with the queue; each event also goes by the other names.
     */
    public static class Listener {
        /**
         * The chain is onAgree → onAgreeApply → onTopWait. An override that does not call super
         * stops the later names from firing.
         */
        public void onAgree(String userid) {
            onAgreeApply(userid);
        }

        public void onAgreeApply(String userid) {
            onTopWait(userid);
        }

        public void onTopWait(String userid) {
        }

        public void onRefuse(String userid) {
            // The chain is onRefuse → onRefuseApply → onRemoveWait.
            onRefuseApply(userid);
        }

        public void onRefuseApply(String userid) {
            onRemoveWait(userid);
        }

        public void onRemoveWait(String userid) {
        }

        public void onApply() {
            // The chains onApply → onApplyMic and onCancelApply → onCancelApplyMic work the same
            // way.
            onApplyMic();
        }

        public void onApplyMic() {
        }

        public void onCancelApply() {
            onCancelApplyMic();
        }

        public void onCancelApplyMic() {
        }
    }

    public static class MicWaitListener extends Listener {
    }

    public static class MicWaitUserListener extends Listener {
    }

    public static class WaitUserListener extends Listener {
    }
}
