/*
 * Robolectric tests build three room widgets directly on a blank Activity, with no server
 * involved. The signed-in user is set to "u1" in the user cache, which is the id the seat helper
 * places, so the views can recognise the local user's own seat. Listener callbacks are logged as
 * strings in order and compared with one expected sequence. The runway test polls the main looper
 * while a message is filled on the runway's worker.
 */
package com.bratetix.commonapp.module.room.extra.likeyy;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.extra.audio.userview.VoiceMarryView;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceMarryStatus;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.widget.view.roomflymsg.FirstMarqueeFlyView;
import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bratetix.live.entity.MicStatusInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The team PK and marry panels the room screens show: seats, the local user's seat and the steps' clicks; the runway at the room's top. */
@RunWith(RobolectricTestRunner.class)
public class RoomPanelsTest {
    /**
     * Blank host that gives the views a context.
     */
    private Activity activity;
    /**
     * Ordered log of listener calls. JUnit makes a new instance per test, so the log starts empty
     * each time.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserCache me = UserCache.getInstance().getCache();
        // Must match the id that seat() puts on a seat for the views to treat it as self.
        me.userid = "u1";
        UserCache.getInstance().saveCache(me);
    }

    /**
     * Returns a map from seat index to a single user. Indexes left out of the map are treated as
     * empty seats.
     */
    private static HashMap<Integer, MicStatusInfo.User> seat(int index, String userid, String nickname) {
        MicStatusInfo.User user = new MicStatusInfo.User();
        user.userid = userid;
        user.nickname = nickname;
        HashMap<Integer, MicStatusInfo.User> users = new HashMap<>();
        users.put(index, user);
        return users;
    }

    @Test
    public void teamPkSeatsTheLocalUserAndHandsClicksToTheAnchorScreen() {
        LianMaiPkView view = new LianMaiPkView(activity);
        view.setListener(new LianMaiPkView.PkListener() {
            @Override
            public void onMicMergeChange(boolean micmerge) {
                calls.add("merge " + micmerge);
            }

            @Override
            public void onMicUserClick(String userid, boolean mute, boolean video, int channel) {
                calls.add("user " + userid + " " + channel);
            }

            @Override
            public void onStartPk() {
                calls.add("start");
            }
        });
        view.show(true);
        HashMap<Integer, String> statuses = new HashMap<>();
        statuses.put(6, MicStatusInfo.LOCK);
        // Seating u1 at 5 logs "merge true" and makes getSelfIndex return the string "5".
        view.setUsers(seat(5, "u1", "Me"), statuses);
        assertTrue(view.isSelfOnMic());
        assertEquals("5", view.getSelfIndex());
        LinearLayout seats = view.findViewById(R.id.pk_seatsLL);
        // Child views of the seats row line up with seat indexes, so child 5 is seat 5.
        assertEquals("Me", ((TextView) seats.getChildAt(5)).getText().toString());
        assertEquals(activity.getString(R.string.lianmaipk_seat_locked), ((TextView) seats.getChildAt(6)).getText().toString());
        seats.getChildAt(5).performClick();
        // Seat 4 is empty and logs nothing; the expected log has no entry between "user u1 5" and
        // "start".
        seats.getChildAt(4).performClick();
        view.findViewById(R.id.tv_pk_start).performClick();
        // Emptying the seats takes u1 off the mic, which logs "merge false".
        view.setUsers(new HashMap<Integer, MicStatusInfo.User>(), statuses);
        assertEquals("[merge true, user u1 5, start, merge false]", calls.toString());
        // toggleMute returns true here.
        assertTrue(view.toggleMute());
    }

    @Test
    public void voiceMarryModeHandsThePanelsStepsToBothScreens() {
        VoiceMarryView view = new VoiceMarryView(activity);
        view.setListener(new VoiceMarryView.UserActionListener() {
            @Override
            public void onApplyMicClick() {
                calls.add("apply");
            }

            @Override
            public void onMarryReadyClick() {
                calls.add("ready");
            }

            @Override
            public void onStatusChanged(VoiceMarryStatus status) {
                calls.add("wait " + status.canShowWait);
            }
        });
        view.findViewById(R.id.tv_marry_applymic).performClick();
        // Clicking apply logs "apply" and leaves the view waiting for the mic.
        assertTrue(view.isWaitingMic());
        view.findViewById(R.id.tv_marry_ready).performClick();
        MarryLoveView panel = view.findViewById(R.id.voicemarry_panel);
        // Seating u1 at seat 2 of the panel lets the user speak and reports a status whose
        // canShowWait is false.
        panel.setUsers(seat(2, "u1", "Me"), new HashMap<Integer, String>());
        assertTrue(view.canSpeak());
        assertEquals("[apply, ready, wait false]", calls.toString());
    }

    /** The runway's text once a message has been filled on its worker and shown on the main thread (each stays 3 s). */
    private static String showUntil(FirstMarqueeFlyView runway, String msg) throws InterruptedException {
        // Up to 100 tries, each with a 20 ms real sleep for the worker and a 100 ms advance of the
        // looper. The last text is returned even on timeout, so a failing assert shows what was on
        // screen.
        for (int i = 0; i < 100 && !msg.equals(runwayText(runway)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        return runwayText(runway);
    }

    private static String runwayText(FirstMarqueeFlyView runway) {
        TextView text = runway.findViewById(R.id.txtScrollView);
        // Null while the text view does not exist yet.
        return text == null ? null : text.getText().toString();
    }

    /** The runway that a room released and set up again still shows the next scrolling message. */
    @Test
    public void theRunwayShowsAScrollingMessageAfterItsRoomReleasedAndSetItUpAgain() throws InterruptedException {
        FirstMarqueeFlyView runway = new FirstMarqueeFlyView(activity);
        CostumFlyMsgExtra extra = new CostumFlyMsgExtra();
        extra.textscroll = "2";
        runway.init();
        try {
            FlyMsgItem first = new FlyMsgItem();
            first.msg = "Lily: hi";
            runway.addFlyMsg(extra, first);
            assertEquals("Lily: hi", showUntil(runway, "Lily: hi"));
            // Release followed by init is the room's teardown and setup, which is the case under
            // test.
            runway.release();
            runway.init();
            FlyMsgItem next = new FlyMsgItem();
            next.msg = "Lily: hello";
            runway.addFlyMsg(extra, next);
            assertEquals("Lily: hello", showUntil(runway, "Lily: hello"));
        } finally {
            // In finally, so that release runs even when an assertion throws.
            runway.release();
        }
    }
}
