/*
 * Builds a room action menu whose entries depend on which handler is set: a
 * LianMaiPkManageListener gets user info, mic off, mic on and, for an anchor or admin, a kick; a
 * LianMaiPkManageCallback gets user info plus a lock or unlock and a mute or unmute entry labelled
 * from the current mic and voice state. Callers set the handler and seat fields before show, and
 * each show after the first rebuilds the entries. With both handlers set both groups appear, so
 * user info is listed twice; with neither the menu is empty.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.dialog;

import android.content.Context;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomActionDialog;

/**
 * Manages a linked-mic seat. The anchor's screen (listener) sees the user, switches the mic and,
 * as anchor or admin, kicks the user off the mic; the viewer's screen (callback) sees the user,
 * locks or unlocks the seat by its mic state and mutes or unmutes it by its voice state.
 */
public class LianMaiPkManageDialog extends RoomActionDialog {
    /**
     * Anchor-side handler; when non-null its three or four entries are added before any callback
     * entries.
     */
    private LianMaiPkManageListener listener;
    /**
     * Viewer-side handler; its three entries follow any listener entries.
     */
    private LianMaiPkManageCallback callback;
    /**
     * Passed to every listener entry as the user argument; it is read when the entry is clicked,
     * not when the entry is built.
     */
    private String number;
    private boolean isAdmin;
    /**
     * Together with isAdmin this decides, at build time, whether the kick entry is added, so it
     * must be set before the menu is built.
     */
    private boolean isAnchor;
    private String position;
    private String userId;
    /**
     * Picks the lock or unlock label when the entries are built and is passed as the current state
     * when the entry is clicked; each read sees the field as it is at that moment.
     */
    private boolean micOpened;
    private boolean voiceOpened;
    /**
     * Mic position handed to the lock and mute callbacks.
     */
    private String seatIndex;

    public LianMaiPkManageDialog(Context context) {
        super(context);
    }

    @Override
    protected void onAddActions() {
        if (listener != null) {
            addAction(R.string.roomextra_seat_userinfo, new Runnable() {
                @Override
                public void run() {
                    listener.onUserInfo(number);
                }
            });
            addAction(R.string.roomextra_seat_mic_off, new Runnable() {
                @Override
                public void run() {
                    // Mic off passes true and mic on below passes false, matching the off
                    // parameter of onMicSwitch.
                    listener.onMicSwitch(number, true);
                }
            });
            addAction(R.string.roomextra_seat_mic_on, new Runnable() {
                @Override
                public void run() {
                    listener.onMicSwitch(number, false);
                }
            });
            if (isAnchor || isAdmin) {
                addAction(R.string.roomextra_seat_kick, new Runnable() {
                    @Override
                    public void run() {
                        // The kick carries both number and position, which onKickMic receives as
                        // leftid and rightid.
                        listener.onKickMic(number, position);
                    }
                });
            }
        }
        if (callback != null) {
            addAction(R.string.roomextra_seat_userinfo, new Runnable() {
                @Override
                public void run() {
                    callback.onUserInfo(userId);
                }
            });
            // Example: micOpened true shows the lock label and a click calls
            // onMicLockToggle(seatIndex, true); false shows unlock and passes false.
            addAction(micOpened ? R.string.roomextra_seat_lock : R.string.roomextra_seat_unlock, new Runnable() {
                @Override
                public void run() {
                    callback.onMicLockToggle(seatIndex, micOpened);
                }
            });
            addAction(voiceOpened ? R.string.roomextra_seat_mute : R.string.roomextra_seat_unmute, new Runnable() {
                @Override
                public void run() {
                    callback.onMicMuteToggle(seatIndex, userId, voiceOpened);
                }
            });
        }
    }

    @Override
    public void show() {
        // Read before super.show because the first show may run creation, which sets isCreated;
        // that first pass therefore does not rebuild the entries here.
        boolean created = isCreated;
        super.show();
        if (created) {
            // Dropping the old entries first keeps a later show from listing every action twice,
            // and lets the labels follow micOpened and voiceOpened as set since.
            clearActions();
            onAddActions();
        }
    }

    /**
     * Set once creation has finished and never reset, so every later show rebuilds the entries.
     */
    private boolean isCreated;

    @Override
    protected void afterOnCreate(android.os.Bundle savedInstanceState) {
        super.afterOnCreate(savedInstanceState);
        // Marks the dialog only after the base creation step, so later shows rebuild the entries.
        isCreated = true;
    }

    /**
     * A handler set while the dialog is showing changes the entries only at the next show.
     */
    public void setListener(LianMaiPkManageListener listener) {
        this.listener = listener;
    }

    public void setCallback(LianMaiPkManageCallback callback) {
        this.callback = callback;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setIsAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void setIsAnchor(boolean isAnchor) {
        this.isAnchor = isAnchor;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMicOpened(boolean micOpened) {
        this.micOpened = micOpened;
    }

    public void setVoiceOpened(boolean voiceOpened) {
        this.voiceOpened = voiceOpened;
    }

    public void setSeatIndex(String seatIndex) {
        this.seatIndex = seatIndex;
    }

    /** The anchor screen's seat actions. */
    public static class LianMaiPkManageListener {
        /**
         * Empty defaults, so a subclass overrides only the steps it handles.
         */
        public void onMicSwitch(String userid, boolean off) {
        }

        public void onUserInfo(String userid) {
        }

        public void onKickMic(String leftid, String rightid) {
        }

        public void onMicApply(String leftid, String rightid, boolean check) {
        }

        public void onWaitUser(String leftid) {
        }
    }

    /** The viewer screen's seat actions. */
    public static class LianMaiPkManageCallback {
        /**
         * Empty defaults as well; this dialog calls onUserInfo, onMicLockToggle and
         * onMicMuteToggle, passing as currentState the flag value at click time.
         */
        public void onMicLockToggle(String micPosition, boolean currentState) {
        }

        public void onUserInfo(String userid) {
        }

        public void onMicMove(String micPosition, String toMicPosition) {
        }

        public void onMicMuteToggle(String micPosition, String audiouid, boolean currentState) {
        }

        public void onItemSelect(String micPosition) {
        }
    }
}
