/*
 * Route type that hands the fully qualified name of the TagLiveActvity screen class to
 * BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class TagLiveActivity extends BaseActivity2 {
    public TagLiveActivity() {
        super("com.bratetix.commonapp.module.taglive.TagLiveActvity");
    }
}
