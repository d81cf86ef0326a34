/*
 * Keeps a CityPickerDialog's chosen province in step with its first wheel: each selection event
 * writes the item into the dialog's selectedProvince field.
 */
package com.bratetix.commonapp.module.editinfo.area;

import com.bratetix.commonapp.module.city.db.table.ProvinceTable;

import lib.wheelview.one.widget.WheelView;

class ProvinceWheelListener implements WheelView.OnWheelItemSelectedListener<ProvinceTable> {
    final CityPickerDialog dialog;

    ProvinceWheelListener(CityPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int position, ProvinceTable item) {
        dialog.selectedProvince = item;
    }
}
