/*
 * Receives the province, city and area chosen in the area picker and joins their names through the
 * activity's genProvinceCity. The result is stored in the activity's address field and shown in
 * tv_address.
 */
package com.bratetix.commonapp.module.login.role;

import com.bratetix.commonapp.module.city.db.table.AreaTable;
import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;
import com.bratetix.commonapp.module.editinfo.area.AreaPickerDialog;

class RoleYuShangAreaCallback implements AreaPickerDialog.OnAreaPickedListener{
    final RoleYuShangNextActivity activity;

    RoleYuShangAreaCallback(RoleYuShangNextActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAreaPicked(ProvinceTable province, CityTable city, AreaTable area) {
        // Names are read directly, so a null province, city or area argument throws here.
        activity.address = activity.genProvinceCity(province.name, city.name, area.name);
        activity.tv_address.setText(activity.address);
    }
}
