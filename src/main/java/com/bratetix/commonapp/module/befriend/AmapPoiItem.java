/*
 * Plain row model holding an address string, its AMap LatLonPoint coordinates, and a checked flag
 * that setChecked sets.
 */
package com.bratetix.commonapp.module.befriend;

import com.amap.api.services.core.LatLonPoint;

/**
 * A place near the picked point, as the location screen lists it; one of them is checked.
 */
public class AmapPoiItem {
    public String adress;
    public LatLonPoint latLonPoint;
    public boolean isChecked;

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
