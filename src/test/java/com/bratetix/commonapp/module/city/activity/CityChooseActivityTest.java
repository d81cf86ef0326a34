/*
 * Drives CityChooseActivity against a stub server used as the proxy, capturing the ChooseCityData
 * it posts on the EventBus. First use fills the Room city and province tables, and the list is
 * sorted by pinyin. Search matches pinyin or Chinese names, and a tap posts the choice and closes
 * the screen. After the device moves, the located row holds the newest fix.
 */
package com.bratetix.commonapp.module.city.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.module.city.db.CityDataBase;
import com.bratetix.commonapp.module.city.db.CityDataBaseHolder;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** City choice: the city tables filled from the server on first use, searching, choosing. */
@RunWith(RobolectricTestRunner.class)
public class CityChooseActivityTest {
    private StubServer server;
    private final HostRunner hands = new HostRunner();
    /**
     * Set by onChoose; stays null until the screen posts a choice.
     */
    private ChooseCityData chosen;

    @Subscribe
    public void onChoose(ChooseCityData data) {
        chosen = data;
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
        // Registered before the screen opens, so a choice made during any test is caught.
        EventBus.getDefault().register(this);
        hands.open(new Intent(RuntimeEnvironment.getApplication(), CityChooseActivity.class));
        hands.settle();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /**
     * Looks the view up by its id name through the runner.
     */
    private RecyclerView list(String id) {
        return (RecyclerView) hands.find(id);
    }

    @Test
    public void firstUseFillsTheTablesAndListsEveryCitySortedByPinyin() throws Exception {
        // the located-city row, then the 8 cities of the stand-in
        assertEquals(9, list("rv_citys").getAdapter().getItemCount());
        // Room keeps its queries off the main thread
        CityDataBase db = CityDataBaseHolder.getInstance(RuntimeEnvironment.getApplication()).getDatabase();
        ExecutorService worker = Executors.newSingleThreadExecutor();
        // get() blocks the test until the worker has read the count.
        assertEquals(8, (int) worker.submit(() -> db.cityDao().getAll().size()).get());
        assertEquals(4, (int) worker.submit(() -> db.provinceDao().getAll().size()).get());
        worker.shutdown();
        // The first city in the screen's list is the one whose pinyin sorts first.
        assertEquals("beijing", ((CityChooseActivity) hands.current()).mCitys.get(0).pinyin);
    }

    @Test
    public void searchFindsByPinyinOrNameAndATapChoosesTheCity() throws Exception {
        // "hang" matches one city by pinyin, and "深" matches one by its Chinese name.
        hands.type("et_search", "hang");
        hands.settle();
        RecyclerView search = list("rv_search");
        assertEquals(1, search.getAdapter().getItemCount());
        hands.type("et_search", "深");
        hands.settle();
        assertEquals(1, search.getAdapter().getItemCount());
        // The search list holds a single row here, so position 0 is the only result.
        RecyclerView.ViewHolder row = search.findViewHolderForAdapterPosition(0);
        assertEquals("深圳", ((TextView) row.itemView.findViewById(com.bratetix.commonapp.R.id.tv_city)).getText().toString());
        row.itemView.performClick();
        hands.settle();
        assertTrue(chosen.isChoosed);
        assertEquals("440300", chosen.cityCode);
        assertEquals("深圳", chosen.cityName);
        // After a choice the screen is finishing or already gone.
        assertTrue(hands.current() == null || hands.current().isFinishing());
    }

    /**
     * Posts a successful LocationResult as the device's fix and settles so the screen's located
     * row updates.
     */
    private void locate(String cityCode, String cityName) throws InterruptedException {
        LocationResult fix = new LocationResult();
        fix.isSuccess = true;
        fix.cityCode = cityCode;
        fix.cityName = cityName;
        EventBus.getDefault().post(fix);
        hands.settle();
    }

    @Test
    public void theLocatedRowChosenAfterTheDeviceMovedIsTheNewCity() throws Exception {
        // Two fixes in a row; the located row must show the later one, 杭州, and its code doubles as
        // cityId.
        locate("440300", "深圳");
        locate("330100", "杭州");
        hands.tap("tv_city"); // the located-city row, at the top
        hands.settle();
        assertTrue(chosen.isChoosed);
        assertEquals("330100", chosen.cityCode);
        assertEquals("杭州", chosen.cityName);
        assertEquals("330100", chosen.cityId);
    }
}
