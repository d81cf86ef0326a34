package com.bratetix.commonapp.module.yushang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ProductMarketTest {
    private StubServer server;
    private CateListData cates;
    private SearchProductListData found;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        server.useAsProxy();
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
        for (int i = 0; i < 20 && cates == null; i++) {
            hands.settle();
        }
        assertNotNull(cates.list);
        assertEquals(2, cates.list.size());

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
}
