/*
 * Builds fixed sample responses for the dynamic feed's top tabs locally, so no server call is
 * needed. Each static method creates a fresh response with code "200" and a new ArrayList of items
 * filled in place. The two methods share no state, so callers can call either one any number of
 * times and always get independent objects.
 */
package com.bratetix.commonapp.flavors;

import com.bratetix.commonapp.pojo.dynamic.top.DynamicTopItem;
import com.bratetix.commonapp.pojo.dynamic.top.DynamicTopListResponse;
import com.bratetix.commonapp.pojo.dynamic.top.extra.DynamicExTopItem;
import com.bratetix.commonapp.pojo.dynamic.top.extra.DynamicExTopListResponse;

import java.util.ArrayList;

/**
 * 样板数据
 */
public class DynamicTopData2 {

    /**
     * 获取动态额外顶部列表的数据
     */
    public static DynamicExTopListResponse createExTopResponse() {
        DynamicExTopListResponse response = new DynamicExTopListResponse();
        response.setCode("200");
        ArrayList<DynamicExTopItem> data = new ArrayList<>();
        DynamicExTopItem exTopItem1 = new DynamicExTopItem();
        exTopItem1.name = "视频";
        exTopItem1.type = "video";
        exTopItem1.defaulton = "1";//默认选中

        data.add(exTopItem1);

        // data is assigned straight to the response's field, so the response holds this newly made
        // list and changes to it reach no other call.
        response.data = data;
        return response;
    }

    /**
     * 获取顶部动态列表的数据
     */
    public static DynamicTopListResponse createTopResponse() {
        DynamicTopListResponse response = new DynamicTopListResponse();
        response.setCode("200");
        ArrayList<DynamicTopItem> data = new ArrayList<>();
        DynamicTopItem topItem1= new DynamicTopItem();
        topItem1.name = "发现";
        topItem1.type = "normal";
        topItem1.defaulton = "1";//默认选中
        DynamicTopItem topItem2= new DynamicTopItem();
        topItem2.name = "交友";
        topItem2.type = "befriend";
        data.add(topItem1);

        response.data = data;
        return response;
    }

}
