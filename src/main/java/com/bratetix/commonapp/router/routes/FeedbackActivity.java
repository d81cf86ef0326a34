/*
 * Route opening FeedBackActivity in setting.help, the package that HelpActivity's target also
 * uses.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class FeedbackActivity extends BaseActivity2 {
    public FeedbackActivity() {
        super("com.bratetix.commonapp.module.setting.help.FeedBackActivity");
    }
}
