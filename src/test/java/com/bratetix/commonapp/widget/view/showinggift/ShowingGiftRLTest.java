/*
 * Puts a ShowingGiftRL into a Robolectric activity, attaches it and feeds it gifts. It reads each
 * banner's text from child 1 of the gift1 and gift2 views. Two gifts fill the two slots, and the
 * third must wait. A repeat of the same sender's gift must keep its banner. When a GiftHideData
 * event for gift1 is posted on the default EventBus, the waiting gift must take that slot. Banners
 * update asynchronously, so waitFor idles the main looper and sleeps between checks.
 */
package com.bratetix.commonapp.widget.view.showinggift;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.live.entity.SGGInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gift banners: two slots, a repeat joins its banner, the rest wait in order. */
@RunWith(RobolectricTestRunner.class)
public class ShowingGiftRLTest {

    private static SGGInfo gift(String from, String giftid) {
        SGGInfo info = new SGGInfo();
        info.setFromid(from);
        info.setFromname("user" + from);
        info.setToid("100");
        info.setToname("host");
        info.setGiftid(giftid);
        info.setGiftname("gift" + giftid);
        info.setGiftcount("1");
        return info;
    }

    private static String slotText(ShowingGiftRL rl, int id) {
        ShowingGiftView view = rl.findViewById(id);
        // An absent slot view gives "", so a contains check simply fails instead of throwing.
        // Child 1 is assumed to be the TextView holding the banner text.
        return view == null ? "" : ((TextView) ((ViewGroup) view).getChildAt(1)).getText().toString();
    }

    private static void waitFor(ShowingGiftRL rl, int id, String text) throws InterruptedException {
        // Tries up to 150 times at 20 ms, about 3 s, and returns quietly on timeout, which leaves
        // the assertions that follow to report the failure.
        for (int i = 0; i < 150 && !slotText(rl, id).contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void giftsFillTheSlotsInOrderAndTheThirdWaitsForAFreeOne() throws InterruptedException {
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        ShowingGiftRL rl = new ShowingGiftRL(room);
        room.setContentView(rl);
        // attach is called before any gift is added, and detach is called at the end of the test.
        rl.attach();
        rl.addGift(gift("1", "11"));
        rl.addGift(gift("2", "22"));
        rl.addGift(gift("3", "33"));
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(rl, R.id.gift2, "gift22");
        // The failure message joins both slots' texts with "|", so a swapped or empty slot is
        // visible in the report.
        assertTrue(slotText(rl, R.id.gift1) + "|" + slotText(rl, R.id.gift2), slotText(rl, R.id.gift1).contains("gift11"));
        assertTrue(slotText(rl, R.id.gift2).contains("gift22"));

        // the same sender's same gift joins its banner instead of queueing
        rl.addGift(gift("1", "11"));
        // The repeat is given a fixed 300 ms and a looper idle. After that, gift1 must still show
        // gift11 and not have been taken over.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(slotText(rl, R.id.gift1).contains("gift11"));

        // the first banner ends: the waiting gift takes its slot
        EventBus.getDefault().post(new GiftHideData(R.id.gift1));
        waitFor(rl, R.id.gift1, "gift33");
        assertTrue(slotText(rl, R.id.gift1).contains("gift33"));
        assertTrue(slotText(rl, R.id.gift2).contains("gift22"));
        rl.detach();
    }
}
