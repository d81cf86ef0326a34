/*
 * Route opening IdentityActivity in the identy module, the same target that the IdVerifyActivity
 * route uses.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class IdentityActivity extends BaseActivity2 {
    public IdentityActivity() {
        super("com.bratetix.commonapp.module.identy.IdentityActivity");
    }
}
