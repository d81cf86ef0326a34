/*
 * Parses the welcome-image reply and passes the result to WelcomeImgLoader. When api_code is "200"
 * it uses the imgs list, or builds one from the plain data list when imgs is empty, drops entries
 * without a pic, and calls handleImgs with whatever remains (possibly null or empty). Other codes,
 * a network failure or any exception call onLoadFailed instead.
 */
package com.bratetix.commonapp.module.launcher.welcome;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.launcher.ImgItem;
import com.bratetix.commonapp.pojo.launcher.LauncerImgResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.ListUtil;
import lib.util.StringUtil;

class LauncherImgCallback extends HttpCallback {
    final WelcomeImgLoader owner;

    LauncherImgCallback(WelcomeImgLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        owner.onLoadFailed();
    }

    @Override
    public void onSuccess(CallMessage message, String fromJson) {
        try {
            LauncerImgResponse response = new Gson().fromJson(fromJson, LauncerImgResponse.class);
            // A null parsed response or a missing api code throws here, so the catch below reports
            // a failure.
            if (response.getApi_code().equals("200")) {
                ArrayList<ImgItem> imgs = response.imgs;
                ArrayList<String> data = response.data;
                // Fallback example: no imgs and data ["a.png","b.png"] gives two ImgItems with pic
                // "a.png" and "b.png" and url "", so tapping them opens nothing.
                if (ListUtil.isEmptyOrNull(imgs)) {//这里可能有兼容数据
                    if (!ListUtil.isEmptyOrNull(data)) {
                        imgs = new ArrayList<ImgItem>();
                        for (String item : data) {
                            ImgItem imgItem = new ImgItem();
                            imgItem.pic = item;
                            imgItem.url = "";
                            imgs.add(imgItem);
                        }
                    }
                }
                if (!ListUtil.isEmptyOrNull(imgs)) {
                    //对imgs进行过滤，去掉没有pic的
                    ArrayList<ImgItem> del = new ArrayList<>();
                    for (ImgItem item : imgs) {
                        if (StringUtil.isEmptyOrNull(item.pic)) {
                            del.add(item);
                        }
                    }
                    imgs.removeAll(del);
                    del.clear();
                }

                // imgs can still be null or empty here; handleImgs treats that as a failure and
                // clears the cache.
                owner.handleImgs(imgs);
            } else {
                owner.onLoadFailed();
            }
        } catch (Exception e) {
            // This also catches exceptions thrown inside handleImgs. Failure is posted first, then
            // the raw body goes to HttpHelper's general response handling.
            owner.onLoadFailed();
            HttpHelper.getInstance(owner.app).handleResponse(message, fromJson);
        }
    }
}
