/*
 * Tests profile screens reached through ActivityRouter, with a StubServer as proxy and user 10001
 * signed in. setUp signs in by writing the user cache and the HttpHelper token. openProfile starts
 * the profile by the router's tag and checks that UserInfoActivity is on top. Tests then read
 * views through HostRunner and check the server store, for example the follows array. tearDown
 * finishes up to five open screens, marks the cached user not valid and stops the server.
 */
package com.bratetix.commonapp.module.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.user.skill.UserSkillFragment;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import lib.pulllayout.PullLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Another user's profile, opened by the router's tag: their info from the server stand-in, and following them. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
        signIn("10001");
    }

    /**
     * Points both the cached user and HttpHelper at a fresh token for the given id, so screens and
     * requests act as that user.
     */
    private void signIn(String userid) {
        UserCache self = UserCache.getInstance().getCache();
        self.userid = userid;
        self.token = server.store.issueToken(server.store.findUser("id", userid));
        UserCache.getInstance().saveCache(self);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(self.token);
    }

    @After
    public void tearDown() throws Exception {
        for (int i = 0; i < 5 && hands.current() != null; i++) { // closed, a screen leaves the EventBus
            hands.current().finish();
            hands.settle();
        }
        UserCache self = UserCache.getInstance().getCache();
        // isValied is set false and saved, so the cached sign-in is not left marked valid after
        // the test.
        self.isValied = false;
        UserCache.getInstance().saveCache(self);
        server.stop();
    }

    private void openProfile(String userid) throws Exception {
        // FLAG_ACTIVITY_NEW_TASK is needed because the profile is started from the application and
        // not from an activity.
        Intent extras = new Intent().putExtra("USERID", userid).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityRouter.getActivity(ActivityRouter.userInfoActivity).open(RuntimeEnvironment.getApplication(), extras);
        hands.settle();
        assertEquals(UserInfoActivity.class, hands.current().getClass());
    }

    /**
     * True if the store's follows array holds an entry with this userid and this touserid; the
     * direction matters.
     */
    private boolean follows(String userid, String touserid) {
        for (JsonElement e : server.store.get("follows").getAsJsonArray()) {
            JsonObject f = e.getAsJsonObject();
            if (userid.equals(f.get("userid").getAsString()) && touserid.equals(f.get("touserid").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aProfileShowsTheUsersInfoAndFollowsThem() throws Exception {
        openProfile("10003");
        assertEquals("Mona", ((TextView) hands.find("tv_name")).getText().toString());
        // User 10003 starts with no fans.
        assertEquals("0", ((TextView) hands.find("tv_fannum")).getText().toString());

        hands.tap("tv_follow");
        hands.settle();
        assertTrue(follows("10001", "10003"));
    }

    @Test
    public void aProfileWithALiveCoverShowsItBehindTheUsersInfo() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        // Serves a 36 by 20 PNG for the cover path and records each request into a
        // CopyOnWriteArrayList, which the test thread reads while the server thread writes.
        server.on("/covers/mona.png", r -> {
            asked.add(r.path);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(36, 20, BufferedImage.TYPE_INT_RGB), "png", png);
            return png.toByteArray();
        });
        // The cover is set in the store before the profile opens, so the profile's first load
        // carries it.
        server.store.findUser("id", "10003").addProperty("live_banner", "/covers/mona.png");
        openProfile("10003");
        // At most 50 waits of 100 ms, that is 5 s.
        for (int i = 0; i < 50 && asked.isEmpty(); i++) { // the picture loads on Glide's threads
            Thread.sleep(100);
            hands.settle();
        }
        // Exactly one request, and it is for the cover path.
        assertEquals("[/covers/mona.png]", asked.toString());
    }

    @Test
    public void aProfileWithNineWishesShowsTheFirstEight() throws Exception {
        JsonObject mona = server.store.findUser("id", "10003");
        // Three fields of three tags give nine. With eight shown, the eighth tag (second of
        // like_physique) is present and the ninth (last of like_physique) is missing.
        mona.addProperty("want_to", "交友,聊天,旅行");
        mona.addProperty("like_character", "温柔,开朗,幽默");
        mona.addProperty("like_physique", "高挑,苗条,健壮");
        openProfile("10003");
        assertTrue(hands.screen(), hands.screen().contains("\"苗条\""));
        assertTrue(hands.screen(), !hands.screen().contains("\"健壮\""));
        assertTrue(hands.screen(), hands.screen().contains("#tv_content \"By the lake\"")); // her posts
    }

    @Test
    public void theFansListOpensFromTheProfile() throws Exception {
        openProfile("10002");
        hands.tap("fansLL");
        hands.settle();
        assertEquals(com.bratetix.commonapp.module.user.friend.FriendListActivity.class, hands.current().getClass());
        assertTrue(hands.screen(), hands.screen().contains("#tv_name \"Demo\""));
    }

    @Test
    public void theContributionListPutsTheBiggestGiverFirst() throws Exception {
        openProfile("10002");
        hands.tap("contributionView");
        hands.settle();
        assertEquals(UserContributionActivity.class, hands.current().getClass());
        // Starts from a tv_name found by HostRunner with 3, climbs to the first ancestor that has
        // a click listener, and clicks it.
        android.view.View total = hands.find("tv_name", 3);
        while (!total.hasOnClickListeners()) {
            total = (android.view.View) total.getParent();
        }
        total.performClick();
        hands.settle();
        // The ranking goes by value and not by count: 2 gifts worth 20 come before 9 gifts worth
        // 9.
        assertEquals("Demo", ((TextView) hands.find("tv_name1")).getText().toString()); // 2 cakes (20)
        assertEquals("Mona", ((TextView) hands.find("tv_name2")).getText().toString()); // before 9 roses (9)
    }

    @Test
    public void theSkillTabsNextPageAddsNoSkillTwice() throws Exception {
        JsonArray skills = server.store.findUser("id", "10003").getAsJsonArray("skills");
        // Copies of the first skill fill the list up to 100, a full page.
        while (skills.size() < 100) { // a full page of 100 skills, so the list offers the next page
            skills.add(skills.get(0).deepCopy());
        }
        openProfile("10003");
        UserSkillFragment tab = new UserSkillFragment(); // the skill tab, which this build's tab list leaves out
        tab.setPullView((PullLayout) hands.find("pullView"));
        tab.setUserId("10003");
        ((FragmentActivity) hands.current()).getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        hands.settle();
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.rv_list);
        assertEquals(101, list.getAdapter().getItemCount()); // 100 skills and the load-more footer
        // Scrolling to the footer asks for the next page. A count of 100 after settling means the
        // footer is gone and no copy was added.
        list.scrollToPosition(100);
        hands.settle();
        assertEquals(100, list.getAdapter().getItemCount());
    }

    /** My cover from the camera: the camera app is handed, with leave to write, the address of the file that the crop screen then gets. */
    @Test
    public void aCoverPhotoFromTheCameraGoesToTheCrop() throws Exception {
        openProfile("10001");
        UserInfoActivity profile = (UserInfoActivity) hands.current();
        profile.takeCamera(); // the camera option, once the camera is allowed
        Intent camera = Shadows.shadowOf(profile).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera must be given leave to write to the output URI.
        assertTrue((camera.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // The result carries no data, so the screen has to go on from the output it chose itself.
        Shadows.shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = Shadows.shadowOf(profile).getNextStartedActivity();
        // Three bytes written at the crop's PICPATH must show through the camera's EXTRA_OUTPUT
        // URI as size 3, so the path and the URI name one file.
        FileOutputStream photo = new FileOutputStream(crop.getStringExtra("PICPATH")); // what the camera wrote
        photo.write(new byte[]{1, 2, 3});
        photo.close();
        Cursor size = profile.getContentResolver().query((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), new String[]{OpenableColumns.SIZE}, null, null, null);
        assertTrue(size.moveToFirst());
        assertEquals(3, size.getLong(0));
        size.close();
    }
}
