/*
 * City-level counterpart of the area callback: genProvinceCity gets a null area part. The result
 * is stored in address and shown in tv_address.
 */
package com.bratetix.commonapp.module.login.role;

import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;
import com.bratetix.commonapp.module.editinfo.area.CityPickerDialog;

class RoleYuShangCityCallback implements CityPickerDialog.OnCityPickedListener {
    final RoleYuShangNextActivity activity;

    RoleYuShangCityCallback(RoleYuShangNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCityPicked(ProvinceTable province, CityTable city) {
        // A null province or city argument throws when its name is read.
        activity.address = activity.genProvinceCity(province.name, city.name, null);
        activity.tv_address.setText(activity.address);
    }
}
