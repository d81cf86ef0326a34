/*
 * Shows the label for a role picked in the dialog and stores the raw role string in
 * saveParams.role.
 */
package com.bratetix.commonapp.module.login.regist;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.editinfo.area.RolePickerDialog;

class RegistRoleListener extends RolePickerDialog.RoleSelectListener {

    final RegistEditInfoActivity activity;

    RegistRoleListener(RegistEditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRoleSelected(String role) {
        // Only "0", "0.5" and "1" change the label; any other string leaves the previous text but
        // is still saved.
        switch (role) {
            case "0":
                activity.tv_role.setText(activity.getResources().getString(R.string.filter_role_0));
                break;
            case "0.5":
                activity.tv_role.setText(activity.getResources().getString(R.string.filter_role_0_5));
                break;
            case "1":
                activity.tv_role.setText(activity.getResources().getString(R.string.filter_role_1));
                break;
        }
        activity.saveParams.role = role;
    }
}
