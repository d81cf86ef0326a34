/*
 * Drives the city-lives screen through a HostRunner against a StubServer that each test starts and
 * installs as the HTTP proxy, so the screen's requests reach the stub's seeded data. The test
 * opens the screen with a city code and name and reads the rendered text. It then goes through the
 * change-city control, a search and a tap on the first result, and checks that the same screen now
 * shows the other city's lives. setUp must run before any screen opens, and tearDown closes the
 * screens before it stops the server.
 */
package com.bratetix.commonapp.module.citylive;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A city's lives, and another city chosen from its screen. */
@RunWith(RobolectricTestRunner.class)
public class CityLiveActivityTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
    }

    @After
    public void tearDown() throws Exception {
        // At most five screens are finished, with a settle after each so their teardown runs, and
        // only then is the server stopped; the cap means a screen that never closes cannot keep
        // the loop running forever.
        for (int i = 0; i < 5 && hands.current() != null; i++) { // closed, a screen leaves the EventBus
            hands.current().finish();
            hands.settle();
        }
        server.stop();
    }

    @Test
    public void listsTheCitysLivesAndThoseOfACityChosenFromIt() throws Exception {
        hands.open(new Intent(RuntimeEnvironment.getApplication(), CityLiveActivity.class).putExtra("CITYCODE", "440300").putExtra("CITYNAME", "深圳"));
        String shenzhen = hands.screen();
        assertTrue(shenzhen, shenzhen.contains("Evening songs") && shenzhen.contains("Chat and chill"));
        // This negative check shows the list is filtered by city, which gives the later Hangzhou
        // checks their meaning.
        assertFalse(shenzhen, shenzhen.contains("Dance hour"));
        hands.tap("tv_changecity");
        hands.settle();
        hands.type("et_search", "hang");
        hands.settle();
        ((RecyclerView) hands.find("rv_search")).findViewHolderForAdapterPosition(0).itemView.performClick();
        hands.settle();
        assertTrue(hands.current() instanceof CityLiveActivity);
        String hangzhou = hands.screen();
        assertTrue(hangzhou, hangzhou.contains("杭州") && hangzhou.contains("Dance hour"));
        assertFalse(hangzhou, hangzhou.contains("Evening songs"));
    }
}
