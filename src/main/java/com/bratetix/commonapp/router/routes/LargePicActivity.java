/*
 * Route opening LargePicActivity, which lives under the widget package instead of a module
 * package.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class LargePicActivity extends BaseActivity2 {
    public LargePicActivity() {
        super("com.bratetix.commonapp.widget.activity.largepic.LargePicActivity");
    }
}
