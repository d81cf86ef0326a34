/*
 * Route type that hands the fully qualified name of the MyLiangHaoActivity screen class, under
 * mydaoju, to BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class MyLianghaoActivity extends BaseActivity2 {
    public MyLianghaoActivity() {
        super("com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao.MyLiangHaoActivity");
    }
}
