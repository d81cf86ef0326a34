/*
 * Route naming an identy-module class; if no activity of that name is declared, startActivity
 * throws ActivityNotFoundException.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

/** No such screen is in the tree: this names where it would be. */
public class IdVerifyingActivity extends BaseActivity2 {
    public IdVerifyingActivity() {
        super("com.bratetix.commonapp.module.identy.IdVerifyingActivity");
    }
}
