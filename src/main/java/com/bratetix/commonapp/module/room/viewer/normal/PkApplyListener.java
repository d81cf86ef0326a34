/*
 * Answers a PK application from PkFromDialog by sending an agree or a refuse command for the
 * applying room. Every reply carries applyInfo.from, the activity's mRoomNumber and
 * applyInfo.time. It is sent through RoomService when that is running and through
 * roomConnectHelper when that is not null. A pk_type of 1 selects the Luandou variant of each
 * command; any other value selects the plain one.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.pk.PkFromDialog;
import com.bratetix.live.entity.PKApplyInfo;

class PkApplyListener extends PkFromDialog.PkFromListener {
    final FullScreenPullActivity activity;

    PkApplyListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccept(PKApplyInfo applyInfo) {
        super.onAccept(applyInfo);
        // While isInRTCTime is true, accepting sends a refuse, the same command onRefuse would
        // send. For example, accepting a pk_type 1 application during RTC sends
        // sendPkRefuseLuandou.
        if (this.activity.isInRTCTime()) {
            if (applyInfo.pk_type == 1) {
                if (RoomService.isServiceRunning()) {
                    RoomService.getInstance().sendPkRefuseLuandou(applyInfo.from, this.activity.mRoomNumber, applyInfo.time);
                }
                if (this.activity.roomConnectHelper != null) {
                    this.activity.roomConnectHelper.sendPkRefuseLuandou(applyInfo.from, this.activity.mRoomNumber, applyInfo.time);
                }
            } else {
                if (RoomService.isServiceRunning()) {
                    RoomService.getInstance().sendPkRefuse(applyInfo.from, this.activity.mRoomNumber, applyInfo.time);
                }
                if (this.activity.roomConnectHelper != null) {
                    this.activity.roomConnectHelper.sendPkRefuse(applyInfo.from, this.activity.mRoomNumber, applyInfo.time);
                }
            }
        } else if (applyInfo.pk_type == 1) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendPkAgreeLuandou(applyInfo.from, this.activity.mRoomNumber, applyInfo.time);
            }
            if (this.activity.roomConnectHelper != null) {
                this.activity.roomConnectHelper.sendPkAgreeLuandou(applyInfo.from, this.activity.mRoomNumber, applyInfo.time);
            }
        } else {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendPkAgree(applyInfo.from, this.activity.mRoomNumber, applyInfo.time);
            }
            if (this.activity.roomConnectHelper != null) {
                this.activity.roomConnectHelper.sendPkAgree(applyInfo.from, this.activity.mRoomNumber, applyInfo.time);
            }
        }
    }

    @Override
    public void onRefuse(PKApplyInfo applyInfo) {
        super.onRefuse(applyInfo);
        // Refusing ignores isInRTCTime. The return stops the plain refuse below from also being
        // sent for pk_type 1.
        if (applyInfo.pk_type == 1) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendPkRefuseLuandou(applyInfo.from, this.activity.mRoomNumber, applyInfo.time);
            }
            if (this.activity.roomConnectHelper != null) {
                this.activity.roomConnectHelper.sendPkRefuseLuandou(applyInfo.from, this.activity.mRoomNumber, applyInfo.time);
            }
            return;
        }
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendPkRefuse(applyInfo.from, this.activity.mRoomNumber, applyInfo.time);
        }
        if (this.activity.roomConnectHelper != null) {
            this.activity.roomConnectHelper.sendPkRefuse(applyInfo.from, this.activity.mRoomNumber, applyInfo.time);
        }
    }
}
