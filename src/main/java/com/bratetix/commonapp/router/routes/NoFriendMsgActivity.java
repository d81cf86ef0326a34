/*
 * Route type that hands the fully qualified name of the NoFriendMessageActivity screen class to
 * the BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class NoFriendMsgActivity extends BaseActivity2 {
    public NoFriendMsgActivity() {
        super("com.bratetix.commonapp.module.message.activity.NoFriendMessageActivity");
    }
}
