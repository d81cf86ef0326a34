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
    public void onSelectionChanged(ArrayList<SelectUser> mChangedItems, int all) {
        super.onSelectionChanged(mChangedItems, all);
        activity.mUsers = mChangedItems;
        activity.setSubmitTxt(all);
    }

}
