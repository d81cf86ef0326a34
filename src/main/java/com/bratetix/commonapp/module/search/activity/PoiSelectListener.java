/*
 * Moves the picked location to the POI the user taps in the list. The tapped position indexes
 * mPois, and that entry's services-layer LatLonPoint becomes a map LatLng stored as the activity's
 * latLng. That latLng is then used for the address lookup, and the camera flies there at zoom 18,
 * tilt 0 and bearing 30.
 */
package com.bratetix.commonapp.module.search.activity;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.bratetix.commonapp.module.befriend.adapter.LocationPoiAdapter;

class PoiSelectListener implements LocationPoiAdapter.OnPoiCheckedListener {
    final AmapGetLocationActivity activity;

    PoiSelectListener(AmapGetLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChecked(int position) {
        LatLonPoint latLonPoint = activity.mPois.get(position).latLonPoint;
        activity.latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
        activity.getAddress(activity.latLng);
        activity.changeCamera(
                CameraUpdateFactory.newCameraPosition(new CameraPosition(activity.latLng, 18, 0, 30)),
                null);
        // Clearing before addMarkersToMap leaves only the markers drawn for the new selection.
        activity.aMap.clear();
        activity.addMarkersToMap();
    }
}
