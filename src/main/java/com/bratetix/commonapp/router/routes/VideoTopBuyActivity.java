/*
 * Route type that hands the fully qualified name of the VideoTopBuyActivity screen class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class VideoTopBuyActivity extends BaseActivity2 {
    public VideoTopBuyActivity() {
        super("com.bratetix.commonapp.module.lequan_adv.videotop.buy.VideoTopBuyActivity");
    }
}
