/*
 * Covers the two rooms reached outside the live list: a game room entered through
 * WatchLiveActivity, and the video room opened from a dynamic's cover. The tests check following
 * the anchor, leaving each room with its close button, commenting and liking. roomSocket is called
 * on the TestHost before every test. Actions that go over HTTP are given a short sleep or a poll
 * of the store before settle, and the checks read either the views or the server's store.
 */
package com.bratetix.commonapp.module.room;

import android.content.Intent;
import android.widget.TextView;

import com.bratetix.commonapp.TestHost;
import com.bratetix.commonapp.module.room.viewer.game.GameRoomActivity;
import com.bratetix.commonapp.module.room.viewer.video.VideoRoomActivity;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.stubserver.HostRunner;
import com.ksyun.media.player.KSYTextureView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A game room shows its game panel and a dynamic's video opens the video room, which plays it and follows its anchor; each is left by its close button; the video's comment list takes a comment. */
@RunWith(RobolectricTestRunner.class)
public class GameVideoRoomTest {
    @Rule
    public final TestHost host = new TestHost("10001");
    private final HostRunner hands = host.hands;

    @Before
    public void setUp() throws Exception {
        host.roomSocket();
    }

    @Test
    public void aGameRoomShowsItsGamePanelAndItsCloseButtonLeavesIt() throws Exception {
        // MODE2 1 together with ROOMNUMBER is what makes WatchLiveActivity hand over to
        // GameRoomActivity, which the next assertion expects to be the current screen.
        Intent intent = new Intent().putExtra("ROOMNUMBER", "880004").putExtra("MODE2", 1); // as a "gameroom" entry opens it
        hands.open(intent.setClassName(RuntimeEnvironment.getApplication(), "com.bratetix.commonapp.module.room.WatchLiveActivity"));
        assertTrue(hands.screen(), hands.current() instanceof GameRoomActivity);
        assertTrue(((RoomWebRL) hands.find("roomWebRL")).isGameShowing());
        GameRoomActivity room = (GameRoomActivity) hands.current();
        hands.tap("iv_close");
        // isFinishing is checked right after the tap, with no settle, because finish() sets the
        // flag at once.
        assertTrue(room.isFinishing());
    }

    @Test
    public void aDynamicsVideoOpensTheVideoRoomPlayingItWhereTheAnchorIsFollowedAndItsCloseButtonLeavesIt() throws Exception {
        openVideoRoom();
        assertTrue(((KSYTextureView) hands.find("vv_live")).isPlaying());

        // Removing the first follows entry empties the array, and the poll below waits for it to
        // become non-empty again.
        host.server.store.get("follows").getAsJsonArray().remove(0); // demo (10001) follows Lily (10002) in the seed: not any more
        hands.tap("iv_follow"); // follow the video's anchor
        // The follow request reaches the store on another thread, so the test sleeps in steps of
        // 200 ms, up to 2 s, until an entry appears.
        for (int i = 0; i < 10 && host.server.store.get("follows").getAsJsonArray().size() == 0; i++) {
            Thread.sleep(200);
        }
        assertTrue(host.server.store.get("follows").toString(), host.server.store.get("follows").toString().contains("\"touserid\":\"10002\""));
        VideoRoomActivity room = (VideoRoomActivity) hands.current();
        hands.tap("iv_close");
        assertTrue(room.isFinishing());
    }

    @Test
    public void theVideosCommentButtonShowsItsCommentListWithTheCommentBoxWhereACommentPostedShowsAndBackClosesBoth() throws Exception {
        openVideoRoom();
        // editLL is hidden while the comment list is closed.
        assertFalse(hands.find("editLL").isShown()); // the comment box shows with the list only
        hands.tap("iv_comment");
        hands.settle();
        hands.type("et_comment", "Nice clip");
        hands.tap("tv_publish");
        hands.settle();
        // One back press is expected to close both the comment list and the comment box.
        hands.current().onBackPressed();
        hands.settle();
        assertFalse(hands.screen(), hands.find("commentListRL").isShown() || hands.find("editLL").isShown());
        hands.tap("iv_comment"); // the list loads again, with the comment
        hands.settle();
        // The row joins the nickname and the comment with a fullwidth colon (U+FF1A), so the text
        // must match that character exactly.
        assertNotNull(hands.screen(), TestHost.withText(hands.find("commentListRL"), "Demo\uff1aNice clip"));
    }

    @Test
    public void aLikeOnTheVideoShowsInItsLikeCount() throws Exception {
        openVideoRoom();
        // The count is read before the tap so that the check is relative to whatever the seed
        // holds, for example 3 before the tap and 4 after.
        int likes = Integer.parseInt(((TextView) hands.find("tv_like_num")).getText().toString());
        hands.tap("iv_like");
        // The sleep gives the like request time to be answered before settle runs the update on
        // the main thread.
        Thread.sleep(500);
        hands.settle();
        assertEquals(String.valueOf(likes + 1), ((TextView) hands.find("tv_like_num")).getText().toString());
    }

    /**
     * Opens dynamic 50003 and taps its cover. The video room opens only after both the dynamic and
     * the room info have arrived, so the test sleeps before settling and then checks that
     * VideoRoomActivity is on top.
     */
    private void openVideoRoom() throws Exception {
        hands.open(new Intent().putExtra("DYNAMICID", "50003")
                .setClassName(RuntimeEnvironment.getApplication(), "com.bratetix.commonapp.module.dynamic.activity.DynamicDetailActivity"));
        hands.tap("coverRL");
        Thread.sleep(500); // the room opens once the dynamic and the room's info have come in
        hands.settle();
        assertTrue(hands.screen(), hands.current() instanceof VideoRoomActivity);
    }
}
