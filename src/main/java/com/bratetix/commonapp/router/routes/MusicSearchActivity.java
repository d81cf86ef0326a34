/*
 * Route type that hands the fully qualified name of the CloudSearchActvity screen class, spelled
 * as given, to BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class MusicSearchActivity extends BaseActivity2 {
    public MusicSearchActivity() {
        super("com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud.CloudSearchActvity");
    }
}
