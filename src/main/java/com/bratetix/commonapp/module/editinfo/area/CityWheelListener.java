/*
 * Keeps a CityPickerDialog's chosen city in step with its city wheel: each selection event writes
 * the item into the dialog's selectedCity field.
 */
package com.bratetix.commonapp.module.editinfo.area;

import com.bratetix.commonapp.module.city.db.table.CityTable;

import lib.wheelview.one.widget.WheelView;

class CityWheelListener implements WheelView.OnWheelItemSelectedListener<CityTable> {
    final CityPickerDialog dialog;

    CityWheelListener(CityPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int position, CityTable item) {
        dialog.selectedCity = item;
    }
}
