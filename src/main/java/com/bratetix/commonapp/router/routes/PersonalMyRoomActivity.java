/*
 * Route type whose target is the room PlayLiveActivity class, passed by fully qualified name to
 * BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class PersonalMyRoomActivity extends BaseActivity2 {
    public PersonalMyRoomActivity() {
        super("com.bratetix.commonapp.module.room.PlayLiveActivity");
    }
}
