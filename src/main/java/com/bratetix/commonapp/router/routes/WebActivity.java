/*
 * Route type that hands the fully qualified name of the widget WebActivity class to BaseActivity2.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class WebActivity extends BaseActivity2 {
    public WebActivity() {
        super("com.bratetix.commonapp.widget.activity.web.WebActivity");
    }
}
