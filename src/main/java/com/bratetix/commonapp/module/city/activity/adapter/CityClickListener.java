/*
 * Forwards a tap on a city row to CityChooser.chooseCity with the item captured when the row was
 * bound.
 */
package com.bratetix.commonapp.module.city.activity.adapter;

import android.view.View;

import com.bratetix.commonapp.module.city.activity.CityChooser;
import com.bratetix.commonapp.module.city.db.table.CityAllTable;

public class CityClickListener implements View.OnClickListener {
    private CityAllTable item;

    public CityClickListener(CityAllTable item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        CityChooser.chooseCity(item);
    }
}
