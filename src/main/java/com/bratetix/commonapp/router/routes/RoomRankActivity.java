/*
 * Route type that hands the fully qualified name of the user RoomRankActivity class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class RoomRankActivity extends BaseActivity2 {
    public RoomRankActivity() {
        super("com.bratetix.commonapp.module.user.activity.RoomRankActivity");
    }
}
