/*
 * Turns a tag request's reply into exactly one dispatchTags call. The parsed data is passed when
 * the body's api code is "200". Null is passed on network failure, on any other code, or when
 * parsing throws. A thrown error is also reported along with the raw body.
 */
package com.bratetix.commonapp.module.taglist;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.tag.TagResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class TagListCallback extends SimpleCallback {
    final TagListManager presenter;

    TagListCallback(TagListManager presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(CallMessage message, Throwable throwable) {
        presenter.dispatchTags(null);
    }

    @Override
    public void onSuccess(CallMessage message, String s) {
        try {
            TagResponse response = new Gson().fromJson(s, TagResponse.class);
            // A null response or a null api code would throw here and end in the catch, so it is
            // treated like a parse error and reported.
            if (response.getApi_code().equals("200")) {
                presenter.dispatchTags(response.data);
            } else {
                presenter.dispatchTags(null);
            }
        } catch (Exception e) {
            presenter.dispatchTags(null);
            HttpHelper.getInstance(presenter.application).reportError(message, s);
        }
    }
}
