/*
 * Fetches the application's manifest meta-data bundle through the PackageManager when load is
 * called, and keeps an empty bundle whenever none can be read; setSecret only stores the string it
 * is given.
 */
package com.bratetix.commonapp.config.startup.metadata;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the meta-data the manifest gives the application (channel, keys), at launch.
 */
public class MetadataHelper {
    private final Context context;
    private String secret;
    private Bundle metadata = new Bundle();

    public MetadataHelper(Context context) {
        // The application context is kept, so the helper never holds an Activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * The device's secret, when the launch has one.
     */
    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void load() {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none, and an empty Bundle takes its
            // place, so metadata is never null after a load.
            metadata = info.metaData == null ? new Bundle() : info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception also leaves a fresh empty bundle rather than whatever an
            // earlier load stored.
            metadata = new Bundle();
        }
    }
}
