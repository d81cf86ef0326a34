/*
 * Route opening JiaZuDetailActivity in clan.detail by its fully qualified class name.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class JiazuDetailActivity extends BaseActivity2 {
    public JiazuDetailActivity() {
        super("com.bratetix.commonapp.module.clan.detail.JiaZuDetailActivity");
    }
}
