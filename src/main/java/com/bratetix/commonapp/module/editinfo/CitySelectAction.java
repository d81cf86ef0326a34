/*
 * Stores the picked province and city codes in EditInfoActivity's save parameters and saves the
 * profile immediately.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;
import com.bratetix.commonapp.module.editinfo.area.CityPickerDialog;

/**
 * on city select action
 */
class CitySelectAction implements CityPickerDialog.OnCityPickedListener {
    final EditInfoActivity activity;

    CitySelectAction(final EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCityPicked(ProvinceTable province, CityTable city) {
        // Saves the provinceid and cityid codes, not the row ids used to group cities when they
        // are loaded.
        activity.saveParams.province = province.provinceid;
        activity.saveParams.city = city.cityid;
        activity.saveUserInfo();
    }
}
