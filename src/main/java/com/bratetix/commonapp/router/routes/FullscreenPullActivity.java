/*
 * Hands BaseActivity2 the fully qualified class name of the room viewer's full-screen pull
 * activity.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class FullscreenPullActivity extends BaseActivity2 {
    public FullscreenPullActivity() {
        super("com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity");
    }
}
