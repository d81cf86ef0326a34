/*
 * Builds a sample response for the home page's top tab list locally: a new response with code
 * "200" and a new list of tab items. Each item carries a display name and a type string, and the
 * first tab is flagged with defaulton "1". Each call returns fresh objects and no state is kept.
 */
package com.bratetix.commonapp.flavors;

import com.bratetix.commonapp.pojo.home.top.HomeTopItem;
import com.bratetix.commonapp.pojo.home.top.HomeTopListResponse;

import java.util.ArrayList;

/**
 * 样板数据
 */
public class HomeTopData2 {

    /**
     * 获取首页顶部列表的数据
     */
    public static HomeTopListResponse createHomeTopResponse() {
        HomeTopListResponse response = new HomeTopListResponse();
        response.setCode("200");
        ArrayList<HomeTopItem> data = new ArrayList<>();
        HomeTopItem topItem1= new HomeTopItem();
        topItem1.name = "推荐";
        // defaulton is the string "1", the same flag the dynamic tab data sets on the tab that
        // starts selected.
        topItem1.defaulton = "1";
        topItem1.type = "hot";
        HomeTopItem topItem2= new HomeTopItem();
        topItem2.name = "最新";
        topItem2.type = "near";
        HomeTopItem topItem3= new HomeTopItem();
        topItem3.name = "游戏";
        topItem3.type = "gameshow";
        HomeTopItem topItem4= new HomeTopItem();
        topItem4.name = "排行榜";
        topItem4.type = "rank";
        HomeTopItem topItem5= new HomeTopItem();
        topItem5.name = "动态";
        topItem5.type = "dynamic";
        HomeTopItem topItem6= new HomeTopItem();
        topItem6.name = "抓娃娃";
        topItem6.url = "https://m.baidu.com";
        topItem6.type = "webview";
        HomeTopItem topItem7= new HomeTopItem();
        topItem7.name = "关注";
        topItem7.type = "attention_withdynamic";

        data.add(topItem1);

        response.data = data;
        return response;
    }

}
