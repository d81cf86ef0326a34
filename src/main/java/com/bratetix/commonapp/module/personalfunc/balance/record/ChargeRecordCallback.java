/*
 * Handles the HTTP reply for a page of charge records: on success Gson parses the body and
 * currentMode decides whether mUsers is replaced or extended, and after either outcome the
 * footer's load-more state is recomputed and the fragment's searchKeyListData is posted on
 * EventBus for a subscriber to redraw.
 */
package com.bratetix.commonapp.module.personalfunc.balance.record;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.balance.ChargeRecordItem;
import com.bratetix.commonapp.pojo.balance.ChargeRecordResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class ChargeRecordCallback extends SimpleCallback {
    final ChargeRecordFragment fragment;

    ChargeRecordCallback(ChargeRecordFragment chargeRecordFragment) {
        fragment = chargeRecordFragment;
    }

    @Override
    public void onFailure(CallMessage message, Throwable throwable) {
        // A full last page means more may follow: with pageNum 15, 30 items enable the footer,
        // while 37 items or none disable it.
        if (fragment.mUsers.size() % fragment.pageNum == 0 && fragment.mUsers.size() != 0) {
            fragment.pullView.setCanPullFoot(true);
        } else {
            fragment.pullView.setCanPullFoot(false);
        }
        EventBus.getDefault().post(fragment.searchKeyListData);
    }

    @Override
    public void onSuccess(CallMessage message, String arg) {
        try {
            // Any exception from parsing or reading the response lands in the empty catch, so the
            // list stays as it was but the footer check and post below still run.
            ChargeRecordResponse response = new Gson().fromJson(arg, ChargeRecordResponse.class);
            if (response.getApi_code().equals("200")) {
                ArrayList<ChargeRecordItem> items = response.data;
                // anything but load more replaces the list
                if (fragment.currentMode != 1) {
                    fragment.mUsers.clear();
                }
                if (items != null && items.size() != 0) {
                    fragment.mUsers.addAll(items);
                }
            }
        } catch (Exception e) {

        }

        if (fragment.mUsers.size() % fragment.pageNum == 0 && fragment.mUsers.size() != 0) {
            fragment.pullView.setCanPullFoot(true);
        } else {
            fragment.pullView.setCanPullFoot(false);
        }

        EventBus.getDefault().post(fragment.searchKeyListData);
    }
}
