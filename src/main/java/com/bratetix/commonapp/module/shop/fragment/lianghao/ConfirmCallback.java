/*
 * Handles a server reply for HotListHelper. Code "200" posts the helper's buyResult on the
 * EventBus and asks UserRequestManager to reload the user. Any other code shows the server's
 * api_msg, and network or parse failures are shown by the helper's activity.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class ConfirmCallback extends SimpleCallback {

	final HotListHelper helper;

	ConfirmCallback(HotListHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onFailure(CallMessage message, Throwable t) {
		helper.activity.showNetException();
	}

	@Override
	public void onResult(CallMessage message, String response) {
		try {
			Gson gson = new Gson();
			ResponseResult baseResult = gson.fromJson(response,
					ResponseResult.class);
			// A null result from Gson (empty body) or a missing api_code throws here and lands in
			// the catch, which also hands the raw response to HttpHelper.
			if (baseResult.getApi_code().equals("200")) {
				EventBus.getDefault().post(helper.buyResult);
				UserRequestManager.requestUserQuery();
			} else {
				helper.activity.showApiError(baseResult.getApi_msg());
			}
		} catch (Exception e) {
			helper.activity.showJsonError();
			HttpHelper.getInstance(helper.application).onJsonError(message, response);
		}
	}
}
