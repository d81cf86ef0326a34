/*
 * Route type that hands the fully qualified name of the RoomTxtEditActivity screen class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class RoomTxtEditActivity extends BaseActivity2 {
    public RoomTxtEditActivity() {
        super("com.bratetix.commonapp.module.room.extra.audio.edit.RoomTxtEditActivity");
    }
}
