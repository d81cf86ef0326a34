/*
 * Fetches who liked a dynamic and publishes a summary by filling the repository's shared
 * likersData and posting it on the default EventBus after every outcome. On code "200", likenum
 * takes the server's number and likers holds the User of at most the first three LikeItems. An
 * empty or null list, a non-200 code, a parse error or a network failure all leave likers null and
 * likenum "0".
 */
package com.bratetix.commonapp.module.dynamic;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.dynamic.LikeItem;
import com.bratetix.commonapp.pojo.dynamic.LikeListResponse;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.JsonErrorReporter;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;
import lib.util.ListUtil;

class LikeListCallback extends SimpleCallback {
    final DynamicRepository presenter;

    LikeListCallback(DynamicRepository presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable e) {
        presenter.likersData.likers = null;
        presenter.likersData.likenum = "0";
        org.greenrobot.eventbus.EventBus.getDefault().post(presenter.likersData);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String json) {
        try {
            Gson gson = new Gson();
            LikeListResponse result = gson.fromJson(json, LikeListResponse.class);
            if (result.getApi_code().equals("200")) {
                // likenum is set before the list is checked, and the else branch below resets it
                // to "0" when the list is empty.
                presenter.likersData.likenum = result.number;
                ArrayList<LikeItem> users = result.likepeople;
                if (!ListUtil.isEmptyOrNull(users)) {
                    //取前3个
                    ArrayList<User> temp = new ArrayList<>();
                    // num works out to the smaller of 3 and size. With 5 likers the loop copies
                    // indices 0 to 2; with 2 likers it copies 0 and 1. Each user is added as is,
                    // so a LikeItem with no user adds null.
                    int num = 3;
                    int size = users.size();
                    if (size < 3) {
                        num = size;
                    }
                    for (int i = 0; i < num; i++) {
                        temp.add(users.get(i).user);
                    }
                    presenter.likersData.likers = temp;
                } else {
                    // An empty list overrides the server's count with "0", even if number said
                    // otherwise.
                    presenter.likersData.likers = null;
                    presenter.likersData.likenum = "0";
                }
            } else {
                presenter.likersData.likers = null;
                presenter.likersData.likenum = "0";
            }
        } catch (Exception e) {
            presenter.likersData.likers = null;
            presenter.likersData.likenum = "0";
            JsonErrorReporter.getInstance(presenter.application).report(callMessage, json);
        }
        // The post sits outside the try so subscribers hear back even after a parse error.
        org.greenrobot.eventbus.EventBus.getDefault().post(presenter.likersData);
    }
}
