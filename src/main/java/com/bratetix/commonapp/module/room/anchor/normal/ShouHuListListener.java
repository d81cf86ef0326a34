/*
 * Relays taps in the ShouHu list to the activity: a user tap shows that user's info with a null
 * second argument, and the open button calls toKaiShouHu.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;

class ShouHuListListener extends ShouHuListView.ShouHuListListener {

    final FullScreenPushActivity activity;

    ShouHuListListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(String userNumber) {
        super.onUserClick(userNumber);
        activity.showUserInfo(userNumber, null);
    }

    @Override
    public void onOpenClick() {
        super.onOpenClick();
        activity.toKaiShouHu();
    }


}
