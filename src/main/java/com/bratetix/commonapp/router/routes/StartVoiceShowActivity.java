/*
 * Route type that hands the fully qualified name of the anchor StartVoiceShowActivity screen class
 * to the BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class StartVoiceShowActivity extends BaseActivity2 {
    public StartVoiceShowActivity() {
        super("com.bratetix.commonapp.module.room.anchor.start.StartVoiceShowActivity");
    }
}
