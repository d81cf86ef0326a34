/*
 * Handles the server reply to the bind request from WxBindHelper and reports it by reposting the
 * helper's WxBindData with status 1 to 4. On success it rebuilds the cached WXOAuth record from
 * the reply. It touches no in-progress flag, since WxBindHelper keeps none.
 */
package com.bratetix.commonapp.module.setting.bind;

import com.google.gson.Gson;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.setting.BindResponse;
import com.bratetix.commonapp.pojo.user.Oauths;
import com.bratetix.commonapp.pojo.user.WXOAuth;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

class WxBindCallback extends HttpCallback {

    final WxBindHelper helper;

    WxBindCallback(WxBindHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFailure(CallMessage call, Throwable throwable) {
        helper.statusData.status = 1;
        EventBus.getDefault().post(helper.statusData);
    }

    @Override
    public void onResponse(CallMessage call, String result) {
        try {
            Gson gson = new Gson();
            BindResponse response = gson.fromJson(result, BindResponse.class);
            // Malformed or null JSON, or a reply without data, throws inside this block and is
            // reported as status 2.
            if (response.getApi_code().equals("200")) {
                UserCache userCache = UserCache.getInstance().getCache();
                ArrayList<Oauths> list = response.data.oauths;
                if (list != null && list.size() != 0) {
                    // Only type "4" entries count, and a later match replaces an earlier one.
                    // canChange is true only when force is exactly "1", and an empty external_name
                    // falls back to the nick sent with the request.
                    for (Oauths oauths : list) {
                        if ("4".equals(oauths.type)) {//微信
                            WXOAuth wxOAuth = new WXOAuth();
                            wxOAuth.canChange = "1".equals(oauths.force);
                            wxOAuth.nick = oauths.external_name;
                            if (StringUtil.isEmptyOrNull(wxOAuth.nick)) {
                                wxOAuth.nick = helper.nick;
                            }
                            userCache.wxOAuth = wxOAuth;
                        }
                    }
                }
                // Saved even with no matching entry, in which case the cached wxOAuth stays as it
                // was.
                UserCache.getInstance().saveCache(userCache);
                helper.statusData.status = 4;
                EventBus.getDefault().post(helper.statusData);
            } else {
                helper.statusData.status = 3;
                helper.statusData.msg = response.getMsg();
                EventBus.getDefault().post(helper.statusData);
            }
        } catch (Exception e) {
            helper.statusData.status = 2;
            EventBus.getDefault().post(helper.statusData);
            HttpHelper.get(helper.application).handleJsonError(call, result);
        }

    }
}
