/*
 * Small working replacement for RxPermissions (com.tbruyelle.rxpermissions2, not served on Maven
 * Central). request answers what the host has granted: true when every permission is granted,
 * else false; permissions still missing are asked of the host for the next time.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

public class RxPermissions {
    private static final int REQUEST_CODE = 42;

    private final Activity activity;
    private final Fragment fragment;

    public RxPermissions(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public RxPermissions(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Activity host = activity != null ? activity : fragment.getActivity();
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(host, permission) != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
                // An empty request gives true here, where the library rejects a request with no
                // permissions with an IllegalArgumentException.
                if (missing.isEmpty()) {
                    return true;
                }
                ActivityCompat.requestPermissions(host, missing.toArray(new String[0]), REQUEST_CODE);
                // Emits false at once without waiting for the user's answer, where the library
                // emits after the dialog closes, true only if every permission was granted.
                return false;
            }
        });
    }
}
