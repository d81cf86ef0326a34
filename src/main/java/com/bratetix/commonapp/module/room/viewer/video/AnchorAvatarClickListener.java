/*
 * Handles taps on VideoAnchorAvatar. The avatar opens the "USERINFOACTIVITY" route with the room's
 * userid under "USERID". The follow icon calls followAnchor on the activity.
 */
package com.bratetix.commonapp.module.room.viewer.video;

import android.content.Intent;

import com.bratetix.commonapp.router.ActivityRouter;

class AnchorAvatarClickListener extends VideoAnchorAvatar.AnchorAvatarListener {

    private final VideoRoomActivity activity;

    AnchorAvatarClickListener(VideoRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAvatarClick() {
        super.onAvatarClick();
        Intent intent = new Intent();
        intent.putExtra("USERID", activity.mRoomInfo.userid);
        ActivityRouter.getActivity("USERINFOACTIVITY").startActivity(activity, intent);
    }

    /**
     * Unlike onAvatarClick, this does not call the super method.
     */
    @Override
    public void onFollowClick() {
        activity.followAnchor();
    }
}
