/*
 * Walks the video recording path from the plus menu: PlusFunctionActivity opens
 * RecordVideoActivity, starting and then stopping a recording leads to PublishVideoActivity, and
 * the video file path travels in its Intent. All permissions the app requests are granted up front
 * so that no prompt stops the flow. tearDown finishes up to five screens so that none stays
 * registered for later tests.
 */
package com.bratetix.commonapp.module.record;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.activity.publish.PublishVideoActivity;
import com.bratetix.stubserver.HostRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Taking a video from the plus menu: the camera's preview, recording, stopping, and the publish screen with the file. */
@RunWith(RobolectricTestRunner.class)
public class RecordVideoTest {
    private final HostRunner hands = new HostRunner();

    @After
    public void tearDown() throws Exception {
        for (int i = 0; i < 5 && hands.current() != null; i++) { // closed, a screen leaves the EventBus
            hands.current().finish();
            hands.settle();
        }
    }

    @Test
    public void aRecordedVideoGoesToThePublishScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Every permission listed in the app's manifest request is granted, which covers camera
        // and audio, so the recording screens never ask for them.
        Shadows.shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The cached user id is read before anything opens, so the final path can be checked to
        // contain it as "/<id>_".
        String me = UserCache.getInstance().getCache().userid;
        // The menu activity is opened by its class name as a string.
        hands.open(new Intent().setClassName(app, "com.bratetix.commonapp.module.room.PlusFunctionActivity"));
        hands.tap("tv_take_video");
        hands.settle();
        assertTrue(hands.screen(), hands.current() instanceof RecordVideoActivity);

        hands.tap("iv_start");
        hands.settle();
        // The stop control is expected to become visible only after iv_start has begun recording.
        assertEquals(View.VISIBLE, hands.find("stopRL").getVisibility());
        hands.tap("stopRL");
        hands.settle();
        assertTrue(hands.screen(), hands.current() instanceof PublishVideoActivity);
        String path = hands.current().getIntent().getStringExtra("VIDEOPATH");
        // The file name is expected to start with the user id followed by an underscore and to end
        // in .mp4.
        assertTrue(path, path.contains("/" + me + "_") && path.endsWith(".mp4"));
    }
}
