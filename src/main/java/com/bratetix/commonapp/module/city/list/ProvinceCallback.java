/*
 * Holds only a final CityDataLoader reference set in the constructor, and overrides none of
 * CallBack's methods.
 */
package com.bratetix.commonapp.module.city.list;

import lib.okhttp.simple.CallBack;

/**
 * The callback of the province list request, which CityDataLoader runs synchronously and reads from the
 * returned response itself.
 */
class ProvinceCallback extends CallBack {
    final CityDataLoader loader;

    ProvinceCallback(CityDataLoader loader) {
        this.loader = loader;
    }
}
