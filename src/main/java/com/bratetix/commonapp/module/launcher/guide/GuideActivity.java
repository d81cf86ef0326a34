/*
 * Sets the activity_guide layout in the content hook that BaseRouterActivity provides, and leaves
 * its view-lookup and post-creation hooks empty.
 */
package com.bratetix.commonapp.module.launcher.guide;

import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;

public class GuideActivity extends BaseRouterActivity {

    @Override
    protected void onSetContentView(Bundle bundle) {
        setContentView(R.layout.activity_guide);
    }

    @Override
    protected void onFindView(Bundle bundle) {

    }

    @Override
    protected void afterOnCreate(Bundle bundle) {

    }
}
