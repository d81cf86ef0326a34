/*
 * Builds seven fixed actions for managing one user. On a tap it calls every listener method that
 * names that action, in a set order, so a listener overriding any one alias is reached. State
 * comes from many setters, several of them aliases of the same field. Fields are read only when an
 * action runs, so setters may be called in any order before the tap. Only the admin action derives
 * a value: it asks for the opposite of the user's current admin state. The listener must be set
 * before a tap.
 */
package com.bratetix.commonapp.module.room.popup;

import android.content.Context;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomActionDialog;

import java.util.ArrayList;

/**
 * The room manager's choices for one user: make or unmake admin, mute, kick, blacklist, the admin
 * and black lists, clearing the screen. Each choice tells the listener under every name that the
 * room screens' listeners use for it.
 */
public class GuanLiDialog extends RoomActionDialog {
    private Listener listener;
    private String userId;
    private ArrayList<String> adminList;
    private boolean admin;
    private boolean black;
    private boolean muted;
    private boolean locked;
    private boolean online;
    private boolean guanzhu;
    private boolean zhibo;
    /**
     * canMute and canTicket start true, while every other flag starts false.
     */
    private boolean canMute = true;
    private boolean canTicket = true;

    public GuanLiDialog(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * setUserNumber and setAdminId write the same userId field as setUserId, so whichever is
     * called last wins.
     */
    public void setUserNumber(String userNumber) {
        this.userId = userNumber;
    }

    public void setAdminId(String adminId) {
        this.userId = adminId;
    }

    public void setAdminList(ArrayList<String> adminList) {
        this.adminList = adminList;
    }

    /**
     * Writes the same field as setAdminList, and the list is kept by reference.
     */
    public void setAdmins(ArrayList<String> adminList) {
        this.adminList = adminList;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setBlack(boolean black) {
        this.black = black;
    }

    public void setIsBlack(boolean black) {
        this.black = black;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setIsOnline(boolean online) {
        this.online = online;
    }

    public void setGuanzhu(boolean guanzhu) {
        this.guanzhu = guanzhu;
    }

    public void setZhibo(boolean zhibo) {
        this.zhibo = zhibo;
    }

    public void setCanMute(boolean canMute) {
        this.canMute = canMute;
    }

    public void setCanTicket(boolean canTicket) {
        this.canTicket = canTicket;
    }

    /** Whether the user is an admin now: the flag given, or the room's admin list. */
    boolean isUserAdmin() {
        // Either source is enough. For example, admin false with a list that contains the userId
        // gives true. A null list with admin false gives false.
        return admin || (adminList != null && adminList.contains(userId));
    }

    @Override
    protected void onAddActions() {
        addAction(R.string.room_manage_admin, new Runnable() {
            @Override
            public void run() {
                // The wanted state is computed once and shared, so all four callbacks get the same
                // value even if one of them changes the admin state.
                boolean makeAdmin = !isUserAdmin();
                listener.onAdmin(userId, makeAdmin);
                listener.onSetAdmin(userId);
                listener.onSetAdmin(userId, makeAdmin);
                listener.onUserToggle(userId, makeAdmin);
            }
        });
        addAction(R.string.room_manage_mute, new Runnable() {
            @Override
            public void run() {
                // Sends the inverse of the stored mute flag, so a user set as muted is asked to be
                // unmuted.
                listener.onShutUp(userId, !muted);
            }
        });
        addAction(R.string.room_manage_kick, new Runnable() {
            @Override
            public void run() {
                // Kick goes out under three names, in this fixed order.
                listener.onKick(userId);
                listener.onKickOut(userId);
                listener.onRemove(userId);
            }
        });
        addAction(R.string.room_manage_black, new Runnable() {
            @Override
            public void run() {
                // This action sends only the user id, and the stored black flag is not read.
                listener.onBlack(userId);
            }
        });
        addAction(R.string.room_manage_admin_list, new Runnable() {
            @Override
            public void run() {
                // Each list choice fires its two aliases in order.
                listener.onAdminList();
                listener.onOpenAdmin();
            }
        });
        addAction(R.string.room_manage_black_list, new Runnable() {
            @Override
            public void run() {
                listener.onBlackList();
                listener.onOpenBlack();
            }
        });
        addAction(R.string.room_manage_clear_screen, new Runnable() {
            @Override
            public void run() {
                // Clearing the screen is reported under both names, onClearScreen first.
                listener.onClearScreen();
                listener.onClearAll();
            }
        });
    }

    /**
     * All callbacks default to no-ops, so a subclass overrides only the names it listens on.
     */
    public static class Listener {
        public void onKick(String userid) {
        }

        public void onKickOut(String userid) {
        }

        public void onRemove(String userid) {
        }

        public void onBlack(String userid) {
        }

        public void onAdmin(String userid, boolean isAdmin) {
        }

        public void onSetAdmin(String userid) {
        }

        public void onSetAdmin(String userid, boolean isAdmin) {
        }

        public void onUserToggle(String userid, boolean isAdmin) {
        }

        public void onShutUp(String userid, boolean muted) {
        }

        public void onAdminList() {
        }

        public void onOpenAdmin() {
        }

        public void onBlackList() {
        }

        public void onOpenBlack() {
        }

        public void onClearScreen() {
        }

        public void onClearAll() {
        }

        public void onEnd() {
        }

        public void onEndMessage() {
        }

        public void onSwitchChat(String roomNumber) {
        }

        public void onUserSelect(String userid) {
        }
    }

    /**
     * GuanLiListener and GuanLiCallback add nothing; both are Listener under other names.
     */
    public static class GuanLiListener extends Listener {
    }

    public static class GuanLiCallback extends Listener {
    }
}
