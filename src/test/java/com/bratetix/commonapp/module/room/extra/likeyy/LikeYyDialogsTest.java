/*
 * Checks two link-mic PK dialogs on a bare Activity, recording callbacks in calls. The add-time
 * tip has both an anchor listener and a viewer callback, and one refuse click must reach both. The
 * seat manage dialog builds its action buttons from the seat's mic and voice state, and each
 * button's click must report the seat, the user and the current state.
 */
package com.bratetix.commonapp.module.room.extra.likeyy;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LianMaiPkManageDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.PkAddTimeApplyTip;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The link-mic PK dialogs the room screens open: the add-time answer and a seat's actions by its state. */
@RunWith(RobolectricTestRunner.class)
public class LikeYyDialogsTest {
    private Activity activity;
    /**
     * Each callback appends one string, so order and arguments are both asserted.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void addTimeAnswerGoesToTheAnchorAndTheViewer() {
        PkAddTimeApplyTip tip = new PkAddTimeApplyTip(activity);
        // The tip holds two separate receivers: setListener for the anchor side and setCallback
        // for the viewer side.
        tip.setListener(new PkAddTimeApplyTip.Listener() {
            @Override
            public void onRefuse() {
                calls.add("anchor refuse");
            }
        });
        tip.setCallback(new PkAddTimeApplyTip.PkAddTimeCallback() {
            @Override
            public void onReject() {
                calls.add("viewer reject");
            }
        });
        tip.show();
        tip.findViewById(R.id.roomextra_no).performClick();
        // A single click produces both entries, the anchor's first.
        assertEquals("[anchor refuse, viewer reject]", calls.toString());
    }

    @Test
    public void viewerSeatLocksAnOpenMicAndUnmutesAMutedVoice() {
        LianMaiPkManageDialog dialog = new LianMaiPkManageDialog(activity);
        dialog.setCallback(new LianMaiPkManageDialog.LianMaiPkManageCallback() {
            @Override
            public void onMicLockToggle(String micPosition, boolean currentState) {
                calls.add("lock " + micPosition + " " + currentState);
            }

            @Override
            public void onMicMuteToggle(String micPosition, String audiouid, boolean currentState) {
                calls.add("mute " + micPosition + " " + audiouid + " " + currentState);
            }
        });
        // The seat belongs to user u7 at index 2, with the mic open and the voice off.
        dialog.setUserId("u7");
        dialog.setSeatIndex("2");
        dialog.setMicOpened(true);
        dialog.setVoiceOpened(false);
        dialog.show();
        // The actions are Buttons added as children of room_action_list, and their text depends on
        // the state set above.
        LinearLayout list = dialog.findViewById(R.id.room_action_list);
        // An open mic is offered locking, and a voice set off is offered unmuting.
        assertEquals(activity.getString(R.string.roomextra_seat_lock), ((Button) list.getChildAt(1)).getText().toString());
        assertEquals(activity.getString(R.string.roomextra_seat_unmute), ((Button) list.getChildAt(2)).getText().toString());
        list.getChildAt(1).performClick();
        list.getChildAt(2).performClick();
        // The lock callback gets the current mic state, true. The mute callback gets the user id
        // u7 as audiouid along with the current voice state, false.
        assertEquals("[lock 2 true, mute 2 u7 false]", calls.toString());
    }
}
