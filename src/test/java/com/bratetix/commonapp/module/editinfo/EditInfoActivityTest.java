/*
 * Edits the signed-in user's profile through EditInfoActivity and checks the user object the host
 * server keeps. signIn returns that live object, so me shows each change as soon as the screen's
 * request settles. setUp opens the screen through ActivityRouter before each test. Each row opens
 * its own editor: edit() types into et_what and submits, while hobbies are picked by tag text.
 * Avatar and verification are driven through onActivityResult and a fresh user query.
 */
package com.bratetix.commonapp.module.editinfo;

import android.content.Intent;
import android.widget.TextView;

import com.bratetix.commonapp.TestHost;
import com.bratetix.commonapp.module.editinfo.widget.EditNickActivity;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.stubserver.HostRunner;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** Editing my profile: each editor's value is saved to the server stand-in; an over-long nickname is refused. */
@RunWith(RobolectricTestRunner.class)
public class EditInfoActivityTest {
    @Rule
    public final TestHost host = new TestHost();
    private final HostRunner hands = host.hands;
    private JsonObject me;

    @Before
    public void setUp() throws Exception {
        // me is the server's own record, so later asserts read values the server has just written.
        me = host.signIn("10001");
        // The router starts the screen from the application context, and Android requires NEW_TASK
        // when an activity is started from outside an activity.
        Intent extras = new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityRouter.getActivity(ActivityRouter.editInfoActivity).open(RuntimeEnvironment.getApplication(), extras);
        hands.settle();
        assertEquals(EditInfoActivity.class, hands.current().getClass());
    }

    /**
     * Taps a row to open its editor, types the value into et_what and submits. Settling after each
     * step lets the editor open, then close and save.
     */
    private void edit(String row, String value) throws Exception {
        hands.tap(row);
        hands.settle();
        hands.type("et_what", value);
        hands.tap("tv_submit");
        hands.settle();
    }

    @Test
    public void theNicknameAndHeightAreKeptByTheServer() throws Exception {
        edit("nickLL", "Dora");
        // Back on EditInfoActivity means the nickname editor closed after a successful save.
        assertEquals(EditInfoActivity.class, hands.current().getClass());
        assertEquals("Dora", me.get("nickname").getAsString());
        assertEquals("Dora", ((TextView) hands.find("tv_nick")).getText().toString());

        edit("heightLL", "172");
        // Height is stored under shengao. The nickname check after it shows this save left the
        // earlier nickname alone.
        assertEquals("172", me.get("shengao").getAsString());
        assertEquals("Dora", me.get("nickname").getAsString());
    }

    @Test
    public void anOverLongNicknameIsRefused() throws Exception {
        // A 52-letter name keeps the editor open, and the stored nickname stays Demo.
        edit("nickLL", "ABCDEFGHIJKLMNOPQRSTUVWXYZABCDEFGHIJKLMNOPQRSTUVWXYZ");
        assertEquals(EditNickActivity.class, hands.current().getClass());
        assertEquals("Demo", me.get("nickname").getAsString());
    }

    @Test
    public void aCroppedAvatarIsUploadedToTheServer() throws Exception {
        java.io.File picture = java.io.File.createTempFile("avatar", ".png");
        java.nio.file.Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // Set to an empty string when the user has never updated an avatar, so any stored time
        // counts as a change.
        String before = me.has("update_avatar_time") ? me.get("update_avatar_time").getAsString() : "";
        // the crop screen's answer (request 7), as it hands the cropped picture back
        ((EditInfoActivity) hands.current()).onActivityResult(7, android.app.Activity.RESULT_OK, new Intent().putExtra("PICPATH", picture.getPath()));
        hands.settle();
        // A different update_avatar_time shows that the upload reached the server.
        assertNotEquals(before, me.get("update_avatar_time").getAsString());
    }

    @Test
    public void aPersonalVerificationUnderReviewIsNotAskedForAgain() throws Exception {
        me.addProperty("beibei_verify", "2"); // my form is with the server
        // Reloads the user from the server so the app sees the verification status under review.
        com.bratetix.commonapp.module.user.UserRequestManager.requestUserQuery();
        hands.settle();
        hands.tap("beibeiLL");
        hands.settle();
        // Still on EditInfoActivity means tapping the row opened no verification form.
        assertEquals(EditInfoActivity.class, hands.current().getClass());
    }

    @Test
    public void theChosenHobbiesAreKeptByTheServer() throws Exception {
        hands.tap("hobbyLL");
        hands.settle();
        tapTag("旅行");
        tapTag("电影");
        hands.tap("tv_submit");
        hands.settle();
        // The server keeps the chosen hobbies joined by a comma, in the order they were tapped.
        assertEquals("旅行,电影", me.get("hobby").getAsString());
    }

    /** The hobby tags are built in code, without ids: the one with this text. */
    private void tapTag(String name) {
        // findViewsWithText matches any tag whose text contains the name, ignoring case, and the
        // first match is clicked. No match throws IndexOutOfBoundsException.
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        hands.find("tagsLL").findViewsWithText(found, name, android.view.View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
