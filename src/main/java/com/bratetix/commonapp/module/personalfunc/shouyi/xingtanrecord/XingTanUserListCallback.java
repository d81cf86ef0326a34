/*
 * Merges one page of a user list from a JSON response into the fragment's mUsers, then decides
 * whether pulling the footer may ask for another page, and posts the fragment's searchKeyListData
 * on EventBus. Mode 1 appends to the rows already there; any other mode clears mUsers and calls
 * clearItemListener before adding. Success and failure both end with the same footer rule and
 * post, so the subscriber is notified even when nothing was added.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.xingtanrecord;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.shouyi.TuiGuangUser;
import com.bratetix.commonapp.pojo.shouyi.TuiGuangUserListResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class XingTanUserListCallback extends SimpleCallback {
    final XingTanUserListFragment fragment;

    XingTanUserListCallback(XingTanUserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CallMessage call, String json) {
        try {
            TuiGuangUserListResponse response = new Gson().fromJson(json, TuiGuangUserListResponse.class);
            // A non-200 code or any exception while parsing leaves mUsers unchanged, even in
            // refresh mode, because clearing happens only inside this branch.
            if (response.getApi_code().equals("200")) {
                ArrayList<TuiGuangUser> list = response.data;
                if (fragment.currentMode != 1) {
                    fragment.mUsers.clear();
                    fragment.clearItemListener();
                }
                if (list != null && list.size() != 0) {
                    fragment.mUsers.addAll(list);
                }
            }
        } catch (Exception e) {
        }

        // only a full last page may be followed by more data
        if ((fragment.mUsers.size() % fragment.pageNum == 0) && (fragment.mUsers.size() != 0)) {
            fragment.pullView.setCanPullFoot(true);
        } else {
            fragment.pullView.setCanPullFoot(false);
        }

        EventBus.getDefault().post(fragment.searchKeyListData);
    }


    @Override
    public void onFailure(CallMessage call, Throwable e) {
        // Same rule as onSuccess: with pageNum 15, 30 rows keep the footer enabled, while 22 or 0
        // rows disable it.
        if ((fragment.mUsers.size() % fragment.pageNum == 0) && (fragment.mUsers.size() != 0)) {
            fragment.pullView.setCanPullFoot(true);
        } else {
            fragment.pullView.setCanPullFoot(false);
        }
        EventBus.getDefault().post(fragment.searchKeyListData);
    }
}
