/*
 * Sends the list and purchase requests and relays their results. List results go into one reused
 * GuiZuListData that is posted on the EventBus, and each post overwrites the fields of the
 * previous one. Purchase replies go to BuyGuiZuCallback, which reads this helper's activity,
 * buyResult and application.
 */
package com.bratetix.commonapp.module.shop.fragment.guizu;

import android.app.Application;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.pojo.shop.guizu.GuiZuBuyListResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import lib.okhttp.simple.HttpListener;
import lib.okhttp.simple.RequestParam;

import org.greenrobot.eventbus.EventBus;

public class GuiZuListHelper {
    public Application application;
    private GuiZuListData listData;
    BuyGuiZuResult buyResult;
    BaseActivity activity;

    public GuiZuListHelper(Application application) {
        this.application = application;
    }

    public void loadGuiZuList(int pageType) {
        // Created before any request is made, because notifyListResult posts nothing while
        // listData is null.
        if (listData == null) {
            listData = new GuiZuListData();
        }
        HttpListener listener = new GuiZuListCallback(this, pageType);
        HttpHelper.getInstance(application).post(UrlConfig.baseUrl + "v4/guizhulist?", null, listener);
    }

    /**
     * A null guizuInfo marks a failed or rejected request.
     */
    final void notifyListResult(GuiZuBuyListResponse guizuInfo, int pageType) {
        if (listData != null) {
            listData.guizuInfo = guizuInfo;
            listData.type = pageType;
            EventBus.getDefault().post(listData);
        }
    }

    public void buyGuiZu(BaseActivity activity, String roomnumber, String guizuid) {
        if (buyResult == null) {
            buyResult = new BuyGuiZuResult();
        }
        // Stored for BuyGuiZuCallback to show its result on. A later call replaces it.
        this.activity = activity;
        RequestParam param = new HttpHelper.RequestParams();
        param.add("id", guizuid);
        // The fragment passes an empty string here, and it is sent unchanged.
        param.add("roomnumber", roomnumber);
        HttpHelper hh = HttpHelper.getInstance(application);
        hh.post(UrlConfig.baseUrl + "ajax/buy_guizhu.php?", param, new BuyGuiZuCallback(this));

    }
}
