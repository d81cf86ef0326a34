/*
 * Checks RxPermissions on a Robolectric activity whose application has granted only CAMERA. A
 * request for CAMERA alone must emit true. A request that adds RECORD_AUDIO must emit false, and
 * the permission request the shadow activity records must list RECORD_AUDIO only, because the
 * permission already granted is left out of what is asked.
 */
package com.tbruyelle.rxpermissions2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class RxPermissionsTest {

    @Test
    public void answersWhatTheHostGrantsAndAsksForWhatIsMissing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RxPermissions permissions = new RxPermissions(activity);

        assertEquals(Boolean.TRUE, permissions.request(Manifest.permission.CAMERA).blockingFirst());
        assertEquals(Boolean.FALSE, permissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).blockingFirst());
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
                Shadows.shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
