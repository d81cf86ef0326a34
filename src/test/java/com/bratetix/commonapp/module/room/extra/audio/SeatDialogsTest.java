/*
 * Checks two room dialogs in isolation on a bare Activity, recording each listener call as a
 * string in calls. The seat dialog is set up the way the anchor screen sets it for an empty,
 * locked seat in order mode, and its visible actions and lock callback are checked. The wan
 * request dialog is bound to an info and refused, and the callback must carry that same info back.
 */
package com.bratetix.commonapp.module.room.extra.audio;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.audio.dialog.MicManageDialog;
import com.bratetix.commonapp.module.room.extra.wan.anchor.WanApplyDialog;
import com.bratetix.live.entity.WanApplyInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The voice room's seat manage dialog as the anchor screen sets it, and the anchor's wan request answer. */
@RunWith(RobolectricTestRunner.class)
public class SeatDialogsTest {
    private Activity activity;
    /**
     * Each listener callback appends one string, so the assertions check both which callbacks
     * fired and their arguments.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // A plain Activity is enough to host the dialogs.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void emptyLockedOrderSeatOffersTakingAndUnlocking() {
        MicManageDialog dialog = new MicManageDialog(activity);
        dialog.setListener(new MicManageDialog.MicManageListener() {
            @Override
            public void onLock(String micId, boolean b) {
                calls.add("lock " + micId + " " + b);
            }
        });
        // An empty user id makes the seat an empty one.
        dialog.setUserId("");
        dialog.setIsLock(true);
        dialog.setIsMute(false);
        // The position is what comes back as micId in the callback.
        dialog.setPosition("3");
        dialog.setVoiceType("order");
        dialog.setIsOnMic(false);
        dialog.setCanForbid(true);
        dialog.show();
        // Runs the main looper's pending work from show() so the views' visibility is final before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.shangmaiLL).getVisibility());
        // On an empty seat the mute action is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.muteLL).getVisibility());
        dialog.findViewById(R.id.lockLL).performClick();
        // The lock callback receives false for a seat set as locked, the opposite of the state
        // passed to setIsLock.
        assertEquals("[lock 3 false]", calls.toString());
    }

    @Test
    public void refusedWanRequestGoesBackWithItsInfo() {
        WanApplyInfo info = new WanApplyInfo();
        info.id = "9";
        info.title = "sing";
        WanApplyDialog dialog = new WanApplyDialog(activity);
        dialog.setListener(new WanApplyDialog.Listener() {
            @Override
            public void onRefuse(WanApplyInfo refused) {
                // The refused info is read back through its getters, so id 9 and title sing must
                // survive the round trip.
                calls.add("refuse " + refused.getId() + " " + refused.getTitle());
            }
        });
        dialog.bindInfo(info);
        dialog.show();
        dialog.findViewById(R.id.roomextra_no).performClick();
        assertEquals("[refuse 9 sing]", calls.toString());
    }
}
