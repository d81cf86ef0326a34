/*
 * Hands BaseActivity2 the fully qualified class name of the room anchor's full-screen push
 * activity.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class FullscreenPushActivity extends BaseActivity2 {
    public FullscreenPushActivity() {
        super("com.bratetix.commonapp.module.room.anchor.normal.FullScreenPushActivity");
    }
}
