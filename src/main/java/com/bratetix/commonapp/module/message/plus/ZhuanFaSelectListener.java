package com.bratetix.commonapp.module.message.plus;

import com.bratetix.commonapp.module.message.activity.group.adapter.SelectChangeListener;
import com.bratetix.commonapp.module.message.activity.group.entity.SelectUser;

import java.util.ArrayList;

class ZhuanFaSelectListener extends SelectChangeListener {
    final ZhuanFaChooseActivity activity;

    ZhuanFaSelectListener(ZhuanFaChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(ArrayList<SelectUser> changedItems, int all) {
        super.onSelectionChanged(changedItems, all);
        activity.mUsers = changedItems;
        activity.setSubmitTxt(all);
    }

}
