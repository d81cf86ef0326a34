package com.bratetix.amap;

import android.app.Application;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.tencent.bugly.beta.tinker.TinkerManager;

/**
 * One-shot position fixes over the AMap location client, one at a time. Each try ends in
 * LocationChangeHandler, which fills {@link #result} and posts it.
 */
public class LocationHelper {
    public static LocationResult result;

    private static LocationHelper instance;
    private AMapLocationClient client;
    private boolean locating;

    private static synchronized LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    /** Starts a fix unless one is under way. */
    public static void startLocation() {
        getInstance().locate(false);
    }

    /** Starts a new fix even while one is under way. */
    public static void requestLocation() {
        getInstance().locate(true);
    }

    /** The last successful fix (a later failed try keeps its fields), or null before the first. */
    public static LocationResult getLastLocation() {
        return result != null && result.lat != null ? result : null;
    }

    private synchronized void locate(boolean restart) {
        if (locating && !restart) {
            return;
        }
        locating = true;
        try {
            if (client == null) {
                Application app = TinkerManager.getApplication();
                client = new AMapLocationClient(app);
                AMapLocationClientOption option = new AMapLocationClientOption();
                option.setOnceLocation(true);
                option.setNeedAddress(true);
                client.setLocationOption(option);
                client.setLocationListener(new LocationChangeHandler(this));
            }
            client.stopLocation();
            client.startLocation();
        } catch (RuntimeException e) {
            // No location service here: the try ends as a failed fix.
            new LocationChangeHandler(this).onLocationChanged(null);
        }
    }

    synchronized void onLocationFinished() {
        locating = false;
        if (client != null) {
            client.stopLocation();
        }
    }
}
