/*
 * Forwards each step of the marriage view's flow (ready, cancel, public result end, start and end)
 * as the matching send call. Each call goes through RoomService when it is running and through
 * roomConnectHelper when the activity has one, so both may fire. None of these sends reads
 * activity state other than the helper reference. Mic-user taps are passed to activity.showMicUser
 * with their arguments unchanged.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;

class MarryLoveListener extends MarryLoveView.MarryListener {

    final FullScreenPushActivity activity;

    MarryLoveListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady() {
        super.onReady();
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendMarryReady();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMarryReady();
        }
    }

    @Override
    public void onCancel() {
        super.onCancel();
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendMarryCancel();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMarryCancel();
        }
    }

    @Override
    public void onPublicResultEnd() {
        super.onPublicResultEnd();
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendPublicResult();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendPublicResult();
        }
    }

    /**
     * This is the only override here that skips the superclass handler; it goes straight to
     * sendStartMarry on whichever channels are available.
     */
    @Override
    public void onStartMarry() {
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendStartMarry();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendStartMarry();
        }
    }

    @Override
    public void onMarryEnd() {
        super.onMarryEnd();
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendMarryEnd();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMarryEnd();
        }
    }

    @Override
    public void onMicUserClick(String target_user_id, boolean mute, boolean video, int channel) {
        super.onMicUserClick(target_user_id, mute, video, channel);
        activity.showMicUser(target_user_id, mute, video, channel);
    }
}
