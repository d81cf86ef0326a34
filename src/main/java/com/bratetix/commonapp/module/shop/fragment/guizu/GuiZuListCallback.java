/*
 * Parses the list reply and turns every outcome into one helper.notifyListResult call carrying the
 * request's page type. An api_code of "200" passes the response on, and anything else passes null.
 * On success, a non-empty list is sorted by level ascending and its first item is flagged as
 * selected. A missing perk list is replaced with the default from TeQuanData.
 */
package com.bratetix.commonapp.module.shop.fragment.guizu;

import com.google.gson.Gson;
import com.bratetix.commonapp.flavors.TeQuanData;
import com.bratetix.commonapp.pojo.shop.guizu.GuiZuBuyItem;
import com.bratetix.commonapp.pojo.shop.guizu.GuiZuBuyListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;
import java.util.Collections;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpListener;
import lib.util.ListUtil;

class GuiZuListCallback extends HttpListener {
    final GuiZuListHelper helper;
    final int pageType;

    GuiZuListCallback(GuiZuListHelper helper, int pageType) {
        this.helper = helper;
        this.pageType = pageType;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable e) {
        helper.notifyListResult(null, pageType);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {

        try {
            Gson gson = new Gson();
            GuiZuBuyListResponse response = gson.fromJson(result, GuiZuBuyListResponse.class);
            // A null response or api_code throws, and is caught below as a null result.
            if (response.getApi_code().equals("200")) {
                ArrayList<GuiZuBuyItem> datas = response.data;
                if (!ListUtil.isEmptyOrNull(datas)) {
                    Collections.sort(datas, new GuiZuLevelComparator());
                    // The lowest-level item becomes the initial selection, which matches the
                    // fragment starting at index 0.
                    datas.get(0).selected = true;
                    response.data = datas;
                    if (ListUtil.isEmptyOrNull(response.tequan)) {//防止服务器没有返回特权功能
                        response.tequan = TeQuanData.createTeQuanList();
                    }
                }
                helper.notifyListResult(response, pageType);
            } else {
                helper.notifyListResult(null, pageType);
            }
        } catch (Exception e) {
            // Bad JSON still sends a null result, so listeners always hear back, and the raw reply
            // is logged.
            helper.notifyListResult(null, pageType);
            HttpHelper.getInstance(helper.application).logError(callMessage, result);
        }
    }
}
