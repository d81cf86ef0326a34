/*
 * Builds POST requests to the skill list endpoint for the hot, new, near and filtered lists, and
 * turns each reply into an EventBus event. Each load method records the tab type on this object,
 * and forRequest then makes a fresh requester that carries only that type or a filter data object.
 * The HTTP callback calls parseList and dispatchList on that copy. The static page helpers use the
 * loaded list's size to work out the next page number and whether another page may exist.
 */
package com.bratetix.commonapp.module.skilluser;

import android.app.Application;

import com.google.gson.Gson;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.skilluser.types.SkillFilterParams;
import com.bratetix.commonapp.pojo.user.skill.SkillUserItem;
import com.bratetix.commonapp.pojo.user.skill.SkillUserListresponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.HttpHelper.RequestParams;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Sends skill user list requests and posts the parsed result on EventBus as a per-request data
 * object whose type tags the requesting tab.
 */
public class SkillUserListRequester {
    private Application application;
    private SkillUserListData listData;
    private SkillFilterListData filterData;

    public SkillUserListRequester(Application application) {
        this.application = application;
    }


    /**
     * Posts with type "new"; data type 1 is the value that the fragment's new tab matches on.
     */
    public void loadNewList(int page, int num) {//最新
        if (listData == null) {
            listData = new SkillUserListData();
        }
        // Set before sending; each request posts its reply with the type it was sent with.
        listData.type = 1;
        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        params.add("type", "new");

        String url = UrlConfig.baseUrl + "v4/skill/showlist?";

        forRequest(false).postRequest(url, params);
    }

    public void loadHotList(int page, int num) {//热门
        if (listData == null) {
            listData = new SkillUserListData();
        }
        listData.type = 0;
        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        params.add("type", "hot");

        String url = UrlConfig.baseUrl + "v4/skill/showlist?";

        forRequest(false).postRequest(url, params);
    }

    /**
     * @param limit    每页显示多少条数据
     * @return 返回当前页码
     */
    public static int computePageCount(ArrayList<SkillUserItem> itemList, int limit) {
        return computePageCount(itemList, limit, 0);
    }

    /**
     * Adds fixSize to the size and divides by limit with integer division, so a trailing null
     * placeholder does not change the result. Example: 101 entries (100 items plus the
     * placeholder) with limit 100 give 1, and 200 give 2. An empty or null list gives 0, and a
     * limit of 0 throws ArithmeticException.
     */
    public static int computePageCount(ArrayList<SkillUserItem> itemList, int limit, int fixSize) {
        if (ListUtil.isEmptyOrNull(itemList)) {
            return 0;
        }

        int total = itemList.size();

        total += fixSize;

        int page = total / limit;

        return page;
    }

    /**
     * Adds the city only when it is non-empty, so a null city asks for the list without a city
     * field; data type 2 tags the reply.
     */
    public void loadNearList(int page, int num, String city) {
        if (listData == null) {
            listData = new SkillUserListData();
        }
        listData.type = 2;
        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        params.add("type", "near");

        if (!StringUtil.isEmptyOrNull(city)) {
            params.add("city", city);
        }

        String url = UrlConfig.baseUrl + "v4/skill/showlist?";

        forRequest(false).postRequest(url, params);
    }

    /**
     * Sends each filter field only when it is present, and sends no type field; a null
     * filterParams sends page and num alone. The reply goes out in a SkillFilterListData rather
     * than a typed SkillUserListData.
     */
    public void loadFilteredList(int page, int num, SkillFilterParams filterParams) {
        if (filterData == null) {
            filterData = new SkillFilterListData();
        }
        RequestParams params = new RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));

        if (filterParams != null) {
            if (!StringUtil.isEmptyOrNull(filterParams.skill_type)) {
                params.add("skill_type", filterParams.skill_type);
            }
            if (!StringUtil.isEmptyOrNull(filterParams.city)) {
                params.add("city", filterParams.city);
            }
            if (!StringUtil.isEmptyOrNull(filterParams.price_min)) {
                params.add("price_min", filterParams.price_min);
            }
            if (!StringUtil.isEmptyOrNull(filterParams.price_max)) {
                params.add("price_max", filterParams.price_max);
            }
            if (!StringUtil.isEmptyOrNull(filterParams.gender)) {
                params.add("gender", filterParams.gender);
            }
            if (!StringUtil.isEmptyOrNull(filterParams.ordertype)) {
                params.add("ordertype", filterParams.ordertype);
            }
        }

        String url = UrlConfig.baseUrl + "v4/skill/showlist?";

        forRequest(true).postRequest(url, params);
    }

    /**
     * Copies the current type into a new requester at send time, so a later load that changes
     * listData.type cannot relabel a reply still in flight. The unfiltered branch reads listData,
     * so one of the three list loads must have created it first.
     */
    private SkillUserListRequester forRequest(boolean filtered) {
        SkillUserListRequester requester = new SkillUserListRequester(application);
        if (filtered) {
            requester.filterData = new SkillFilterListData();
        } else {
            requester.listData = new SkillUserListData();
            requester.listData.type = listData.type;
        }
        return requester;
    }

    private void postRequest(String url, RequestParams params) {
        HttpHelper.getInstance(application).post(url, params, new SkillUserListCallback(this));
    }

    /**
     * Returns the response's data only when api_code is "200"; any other code gives null. Any
     * exception while parsing or reading the code, such as a null response for an empty body, is
     * reported through handleParseError and also yields null.
     */
    ArrayList<SkillUserItem> parseList(CallMessage message, String result) {
        ArrayList<SkillUserItem> list = null;
        try {
            SkillUserListresponse response = new Gson().fromJson(result, SkillUserListresponse.class);
            if (response.getApi_code().equals("200")) {
                list = response.data;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(application).handleParseError(message, result);
        }

        return list;
    }

    final void dispatchList(ArrayList<SkillUserItem> list) {
        // Each request has its own requester holding only one data object, so a result is posted once.
        if (listData != null) {
            listData.list = list;
            EventBus.getDefault().post(listData);
        }
        if (filterData != null) {
            filterData.list = list;
            EventBus.getDefault().post(filterData);
        }
    }

    /**
     * @param limit    每页显示多少条数据
     * @return 返回是否还有下一页数据
     */
    public static boolean hasMorePages(ArrayList<SkillUserItem> itemList, int limit, int fixSize) {
        // True when size plus fixSize is an exact multiple of limit, which is read as a full last
        // page. Example with limit 100: 200 items give true and 130 give false; an empty or null
        // list gives false.
        if (ListUtil.isEmptyOrNull(itemList)) {
            return false;
        }

        int total = itemList.size();
        total += fixSize;

        return total % limit == 0;
    }

    public static boolean hasMorePages(ArrayList<SkillUserItem> itemList, int limit) {
        return hasMorePages(itemList, limit, 0);
    }
}
