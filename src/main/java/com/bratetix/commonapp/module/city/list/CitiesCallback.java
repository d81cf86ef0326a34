/*
 * Keeps the CityDataLoader it was made for in a final field, set once, so each callback stays tied
 * to one loader.
 */
package com.bratetix.commonapp.module.city.list;

import lib.okhttp.simple.CallBack;

/**
 * The callback of the city list request, which CityDataLoader runs synchronously and reads from the
 * returned response itself.
 */
class CitiesCallback extends CallBack {
    final CityDataLoader loader;

    CitiesCallback(CityDataLoader loader) {
        this.loader = loader;
    }
}
