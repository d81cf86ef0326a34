/*
 * Handles the place-list response requested by CityDataLoader.requestPlaceList: it stores the
 * parsed data in the loader's xiaQuList and posts that object on EventBus, with list set to null
 * when the code is not 200 or parsing fails.
 */
package com.bratetix.commonapp.module.city.list;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.city.XiaQuListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallBack;
import lib.okhttp.simple.CallMessage;

import org.greenrobot.eventbus.EventBus;

class PlaceListCallback extends CallBack {
    final CityDataLoader loader;

    PlaceListCallback(CityDataLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        try {
            XiaQuListResponse listResponse = new Gson().fromJson(response, XiaQuListResponse.class);
            // Comparing from the literal tolerates a null api_code without throwing.
            if ("200".equals(listResponse.getApi_code())) {
                loader.xiaQuList.list = listResponse.data;
            } else {
                loader.xiaQuList.list = null;
            }

        } catch (Exception e) {
            loader.xiaQuList.list = null;
            HttpHelper.getInstance(loader.application).saveErrorResponse(call, response);
        }
        // Posted after every outcome of onSuccess, so subscribers must check list for null.
        EventBus.getDefault().post(loader.xiaQuList);
    }

    /**
     * Posts nothing on failure, so subscribers receive no event for that request.
     */
    @Override
    public void onFailure(CallMessage call, Throwable t) {

    }
}
