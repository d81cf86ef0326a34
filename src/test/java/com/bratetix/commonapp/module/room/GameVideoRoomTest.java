package com.bratetix.commonapp.module.room;

import android.content.Intent;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.host.HostCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.viewer.game.GameRoomActivity;
import com.bratetix.commonapp.module.room.viewer.video.VideoRoomActivity;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.ksyun.media.player.KSYTextureView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** A game room shows its game panel and a dynamic's video opens the video room, which plays it and follows its anchor; each is left by its close button. */
@RunWith(RobolectricTestRunner.class)
public class GameVideoRoomTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();

    @Before
    public void setUp() throws Exception {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        server = StubServer.start();
        server.useAsProxy();
        JsonObject me = server.store.findUser("id", "10001");
        UserCache self = UserCache.getInstance().getCache();
        self.userid = "10001";
        self.usernumber = "10001";
        self.nickname = "demo";
        self.token = server.store.issueToken(me);
        UserCache.getInstance().saveCache(self);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(self.token);
        HostCache hosts = HostCache.getCache(RuntimeEnvironment.getApplication());
        hosts.websocket_host = server.store.get("config").getAsJsonObject().get("chat_address").getAsString();
        HostCache.saveCache(RuntimeEnvironment.getApplication(), hosts);
        UrlConfig.loadHosts();
    }

    @After
    public void tearDown() throws Exception {
        if (hands.current() != null) {
            hands.current().finish();
            hands.settle();
        }
        server.stop();
    }

    @Test
    public void aGameRoomShowsItsGamePanelAndItsCloseButtonLeavesIt() throws Exception {
        Intent intent = new Intent().putExtra("ROOMNUMBER", "880004").putExtra("MODE2", 1); // as a "gameroom" entry opens it
        hands.open(intent.setClassName(RuntimeEnvironment.getApplication(), "com.bratetix.commonapp.module.room.WatchLiveActivity"));
        assertTrue(hands.screen(), hands.current() instanceof GameRoomActivity);
        assertTrue(((RoomWebRL) hands.find("roomWebRL")).isGameShowing());
        GameRoomActivity room = (GameRoomActivity) hands.current();
        hands.tap("iv_close");
        assertTrue(room.isFinishing());
    }

    @Test
    public void aDynamicsVideoOpensTheVideoRoomPlayingItWhereTheAnchorIsFollowedAndItsCloseButtonLeavesIt() throws Exception {
        hands.open(new Intent().putExtra("DYNAMICID", "50003")
                .setClassName(RuntimeEnvironment.getApplication(), "com.bratetix.commonapp.module.dynamic.activity.DynamicDetailActivity"));
        hands.tap("coverRL");
        Thread.sleep(500); // the room opens once the dynamic and the room's info have come in
        hands.settle();
        assertTrue(hands.screen(), hands.current() instanceof VideoRoomActivity);
        assertTrue(((KSYTextureView) hands.find("vv_live")).isPlaying());

        server.store.get("follows").getAsJsonArray().remove(0); // demo (10001) follows Lily (10002) in the seed: not any more
        hands.tap("iv_follow"); // follow the video's anchor
        for (int i = 0; i < 10 && server.store.get("follows").getAsJsonArray().size() == 0; i++) {
            Thread.sleep(200);
        }
        assertTrue(server.store.get("follows").toString(), server.store.get("follows").toString().contains("\"touserid\":\"10002\""));
        VideoRoomActivity room = (VideoRoomActivity) hands.current();
        hands.tap("iv_close");
        assertTrue(room.isFinishing());
    }
}
