/*
 * Turns each AMap location callback into the shared static LocationHelper.result, which is created
 * on the first callback and reused afterwards. A fix with error code 0 fills in the city, district
 * and coordinates, and also saves the coordinates and city to LocationCache. Any other fix only
 * clears isSuccess. In both cases the result is posted on the default EventBus, and then the
 * owning LocationHelper is told the request finished.
 */
package com.bratetix.amap;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.bratetix.commonbase.cache.location.LocationCache;
import com.tencent.bugly.beta.tinker.TinkerManager;

import org.greenrobot.eventbus.EventBus;

class LocationChangeHandler implements AMapLocationListener {

    final LocationHelper locator;

    LocationChangeHandler(LocationHelper locator){
        this.locator=locator;
    }

    @Override
    public void onLocationChanged(AMapLocation loc) {
        if (LocationHelper.result == null) {
            LocationHelper.result = new LocationResult();
        }
        if (loc != null && loc.getErrorCode() == 0) {
            LocationHelper.result.cityCode = loc.getCityCode();
            LocationHelper.result.cityName = loc.getCity();
            LocationHelper.result.disName = loc.getDistrict();
            LocationHelper.result.lat = String.valueOf(loc.getLatitude());
            LocationHelper.result.lng = String.valueOf(loc.getLongitude());
            LocationHelper.result.isSuccess = true;

            LocationCache locationCache = LocationCache.getCache(TinkerManager.getApplication());
            locationCache.lat = LocationHelper.result.lat;
            locationCache.lng = LocationHelper.result.lng;
            locationCache.cityCode = LocationHelper.result.cityCode;
            locationCache.cityName = LocationHelper.result.cityName;
            LocationCache.saveCache(TinkerManager.getApplication(),locationCache);
        } else {
            // Fields from an earlier fix stay in the object, so listeners must check isSuccess
            // before reading them.
            LocationHelper.result.isSuccess = false;
        }
        EventBus.getDefault().post(LocationHelper.result);
        locator.onLocationFinished();
    }
}
