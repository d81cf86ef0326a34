/*
 * Turns the PK apply dialog's accept and refuse choices into replies sent through the activity's
 * RoomService and roomConnectHelper. Every reply carries the applicant from info.from, the
 * activity's room number and info.time. A pk_type of exactly 1 selects refusePk or acceptPk, and
 * any other value selects the OtherPk variant. Each reply is sent to a running service and to a
 * non-null helper independently, so it may be sent twice or not at all.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.pk.PkFromDialog;
import com.bratetix.live.entity.PKApplyInfo;

class PkApplyListener extends PkFromDialog.PkFromListener {
    final FullScreenPushActivity activity;

    PkApplyListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccept(PKApplyInfo info) {
        super.onAccept(info);
        // during an RTC call the apply is answered with a refusal
        if (activity.isInRTCTime()) {
            // A pk_type of 1 sends refusePk. Any other value, such as 0 or 2, falls through to
            // refuseOtherPk.
            if (info.pk_type == 1) {
                if (RoomService.isServiceRunning()) {
                    RoomService.getInstance().refusePk(info.from, activity.mRoomNumber, info.time);
                }
                if (activity.roomConnectHelper != null) {
                    activity.roomConnectHelper.refusePk(info.from, activity.mRoomNumber, info.time);
                }
            } else {
                if (RoomService.isServiceRunning()) {
                    RoomService.getInstance().refuseOtherPk(info.from, activity.mRoomNumber, info.time);
                }
                if (activity.roomConnectHelper != null) {
                    activity.roomConnectHelper.refuseOtherPk(info.from, activity.mRoomNumber, info.time);
                }
            }
        } else {
            // Outside RTC time, the same pk_type split applies: acceptPk for 1 and acceptOtherPk
            // for anything else.
            if (info.pk_type == 1) {
                if (RoomService.isServiceRunning()) {
                    RoomService.getInstance().acceptPk(info.from, activity.mRoomNumber, info.time);
                }
                if (activity.roomConnectHelper != null) {
                    activity.roomConnectHelper.acceptPk(info.from, activity.mRoomNumber, info.time);
                }
            } else {
                if (RoomService.isServiceRunning()) {
                    RoomService.getInstance().acceptOtherPk(info.from, activity.mRoomNumber, info.time);
                }
                if (activity.roomConnectHelper != null) {
                    activity.roomConnectHelper.acceptOtherPk(info.from, activity.mRoomNumber, info.time);
                }
            }
        }

    }

    /**
     * A refusal ignores RTC time and follows the same split as the RTC branch of onAccept. For
     * example, pk_type 2 sends refuseOtherPk with info.from, mRoomNumber and info.time.
     */
    @Override
    public void onRefuse(PKApplyInfo info) {
        super.onRefuse(info);
        if (info.pk_type == 1) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().refusePk(info.from, activity.mRoomNumber, info.time);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.refusePk(info.from, activity.mRoomNumber, info.time);
            }
        } else {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().refuseOtherPk(info.from, activity.mRoomNumber, info.time);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.refuseOtherPk(info.from, activity.mRoomNumber, info.time);
            }

        }
    }
}
