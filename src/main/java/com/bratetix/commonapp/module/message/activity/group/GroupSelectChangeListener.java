/*
 * Passes a selection change from the user list adapter back to the selection activity, storing the
 * list and updating the submit button.
 */
package com.bratetix.commonapp.module.message.activity.group;

import com.bratetix.commonapp.module.message.activity.group.adapter.SelectChangeListener;
import com.bratetix.commonapp.module.message.activity.group.entity.SelectUser;

import java.util.ArrayList;

class GroupSelectChangeListener extends SelectChangeListener {
    private final GroupUserSelectActivity activity;

    GroupSelectChangeListener(GroupUserSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(ArrayList<SelectUser> users, int selectCount) {
        super.onSelectionChanged(users, selectCount);
        activity.mUsers = users;
        // setSubmitTxt also stores the count, and submit later uses that count to size its id
        // array.
        activity.setSubmitTxt(selectCount);
    }
}
