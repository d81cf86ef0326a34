/*
 * Route type that hands the fully qualified name of the RoomNoFriendMessageActivity screen class
 * to the BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class RoomNoFriendMsgActivity extends BaseActivity2 {
    public RoomNoFriendMsgActivity() {
        super("com.bratetix.commonapp.module.message.activity.RoomNoFriendMessageActivity");
    }
}
