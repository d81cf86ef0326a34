/*
 * Route type that hands the fully qualified name of the MusicScanActivity screen class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class MusicScanActivity extends BaseActivity2 {
    public MusicScanActivity() {
        super("com.bratetix.commonapp.module.room.extra.music.scan.MusicScanActivity");
    }
}
