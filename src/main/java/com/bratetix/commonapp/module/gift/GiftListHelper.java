/*
 * Two GET requests share parse: the global gift list, which replaces GiftCache only when parsing
 * yields a list, and one user's received gifts, which always post a fresh UserGiftPhotoData. parse
 * maps a reply to one of three outcomes: a list, an empty list, or null.
 */
package com.bratetix.commonapp.module.gift;

import android.app.Application;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.gift.GiftCache;
import com.bratetix.commonapp.module.user.gift.UserGiftPhotoData;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.util.HttpHelper;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.okhttp.simple.RequestParam;

/**
 * Loads the gift list into GiftCache, where the rooms look gifts up, and the gifts a user has
 * received, posted as a UserGiftPhotoData (with no gifts when the load failed).
 */
public class GiftListHelper {
    private final Application application;

    public GiftListHelper(Application application) {
        this.application = application;
    }

    static class GiftListResponse extends ResponseResult {
        ArrayList<Gift> data;
    }

    /**
     * The gifts of the answer, or null when it is no list.
     */
    static ArrayList<Gift> parse(Application application, CallMessage message, String result) {
        try {
            GiftListResponse response = new Gson().fromJson(result, GiftListResponse.class);
            // Any code other than appCode200 returns null without a report; only a parse exception
            // reaches reportJsonError.
            if (UrlConfig.appCode200.equals(response.code)) {
                // A success with no data becomes an empty list, so callers can tell no gifts apart
                // from failure, which is null.
                return response.data == null ? new ArrayList<Gift>() : response.data;
            }
        } catch (Exception e) {
            // A null or empty reply parses to null, so reading code throws and also ends up here.
            HttpHelper.getInstance(application).reportJsonError(message, result);
        }
        return null;
    }

    /**
     * Keeps the previous list when the load fails.
     */
    public static void queryGiftList() {
        // Static and tied to App.getApp(), so it needs no instance; this class writes GiftCache
        // nowhere else, so a failed load leaves the cache unchanged.
        final Application application = App.getApp();
        HttpHelper.getInstance(application).get(UrlConfig.baseUrl + UrlConfig.apiV4 + UrlConfig.giftList, null, new HttpCallback() {
            @Override
            public void onSuccess(CallMessage message, String result) {
                ArrayList<Gift> gifts = parse(application, message, result);
                if (gifts != null) {
                    GiftCache.saveGiftCache(application, gifts);
                }
            }
        });
    }

    public void queryUserGifts(final String userId) {
        RequestParam params = new HttpHelper.RequestParams();
        params.put("userid", userId);
        HttpHelper.getInstance(application).get(UrlConfig.baseUrl + UrlConfig.apiV4 + UrlConfig.giftReceiveList, params, new HttpCallback() {
            @Override
            public void onSuccess(CallMessage message, String result) {
                // Posts even when parse returns null, so a non-success reply reaches subscribers
                // as null gifts.
                post(userId, parse(application, message, result));
            }

            @Override
            public void onFailure(CallMessage message, Throwable e) {
                post(userId, null);
            }
        });
    }

    public void loadUserGifts(String userId) {
        queryUserGifts(userId);
    }

    /**
     * Despite its name, this also asks for the user's received gifts and never touches GiftCache.
     */
    public void loadGiftList(String userId) {
        queryUserGifts(userId);
    }

    /**
     * Builds a new event on every call, so subscribers may keep a reference to it.
     */
    private static void post(String userId, ArrayList<Gift> gifts) {
        UserGiftPhotoData data = new UserGiftPhotoData();
        data.userid = userId;
        data.gifts = gifts;
        EventBus.getDefault().post(data);
    }
}
