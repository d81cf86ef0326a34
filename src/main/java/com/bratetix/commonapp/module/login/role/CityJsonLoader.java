package com.bratetix.commonapp.module.login.role;

import lib.util.FileUtil;
import lib.util.StringUtil;

// Loads the city list from the bundled JSON, falling back to the database
class CityJsonLoader implements Runnable {
    final RoleYuShangNextActivity activity;

    CityJsonLoader(RoleYuShangNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String json = FileUtil.readAssetsTxt(activity.getApplication(), "citys/citys.json");
        // An empty or missing asset falls back to the database.
        if (StringUtil.isEmptyOrNull(json)) {
            activity.fromDB();
        } else {
            activity.fromJson(json);
        }
    }
}
