/*
 * Handles the two buttons of the bind-mobile tip on PersonalActivity. Bind starts the routed
 * bind-mobile screen with no extras, and close calls LaunchCheck.closeShowBindMobTip with the
 * activity's application.
 */
package com.bratetix.commonapp.module.personal;

import com.bratetix.commonapp.cache.userlaunch.LaunchCheck;
import com.bratetix.commonapp.module.personalfunc.widget.BindMobileTipView;
import com.bratetix.commonapp.router.ActivityRouter;

class PersonalBindMobileTipListener extends BindMobileTipView.Listener {

    private final PersonalActivity activity;

    PersonalBindMobileTipListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindClick() {
        ActivityRouter.getActivity("BINDMOBILEACTIVITY").start(activity, null);
    }

    @Override
    public void onCloseClick() {
        LaunchCheck.closeShowBindMobTip(activity.getApplication());
    }
}
