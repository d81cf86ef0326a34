/*
 * Follows a topped video from the user's list to its detail, to buying more top days, and on to
 * the web payment page. setUp signs in user 10001 and adds video post 50009, owned by that user,
 * to the store's "posts" array, with is_top "2" and top_total "3". The JsonObject is kept, so the
 * test can read it after the server has handled the payment. The test reads the address the
 * payment screen was started with rather than loading it. tearDown closes the screens, marks the
 * cached user invalid and stops the server.
 */
package com.bratetix.commonapp.module.lequan_adv.videotop;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.lequan_adv.videotop.buy.VideoTopBuyActivity;
import com.bratetix.commonapp.module.lequan_adv.videotop.detail.VideoTopDetailActivity;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.widget.activity.pay.PayChooseActivity;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;
import com.google.gson.JsonObject;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My video tops: a topped video's detail, buying more top days, and the payment answering unpaid. */
@RunWith(RobolectricTestRunner.class)
public class MyVideoTopActivityTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();
    /**
     * The same object the store holds, so any change the server makes to the post shows up here.
     */
    private JsonObject video;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
        UserCache self = UserCache.getInstance().getCache();
        self.userid = "10001";
        self.token = server.store.issueToken(server.store.findUser("id", "10001"));
        UserCache.getInstance().saveCache(self);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(self.token);
        video = new JsonObject();
        video.addProperty("id", "50009");
        video.addProperty("user_id", "10001");
        video.addProperty("content", "My dance clip");
        video.addProperty("created_at", "1700002000");
        video.addProperty("vod_id", "http://m.live.example/video/50009.mp4");
        video.addProperty("photo_type", "video_upload");
        video.addProperty("playlet", "1");
        video.addProperty("view_num", "12");
        video.addProperty("is_top", "2");
        video.addProperty("top_total", "3");
        video.add("imgs", new com.google.gson.JsonArray());
        // The post joins the store's existing posts, so the list screen fetches it along with
        // them.
        server.store.get("posts").getAsJsonArray().add(video);
    }

    @After
    public void tearDown() throws Exception {
        // Each finish pops one screen of list, detail, buy, payment choice and pay page; five
        // turns cover them all.
        for (int i = 0; i < 5 && hands.current() != null; i++) { // closed, a screen leaves the EventBus
            hands.current().finish();
            hands.settle();
        }
        UserCache self = UserCache.getInstance().getCache();
        self.isValied = false;
        UserCache.getInstance().saveCache(self);
        server.stop();
    }

    @Test
    public void aToppedVideosDetailLeadsToBuyingAndThePaymentAnswersUnpaid() throws Exception {
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityRouter.getActivity("MYVIDEOTOPACTIVITY").start(start, null);
        hands.open(shadowOf(start).getNextStartedActivity());
        hands.tap("tv_title");
        hands.settle();
        assertTrue(hands.current() instanceof VideoTopDetailActivity);
        hands.tap("tv_buy");
        hands.settle();
        assertTrue(hands.current() instanceof VideoTopBuyActivity);
        hands.find("tv_name", 1).performClick(); // the second top place on sale: 3 days
        hands.settle();
        hands.tap("tv_buy");
        hands.settle();
        assertTrue(hands.current() instanceof PayChooseActivity);
        hands.tap("wxRL"); // the web payment page, for this video's chosen top place
        hands.settle();
        // The pay page is never loaded; its address is read from the "URL" extra of the screen now
        // on top.
        String url = hands.current().getIntent().getStringExtra("URL");
        // Each query parameter is matched as a substring, so their order in the address does not
        // matter.
        assertTrue(url, url.contains("v4/goto/h5pay?") && url.contains("photoid=50009") && url.contains("paytype=2") && url.contains("amount=15"));
        assertEquals("2", video.get("is_top").getAsString()); // billing answers unpaid: no more top days
    }
}
