/*
 * Route type whose target is the GameShouyiRecordActivity screen class under shouyi, passed by
 * fully qualified name to BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class RoomGameShouyiRecordActivity extends BaseActivity2 {
    public RoomGameShouyiRecordActivity() {
        super("com.bratetix.commonapp.module.personalfunc.shouyi.gamerecord.GameShouyiRecordActivity");
    }
}
