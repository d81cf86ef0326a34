/*
 * Starts the two VIP network requests and holds the state their callbacks read. loadVipList lazily
 * creates vipListData and posts to the list endpoint with a VipListCallback, which fills and
 * publishes that object. buyVip stores the calling activity, lazily creates buyResult and posts
 * the user number to the buy endpoint for one product id; VipBuyCallback answers it. One helper
 * reuses the same vipListData and buyResult across all its calls.
 */
package com.bratetix.commonapp.module.shop.fragment.vip;

import android.app.Application;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.shop.fragment.vip.buy.VipBuyResult;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import lib.okhttp.simple.RequestParam;

public class VipHelper {
    public Application application;
    VipListData vipListData;

    /**
     * Created by the first buyVip call and posted by VipBuyCallback on each successful purchase.
     */
    VipBuyResult buyResult;
    /**
     * Replaced by each buyVip call; a reply is reported to whichever activity is stored when it
     * arrives.
     */
    BaseActivity activity;

    public VipHelper(Application application) {
        this.application = application;
    }

    public void loadVipList() {
        // Must exist before the reply, because VipListCallback writes its fields without a null
        // check.
        if (vipListData == null) {
            vipListData = new VipListData();
        }
        String url = UrlConfig.baseUrl + "v4/vip/list?";
        HttpHelper.getInstance(application).post(url, null, new VipListCallback(this));
    }

    public void buyVip(BaseActivity activity, String usernumber, String pid) {
        this.activity = activity;
        if (buyResult == null) {
            buyResult = new VipBuyResult();
        }
        RequestParam params = new HttpHelper.RequestParams();
        // The server field bb_id carries the user number from the purchase screen.
        params.put("bb_id", usernumber);

        // The product id goes into the path as given, e.g. pid "12" gives baseUrl +
        // "v4/vip/buy/12?".
        String url = UrlConfig.baseUrl + "v4/vip/buy/" + pid + "?";
        HttpHelper.getInstance(application).post(url, params, new VipBuyCallback(this));
    }
}
