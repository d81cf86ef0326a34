/*
 * Reacts to the end of each map camera move on AmapGetLocationActivity. It plays the activity's
 * jump animation and lifts the zoom limits that MapLoadedListener sets when the map loads.
 */
package com.bratetix.commonapp.module.search.activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;

class CameraChangeListener implements AMap.OnCameraChangeListener {
    final AmapGetLocationActivity activity;

    CameraChangeListener(AmapGetLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        activity.startJumpAnimation();
        activity.aMap.resetMinMaxZoomPreference();
    }
}
