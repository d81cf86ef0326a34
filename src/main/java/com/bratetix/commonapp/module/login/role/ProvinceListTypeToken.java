/*
 * Subclassing TypeToken captures the generic ArrayList<ProvinceJson> type at runtime, so Gson can
 * parse a typed province list.
 */
package com.bratetix.commonapp.module.login.role;

import com.google.gson.reflect.TypeToken;
import com.bratetix.commonapp.module.city.cityjson.ProvinceJson;

import java.util.ArrayList;

class ProvinceListTypeToken extends TypeToken<ArrayList<ProvinceJson>> {
    final RoleYuShangNextActivity activity;

    ProvinceListTypeToken(RoleYuShangNextActivity activity) {
        this.activity = activity;
    }
}
