package com.bratetix.commonapp.module.message.activity.group.adapter;

import com.bratetix.commonapp.module.message.activity.group.entity.SelectUser;

import java.util.ArrayList;

/**
 * Callback with no-op default; override only onSelectionChanged to react to taps.
 */
public class SelectChangeListener {
    public void onSelectionChanged(ArrayList<SelectUser> list, int count) {
        //list total full user,do not change
        //count is current selected user count.
    }
}
