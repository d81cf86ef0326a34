/*
 * Route opening ChatActivity in message.chat by class name, keeping any extras the caller set.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class ChatActivity extends BaseActivity2 {
    public ChatActivity() {
        super("com.bratetix.commonapp.module.message.chat.ChatActivity");
    }
}
