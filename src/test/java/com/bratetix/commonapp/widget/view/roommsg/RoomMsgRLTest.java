/*
 * Builds a RoomMsgRL for room user "100", resumes it before each test and releases it after.
 * Posted messages are drained off the test thread and delivered on the main looper, so the tests
 * poll msgList while idling that looper. One test checks that a repeated heart from the same user
 * is dropped. The other checks that a copy sharing the lists keeps only the newest 501 of 502
 * system messages.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.os.Looper;

import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.SYSInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the room's message list keeps and drops. */
@RunWith(RobolectricTestRunner.class)
public class RoomMsgRLTest {
    private RoomMsgRL list;

    @Before
    public void setUp() {
        list = new RoomMsgRL(RuntimeEnvironment.getApplication());
        list.setRoomUerId("100");
        list.resume();
    }

    @After
    public void tearDown() {
        list.release();
    }

    /** Waits until every posted message has been drained and delivered on the main thread. */
    private void settle(int expected) throws InterruptedException {
        // Polls up to 200 times at 20 ms, about 4 s, idling the main looper each time, and stops
        // once msgList holds the expected count.
        for (int i = 0; i < 200 && list.msgList.size() < expected; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After the count is reached it waits a further 100 ms and idles again, so an extra
        // message that should not be kept still has time to arrive and would show in the size
        // check.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String last() {
        int size = list.msgList.size();
        // Returns null on an empty list, so the wait loop below can call "m501".equals(last())
        // before anything has arrived.
        return size == 0 ? null : list.msgList.get(size - 1).content.toString();
    }

    private static SKKInfo heart(String userid) {
        SKKInfo info = new SKKInfo();
        info.userid = userid;
        info.name = "u" + userid;
        return info;
    }

    @Test
    public void aRepeatedHeartFromTheSameUserIsDropped() throws InterruptedException {
        list.postSkkInfo(heart("1"));
        // The first heart is settled before the repeat is posted, so user "1" is already in the
        // list when its second heart comes in.
        settle(1);
        list.postSkkInfo(heart("1"));
        list.postSkkInfo(heart("2"));
        settle(2);
        assertEquals(2, list.msgList.size());
        assertEquals("1", list.msgList.get(0).userid);
        assertEquals("2", list.msgList.get(1).userid);
    }

    @Test
    public void theOldestMessagesAreDroppedPast500() throws InterruptedException {
        // the view's copy shares the lists and takes messages without drawing them
        RoomMsgRL quiet = list.copy();
        for (int i = 0; i < 502; i++) {
            SYSInfo info = new SYSInfo();
            info.msg = "m" + i;
            quiet.postSysInfo(info);
        }
        // Polls only for the newest message, up to 250 times at 20 ms, about 5 s, without idling
        // the main looper.
        for (int i = 0; i < 250 && !"m501".equals(last()); i++) {
            Thread.sleep(20);
        }
        // trimmed to 500 before each add, so the newest 501 stay, in the order they came
        assertEquals(501, list.msgList.size());
        assertEquals("m1", list.msgList.get(0).content.toString());
        assertEquals("m501", last());
        // The copy is released here, while tearDown releases the original list.
        quiet.release();
    }
}
