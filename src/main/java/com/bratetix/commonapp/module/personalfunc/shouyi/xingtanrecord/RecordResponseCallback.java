/*
 * Handles the reply to a record fetch. On success it parses the JSON with Gson and then clears or
 * extends the fragment's list according to currentMode. On success and on failure alike, it sets
 * whether pull-up may load more and posts dynamicListData on EventBus, whose subscriber in the
 * fragment ends the pull and redraws the list.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.xingtanrecord;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.shouyi.TuiGuangShouyiRecordItem;
import com.bratetix.commonapp.pojo.shouyi.TuiGuangShouyiRecordResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.RequestCallback;

import org.greenrobot.eventbus.EventBus;

class RecordResponseCallback extends RequestCallback {

    final XingTanShouyiRecordFragment fragment;

    RecordResponseCallback(XingTanShouyiRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable exception) {
        // With 15 per page, 30 items allows pull-up, while 22 or 0 does not.
        if ((fragment.mDynamics.size() % fragment.pageNum == 0) && fragment.mDynamics.size() != 0) {
            fragment.pullView.setCanPullFoot(true);
        } else {
            fragment.pullView.setCanPullFoot(false);
        }

        EventBus.getDefault().post(fragment.dynamicListData);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String json) {

        // A parse error or a non-200 code leaves the list untouched, but the footer check and the
        // post below still run, so the pull state is always finished.
        try {
            Gson gson = new Gson();
            TuiGuangShouyiRecordResponse response = gson.fromJson(json, TuiGuangShouyiRecordResponse.class);
            if (response.getApi_code().equals("200")) {
                ArrayList<TuiGuangShouyiRecordItem> datas = response.data;
                // Only refresh mode clears the list first; load-more appends the new page after
                // the rows already shown.
                if (fragment.currentMode != 1) {
                    fragment.mDynamics.clear();
                }
                boolean canLoad = datas != null;
                canLoad = canLoad & (datas.size() != 0);
                if (canLoad) {
                    fragment.mDynamics.addAll(datas);
                }
            }
        } catch (Exception e) {
        }

        // a full last page means more may follow
        if ((fragment.mDynamics.size() % fragment.pageNum == 0) && fragment.mDynamics.size() != 0) {
            fragment.pullView.setCanPullFoot(true);
        } else {
            fragment.pullView.setCanPullFoot(false);
        }
        EventBus.getDefault().post(fragment.dynamicListData);
    }
}
