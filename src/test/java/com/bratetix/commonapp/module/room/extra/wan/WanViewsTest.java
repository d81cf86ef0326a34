/*
 * Drives a wan item from creation to selection against StubServer, which is started for each test
 * and used as the app's proxy. setUp signs in as user 10002 by putting that user's id and a
 * store-issued token into UserCache and HttpHelper, so requests from both views count as that
 * user. The test saves an item through WanEditView, then has WanListView load user 10002's list
 * and checks its single row and its click callback. tearDown stops the server, so every test
 * starts with a fresh one.
 */
package com.bratetix.commonapp.module.room.extra.wan;

import android.app.Activity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.extra.wan.anchor.WanEditView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.pojo.room.wan.WanItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The wan views of a room: the anchor adds an item, a viewer's list shows it and picking it goes to the room. */
@RunWith(RobolectricTestRunner.class)
public class WanViewsTest {
    private StubServer server;
    /**
     * Runs pending work after the network calls, so the views' callbacks have finished before the
     * assertions read anything.
     */
    private final HostRunner hands = new HostRunner();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
        UserCache self = UserCache.getInstance().getCache();
        self.userid = "10002";
        // The token has to come from the same store the server checks, or the save and list
        // requests would be refused.
        self.token = server.store.issueToken(server.store.findUser("id", "10002"));
        UserCache.getInstance().saveCache(self);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(self.token);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anAddedItemIsListedAndPickingItGoesToTheRoom() throws Exception {
        // A bare Activity is enough to host both views.
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        WanEditView edit = new WanEditView(room);
        edit.show(room, null);
        ((EditText) edit.findViewById(R.id.et_wan)).setText("Sing a song");
        edit.findViewById(R.id.tv_wan_save).performClick();
        // The pause gives the save request time to reach the server before settle runs its result;
        // without it the list could load before the item exists.
        Thread.sleep(300);
        hands.settle();

        final List<String> picked = new ArrayList<>();
        WanListView list = new WanListView(room);
        list.setListener(new WanListView.ItemClickListener() {
            @Override
            public void onItemClick(WanItem item) {
                picked.add(item.id);
            }
        });
        // Loads the list of 10002, the same user who saved the item.
        list.show(false, "10002");
        Thread.sleep(300);
        hands.settle();
        LinearLayout items = list.findViewById(R.id.wan_itemsLL);
        assertEquals(1, items.getChildCount());
        assertEquals("Sing a song", ((TextView) items.getChildAt(0)).getText().toString());
        items.getChildAt(0).performClick();
        // The listener records item.id, so this asserts that the id the server returns for the
        // item reads as its text, and that a row click passes the listed item to the listener.
        assertEquals("[Sing a song]", picked.toString());
    }
}
