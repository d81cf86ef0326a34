/*
 * Routes each bottom icon tap to the owning activity: every override first calls the superclass
 * handler, then calls an activity method or changes activity state. The camera, beauty and mirror
 * taps do nothing beyond the superclass call. The video tap is the only one that changes a shared
 * field: it flips activity.isVideoOn, sends the new state over whichever connections exist, then
 * updates the icon.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;

class FullScreenBottomIconListener extends RoomBottomIconView.BottomIconListener {

    final FullScreenPushActivity activity;

    FullScreenBottomIconListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onArrowClick() {
        super.onArrowClick();
        activity.iconArrowClick();
    }

    @Override
    public void onCloseClick() {
        super.onCloseClick();
        activity.finish();
    }

    /**
     * The edit box opens only after checkKeyBoardObserver and doneTransViewDown have run, in that
     * order.
     */
    @Override
    public void onChatClick() {
        super.onChatClick();
        activity.checkKeyBoardObserver();
        activity.doneTransViewDown();
        activity.roomEditView.showEdit();
    }

    @Override
    public void onGameClick() {
        super.onGameClick();
        activity.iconGameClick();
    }

    @Override
    public void onGiftClick() {
        super.onGiftClick();
        activity.iconGiftClick();
    }

    @Override
    public void onAdvClick() {
        super.onAdvClick();
        activity.showLQAdvList();
    }

    @Override
    public void onCameraClick() {
        super.onCameraClick();
    }

    @Override
    public void onBeautyClick() {
        super.onBeautyClick();
    }

    @Override
    public void onMirrorClick() {
        super.onMirrorClick();
    }

    @Override
    public void onMoreClick() {
        super.onMoreClick();
        activity.showMoreFunction();
    }

    @Override
    public void onMessageClick() {
        super.onMessageClick();
        activity.showMessageActivity();
    }

    @Override
    public void onShareClick() {
        super.onShareClick();
        activity.showRoomShare();
    }

    /**
     * isVideoOn is flipped first, so both sends read the new value: an empty string goes out when
     * video is now on, and the cover image URL built from mRoomInfo.upload_cover goes out when it
     * is off. Each channel is independent: RoomService is used only while its service is running,
     * and roomConnectHelper only when it is non-null. Both fire when both are available, and
     * neither fires when neither is. The icon is updated last either way.
     */
    @Override
    public void onVideoClick() {
        super.onVideoClick();
        activity.isVideoOn = !activity.isVideoOn;
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendChangeVideoStatus(activity.mRoomNumber, activity.isVideoOn ? "" : UrlConfig.imageUrl(activity.mRoomInfo.upload_cover));
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendChangeVideoStatus(activity.mRoomNumber, !activity.isVideoOn ? UrlConfig.imageUrl(activity.mRoomInfo.upload_cover) : "");
        }
        activity.bottomIconView.setVideoOn(activity.isVideoOn);
    }

    @Override
    public void onWanClick() {
        super.onWanClick();
        activity.showWanList();
    }
}
