package com.bratetix.commonapp.module.user.activity;

import com.bratetix.commonapp.module.dynamic.user.UserInfoActivityCallBack;

class UserInfoDynamicListener extends UserInfoActivityCallBack {
    final UserInfoActivity activity;

    UserInfoDynamicListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * The message, the product count, is shown as the product tab's suffix on whichever bottom tag
     * views exist.
     */
    @Override
    public void onMessage(String message) {
        if (activity.userBottomTagView != null) {
            activity.userBottomTagView.setProductSuffix(message);
        }
        if (activity.userBottomTagView_B != null) {
            activity.userBottomTagView_B.setProductSuffix(message);
        }
    }

    /**
     * The bottom float is shown while the list is idle and hidden while it is being dragged.
     */
    @Override
    public void onIdle() {
        activity.showBottomFloat();
    }

    @Override
    public void onDragging() {
        activity.hideBottomFloat(false);
    }

}
