/*
 * Handles the bind-mobile tip on PersonalSingleActivity in the same way as the personal screen's
 * listener. Bind starts the routed bind-mobile screen with no extras, and close calls
 * LaunchCheck.closeShowBindMobTip with the activity's application.
 */
package com.bratetix.commonapp.module.personal;

import com.bratetix.commonapp.cache.userlaunch.LaunchCheck;
import com.bratetix.commonapp.module.personalfunc.widget.BindMobileTipView;
import com.bratetix.commonapp.router.ActivityRouter;

class PersonalSingleBindMobileTipListener  extends BindMobileTipView.Listener {

    private final PersonalSingleActivity activity;

    PersonalSingleBindMobileTipListener(PersonalSingleActivity activity) {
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
