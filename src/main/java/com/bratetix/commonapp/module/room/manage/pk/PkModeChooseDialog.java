/*
 * Adds six fixed actions, each calling one listener callback with no arguments: all anchors,
 * friends, random PK, random link-mic, edit and help. setListener and setCallback write the same
 * listener, which must be present before any action is tapped, since the calls are not
 * null-checked.
 */
package com.bratetix.commonapp.module.room.manage.pk;

import android.content.Context;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomActionDialog;

/**
 * The anchor's PK menu: all anchors, friends, random PK or link-mic, the PK settings, help.
 */
public class PkModeChooseDialog extends RoomActionDialog {
    private PkModeListener listener;

    public PkModeChooseDialog(Context context) {
        super(context);
    }

    public void setListener(PkModeListener listener) {
        this.listener = listener;
    }

    public void setCallback(PkModeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAddActions() {
        // Actions appear in the menu in the order they are added here.
        addAction(R.string.room_pk_all, new Runnable() {
            @Override
            public void run() {
                listener.onAllList();
            }
        });
        addAction(R.string.room_pk_friend, new Runnable() {
            @Override
            public void run() {
                listener.onFriendList();
            }
        });
        addAction(R.string.room_pk_random, new Runnable() {
            @Override
            public void run() {
                listener.onRandomPk();
            }
        });
        addAction(R.string.room_lianmai_random, new Runnable() {
            @Override
            public void run() {
                listener.onRandomLianMai();
            }
        });
        addAction(R.string.room_pk_edit, new Runnable() {
            @Override
            public void run() {
                listener.onEdit();
            }
        });
        addAction(R.string.room_pk_help, new Runnable() {
            @Override
            public void run() {
                listener.onHelp();
            }
        });
    }

    /**
     * Every callback is a no-op by default, so a caller overrides only the choices it handles; the
     * menu order comes from the addAction calls, not from the order of these methods.
     */
    public static class PkModeListener {
        public void onAllList() {
        }

        public void onFriendList() {
        }

        public void onHelp() {
        }

        public void onRandomPk() {
        }

        public void onEdit() {
        }

        public void onRandomLianMai() {
        }
    }
}
