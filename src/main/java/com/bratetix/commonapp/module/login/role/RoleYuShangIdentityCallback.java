/*
 * Applies a choice from the identity dialog. It stores value in the activity's shenfen field and
 * shows title in tv_shenfen. The tv_yyzz and iv_yyzz views are hidden only when value is "0".
 */
package com.bratetix.commonapp.module.login.role;

import android.view.View;

import com.bratetix.commonapp.module.login.role.identity.IdentityDialog;

class RoleYuShangIdentityCallback extends IdentityDialog.IdentityCallback {
    final RoleYuShangNextActivity activity;

    RoleYuShangIdentityCallback(RoleYuShangNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String title, String value) {
        activity.shenfen = value;
        activity.tv_shenfen.setText(title);
        // Throws if value is null. Other values show the fields again.
        if (value.equals("0")) {
            activity.tv_yyzz.setVisibility(View.GONE);
            activity.iv_yyzz.setVisibility(View.GONE);
        } else {
            activity.tv_yyzz.setVisibility(View.VISIBLE);
            activity.iv_yyzz.setVisibility(View.VISIBLE);
        }
    }
}
