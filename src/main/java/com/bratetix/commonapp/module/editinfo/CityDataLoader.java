/*
 * Builds the province and city lists for EditInfoActivity from the local city database. In
 * activity.mCitis, each province maps to the cities whose province_id equals its id.
 * activity.mProvinces keeps only provinces with at least one city, in the order the rows are
 * returned. If no province rows come back, both activity fields are left as they were.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.module.city.db.CityDataBaseHolder;
import com.bratetix.commonapp.module.city.db.table.CityDao;
import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceDao;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * load city action
 */
class CityDataLoader implements Runnable {
    final EditInfoActivity activity;

    CityDataLoader(final EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ProvinceDao provinceDao = CityDataBaseHolder.getInstance(activity.getApplication()).getDatabase().provinceDao();
        CityDao cityDao = CityDataBaseHolder.getInstance(activity.getApplication()).getDatabase().cityDao();
        // These casts hold only if the DAO's getAll returns ArrayList instances.
        ArrayList<ProvinceTable> mAllProvinceTables = (ArrayList<ProvinceTable>) provinceDao.getAll();
        ArrayList<CityTable> mAllCityTables = (ArrayList<CityTable>) cityDao.getAll();
        if (mAllProvinceTables != null && mAllProvinceTables.size() != 0) {
            activity.mProvinces = new ArrayList<>();
            activity.mCitis = new HashMap<>();
            for (ProvinceTable provinceTable : mAllProvinceTables) {
                boolean show = false;
                ArrayList<CityTable> showCities = new ArrayList<>();
                for (CityTable cityTable : mAllCityTables) {
                    // An exception while matching a city is swallowed, and that city is not added
                    // to this province.
                    try {
                        if (cityTable.province_id == provinceTable.id) {
                            showCities.add(cityTable);
                            show = true;
                        }
                    } catch (Exception e) {
                    }
                }
                activity.mCitis.put(provinceTable, showCities);
                // Matched cities are removed, so later provinces scan a shorter list and each city
                // is assigned to at most one province.
                mAllCityTables.removeAll(showCities);
                if (show) {
                    activity.mProvinces.add(provinceTable);
                }
            }
        }

    }
}
