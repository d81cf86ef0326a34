/*
 * Route opening GroupSettingActivity in message.activity.group; its class name is longer than this
 * route's.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class GroupSetActivity extends BaseActivity2 {
    public GroupSetActivity() {
        super("com.bratetix.commonapp.module.message.activity.group.GroupSettingActivity");
    }
}
