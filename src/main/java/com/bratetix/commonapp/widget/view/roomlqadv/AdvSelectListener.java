/*
 * Handles a user picked from the ad list. An empty or null id is ignored; otherwise the user-info
 * activity is started from the owning view's activity, with the id in the USERID extra.
 */
package com.bratetix.commonapp.widget.view.roomlqadv;

import android.content.Intent;

import com.bratetix.commonapp.module.lequan_adv.adv.adapter.AdvCallback;
import com.bratetix.commonapp.router.ActivityRouter;

import lib.util.StringUtil;

class AdvSelectListener extends AdvCallback {
    final RoomLQAdvListView owner;

    AdvSelectListener(RoomLQAdvListView roomLQAdvListView) {
        this.owner = roomLQAdvListView;
    }

    @Override
    public void onUserSelected(String userId) {
        super.onUserSelected(userId);
        if (StringUtil.isEmptyOrNull(userId)) {
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("USERID", userId);
        ActivityRouter.getActivity("USERINFOACTIVITY").start(owner.activity, intent);
    }
}
