/*
 * Route type that hands the fully qualified name of the VideoTopDetailActivity screen class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class VideoTopDetailActivity extends BaseActivity2 {
    public VideoTopDetailActivity() {
        super("com.bratetix.commonapp.module.lequan_adv.videotop.detail.VideoTopDetailActivity");
    }
}
