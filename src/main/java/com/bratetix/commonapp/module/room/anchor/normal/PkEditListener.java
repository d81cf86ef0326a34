/*
 * Sends the request built in the PK editor. mNowPKEditType chooses the request kind: 1 sends
 * requestAnchorLianMai and any other value sends requestPk. Each request goes to RoomService when
 * started and to roomConnectHelper when non-null. During isInRTCTime both entry points close
 * pkToZhuBoDialog without sending; otherwise the dialog closes only after a request goes out.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.pk.PkToDialog;

import lib.util.StringUtil;

class PkEditListener extends PkToDialog.PkToListener {

    private final FullScreenPushActivity activity;

    PkEditListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRandom(String leftid) {
        super.onRandom(leftid);
        if (activity.isInRTCTime()) {
            activity.pkToZhuBoDialog.cancel();
            return;
        }
        // An empty or null leftid sends nothing and leaves the dialog open. On this random path
        // the first id argument is the empty string and leftid is the target, so leftid "123"
        // gives requestPk(mRoomNumber, "", "123") when the type is not 1.
        if (!StringUtil.isEmptyOrNull(leftid)) {
            if (activity.mNowPKEditType == 1) {
                if (RoomService.isStarted()) {
                    RoomService.getInstance().requestAnchorLianMai(activity.mRoomNumber, "", leftid);
                }
                if (activity.roomConnectHelper != null) {
                    activity.roomConnectHelper.requestAnchorLianMai(activity.mRoomNumber, "", leftid);
                }
            } else {
                if (RoomService.isStarted()) {
                    RoomService.getInstance().requestPk(activity.mRoomNumber, "", leftid);
                }
                if (activity.roomConnectHelper != null) {
                    activity.roomConnectHelper.requestPk(activity.mRoomNumber, "", leftid);
                }
            }
            activity.pkToZhuBoDialog.cancel();
        }
    }

    @Override
    public void onConfirm(String leftid, String rightid) {
        super.onConfirm(leftid, rightid);
        if (activity.isInRTCTime()) {
            activity.pkToZhuBoDialog.cancel();
            return;
        }
        // The request proceeds when at least one id is non-empty; with both empty or null, nothing
        // is sent and the dialog stays open.
        if (!StringUtil.isEmptyOrNull(rightid) || !StringUtil.isEmptyOrNull(leftid)) {
            // "-/-" is the marker PkMenuListener passes for its random entries. In that case the
            // left side is sent as an empty string, so "-/-" with "456" goes out as ("", "456").
            if (leftid.equals("-/-")) {
                if (activity.mNowPKEditType == 1) {
                    if (RoomService.isStarted()) {
                        RoomService.getInstance().requestAnchorLianMai(activity.mRoomNumber, "", rightid);
                    }
                    if (activity.roomConnectHelper != null) {
                        activity.roomConnectHelper.requestAnchorLianMai(activity.mRoomNumber, "", rightid);
                    }
                } else {
                    if (RoomService.isStarted()) {
                        RoomService.getInstance().requestPk(activity.mRoomNumber, "", rightid);
                    }
                    if (activity.roomConnectHelper != null) {
                        activity.roomConnectHelper.requestPk(activity.mRoomNumber, "", rightid);
                    }
                }
            } else {
                // Any other leftid goes out as given with rightid: ("12", "456") with type 1
                // becomes requestAnchorLianMai(mRoomNumber, "12", "456").
                if (activity.mNowPKEditType == 1) {
                    if (RoomService.isStarted()) {
                        RoomService.getInstance().requestAnchorLianMai(activity.mRoomNumber, leftid, rightid);
                    }
                    if (activity.roomConnectHelper != null) {
                        activity.roomConnectHelper.requestAnchorLianMai(activity.mRoomNumber, leftid, rightid);
                    }
                } else {
                    if (RoomService.isStarted()) {
                        RoomService.getInstance().requestPk(activity.mRoomNumber, leftid, rightid);
                    }
                    if (activity.roomConnectHelper != null) {
                        activity.roomConnectHelper.requestPk(activity.mRoomNumber, leftid, rightid);
                    }
                }

            }
            activity.pkToZhuBoDialog.cancel();
        }

    }
}
