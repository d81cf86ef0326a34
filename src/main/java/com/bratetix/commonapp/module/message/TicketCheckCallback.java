/*
 * Checks a ticket with the server. On api code "200" it stores the room number and posts
 * ticketCheckEvent with success true; any other code shows the server's api_msg and posts success
 * false. Network failures and parse errors only go to errorView and post nothing, and roomnumber
 * is written only on success.
 */
package com.bratetix.commonapp.module.message;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.chat.TicketCheckResponse;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class TicketCheckCallback extends SimpleCallback {
    final MessageHelper manager;

    TicketCheckCallback(MessageHelper manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        manager.errorView.showNetException();
    }

    @Override
    public void onResponse(CallMessage call, String info) {
        try {
            TicketCheckResponse response = new Gson().fromJson(info, TicketCheckResponse.class);
            if (response.getApi_code().equals("200")) {
                manager.ticketCheckEvent.roomnumber = response.roomnumber;
                manager.ticketCheckEvent.success = true;

            } else {
                manager.errorView.showApiError(response.getApi_msg());

                manager.ticketCheckEvent.success = false;
            }
            // The post is inside the try, so a parse error skips it.
            EventBus.getDefault().post(manager.ticketCheckEvent);
        } catch (Exception e) {
            manager.errorView.showJsonError();

            HttpHelper.getInstance(manager.context).handleParseError(call);
        }
    }
}
