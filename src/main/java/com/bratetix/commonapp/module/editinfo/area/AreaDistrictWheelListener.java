/*
 * Keeps an AreaPickerDialog's chosen district in step with its third wheel: each selection event
 * stores the item in the dialog's selectedArea field, which is read on confirm.
 */
package com.bratetix.commonapp.module.editinfo.area;

import com.bratetix.commonapp.module.city.db.table.AreaTable;

import lib.wheelview.one.widget.WheelView;

class AreaDistrictWheelListener implements WheelView.OnWheelItemSelectedListener<AreaTable> {
    final AreaPickerDialog dialog;

    AreaDistrictWheelListener(AreaPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int position, AreaTable item) {
        dialog.selectedArea = item;
    }
}
