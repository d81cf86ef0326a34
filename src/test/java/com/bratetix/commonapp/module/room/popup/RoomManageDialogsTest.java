/*
 * Checks the choices that two RoomActionDialog subclasses build into their room_action_list, and
 * the listener calls each choice makes. choices reads the buttons' texts in screen order, and tap
 * clicks the button whose text matches a string resource, so both tests name choices by resource
 * rather than by position. A click on a choice closes the dialog, so each test calls show again
 * before the next tap. Listener calls are gathered into a list whose order the assertions check.
 */
package com.bratetix.commonapp.module.room.popup;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomActionDialog;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The room manager's choices for a user and the more-functions menu's choices by room kind. */
@RunWith(RobolectricTestRunner.class)
public class RoomManageDialogsTest {
    /**
     * A fresh activity for each test hosts the dialogs.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Expects every child of the list to be a Button; any other view fails the cast.
     */
    private static List<String> choices(RoomActionDialog dialog) {
        LinearLayout list = dialog.findViewById(R.id.room_action_list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((Button) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /**
     * Compares with contentEquals because getText returns a CharSequence; a missing choice fails
     * with its text in the message rather than passing silently.
     */
    private void tap(RoomActionDialog dialog, int textRes) {
        LinearLayout list = dialog.findViewById(R.id.room_action_list);
        String text = activity.getString(textRes);
        for (int i = 0; i < list.getChildCount(); i++) {
            Button button = (Button) list.getChildAt(i);
            if (text.contentEquals(button.getText())) {
                button.performClick();
                return;
            }
        }
        throw new AssertionError("no choice " + text);
    }

    /** An admin in the room's list is unmade, a plain user made admin; kicking names the user. */
    @Test
    public void adminChoiceTogglesByTheRoomsAdminListAndKickNamesTheUser() {
        final List<String> calls = new ArrayList<>();
        GuanLiDialog dialog = new GuanLiDialog(activity);
        dialog.setListener(new GuanLiDialog.GuanLiCallback() {
            @Override
            public void onSetAdmin(String userid, boolean isAdmin) {
                calls.add("admin " + userid + " " + isAdmin);
            }

            @Override
            public void onKickOut(String userid) {
                calls.add("kick " + userid);
            }
        });
        // User 7 is in the admin list and user 8 is not, and that decides what the admin choice
        // reports.
        ArrayList<String> admins = new ArrayList<>(Arrays.asList("7"));
        dialog.setAdminList(admins);
        dialog.setUserId("7");
        dialog.show();
        // For user 7 the call is onSetAdmin("7", false), and the dialog closes, as the next line
        // checks.
        tap(dialog, R.string.room_manage_admin);
        assertFalse(dialog.isShowing());
        dialog.setUserId("8");
        dialog.show();
        // Same choice, but 8 is not in the list, so it reports true.
        tap(dialog, R.string.room_manage_admin);
        dialog.show();
        // Kick uses the user id set last, which is "8".
        tap(dialog, R.string.room_manage_kick);
        assertEquals(Arrays.asList("admin 7 false", "admin 8 true", "kick 8"), calls);
    }

    /** The voice room's anchor gets the voice room's choices; the mic switch alternates. */
    @Test
    public void voiceRoomAnchorGetsVoiceChoicesAndTheMicSwitchAlternates() {
        final List<Boolean> mic = new ArrayList<>();
        MoreFunctionDialog dialog = new MoreFunctionDialog(activity);
        // Anchor true together with mode 1 selects the five choices asserted below, in that order.
        dialog.setIsAnchor(true);
        dialog.setRoomMode(1);
        // Sound starts on, so the first mic tap reports false.
        dialog.setSoundOpen(true);
        dialog.setListener(new MoreFunctionDialog.RoomFunctionListener() {
            @Override
            public void onMicToggle(boolean open) {
                mic.add(open);
            }
        });
        dialog.show();
        assertEquals(Arrays.asList(activity.getString(R.string.room_fn_mic), activity.getString(R.string.room_fn_gift_effect),
                activity.getString(R.string.room_fn_inner_gift), activity.getString(R.string.room_fn_game),
                activity.getString(R.string.room_fn_music_share)), choices(dialog));
        tap(dialog, R.string.room_fn_mic);
        // Reopening keeps the toggled state, so the second tap reports true.
        dialog.show();
        tap(dialog, R.string.room_fn_mic);
        assertEquals(Arrays.asList(false, true), mic);
    }
}
