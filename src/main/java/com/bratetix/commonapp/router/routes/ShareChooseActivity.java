/*
 * Route type that hands the fully qualified name of the widget ShareChooseActivity class to the
 * BaseActivity2 constructor.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class ShareChooseActivity extends BaseActivity2 {
    public ShareChooseActivity() {
        super("com.bratetix.commonapp.widget.activity.share.ShareChooseActivity");
    }
}
