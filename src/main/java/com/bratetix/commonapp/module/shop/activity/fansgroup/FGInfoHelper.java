/*
 * Sends the fan-card and fan-list requests for a room. It keeps the holder objects that the two
 * callbacks fill and post, and each holder is created once and reused for later requests.
 */
package com.bratetix.commonapp.module.shop.activity.fansgroup;

import android.app.Application;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.userlist.fgusers.FGUserListData;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.RequestParam;

public class FGInfoHelper {
    Application application;
    FGResponseData responseData;
    FGUserListData userListData;

    public FGInfoHelper(Application application) {
        this.application = application;
    }

    public void queryFanCard(String roomnumber) {
        RequestParam param = new HttpHelper.RequestParams();
        param.put("roomnumber", roomnumber);
        // Must exist before sending, since FGInfoCallback writes into it without a null check.
        if (responseData == null) {
            responseData = new FGResponseData();
        }

        HttpHelper.getInstance(application).sendRequest(UrlConfig.baseUrl + "v4/fan/fancard?", param, new FGInfoCallback(this));
    }

    public void queryFanList(String roomnumber) {
        RequestParam param = new HttpHelper.RequestParams();
        param.put("roomnumber", roomnumber);
        if (userListData == null) {
            userListData = new FGUserListData();
        }
        // The callback posts this same object, so it carries the requested room along with the
        // list.
        userListData.roomnumber = roomnumber;
        HttpHelper.getInstance(application).sendRequest(UrlConfig.baseUrl + "v4/fan/list?", param, new FGUserListCallback(this));
    }
}
