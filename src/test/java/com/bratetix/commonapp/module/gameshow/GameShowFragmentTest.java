/*
 * Hosts GameShowFragment in a bare FragmentActivity built by Robolectric, with the stub server as
 * proxy. Because the fragment loads its content over the network, the test polls: it advances the
 * main looper, sleeps so background work can finish, and collects every TextView's text again,
 * until Game night appears or 50 rounds pass. It then checks that game shows and the Gaming tag
 * are shown and that singing content is not. tearDown runs the activity's later lifecycle steps
 * before stopping the server.
 */
package com.bratetix.commonapp.module.gameshow;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game show page (a home page): the live game shows from the server stand-in under the game tags. */
@RunWith(RobolectricTestRunner.class)
public class GameShowFragmentTest {
    private StubServer server;
    private ActivityController<FragmentActivity> host;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
    }

    @After
    public void tearDown() {
        host.pause().stop().destroy(); // the page leaves the EventBus
        server.stop();
    }

    /**
     * Appends each TextView's text followed by a | separator, depth first, into one string that
     * the test searches with indexOf.
     */
    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void listsTheLiveGameShowsUnderTheGameTags() throws Exception {
        host = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set on the activity before setup() runs its lifecycle, so the fragment's
        // views are inflated with the app theme.
        host.get().setTheme(R.style.AppTheme);
        FragmentActivity activity = host.setup().get();
        GameShowFragment page = new GameShowFragment();
        // commitNow attaches the fragment synchronously, so its view exists before the polling
        // starts.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        StringBuilder shown = new StringBuilder();
        // The loop runs at most 50 rounds of 100 ms looper time plus a 50 ms real sleep, which is
        // up to 5 s of looper time and 2.5 s of real waiting.
        for (int i = 0; i < 50 && shown.indexOf("Game night") < 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            // The buffer is cleared every round, so the check sees only the current view tree.
            shown.setLength(0);
            texts(page.getView(), shown);
        }
        assertTrue(shown.toString(), shown.indexOf("Game night") >= 0 && shown.indexOf("Gaming") >= 0);
        assertFalse(shown.toString(), shown.indexOf("Evening songs") >= 0 || shown.indexOf("Singing") >= 0);
    }
}
