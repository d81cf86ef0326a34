/*
 * Turns a tapped database city row into a ChooseCityData and posts it on the default EventBus.
 */
package com.bratetix.commonapp.module.city.activity;

import com.bratetix.commonapp.module.city.db.table.CityAllTable;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts a tapped city as the city screen's choice.
 */
public class CityChooser {

    public static void chooseCity(CityAllTable item) {
        // The code, name and cityid columns map to cityCode, cityName and cityId, and isChoosed is
        // always true from here.
        ChooseCityData data = new ChooseCityData();
        data.isChoosed = true;
        data.cityCode = item.code;
        data.cityName = item.name;
        data.cityId = item.cityid;
        EventBus.getDefault().post(data);
    }
}
