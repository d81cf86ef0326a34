/*
 * Route opening AddZhuBoTagActivity under room.extra.yingxiang, a class named differently from
 * this route.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class AddYinxiangActivity extends BaseActivity2 {
    public AddYinxiangActivity() {
        super("com.bratetix.commonapp.module.room.extra.yingxiang.AddZhuBoTagActivity");
    }
}
