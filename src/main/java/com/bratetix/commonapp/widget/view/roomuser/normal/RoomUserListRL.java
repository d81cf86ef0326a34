/*
 * Horizontal row of avatars for a live room. addUser puts arrivals at the front of users without
 * duplicates, removeUser drops them, and setTopUsers records the order of top ids. Every change
 * calls refresh, which rebuilds all avatar views from orderedIds: top users present in the room
 * come first in the top-user order, then everyone else newest first. Avatar taps report the id to
 * UserClickListener.
 */
package com.bratetix.commonapp.widget.view.roomuser.normal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.live.entity.RoomTopUser;
import com.bratetix.live.entity.WelcomInfo;

import java.util.ArrayList;

/**
 * The row of avatars at the top of a live room: everyone who came in (newest first), with the
 * room's top users moved to the front; a tap on an avatar tells the listener whose it is.
 */
public class RoomUserListRL extends HorizontalScrollView {
    private final LinearLayout row;
    /**
     * Each entry is {userid, nickname}, newest first, with no userid twice. Only the id is used to
     * draw.
     */
    private final ArrayList<String[]> users = new ArrayList<>();
    /**
     * Top-user ids in the order given by the last setTopUsers; they are shown only when they are
     * also in users.
     */
    private final ArrayList<String> topIds = new ArrayList<>();
    private UserClickListener listener;
    private String roomNumber;

    public RoomUserListRL(Context context) {
        this(context, null);
    }

    public RoomUserListRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setListener(UserClickListener listener) {
        this.listener = listener;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public void init() {
        users.clear();
        topIds.clear();
        // Clears both lists and redraws an empty row.
        refresh();
    }

    public void initList() {
        init();
    }

    public void loadUserList() {
        refresh();
    }

    public void refreshList() {
        refresh();
    }

    public void release() {
        users.clear();
        // Only users and the views are cleared; topIds stay until init or setTopUsers.
        row.removeAllViews();
    }

    /**
     * Someone came in: their avatar goes first (once, however often they come in).
     */
    public void addUser(WelcomInfo info) {
        WelcomInfo.UserInfo user = info == null ? null : info.getUserinfo();
        if (user == null || user.getUserid() == null) {
            return;
        }
        // Removing the earlier entry first moves a returning user to the front instead of listing
        // them twice.
        removeEntry(user.getUserid());
        users.add(0, new String[]{user.getUserid(), user.getNickname()});
        refresh();
    }

    public void removeUser(String userid) {
        removeEntry(userid);
        refresh();
    }

    private void removeEntry(String userid) {
        // Iterating backwards keeps the indexes still to visit valid after each remove.
        for (int i = users.size() - 1; i >= 0; i--) {
            if (users.get(i)[0].equals(userid)) {
                users.remove(i);
            }
        }
    }

    /**
     * The room's top users (gift ranking, guardians) are shown ahead of everyone else, in the
     * given order.
     */
    public void setTopUsers(ArrayList<RoomTopUser> topUsers) {
        topIds.clear();
        if (topUsers != null) {
            for (RoomTopUser user : topUsers) {
                if (user != null && user.userid != null) {
                    topIds.add(user.userid);
                }
            }
        }
        refresh();
    }

    /**
     * The avatars in the order shown: top users present in the room first, then the rest.
     */
    final ArrayList<String> orderedIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (String top : topIds) {
            for (String[] user : users) {
                // The contains check stops a top id from being added twice when it appears more
                // than once in topIds.
                if (user[0].equals(top) && !ids.contains(top)) {
                    ids.add(top);
                }
            }
        }
        for (String[] user : users) {
            if (!ids.contains(user[0])) {
                ids.add(user[0]);
            }
        }
        return ids;
    }

    public void refresh() {
        row.removeAllViews();
        // Size is 36dp in pixels and the right margin is a sixth of it: at density 3 that is 108px
        // avatars with 18px gaps.
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        for (final String id : orderedIds()) {
            AvatarView avatar = new AvatarView(getContext());
            avatar.setAvatarUrl(UrlConfig.avatarUrl(id, ""));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = size / 6;
            row.addView(avatar, lp);
            avatar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own final id; the listener field is read at tap
                    // time.
                    if (listener != null) {
                        listener.onUserClick(id);
                    }
                }
            });
        }
    }

    /**
     * Told whose avatar was tapped; the other name is the same event.
     */
    public static class UserClickListener {
        /**
         * Forwards to onUserSelected, so either name can be overridden.
         */
        public void onUserClick(String userid) {
            onUserSelected(userid);
        }

        public void onUserSelected(String userid) {
        }
    }

    public static class UserListListener extends UserClickListener {
    }
}
