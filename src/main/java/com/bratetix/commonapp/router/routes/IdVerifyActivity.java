/*
 * Route opening IdentityActivity, the same target class that the IdentityActivity route uses.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class IdVerifyActivity extends BaseActivity2 {
    public IdVerifyActivity() {
        super("com.bratetix.commonapp.module.identy.IdentityActivity");
    }
}
