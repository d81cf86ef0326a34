/*
 * Applies a page of sent gift records to SendListFragment: Gson parses the body, and a reply in
 * any mode other than 1 stores bullet_count in bulletNum and clears mUsers and the cached click
 * listeners before the items are appended. In every outcome the footer is enabled only after a
 * full page, and searchKeyListData is posted so onListDataChange redraws on the main thread.
 */
package com.bratetix.commonapp.module.personalfunc.balance.record;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.record.SendGiftRecordResponse;
import com.bratetix.commonapp.pojo.record.SendRecordItem;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class SendRecordCallback extends SimpleCallback {
    final SendListFragment fragment;

    SendRecordCallback(SendListFragment sendListFragment) {
        fragment = sendListFragment;
    }

    @Override
    public void onFailure(CallMessage message, Throwable throwable) {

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
            SendGiftRecordResponse response = new Gson().fromJson(arg, SendGiftRecordResponse.class);
            if (response.getApi_code().equals("200")) {
                ArrayList<SendRecordItem> sendRecordItems = response.items;
                // anything but load more replaces the list
                if (fragment.currentMode != 1) {
                    // bulletNum is taken only from refresh replies, so load-more pages never
                    // change the displayed count.
                    fragment.bulletNum = response.bullet_count;
                    fragment.mUsers.clear();
                    fragment.clearItemListener();
                }
                if (sendRecordItems != null && sendRecordItems.size() != 0) {
                    fragment.mUsers.addAll(sendRecordItems);
                }
            }
        } catch (Exception e) {

        }

        // With pageNum 15, 15 or 30 rows keep load more enabled, while 22 rows or none disable it.
        if (fragment.mUsers.size() % fragment.pageNum == 0 && fragment.mUsers.size() != 0) {
            fragment.pullView.setCanPullFoot(true);
        } else {
            fragment.pullView.setCanPullFoot(false);
        }

        EventBus.getDefault().post(fragment.searchKeyListData);
    }
}
