/*
 * Handles the server reply to a withdrawal request sent by WithdrawHelper.postWithdraw, and
 * reports the result on the helper's current activity. A parsed reply with code "200" shows the
 * server message, refreshes the cached user through UserRequestManager and reloads earnings
 * through the same helper. Codes 598, 103, 104 and 105 show a tip from string resources, then
 * either log the user out or open the IDENTITYACTIVITY, BINDWXACTIVITY or BINDMOBILEACTIVITY
 * route. Any other code only shows the server message. A network failure, or any exception while
 * handling the reply, ends in the activity's error displays.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.UserOutData;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.pojo.shouyi.WithDrawResponse;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleHttpCallback;

class WithdrawCallback extends SimpleHttpCallback {
    /**
     * Read when the reply arrives. Its activity field holds whichever activity made the latest
     * call through the helper, and its application is used for error reporting.
     */
    final WithdrawHelper helper;

    WithdrawCallback(WithdrawHelper shouYiInfoHelper) {
        this.helper = shouYiInfoHelper;
    }

    @Override
    public void onFailure(CallMessage message, Throwable throwable) {
        // A transport failure gives no body to inspect, so only the generic network message is
        // shown.
        this.helper.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage message, String json) {
        try {
            // A parse failure, or a reply with no api_code (calling equals on null throws), goes
            // to the catch below.
            WithDrawResponse response = new Gson().fromJson(json, WithDrawResponse.class);
            if (response.getApi_code().equals("200")) {
                this.helper.activity.showApiSuccess(response.getApi_msg());
                // After a success the user is fetched again and earnings are reloaded, so balances
                // shown elsewhere match the withdrawal. queryShouyi also sets helper.activity to
                // this same activity again.
                UserRequestManager.requestUserQuery();
                this.helper.queryShouyi(this.helper.activity);
                return;
            }
            String code = response.getApi_code();
            int index = -1;
            // Two-step string match: the hash switch only picks a candidate and the equals call
            // confirms it. A different code that shares a hash keeps index -1 and takes the
            // default branch. The mapping is 598 to 0, 103 to 1, 104 to 2 and 105 to 3.
            switch (code.hashCode()) {
                case 52756:
                    if (code.equals("598")) {
                        index = 0;
                    }
                    break;
                case 48628:
                    if (code.equals("103")) {
                        index = 1;
                    }
                    break;
                case 48629:
                    if (code.equals("104")) {
                        index = 2;
                    }
                    break;
                case 48630:
                    if (code.equals("105")) {
                        index = 3;
                    }
                    break;
            }
            switch (index) {
                // Default is written first, but Java still uses it only when no case matches. For
                // example, code "500" gives index -1 and only shows api_msg.
                default:
                    this.helper.activity.showApiError(response.getApi_msg());
                    return;
                case 1:
                    // Code 103 depends on the cached user. While verification is pending, only the
                    // in-progress tip is shown and no screen opens. Otherwise the not-verified tip
                    // is shown and the identity screen starts.
                    if (UserCache.getInstance().getCache().isVerifing()) {
                        this.helper.activity.showApiError(response.getApi_msg(helper.activity.getResources().getString(R.string.default_iden_ing)));
                        return;
                    }
                    this.helper.activity.showApiError(response.getApi_msg(helper.activity.getResources().getString(R.string.default_iden_no)));

                    ActivityRouter.getActivity("IDENTITYACTIVITY").startFrom(this.helper.activity, null);

                    return;
                case 2:
                    this.helper.activity.showApiError(response.getApi_msg(helper.activity.getResources().getString(R.string.default_nowx_tip)));
                    ActivityRouter.getActivity("BINDWXACTIVITY").startFrom(this.helper.activity, null);
                    return;
                case 3:
                    this.helper.activity.showApiError(response.getApi_msg(helper.activity.getResources().getString(R.string.default_nomobile_tip)));
                    ActivityRouter.getActivity("BINDMOBILEACTIVITY").startFrom(this.helper.activity, null);
                    return;
                case 0:
                    // Code 598 ends the session: the tip is shown first, then UserOutData logs
                    // out. This is the last case, so it leaves the switch without a return.
                    this.helper.activity.showApiError(response.getApi_msg(helper.activity.getResources().getString(R.string.default_userout_tip)));
                    new UserOutData().loginOut();
            }
        } catch (Exception e) {
            // The call message and raw json go to HttpHelper's report so a malformed reply can be
            // examined later. The user only sees the generic parse error.
            this.helper.activity.showJsonError();
            HttpHelper.getInstance(this.helper.application).reportJsonError(message, json);
        }
    }
}
