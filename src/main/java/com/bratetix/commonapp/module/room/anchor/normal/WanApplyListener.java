/*
 * Replies to a Wan apply from the WanApplyDialog through both room channels, then refreshes the
 * apply tip. Neither handler calls the parent.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.wan.anchor.WanApplyDialog;
import com.bratetix.live.entity.WanApplyInfo;

class WanApplyListener extends WanApplyDialog.Listener {
    final FullScreenPushActivity activity;

    WanApplyListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAgree(WanApplyInfo info) {
        // Agreement replies with the apply's own id, along with its userid, title and money.
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().replyWanApply(info.getId(), info.getUserid(), info.getTitle(), info.getMoney());
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.replyWanApply(info.getId(), info.getUserid(), info.getTitle(), info.getMoney());
        }
        // The tip refresh runs even when neither a running service nor a helper was available to
        // send the reply.
        activity.newWanApplyTip();
    }

    @Override
    public void onRefuse(WanApplyInfo info) {
        if (RoomService.isServiceRunning()) {
            // A refusal sends "0" in place of the apply id. The userid, title and money are the
            // same as when agreeing.
            RoomService.getInstance().replyWanApply("0", info.getUserid(), info.getTitle(), info.getMoney());
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.replyWanApply("0", info.getUserid(), info.getTitle(), info.getMoney());
        }
        activity.newWanApplyTip();
    }
}
