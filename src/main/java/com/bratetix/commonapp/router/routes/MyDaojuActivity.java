/*
 * Route type that hands the fully qualified name of the MyDaoJuActivity screen class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class MyDaojuActivity extends BaseActivity2 {
    public MyDaojuActivity() {
        super("com.bratetix.commonapp.module.personalfunc.mydaoju.MyDaoJuActivity");
    }
}
