/*
 * Fills a confirm tip with a request's title and money, and on the answer passes that same request
 * to the listener's agree or refuse callback. bindInfo must run before the answer, and with no
 * request or no listener set the answer is dropped.
 */
package com.bratetix.commonapp.module.room.extra.wan.anchor;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.RoomExtraConfirmTip;
import com.bratetix.live.entity.WanApplyInfo;

/**
 * Asks the anchor to agree to or refuse a viewer's wan (play) request: its title and money.
 */
public class WanApplyDialog extends RoomExtraConfirmTip {
    private Listener listener;
    private WanApplyInfo info;

    public WanApplyDialog(@NonNull Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** The request shown; the answer goes back with it. */
    public void bindInfo(WanApplyInfo info) {
        this.info = info;
        // A null request keeps whatever tip text was set before.
        if (info != null) {
            setTip(getContext().getString(R.string.roomextra_wan_apply_tip, info.getTitle(), info.getMoney()));
        }
    }

    @Override
    protected void onAnswer(boolean yes) {
        if (listener != null && info != null) {
            if (yes) {
                listener.onAgree(info);
            } else {
                listener.onRefuse(info);
            }
        }
    }

    /** The anchor's answer to the request. */
    public static class Listener {
        /**
         * Both callbacks default to no-ops, so a subclass overrides only the one it needs.
         */
        public void onAgree(WanApplyInfo info) {
        }

        public void onRefuse(WanApplyInfo info) {
        }
    }
}
