/*
 * addToMap adds one marker per PoiItem and keeps them, so removeFromMap can take exactly those off
 * again. zoomToSpan moves the camera using only the list of places, whether or not markers are
 * shown.
 */
package com.bratetix.amap.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws search results on a map: one marker with the given icon for each place, and a camera
 * move that shows them all.
 */
public class PoiMarkerDrawer {
    private final AMap map;
    private final List<PoiItem> pois;
    private final int iconRes;
    private final ArrayList<Marker> markers = new ArrayList<>();

    public PoiMarkerDrawer(AMap map, List<PoiItem> pois, int iconRes) {
        this.map = map;
        this.pois = pois;
        this.iconRes = iconRes;
    }

    public void addToMap() {
        for (PoiItem poi : pois) {
            // Each call adds a fresh set. Calling addToMap twice without removeFromMap shows
            // duplicates, all tracked in markers.
            markers.add(map.addMarker(new MarkerOptions()
                    .position(toLatLng(poi.getLatLonPoint()))
                    .title(poi.getTitle())
                    .snippet(poi.getSnippet())
                    .icon(BitmapDescriptorFactory.fromResource(iconRes))));
        }
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        // Clearing the list keeps a second removeFromMap from touching markers already removed.
        markers.clear();
    }

    public void zoomToSpan() {
        if (pois.isEmpty()) {
            return;
        }
        // A single place gives bounds with no width, so it is centred at zoom 18 instead.
        if (pois.size() == 1) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(toLatLng(pois.get(0).getLatLonPoint()), 18f));
            return;
        }
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (PoiItem poi : pois) {
            bounds.include(toLatLng(poi.getLatLonPoint()));
        }
        // The bounds cover every place, with 5 pixels of padding. For example, two places give the
        // rectangle between them.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 5));
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
