/*
 * Route type that hands the fully qualified name of the audio RoomSettingActivity class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class RoomSettingActivity extends BaseActivity2 {
    public RoomSettingActivity() {
        super("com.bratetix.commonapp.module.room.extra.audio.RoomSettingActivity");
    }
}
