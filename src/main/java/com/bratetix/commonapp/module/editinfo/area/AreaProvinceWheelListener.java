/*
 * Keeps an AreaPickerDialog's chosen province in step with its first wheel: each selection event
 * stores the item in the dialog's selectedProvince field, which is read on confirm.
 */
package com.bratetix.commonapp.module.editinfo.area;

import com.bratetix.commonapp.module.city.db.table.ProvinceTable;

import lib.wheelview.one.widget.WheelView;

class AreaProvinceWheelListener implements WheelView.OnWheelItemSelectedListener<ProvinceTable> {
    final AreaPickerDialog dialog;

    AreaProvinceWheelListener(AreaPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int position, ProvinceTable item) {
        dialog.selectedProvince = item;
    }
}
