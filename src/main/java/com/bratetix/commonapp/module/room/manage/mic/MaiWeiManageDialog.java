/*
 * Offers three actions for one mic seat, each forwarding to the listener: toggling the lock, going
 * up on the mic and clearing the seat's value. Several setters write the same field under
 * different names: the seat through setMicPos, setUserId and setPosition, and the lock and own-mic
 * flags through two names each. Fields are read when an action is tapped, not when it is added.
 */
package com.bratetix.commonapp.module.room.manage.mic;

import android.content.Context;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomActionDialog;

/**
 * A mic seat's choices: lock or unlock it, go on it, clear its value.
 */
public class MaiWeiManageDialog extends RoomActionDialog {
    private Listener listener;
    private String micPos;
    private boolean locked;
    private boolean onMic;
    private boolean canManage;

    public MaiWeiManageDialog(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setCallback(Listener listener) {
        this.listener = listener;
    }

    public void setMicPos(String micPos) {
        this.micPos = micPos;
    }

    public void setUserId(String micPos) {
        this.micPos = micPos;
    }

    public void setPosition(String micPos) {
        this.micPos = micPos;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setIsLock(boolean locked) {
        this.locked = locked;
    }

    public void setOnMic(boolean onMic) {
        this.onMic = onMic;
    }

    public void setSelfOnMic(boolean onMic) {
        this.onMic = onMic;
    }

    public void setCanManage(boolean canManage) {
        this.canManage = canManage;
    }

    @Override
    protected void onAddActions() {
        addAction(R.string.room_mic_lock, new Runnable() {
            @Override
            public void run() {
                // The inverse of the stored lock flag goes to both lock callbacks, so a seat set
                // as locked asks to be unlocked.
                listener.onLock(micPos, !locked);
                listener.onLockChange(micPos, !locked);
            }
        });
        addAction(R.string.room_mic_up, new Runnable() {
            @Override
            public void run() {
                // Going up is reported under both names, the click callback first.
                listener.onShangMaiClick();
                listener.onApplyTip();
            }
        });
        addAction(R.string.room_mic_clear_value, new Runnable() {
            @Override
            public void run() {
                // The seat must be a decimal number string here; for example "3" passes 3, while a
                // null or non-numeric seat makes parseInt throw.
                listener.onClearPosPoint(Integer.parseInt(micPos));
            }
        });
    }

    public static class Listener {
        public void onLock(String micPos, boolean isLock) {
        }

        public void onLockChange(String micPos, boolean isLock) {
        }

        public void onApplyTip() {
        }

        public void onShangMaiClick() {
        }

        public void onClearPosPoint(int micPos) {
        }
    }

    /**
     * A subclass that adds nothing and can be used wherever Listener is expected.
     */
    public static class MaiWeiListener extends Listener {
    }
}
