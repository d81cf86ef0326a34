/*
 * Route type that hands the fully qualified name of the chat RoomChatActivity class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class RoomChatActivity extends BaseActivity2 {
    public RoomChatActivity() {
        super("com.bratetix.commonapp.module.message.chat.RoomChatActivity");
    }
}
