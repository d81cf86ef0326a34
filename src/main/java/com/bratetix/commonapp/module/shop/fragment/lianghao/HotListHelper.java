/*
 * Sends the requests for a paged list of items and for buying one item, and holds the state that
 * list replies fill in. loadList chooses between a filtered listing and a text search, and both
 * hand the request to HttpHelper with a HotListCallback bound to this helper. parseList decodes a
 * reply body and copies its two payment-type fields into listData. publish stores a list in that
 * same object and posts it on the default EventBus. listData is created only by the first loadList
 * call, so parseList and publish leave it alone until a list has been requested.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao;

import android.app.Application;

import com.google.gson.Gson;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.shop.fragment.lianghao.buy.LiangHaoBuyResult;
import com.bratetix.commonapp.pojo.shop.lianghao.LianghaoItem;
import com.bratetix.commonapp.pojo.shop.lianghao.LianghaoListResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;
import lib.util.StringUtil;

public class HotListHelper {
    Application application;
    private LiangHaoListData listData;
    BaseActivity activity;
    LiangHaoBuyResult buyResult;

    public HotListHelper(Application application) {
        this.application = application;
    }

    /**
     * Uses integer division, so any part page is dropped: 25 items with num 10 gives 2. A null or
     * empty list gives 0. num must be above zero for a non-empty list.
     */
    public static int pageCount(ArrayList<LianghaoItem> list, int num) {
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        return list.size() / num;
    }

    /**
     * Guesses that more pages exist when the size is an exact multiple of num: 20 items with num
     * 10 gives true, 25 gives false. Any null placeholder row still in the list is counted in its
     * size.
     */
    public static boolean hasMore(ArrayList<LianghaoItem> list, int num) {
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        return (list.size() % num) == 0;
    }

    /**
     * Keeps the activity and creates buyResult once, then posts bb_id=type to a path that carries
     * haoma_id. The reply goes to a ConfirmCallback that is bound to this helper.
     */
    public void buy(BaseActivity activity, String type, String haoma_id) {
        this.activity = activity;
        if (buyResult == null) {
            buyResult = new LiangHaoBuyResult();
        }
        RequestParam param = new HttpHelper.RequestParams();
        param.add("bb_id", type);
        String url = UrlConfig.baseUrl + "v4/haoma/buy/" + haoma_id + "?";
        HttpHelper.getInstance(application).request(url, param, new ConfirmCallback(this));

    }

    /**
     * A null or empty content sends the filtered listing. Any other content sends a search, and
     * digit, price and sort are then ignored.
     */
    public void loadList(int page, int num, String digit, String price, String sort, String content) {
        if (StringUtil.isEmptyOrNull(content)) {
            loadHaoma(page, num, digit, price, sort);
        } else {
            loadSearch(page, num, content);
        }
    }

    private void loadHaoma(int page, int num, String digit, String price, String sort) {
        if (listData == null) {
            listData = new LiangHaoListData();
        }
        HttpHelper.RequestParams param = new HttpHelper.RequestParams();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(num));
        // Each filter is sent only when it is non-empty, so a null or empty value means no filter
        // on that field.
        if (!StringUtil.isEmptyOrNull(digit)) {
            param.add("digit", digit);
        }

        if (!StringUtil.isEmptyOrNull(price)) {
            param.add("price", price);
        }
        if (!StringUtil.isEmptyOrNull(sort)) {
            param.add("sort", sort);
        }

        String url = UrlConfig.baseUrl + "v4/haoma/list?";
        request(url, param);
    }

    private void loadSearch(int page, int num, String content) {
        if (listData == null) {
            listData = new LiangHaoListData();
        }
        HttpHelper.RequestParams param = new HttpHelper.RequestParams();
        param.add("page", String.valueOf(page));
        param.add("num", String.valueOf(num));
        param.add("condition", content);
        // The search type is fixed, so a search only returns the same kind of item as the listing.
        param.add("type", "haoma");
        String url = UrlConfig.baseUrl + "v4/search?";
        request(url, param);
    }

    private void request(String url, HttpHelper.RequestParams param) {
        HttpHelper.getInstance(application).request(url, param, new HotListCallback(this));
    }

    final void publish(ArrayList<LianghaoItem> list) {
        if (listData != null) {
            listData.list = list;
            EventBus.getDefault().post(listData);
        }
    }

    /**
     * Returns null in two cases. If api_code is not "200", it returns null without an error
     * callback. If anything throws, it calls handleError first. A null body makes Gson return
     * null, so the next line throws and goes to the handleError path.
     */
    ArrayList<LianghaoItem> parseList(CallMessage callMessage, String returnJson) {
        try {
            Gson gson = new Gson();
            LianghaoListResponse response = gson.fromJson(returnJson, LianghaoListResponse.class);
            if (response.getApi_code().equals("200")) {
                ArrayList<LianghaoItem> list = response.data;
                if (listData != null) {
                    // Copies the pay types into listData before publish posts it, so the posted
                    // event carries them with the list.
                    listData.androidalitype = response.androidalitype;
                    listData.androidwxtype = response.androidwxtype;
                }
                return list;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(application).handleError(callMessage, returnJson);
        }
        return null;
    }

}
