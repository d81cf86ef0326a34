/*
 * Route type whose target is the MusicPlayListActivity screen class, passed by its fully qualified
 * name to BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class MusicShareActivity extends BaseActivity2 {
    public MusicShareActivity() {
        super("com.bratetix.commonapp.module.room.extra.music.playlist.MusicPlayListActivity");
    }
}
