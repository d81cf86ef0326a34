/*
 * Route opening DaoJuTipActivity in personalfunc.mydaoju by its fully qualified class name.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class DaojuTipActivity extends BaseActivity2 {
    public DaojuTipActivity() {
        super("com.bratetix.commonapp.module.personalfunc.mydaoju.DaoJuTipActivity");
    }
}
