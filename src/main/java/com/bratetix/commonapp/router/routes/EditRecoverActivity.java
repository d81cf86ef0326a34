/*
 * Route opening EditLiveCoverActivity in editinfo; its class name differs from this route's.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class EditRecoverActivity extends BaseActivity2 {
    public EditRecoverActivity() {
        super("com.bratetix.commonapp.module.editinfo.EditLiveCoverActivity");
    }
}
