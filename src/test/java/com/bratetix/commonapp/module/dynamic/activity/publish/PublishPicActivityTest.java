/*
 * Drives the picture publishing screen as user 10001 through its two child flows, both of which
 * return results, using Robolectric shadows. The comment setting screen is really opened and
 * submitted, and its result intent is then delivered to the publish screen explicitly. The
 * multi-pick screen is only checked as the started target, and two real PNG files from the cache
 * dir are handed back as its PICS result. The post is then submitted and looked up in the stub
 * server's posts by user id, where the test checks content, type, picture count, stored sizes and
 * the comment setting.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.TestHost;
import com.bratetix.commonapp.widget.activity.multipick.MultiImagePickActivity;
import com.bratetix.stubserver.HostRunner;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a picture dynamic: pictures from the multi-pick screen, the comment setting chosen. */
@RunWith(RobolectricTestRunner.class)
public class PublishPicActivityTest {
    @Rule
    public final TestHost host = new TestHost("10001");
    private final HostRunner hands = host.hands;

    /**
     * Writes a blank w by h bitmap as a PNG into the app's cache dir and returns its path, so the
     * publish screen can read real image sizes. For example, picture("b.png", 40, 50) gives a 40
     * by 50 file, and the stored photoinfos must echo those sizes.
     */
    private String picture(String name, int w, int h) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Searches depth first from v for the first TextView whose text equals the given text exactly,
     * and returns null if none matches. It is used on a dialog's decor view, whose options are
     * found by their text.
     */
    private static TextView withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pickedPicturesAreStoredWithTheirSizesAndWhoMayComment() throws Exception {
        hands.open(new Intent(RuntimeEnvironment.getApplication(), PublishPicActivity.class));
        Activity screen = hands.current();
        hands.tap("publishcommentLL");
        // The started intent is peeked, not consumed, before settle runs, because it is needed
        // later to pair the result in receiveResult.
        Intent setting = shadowOf(screen).peekNextStartedActivityForResult().intent;
        hands.settle(); // the setting screen opens
        hands.tap("noneLL");
        // The shadow is taken while the setting screen is still current, before tv_submit finishes
        // it, so its result intent can still be read afterwards.
        ShadowActivity settingScreen = shadowOf(hands.current());
        hands.tap("tv_submit");
        hands.settle();
        // The result the setting screen set is handed to the publish screen together with the
        // intent that started it; the tv_publish_comment label then shows the chosen setting.
        shadowOf(screen).receiveResult(setting, Activity.RESULT_OK, settingScreen.getResultIntent());
        assertEquals(screen.getString(R.string.publish_comment_no), ((TextView) hands.find("tv_publish_comment")).getText().toString());

        ((View) hands.find("iv_image").getParent()).performClick(); // a finger on the add tile
        // The add tile opens a chooser dialog, and its pick option is found by the text of its
        // string resource.
        Dialog from = ShadowDialog.getLatestDialog();
        withText(from.getWindow().getDecorView(), screen.getString(R.string.photo_type_pick_widgets)).performClick();
        // get, unlike peek, consumes the started intent; the multi-pick screen itself is never
        // run, and its answer is supplied below.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MultiImagePickActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<String> pics = new ArrayList<>();
        pics.add(picture("a.png", 30, 20));
        pics.add(picture("b.png", 40, 50));
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("PICS", pics));
        hands.type("et_text", "Two pictures");
        hands.tap("tv_submit");
        hands.settle();

        JsonObject post = null;
        // If several posts belong to 10001 the last one wins; post stays null if none does, and
        // the first assertion then throws.
        for (JsonElement e : host.server.store.get("posts").getAsJsonArray()) {
            if ("10001".equals(e.getAsJsonObject().get("user_id").getAsString())) {
                post = e.getAsJsonObject();
            }
        }
        assertEquals("Two pictures", post.get("content").getAsString());
        assertEquals("photo", post.get("photo_type").getAsString());
        assertEquals(2, post.getAsJsonArray("imgs").size());
        // photoinfos is stored as a JSON string, so the second picture's sizes are matched as
        // text, with width and height written as quoted strings.
        assertTrue(post.get("photoinfos").getAsString(), post.get("photoinfos").getAsString().contains("\"width\":\"40\",\"height\":\"50\""));
        // The value 2 is what the server stores for the option tapped on noneLL, the same choice
        // that made the label show publish_comment_no.
        assertEquals("2", post.get("only_friend").getAsString());
    }
}
