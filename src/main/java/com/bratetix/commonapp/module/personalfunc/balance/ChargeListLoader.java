/*
 * Requests four kinds of charge list from the server and keeps the result holders that the
 * response callbacks fill before posting them on the EventBus. Each load method creates its holder
 * on first use, checks the retry limit, then issues a GET with its own callback, and that callback
 * calls the same method again on failure. A single retryCount is shared by all four loads, so
 * failures in one count toward the others.
 */
package com.bratetix.commonapp.module.personalfunc.balance;

import android.app.Application;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.util.HttpHelper;

public class ChargeListLoader {
    /**
     * Checked with >, so a failing load sends up to four requests: counts 0 to 3 each send one,
     * and at 4 the load stops and resets.
     */
    private static final int MAX_RETRY = 3;
    /**
     * Holders are reused across loads; callbacks overwrite their fields and post the same object
     * each time.
     */
    BalanceListData balanceList;
    KBalanceListData kBalanceList;
    DiamondChargeListData diamondChargeList;
    GameChargeListData gameChargeList;
    // failed attempts; loading stops and the counter resets once it exceeds MAX_RETRY
    int retryCount = 0;
    Application application;

    public ChargeListLoader(Application application) {
        this.application = application;
    }

    public void loadDiamondCharges() {
        if (diamondChargeList == null) {
            diamondChargeList = new DiamondChargeListData();
        }
        if (retryCount > MAX_RETRY) {
            retryCount = 0;
            return;
        }
        HttpHelper.RequestParams rp = new HttpHelper.RequestParams();
        rp.add("type", "diamondmoney");
        // The diamond and game lists use the same endpoint and differ only in the type parameter.
        HttpHelper.getInstance(application).get(UrlConfig.baseUrl + "v4/chargelist?", rp, new DiamondChargeCallback(this));
    }

    public void loadGameCharges() {
        if (gameChargeList == null) {
            gameChargeList = new GameChargeListData();
        }
        if (retryCount > MAX_RETRY) {
            retryCount = 0;
            return;
        }
        HttpHelper.RequestParams rp = new HttpHelper.RequestParams();
        rp.add("type", "gamemoney");
        HttpHelper.getInstance(application).get(UrlConfig.baseUrl + "v4/chargelist?", rp, new GameChargeCallback(this));
    }

    public void loadKBalances() {
        if (kBalanceList == null) {
            kBalanceList = new KBalanceListData();
        }
        if (retryCount > MAX_RETRY) {
            retryCount = 0;
            return;
        }
        HttpHelper.RequestParams rp = new HttpHelper.RequestParams();
        HttpHelper.getInstance(application).get(UrlConfig.baseUrl + "v4/skillorder/chargelist?", rp, new KBalanceCallback(this));
    }

    public void loadBalances() {
        if (balanceList == null) {
            balanceList = new BalanceListData();
        }
        if (retryCount > MAX_RETRY) {
            retryCount = 0;
            return;
        }

        // Sent with no parameters, unlike the diamond and game requests to this endpoint.
        HttpHelper.getInstance(application).get(UrlConfig.baseUrl + "v4/chargelist?", null, new BalanceListCallback(this));
    }
}
