/*
 * Shows one action per live item, and when one is tapped passes its title and id to the listener's
 * onPkTo. The rows are rebuilt from the stored items on every show, and on updateList while the
 * dialog is open. onAddActions adds nothing, since the rows come from the items.
 */
package com.bratetix.commonapp.module.room.manage.pk;

import android.content.Context;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomActionDialog;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import java.util.ArrayList;

/**
 * The anchors the user follows who are live: picking one asks for a PK with that room.
 */
public class PkFriendListDialog extends RoomActionDialog {
    private PkFriendListener listener;

    public PkFriendListDialog(Context context) {
        super(context);
    }

    public void setListener(PkFriendListener listener) {
        this.listener = listener;
    }

    public void setCallback(PkFriendListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAddActions() {
    }

    private ArrayList<LiveItem> items = new ArrayList<>();

    /** The anchors to choose from; the shown list is rebuilt when the dialog is open. */
    public void updateList(ArrayList<LiveItem> list) {
        // Null is stored as an empty list, so showItems needs no null check.
        items = list == null ? new ArrayList<LiveItem>() : list;
        if (isShowing()) {
            showItems();
        }
    }

    @Override
    public void show() {
        super.show();
        showItems();
    }

    private void showItems() {
        // Clearing first stops repeated shows and updates from duplicating rows.
        clearActions();
        for (final LiveItem item : items) {
            addAction(R.string.room_pk_to, new Runnable() {
                @Override
                public void run() {
                    // The listener must be set before a tap, because this call is not
                    // null-checked.
                    listener.onPkTo(item.showtitle, item.id);
                }
            }).setText(getContext().getString(R.string.room_pk_to_anchor, item.showtitle, item.id));
        }
    }

    public static class PkFriendListener {
        public void onUserInfo(String userid, String nickname) {
        }

        public void onPkTo(String leftid, String rightid) {
        }
    }
}
