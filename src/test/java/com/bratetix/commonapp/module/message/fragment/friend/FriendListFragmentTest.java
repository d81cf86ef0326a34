/*
 * Drives the app through the HostRunner of a TestHost rule that signs in as user 10002. The test
 * opens user 10001's profile through ActivityRouter and taps follow, which makes the follow
 * mutual. It then opens MessageSingleActivity, switches to the friends tab and searches for the
 * list backed by FriendGroupAdapter. The first row there should name that user and show FollowView
 * in its message style.
 */
package com.bratetix.commonapp.module.message.fragment.friend;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.TestHost;
import com.bratetix.commonapp.module.message.activity.MessageSingleActivity;
import com.bratetix.commonapp.module.user.friend.adapter.FriendGroupAdapter;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.widget.view.user.FollowView;
import com.bratetix.stubserver.HostRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The message screen's friends tab: following back one who follows me makes us friends, listed by name. */
@RunWith(RobolectricTestRunner.class)
public class FriendListFragmentTest {
    @Rule
    public final TestHost host = new TestHost("10002"); // Lily, whom Demo follows in the seed
    /**
     * Taken from the rule, so taps and opened screens run against the same host and server the
     * rule set up.
     */
    private final HostRunner hands = host.hands;

    @Test
    public void aFollowedBackFollowerIsListedAsAFriend() throws Exception {
        Intent profile = new Intent().putExtra("USERID", "10001").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_ACTIVITY_NEW_TASK is required because the intent starts from the application
        // context rather than from an activity.
        ActivityRouter.getActivity(ActivityRouter.userInfoActivity).open(RuntimeEnvironment.getApplication(), profile);
        hands.settle();
        hands.tap("tv_follow");
        hands.settle();

        hands.open(new Intent(RuntimeEnvironment.getApplication(), MessageSingleActivity.class));
        ((View) hands.find("tv_name", 1).getParent()).performClick(); // the friends tab
        hands.settle();

        RecyclerView list = null;
        // The screen holds several views with id rv_list, so they are tried by index until one is
        // backed by FriendGroupAdapter.
        for (int i = 0; list == null || !(list.getAdapter() instanceof FriendGroupAdapter); i++) {
            list = (RecyclerView) hands.find("rv_list", i);
        }
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Demo", ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((FollowView) row.itemView.findViewById(R.id.iv_status)).isMessageStyle()); // followed: chat, not "+ follow"
    }
}
