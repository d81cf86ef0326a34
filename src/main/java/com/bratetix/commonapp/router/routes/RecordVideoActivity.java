/*
 * Route type that hands the fully qualified name of the RecordVideoActivity screen class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class RecordVideoActivity extends BaseActivity2 {
    public RecordVideoActivity() {
        super("com.bratetix.commonapp.module.record.RecordVideoActivity");
    }
}
