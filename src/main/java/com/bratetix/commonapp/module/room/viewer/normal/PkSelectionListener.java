/*
 * Sends the PK request chosen in PkToDialog, either random or aimed at a named room, together with
 * the chosen coin amount. Both callbacks cancel the dialog and send nothing while
 * activity.isInRTCTime() is true. Each request goes to RoomService when it is running and to
 * roomConnectHelper when it is set. The activity's own room number is always the first argument.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.pk.PkToDialog;

import lib.util.StringUtil;

class PkSelectionListener extends PkToDialog.PkToListener {

    private final FullScreenPullActivity activity;

    PkSelectionListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    /**
     * A random PK is sent with an empty target room. With a null or empty pk_coin nothing is sent,
     * and the dialog stays open.
     */
    @Override
    public void onRandom(String pk_coin) {
        super.onRandom(pk_coin);
        if (activity.isInRTCTime()) {
            activity.pkToZhuBoDialog.cancel();
            return;
        }
        if (!StringUtil.isEmptyOrNull(pk_coin)) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendPkToZhuBoLuandou(activity.mRoomNumber, "", pk_coin);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendPkToZhuBoLuandou(activity.mRoomNumber, "", pk_coin);
            }
            activity.pkToZhuBoDialog.cancel();
        }
    }

    /**
     * The dialog stays open only when both coin and room are empty. A room of "-/-" is sent as an
     * empty target, exactly like a random PK, and any other value is sent as the target room. The
     * dialog is cancelled after sending.
     */
    @Override
    public void onConfirm(String pk_roomnumber, String pk_coin) {
        super.onConfirm(pk_roomnumber, pk_coin);
        if (activity.isInRTCTime()) {
            activity.pkToZhuBoDialog.cancel();
            return;
        }
        if (StringUtil.isEmptyOrNull(pk_coin) && StringUtil.isEmptyOrNull(pk_roomnumber)) {
            return;
        }
        if (pk_roomnumber.equals("-/-")) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendPkToZhuBoLuandou(activity.mRoomNumber, "", pk_coin);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendPkToZhuBoLuandou(activity.mRoomNumber, "", pk_coin);
            }
        } else {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendPkToZhuBoLuandou(activity.mRoomNumber, pk_roomnumber, pk_coin);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendPkToZhuBoLuandou(activity.mRoomNumber, pk_roomnumber, pk_coin);
            }
        }
        activity.pkToZhuBoDialog.cancel();
    }
}
