/*
 * Exercises the market's product lists against a StubServer in two ways. The first calls
 * ProductListHelper and catches the data it posts on the default EventBus. The second opens the
 * main and search screens and reads the titles their lists show. The test object itself is the
 * subscriber, registered in setUp and unregistered in tearDown, and its two fields hold the last
 * event of each type. Because replies arrive later, each check polls with settle up to twenty
 * times before asserting.
 */
package com.bratetix.commonapp.module.yushang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.TestHost;
import com.bratetix.commonapp.module.yushang.activity.search.ProductSearchActivity;
import com.bratetix.commonapp.module.yushang.activity.search.SearchProductListData;
import com.bratetix.commonapp.module.yushang.view.cateview.CateListData;
import com.bratetix.commonapp.pojo.yushang.ProductItem;
import com.bratetix.stubserver.HostRunner;
import com.bratetix.stubserver.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ProductMarketTest {
    private StubServer server;
    /**
     * Set by onCates. It stays null until the first category event arrives, and that is what ends
     * the wait loop.
     */
    private CateListData cates;
    private SearchProductListData found;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
        // EventBus only accepts an object that has at least one @Subscribe method, which onCates
        // and onSearch provide.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    @Subscribe
    public void onCates(CateListData data) {
        cates = data;
    }

    @Subscribe
    public void onSearch(SearchProductListData data) {
        found = data;
    }

    @Test
    public void categoriesAndSearchByWordsInPriceOrder() throws Exception {
        ProductListHelper helper = new ProductListHelper((Application) RuntimeEnvironment.getApplication());
        HostRunner hands = new HostRunner();
        helper.queryCateList();
        // This waits at most twenty settles. If no event comes, cates stays null and cates.list
        // throws instead of failing a plain assert.
        for (int i = 0; i < 20 && cates == null; i++) {
            hands.settle();
        }
        assertNotNull(cates.list);
        assertEquals(2, cates.list.size());

        // Searches with an empty word and the sort pricedown. The expected result puts Rod before
        // Sea bass.
        helper.searchProduct("", 0, 10, "pricedown");
        for (int i = 0; i < 20 && found == null; i++) {
            hands.settle();
        }
        ArrayList<String> names = new ArrayList<>();
        for (ProductItem p : found.list) {
            names.add(p.name);
        }
        assertEquals("[Rod, Sea bass]", names.toString());
    }

    /**
     * Walks the view tree depth first and collects the text of each tv_title TextView in child
     * order.
     */
    private static void titles(View v, ArrayList<String> out) {
        if (v.getId() == R.id.tv_title && v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                titles(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Each round settles, then measures with measure(0, 0), which passes UNSPECIFIED specs, and
     * lays the list out at 480 by 2000 so rows get bound, then collects titles afresh. It stops
     * when the joined titles equal expected, or after twenty rounds. It returns the last try, so
     * the caller's assert prints what was really shown.
     */
    private static ArrayList<String> shown(View list, String expected) throws Exception {
        HostRunner hands = new HostRunner();
        ArrayList<String> shown = new ArrayList<>();
        for (int i = 0; i < 20 && !shown.toString().equals(expected); i++) {
            hands.settle();
            list.measure(0, 0);
            list.layout(0, 0, 480, 2000);
            shown.clear();
            titles(list, shown);
        }
        return shown;
    }

    @Test
    public void mainPageListsTheProductsAndTheSearchPageFindsByWords() throws Exception {
        YuShangMainActivity main = Robolectric.buildActivity(YuShangMainActivity.class).setup().get();
        // The main page is expected to show Sea bass before Rod, the reverse of the pricedown
        // search.
        assertEquals("[Sea bass, Rod]", shown(main.findViewById(R.id.rv_list), "[Sea bass, Rod]").toString());

        ProductSearchActivity search = TestHost.ready(Robolectric.buildActivity(ProductSearchActivity.class).setup().get());
        ((EditText) search.findViewById(R.id.et_search)).setText("bass");
        // The search runs from the tv_search click, after the word has been put into et_search.
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("[Sea bass]", shown(search.findViewById(R.id.rv_list), "[Sea bass]").toString());
    }
}
