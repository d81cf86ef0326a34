/*
 * Route type that hands the fully qualified name of the message MessageSingleActivity screen class
 * to BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class MessageSingleActivity extends BaseActivity2 {
    public MessageSingleActivity() {
        super("com.bratetix.commonapp.module.message.activity.MessageSingleActivity");
    }
}
