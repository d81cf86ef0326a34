/*
 * Route opening FriendListActivity in user.friend by its fully qualified class name.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class FriendListActivity extends BaseActivity2 {
    public FriendListActivity() {
        super("com.bratetix.commonapp.module.user.friend.FriendListActivity");
    }
}
