/*
 * Route opening EditInfoActivity in the editinfo module by class name.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class EditInfoActivity extends BaseActivity2 {
    public EditInfoActivity() {
        super("com.bratetix.commonapp.module.editinfo.EditInfoActivity");
    }
}
