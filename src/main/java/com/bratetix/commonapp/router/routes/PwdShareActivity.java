/*
 * Route type whose target is the pwdroom RoomPwdShareActivity class, passed by fully qualified
 * name to BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class PwdShareActivity extends BaseActivity2 {
    public PwdShareActivity() {
        super("com.bratetix.commonapp.module.room.pwdroom.RoomPwdShareActivity");
    }
}
