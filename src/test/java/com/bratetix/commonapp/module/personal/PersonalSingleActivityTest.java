package com.bratetix.commonapp.module.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StartHandlers;
import com.bratetix.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The personal centre shows my figures from the server stand-in and the entries to its functions. */
@RunWith(RobolectricTestRunner.class)
public class PersonalSingleActivityTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
        JsonObject me = server.store.findUser("id", "10001");
        UserCache self = UserCache.getInstance().getCache();
        self.userid = "10001";
        self.isValied = true;
        self.token = server.store.issueToken(me);
        UserCache.getInstance().saveCache(self);
        HttpHelper.getInstance(RuntimeEnvironment.getApplication()).setToken(self.token);
    }

    @After
    public void tearDown() throws Exception {
        for (int i = 0; i < 5 && hands.current() != null; i++) { // closed, a screen leaves the EventBus: left open, it takes later tests' events
            hands.current().finish();
            hands.settle();
        }
        UserCache self = UserCache.getInstance().getCache();
        self.isValied = false; // the cached user outlives the test: signed in, it would start later tests signed in
        UserCache.getInstance().saveCache(self);
        server.stop();
    }

    @Test
    public void myFiguresAndFunctionsShow() throws Exception {
        hands.open(new Intent(RuntimeEnvironment.getApplication(), PersonalSingleActivity.class));
        String screen = hands.screen();
        assertTrue(screen, screen.contains("Demo"));
        RecyclerView functions = (RecyclerView) hands.find("rv_list");
        assertEquals(14, functions.getAdapter().getItemCount());
        assertEquals(14, functions.getChildCount()); // every row laid out, not one stretched over the list
    }

    /** The main screen's personal tab: every function row shows, and a row opens its function. */
    @Test
    public void theTabOpensAFunctionFromItsList() throws Exception {
        hands.open(new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class));
        RecyclerView functions = (RecyclerView) hands.find("rv_list");
        assertEquals(14, functions.getChildCount());
        assertTrue(hands.screen(), hands.screen().contains("我的钱包"));
        functions.getChildAt(0).performClick();
        hands.settle();
        assertEquals("MyBalanceActivity", hands.current().getClass().getSimpleName());
    }

    /** The tab asks once more for a function list that comes back empty, not again at each answer. */
    @Test
    public void anEmptyFunctionListIsNotAskedForOverAndOver() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        server.on("/v4/personal_function_list", r -> {
            asked.incrementAndGet();
            return StartHandlers.ok().add("data", new JsonArray()).add("data_top", new JsonArray()).build();
        });
        hands.open(new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class));
        assertTrue(String.valueOf(asked.get()), asked.get() <= 2); // on opening, and on the user refresh
    }

    /** The same on the personal centre screen. */
    @Test
    public void anEmptyFunctionListIsNotAskedForOverAndOverHere() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        server.on("/v4/personal_function_list", r -> {
            asked.incrementAndGet();
            return StartHandlers.ok().add("data", new JsonArray()).add("data_top", new JsonArray()).build();
        });
        hands.open(new Intent(RuntimeEnvironment.getApplication(), PersonalSingleActivity.class));
        assertTrue(String.valueOf(asked.get()), asked.get() <= 2); // on opening, and on the user refresh
    }
}
