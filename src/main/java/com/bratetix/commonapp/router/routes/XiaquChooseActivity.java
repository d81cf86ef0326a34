/*
 * Route type whose target is the role XiaQuChooseActivity class, passed by fully qualified name to
 * BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class XiaquChooseActivity extends BaseActivity2 {
    public XiaquChooseActivity() {
        super("com.bratetix.commonapp.module.login.role.XiaQuChooseActivity");
    }
}
