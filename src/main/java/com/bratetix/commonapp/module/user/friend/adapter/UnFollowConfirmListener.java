/*
 * Links DeleteFriendDialog to FriendGroupAdapter: confirming runs the base confirm, then unfollows
 * the user whose id showDeleteTip last stored.
 */
package com.bratetix.commonapp.module.user.friend.adapter;

import com.bratetix.commonapp.module.message.activity.DeleteFriendDialog;

class UnFollowConfirmListener extends DeleteFriendDialog.DeleteFriendListener {
    final FriendGroupAdapter adapter;

    UnFollowConfirmListener(FriendGroupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void confirm() {
        super.confirm();
        adapter.unFollowUser();
    }
}
