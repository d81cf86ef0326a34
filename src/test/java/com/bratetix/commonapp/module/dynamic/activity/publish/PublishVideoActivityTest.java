/*
 * Publishes a video post as user 10001. A small file is written to the cache dir and passed in the
 * VIDEOPATH extra, and the app config is loaded from the stub server with ConfigHelper. Text is
 * then typed and submitted. The stored post must carry the typed content, the video_upload type
 * and a vod_id pointing at an .mp4 under /video/ that is named after the user, so the test checks
 * that the upload's answer is what got published.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.content.Intent;

import com.bratetix.commonapp.TestHost;
import com.bratetix.commonapp.config.startup.appconfig.ConfigHelper;
import com.bratetix.stubserver.HostRunner;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Publishing a video dynamic: the file goes to the upload address the server's config names, and
 * the post is stored with the address the upload answered.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishVideoActivityTest {
    @Rule
    public final TestHost host = new TestHost("10001");
    private final HostRunner hands = host.hands;

    @Test
    public void theVideoIsUploadedThenPublished() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // These few bytes only make the file exist and be non-empty for the upload, and the
            // test never checks its content.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishVideoActivity.class);
        intent.putExtra("VIDEOPATH", video.getPath());
        hands.open(intent);
        // The config is loaded once the screen is open and settled before submit, because the
        // upload goes to the address this config names.
        new ConfigHelper(RuntimeEnvironment.getApplication()).load(hands.current());
        hands.settle();

        hands.type("et_text", "My first clip");
        hands.tap("tv_submit");
        hands.settle();
        JsonObject post = null;
        for (JsonElement e : host.server.store.get("posts").getAsJsonArray()) {
            if ("10001".equals(e.getAsJsonObject().get("user_id").getAsString())) {
                post = e.getAsJsonObject();
            }
        }
        assertEquals("My first clip", post.get("content").getAsString());
        assertEquals("video_upload", post.get("photo_type").getAsString());
        assertTrue(post.get("vod_id").getAsString(), post.get("vod_id").getAsString().matches("http://.*/video/10001_\\d+\\.mp4"));
        assertTrue(hands.current() == null || hands.current().isFinishing());
    }
}
