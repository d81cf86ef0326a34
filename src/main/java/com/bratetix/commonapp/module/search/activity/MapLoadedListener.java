/*
 * Prepares the map once it has loaded. When locationMode is 3 it centres the camera on chatLatLng
 * and clears existing overlays; in every case it then redraws the markers and sets a zoom floor of
 * 17.
 */
package com.bratetix.commonapp.module.search.activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;

class MapLoadedListener implements AMap.OnMapLoadedListener {
    final AmapGetLocationActivity activity;

    MapLoadedListener(AmapGetLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        if (activity.locationMode == 3) {
            activity.changeCamera(
                    CameraUpdateFactory.newCameraPosition(new CameraPosition(activity.chatLatLng, 18, 0, 30)),
                    null);
            activity.aMap.clear();
        }
        activity.addMarkersToMap();
        // CameraChangeListener resets this floor after the next camera move finishes.
        activity.aMap.setMinZoomLevel(17f);
    }
}
