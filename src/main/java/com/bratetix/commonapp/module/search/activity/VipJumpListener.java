/*
 * When SearchVipDialog is confirmed, finishes SearchUserActivity and then posts a SearchToVip(0)
 * event on the default EventBus for its subscribers.
 */
package com.bratetix.commonapp.module.search.activity;

import com.bratetix.commonapp.module.search.SearchToVip;
import com.bratetix.commonapp.module.search.dialog.SearchVipDialog;

import org.greenrobot.eventbus.EventBus;

class VipJumpListener extends SearchVipDialog.ConfirmListener {
    final SearchUserActivity activity;

    VipJumpListener(SearchUserActivity searchUserActivity) {
        this.activity=searchUserActivity;

    }

    /**
     * The event is posted after finish is called, so its handling does not depend on this activity
     * staying open.
     */
    @Override
    public void onConfirm() {
        activity.finish();
        EventBus.getDefault().post(new SearchToVip(0));
    }
}
