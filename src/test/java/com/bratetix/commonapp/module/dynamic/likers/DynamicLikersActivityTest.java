/*
 * Opens the likers screen for post 50001 with the TestHost rule and no signed-in user, and checks
 * that the first name shown is Mona, the liker the stub server's seed data holds for that post.
 */
package com.bratetix.commonapp.module.dynamic.likers;

import android.content.Intent;
import android.widget.TextView;

import com.bratetix.commonapp.TestHost;
import com.bratetix.stubserver.HostRunner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** A post's likers screen lists the users the server stand-in holds as its likers. */
@RunWith(RobolectricTestRunner.class)
public class DynamicLikersActivityTest {
    @Rule
    public final TestHost host = new TestHost();
    private final HostRunner hands = host.hands;

    @Test
    public void theLikersAreListed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicLikersActivity.class);
        // The post id travels as the DYNAMICID extra, the same key the detail screen reads.
        intent.putExtra("DYNAMICID", "50001");
        hands.open(intent);
        assertEquals("Mona", ((TextView) hands.find("tv_name")).getText().toString());
    }
}
