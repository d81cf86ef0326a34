/*
 * Route naming a home-module class; start hands it to startActivity, which throws
 * ActivityNotFoundException when no declared activity matches.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

/** No such screen is in the tree: this names where it would be. */
public class HomeTopLeftActivity extends BaseActivity2 {
    public HomeTopLeftActivity() {
        super("com.bratetix.commonapp.module.home.HomeTopLeftActivity");
    }
}
