/*
 * Route opening JiaZuListActivity in clan.list by its fully qualified class name.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class JiazuListActivity extends BaseActivity2 {
    public JiazuListActivity() {
        super("com.bratetix.commonapp.module.clan.list.JiaZuListActivity");
    }
}
