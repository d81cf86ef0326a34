/*
 * Builds the rank tab list from locally defined flavor data. Each load method serializes a list
 * from RankTopFlavors to JSON with Gson and passes it to handleResponse, which parses it back as a
 * RankTopListResponse. If the response has api code "200" and a non-empty list, each item's
 * selected flag is set from isDefaultOn, the list is stored in the shared RankTopData, and that
 * object is posted on the default EventBus. Any other outcome, including an exception, falls back
 * to loadDefault, which repeats the path with the full list.
 */
package com.bratetix.commonapp.module.rank.topview;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.google.gson.Gson;
import com.bratetix.commonapp.flavors.RankTopFlavors;
import com.bratetix.commonapp.pojo.rank.top.RankTopItem;
import com.bratetix.commonapp.pojo.rank.top.RankTopListResponse;

import java.util.ArrayList;

import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class RankTopListHelper {

    private Activity activity;
    /**
     * A single RankTopData instance is reused for every post, so subscribers always receive the
     * same object with its items replaced on each successful load.
     */
    private RankTopData data;

    public static final String TAG = "RankTopListHelper";

    private Application application;

    /**
     * The activity's resources feed all three flavor list builders, so the activity must be usable
     * whenever a load method is called.
     */
    public RankTopListHelper(Application application, Activity act) {
        this.application = application;
        this.activity = act;
        data = new RankTopData();
    }

    private String buildDefaultJson() {
        return new Gson().toJson(RankTopFlavors.buildFullList(activity.getResources()));
    }

    private String buildTopJson() {
        return new Gson().toJson(RankTopFlavors.buildJiazuList(activity.getResources()));
    }

    private String buildHotJson() {
        return new Gson().toJson(RankTopFlavors.buildRoomRankList(activity.getResources()));
    }

    private void fallbackToDefault() {
        loadDefault();
    }

    public void loadTop() {
        String json = buildTopJson();
        handleResponse(json);
    }

    public void loadDefault() {
        String json = buildDefaultJson();
        handleResponse(json);
    }

    public void loadHot() {
        String json = buildHotJson();
        handleResponse(json);
    }

    private void handleResponse(String json) {
        try {
            Log.d(TAG, json);
            RankTopListResponse listResponse = new Gson().fromJson(json, RankTopListResponse.class);
            // The code is compared with equals called on it, so a null api code throws and ends up
            // in the catch block, which also falls back.
            if (listResponse.getApi_code().equals("200")) {
                ArrayList<RankTopItem> list = listResponse.data;
                if (!ListUtil.isEmptyOrNull(list)) {
                    RankTopItem one;
                    for (int i = 0; i < list.size(); i++) {
                        one = list.get(i);
                        // Selection is recomputed from isDefaultOn on every load, so any earlier
                        // selected state on these items is discarded.
                        if (one.isDefaultOn()) {
                            one.selected = true;
                        } else {
                            one.selected = false;
                        }
                    }
                    data.items = list;
                    EventBus.getDefault().post(data);
                } else {
                    // An empty or null list is treated like a failed response and replaced by the
                    // full default list.
                    fallbackToDefault();
                }
            } else {
                fallbackToDefault();
            }
        } catch (Exception e) {
            fallbackToDefault();
        }
    }
}
