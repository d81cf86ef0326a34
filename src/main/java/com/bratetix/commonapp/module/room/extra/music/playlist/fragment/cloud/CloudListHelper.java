/*
 * Sends paged music requests to the server and provides the page arithmetic used by both cloud
 * screens. Each request reuses one CloudListData per helper and stamps its type: 0 for the user's
 * list, 1 for a search. It then passes a CloudListCallback that fills and posts that object.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import android.app.Application;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.pojo.music.MusicItem;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.util.ListUtil;

public class CloudListHelper {
    /**
     * Created by the first request and posted on every reply, so subscribers receive the same
     * object each time.
     */
    CloudListData listData;

    public CloudListHelper(Application application) {
        this.application = application;
    }

    /**
     * Returns the zero-based page to ask for next. For example, 250 entries with pageNum 100 give
     * 2. An empty or null list gives 0.
     */
    public static int pageCount(ArrayList<MusicItem> mList, int pageNum) {
        if (ListUtil.isEmptyOrNull(mList)) {
            return 0;
        }
        return mList.size() / pageNum;
    }

    public void searchMusics(int pageNo, int pageNum, String mKey) {
        if (listData == null) {
            listData = new CloudListData();
        }
        listData.type = 1;

        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", String.valueOf(pageNo));
        params.add("num", String.valueOf(pageNum));
        params.add("key", mKey);
        postRequest(params, UrlConfig.baseUrl + "v4/music/search?");
    }

    public void loadMusics(int pageNo, int pageNum) {
        if (listData == null) {
            listData = new CloudListData();
        }
        listData.type = 0;

        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", String.valueOf(pageNo));
        params.add("num", String.valueOf(pageNum));
        postRequest(params, UrlConfig.baseUrl + "v4/music/mylist?");
    }

    public void postRequest(HttpHelper.RequestParams params, String url) {
        HttpHelper.getInstance(application).post(url, params, new CloudListCallback(this));
    }

    Application application;

    /**
     * True when the size is a nonzero multiple of pageNum. For example, 200 with 100 is true, 150
     * is false, and an empty list is false.
     */
    public static boolean isFullPage(ArrayList<MusicItem> musicList, int pageNum) {
        if (ListUtil.isEmptyOrNull(musicList)) {
            return false;
        }
        return musicList.size() % pageNum == 0;
    }
}
