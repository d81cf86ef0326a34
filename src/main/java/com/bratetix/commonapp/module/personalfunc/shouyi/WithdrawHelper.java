/*
 * Builds and sends the earnings requests: withdrawal time rules, the earnings query, exchanges
 * between balances, and withdrawals, each tagged with a moneyfrom, type or amount parameter. Every
 * public method first stores the calling activity in the shared activity field, then issues one
 * request through HttpHelper. The callback reads that field later to show results, so the field
 * must be set before the request goes out, and the latest caller receives the reply. Exchanges go
 * to v4/exchange through OperationCallback. Withdrawals go to v4/withdraw, or to v4/withdraw2 for
 * points, through WithdrawCallback.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import android.app.Application;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.HttpHelper.RequestParams;
import com.bratetix.commonbase.activity.base.BaseActivity;

import lib.util.StringUtil;

public class WithdrawHelper {
    /**
     * Set once in the constructor. It is used to get the HttpHelper instance, and callbacks use it
     * for error reporting.
     */
    Application application;
    /**
     * Activity that shows the next reply. Each public call overwrites it, so when requests from
     * different activities overlap, replies go to the one that called last.
     */
    BaseActivity activity;

    public WithdrawHelper(Application app) {
        application = app;
    }

    //兑换星探豆=====================
    public void exchangeXingtan(BaseActivity baseActivity) {
        activity = baseActivity;
        RequestParams params = new RequestParams();
        params.add("moneyfrom", "xingtan_tixian");
        postExchange(params);
    }

    //提现规则
    public void queryWithdrawTime(BaseActivity baseActivity) {
        activity = baseActivity;
        // The two time-rule queries send no parameters and differ only in endpoint and callback
        // class.
        HttpHelper.getInstance(application).request(UrlConfig.baseUrl + "v4/withdraw-time?", null, new WithDrawInfoCallback(this));
    }

    //   提现时间规则2
    public void queryWithdrawTime2(BaseActivity baseActivity) {
        activity = baseActivity;
        HttpHelper.getInstance(application).request(UrlConfig.baseUrl + "v4/withdraw-time2?", null, new WithDrawInfo2Callback(this));
    }

    //查询收益
    public void queryShouyi(BaseActivity baseActivity) {
        activity = baseActivity;
        HttpHelper.getInstance(application).request(UrlConfig.baseUrl + "v4/game/shouyi?", null, new PointDetailCallback(this));
    }

    //提现游戏币====================
    public void withdrawGame(BaseActivity baseActivity) {
        activity = baseActivity;
        RequestParams params = new RequestParams();
        params.add("moneyfrom", "game");
        params.add("tixian_type", "2");
        // Passes a null api, so postWithdraw falls back to "withdraw?".
        postWithdrawDefault(params);
    }

    //提现充值豆=====================
    public void withdrawRechargeXingtan(BaseActivity baseActivity) {
        activity = baseActivity;
        RequestParams params = new RequestParams();
        params.add("moneyfrom", "xingtan_chongzhi");
        params.add("tixian_type", "2");
        postWithdrawDefault(params);
    }

    //提现星探豆====================
    public void withdrawXingtan(BaseActivity baseActivity) {
        activity = baseActivity;
        RequestParams params = new RequestParams();
        params.add("moneyfrom", "xingtan_tixian");
        params.add("tixian_type", "2");
        postWithdrawDefault(params);
    }

    //兑换游戏币=====================            //兑换到游戏
    public void exchangeGame(BaseActivity baseActivity) {
        activity = baseActivity;
        RequestParams params = new RequestParams();
        params.add("moneyfrom", "game");
        postExchange(params);
    }

    //兑换到充值豆
    public void exchangeRecharge(BaseActivity baseActivity) {
        activity = baseActivity;
        RequestParams params = new RequestParams();
        params.add("moneyfrom", "xingtan_chongzhi");
        postExchange(params);
    }

    //提现点券
    public void withdrawPoint(BaseActivity baseActivity, String point) {
        activity = baseActivity;
        RequestParams params = new RequestParams();
        // This is the only caller that names an endpoint; it posts to v4/withdraw2? instead of the
        // default.
        params.add("drawpoint", point);
        params.add("moneyfrom", "point");
        postWithdraw(params, "withdraw2?");
    }

    //按点券类型提现
    public void exchangePoint(BaseActivity baseActivity, String point) {
        activity = baseActivity;
        RequestParams params = new RequestParams();
        // Sends type "point" instead of a moneyfrom value, and goes through the default withdrawal
        // endpoint rather than v4/exchange.
        params.add("amount", point);
        params.add("type", "point");
        postWithdrawDefault(params);
    }

    //兑换点券
    public void exchangeAmount(BaseActivity baseActivity, String point) {
        activity = baseActivity;
        RequestParams params = new RequestParams();
        // Only the amount is sent, with no moneyfrom. ExchangeActivity passes the chosen amount
        // already formatted as a whole number, for example "500".
        params.add("amount", point);
        postExchange(params);
    }

    //提现chatpoint点券
    public void exchangeChatPoint(BaseActivity baseActivity, String point) {
        activity = baseActivity;
        RequestParams params = new RequestParams();
        params.add("amount", point);
        params.add("moneyfrom", "chatpoint");
        postWithdrawDefault(params);
    }

    private void postExchange(RequestParams params) {
        // Every exchange uses this endpoint and has its reply handled by OperationCallback.
        HttpHelper.getInstance(application).request(UrlConfig.baseUrl + "v4/exchange?", params, new OperationCallback(this));
    }

    //提现
    private void postWithdraw(RequestParams params, String api) {
        // A null or empty api selects the default. So postWithdraw(params, null) posts to baseUrl
        // + "v4/withdraw?", and "withdraw2?" posts to baseUrl + "v4/withdraw2?".
        if (StringUtil.isEmptyOrNull(api)) {
            api = "withdraw?";
        }
        HttpHelper.getInstance(application).request(UrlConfig.baseUrl + "v4/" + api, params, new WithdrawCallback(this));
    }

    //默认的提现
    private void postWithdrawDefault(RequestParams params) {
        postWithdraw(params, null);
    }
}
