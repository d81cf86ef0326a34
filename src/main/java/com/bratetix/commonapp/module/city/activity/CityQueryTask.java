/*
 * Loads the city list off the main thread. It syncs the tables, reads every row, sorts the rows,
 * fills the activity's two lists and posts cityListData so that onCityListChange refreshes the UI
 * on the main thread.
 */
package com.bratetix.commonapp.module.city.activity;

import com.bratetix.commonapp.module.city.db.CityDataBaseHolder;
import com.bratetix.commonapp.module.city.db.table.CityAllTable;
import com.bratetix.commonapp.module.city.list.CityDataLoader;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

class CityQueryTask implements Runnable {
    final CityChooseActivity activity;

    CityQueryTask(CityChooseActivity cityChooseActivity) {
        activity = cityChooseActivity;
    }

    @Override
    public void run() {
        // fills the city tables from the server on first use (it skips when they are full)
        new CityDataLoader(activity.getApplication()).startSync();
        ArrayList<CityAllTable> allCitys = (ArrayList<CityAllTable>) CityDataBaseHolder.getInstance(activity.getApplication())
                .getDatabase().cityAllDao().getAll();
        if (allCitys != null && allCitys.size() != 0) {
            allCitys = activity.sortCitis(allCitys);
            activity.mCitys.clear();
            activity.mCitys.addAll(allCitys);
            // The blank placeholder goes first so position 0 becomes the located-city row; it is
            // added only when rows exist.
            activity.mAllCitys.add(new CityAllTable());
            activity.mAllCitys.addAll(activity.mCitys);
        }
        EventBus.getDefault().post(activity.cityListData);
    }
}
