/*
 * Route opening LaBaMsgListActivity in message.activity.labahall by its fully qualified class
 * name.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class LabaListActivity extends BaseActivity2 {
    public LabaListActivity() {
        super("com.bratetix.commonapp.module.message.activity.labahall.LaBaMsgListActivity");
    }
}
