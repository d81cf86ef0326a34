/*
 * Route type whose target is the RoomMessageActivity screen class, passed by fully qualified name
 * to BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class RoomPrivateActivity extends BaseActivity2 {
    public RoomPrivateActivity() {
        super("com.bratetix.commonapp.module.message.activity.RoomMessageActivity");
    }
}
