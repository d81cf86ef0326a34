/*
 * Handles the server reply to the phone bind request sent by MobileBindHelper and reports the
 * outcome by reposting that helper's shared MobileBindData with status 1 to 4. On success it
 * copies the bound number into the user cache. Both callbacks set helper.requesting back to true,
 * which lets the helper accept its next bindMobile call.
 */
package com.bratetix.commonapp.module.setting.bind;

import com.google.gson.Gson;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.setting.BindResponse;
import com.bratetix.commonapp.pojo.user.Oauths;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

class MobileBindCallback extends HttpCallback {

    final MobileBindHelper helper;

    MobileBindCallback(MobileBindHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFailure(CallMessage call, Throwable throwable) {
        helper.requesting = true;
        helper.statusData.status = 1;
        EventBus.getDefault().post(helper.statusData);
    }

    @Override
    public void onResponse(CallMessage call, String result) {
        try {
            Gson gson = new Gson();
            BindResponse response = gson.fromJson(result, BindResponse.class);
            // Malformed JSON, a null reply or a missing data object throws inside this block and
            // is reported as status 2 in the catch.
            if (response.getApi_code().equals("200")) {
                UserCache userCache = UserCache.getInstance().getCache();
                ArrayList<Oauths> list = response.data.oauths;
                if (list != null && list.size() != 0) {
                    // Only type "1" entries are used and a later match replaces an earlier one. An
                    // empty external_name falls back to the number the user typed, so an entry
                    // with type "1" and external_name "" still stores the entered number.
                    for (Oauths oauths : list) {
                        if ("1".equals(oauths.type)) {//手机号
                            userCache.bindmobile = oauths.external_name;
                            if (StringUtil.isEmptyOrNull(userCache.bindmobile)) {
                                userCache.bindmobile = helper.mobile;
                            }
                        }
                    }
                }
                // Saved even when the list holds no phone entry, so success is reported whatever
                // the list contains.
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

        helper.requesting = true;
    }
}
