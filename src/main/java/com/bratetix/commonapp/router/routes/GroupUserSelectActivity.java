/*
 * Route opening GroupUserSelectActivity, beside GroupSettingActivity in the message.activity.group
 * package.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class GroupUserSelectActivity extends BaseActivity2 {
    public GroupUserSelectActivity() {
        super("com.bratetix.commonapp.module.message.activity.group.GroupUserSelectActivity");
    }
}
