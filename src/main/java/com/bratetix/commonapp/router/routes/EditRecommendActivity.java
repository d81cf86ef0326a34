/*
 * Route opening EditRecommendActivity, which shares the editinfo package with EditInfoActivity.
 */
package com.bratetix.commonapp.router.routes;

import com.bratetix.commonapp.router.base.BaseActivity2;

public class EditRecommendActivity extends BaseActivity2 {
    public EditRecommendActivity() {
        super("com.bratetix.commonapp.module.editinfo.EditRecommendActivity");
    }
}
