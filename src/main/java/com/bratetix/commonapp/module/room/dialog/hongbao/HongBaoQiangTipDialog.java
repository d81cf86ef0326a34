/*
 * One-choice dialog. show writes the grabbed amount from the stored HBQInfo into the tip. The
 * share button closes the dialog and then calls the ShareDialog.Listener.
 */
package com.bratetix.commonapp.module.room.dialog.hongbao;

import android.content.Context;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomActionDialog;
import com.bratetix.commonapp.module.room.dialog.share.ShareDialog;
import com.bratetix.live.entity.HBQInfo;

/**
 * The result of grabbing a red packet, with the offer to share the room.
 */
public class HongBaoQiangTipDialog extends RoomActionDialog {
    private ShareDialog.Listener listener;
    private HBQInfo info;

    public HongBaoQiangTipDialog(Context context) {
        super(context);
    }

    public void setListener(ShareDialog.Listener listener) {
        this.listener = listener;
    }

    public void setCallback(ShareDialog.Listener listener) {
        this.listener = listener;
    }

    /**
     * setHBQInfo and setInfo write the same field; either one must be called before show for the
     * amount to appear.
     */
    public void setHBQInfo(HBQInfo info) {
        this.info = info;
    }

    public void setInfo(HBQInfo info) {
        this.info = info;
    }

    @Override
    protected void onAddActions() {
        addAction(R.string.room_share, new Runnable() {
            @Override
            public void run() {
                // A single tap calls both listener methods, in this order.
                listener.onShare();
                listener.onShareClick();
            }
        });
    }

    @Override
    public void show() {
        // Set before super.show, because RoomActionDialog applies the stored tip there; with no
        // info, whatever tip was set before (or none) stays.
        if (info != null) {
            setTip(getContext().getString(R.string.room_hongbao_got, info.getGet()));
        }
        super.show();
    }

    /**
     * These listener types add nothing to ShareDialog.Listener.
     */
    public static class Listener extends ShareDialog.Listener {
    }

    public static class TipListener extends Listener {
    }

    public static class ActionListener extends Listener {
    }
}
