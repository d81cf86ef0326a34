/*
 * Feeds phone-book entries to ContactsLoader, with StubServer answering its HTTP requests, and
 * catches the results as EventBus events that the test subscribes to itself. Each test polls,
 * advancing the main looper between tries, until the event field is set, then checks which entries
 * came back and under which names. The last test makes a second, recommendations request after the
 * first reply and checks that its answer does not change the contacts result already received.
 */
package com.bratetix.commonapp.module.message.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratetix.commonapp.module.message.contacts.fragment.contacts.ContactsListData;
import com.bratetix.commonapp.module.message.contacts.fragment.tuijian.TuiJianListData;
import com.bratetix.stubserver.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import lib.util.contacts.entity.ContactUser;

/** Contacts from the phone book: the app's users among its numbers, shown under the book's names. */
@RunWith(RobolectricTestRunner.class)
public class ContactsLoaderTest {
    /**
     * found and recommended stay null until their events arrive; JUnit makes a new instance for
     * each test, so no value carries over.
     */
    private StubServer server;
    private ContactsListData found;
    private TuiJianListData recommended;

    /**
     * With no threadMode given, EventBus calls this on the thread that posts the event.
     */
    @Subscribe
    public void onContacts(ContactsListData data) {
        found = data;
    }

    @Subscribe
    public void onRecommended(TuiJianListData data) {
        recommended = data;
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
        // Registering needs at least one @Subscribe method on this class, and the two above
        // provide them.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps the default bus from holding this instance and delivering later
        // tests' events to it.
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Test
    public void theBooksNumbersThatAreUsersComeBackWithTheBooksNames() throws Exception {
        ArrayList<ContactUser> book = new ArrayList<>();
        book.add(new ContactUser("Mum", "13800000001"));
        // The assertions expect only the first number to match a user (10001), so this entry must
        // be dropped.
        book.add(new ContactUser("Plumber", "19900000000"));
        new ContactsLoader(RuntimeEnvironment.getApplication()).requestContacts(book);
        // Each pass runs 100 ms of main-looper time so posted callbacks execute, then sleeps 50 ms
        // of real time for the network thread; the 50 passes give up after about 2.5 s.
        for (int i = 0; i < 50 && found == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(1, found.list.size());
        assertEquals("10001", found.list.get(0).userid);
        assertEquals("Demo", found.list.get(0).nickname);
        // The nickname comes from the server, but localname is the name the book gave the number.
        assertEquals("Mum", found.list.get(0).localname);
    }

    @Test
    public void aNumberWrittenWithSpacesStillComesBackWithTheBooksName() throws Exception {
        ArrayList<ContactUser> book = new ArrayList<>();
        // The same number as in the first test, written in groups, must still match user 10001 and
        // keep the book's name.
        book.add(new ContactUser("Mum", "138 0000 0001"));
        new ContactsLoader(RuntimeEnvironment.getApplication()).requestContacts(book);
        for (int i = 0; i < 50 && found == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(1, found.list.size());
        assertEquals("Mum", found.list.get(0).localname);
    }

    @Test
    public void theRecommendationsReplyLeavesTheContactsListAsItWas() throws Exception {
        ArrayList<ContactUser> book = new ArrayList<>();
        book.add(new ContactUser("Mum", "13800000001"));
        ContactsLoader loader = new ContactsLoader(RuntimeEnvironment.getApplication());
        loader.requestContacts(book);
        for (int i = 0; i < 50 && found == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // Sent only after the contacts reply has arrived, so any later change to found could only
        // come from this second reply.
        loader.requestFavList(book);
        for (int i = 0; i < 50 && recommended == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // found must still be the one-entry list with the book's name, not replaced or emptied by
        // the recommendations answer.
        assertEquals(1, found.list.size());
        assertEquals("Mum", found.list.get(0).localname);
    }
}
