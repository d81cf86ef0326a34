/*
 * Handles the reply for a page of received gift records: Gson parses the body, a reply in any mode
 * but load more clears mUsers and the fragment's item listeners before new items are added, and
 * after success or failure the footer's load-more state is recomputed and searchKeyListData is
 * posted on EventBus for a subscriber.
 */
package com.bratetix.commonapp.module.personalfunc.balance.record;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.record.ReceiveGiftRecordResponse;
import com.bratetix.commonapp.pojo.record.ReceiveRecordItem;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class ReceiveRecordCallback extends SimpleCallback {
    final ReceiveListFragment fragment;

    ReceiveRecordCallback(ReceiveListFragment receiveListFragment) {
        fragment = receiveListFragment;
    }

    @Override
    public void onFailure(CallMessage message, Throwable throwable) {
        // On failure the list is kept, so the footer reflects what was already loaded; only a
        // non-empty multiple of pageNum keeps load more open.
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
            // An unparsable body or any exception while reading it falls into the empty catch; the
            // footer update and event still follow.
            ReceiveGiftRecordResponse response = new Gson().fromJson(arg, ReceiveGiftRecordResponse.class);
            if (response.getApi_code().equals("200")) {
                ArrayList<ReceiveRecordItem> users = response.items;
                // anything but load more replaces the list
                if (fragment.currentMode != 1) {
                    fragment.mUsers.clear();
                    fragment.clearItemListener();
                }
                if (users != null && users.size() != 0) {
                    fragment.mUsers.addAll(users);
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
