/*
 * Builds the tabs synchronously from flavor data, with no network call; the constructor ignores
 * both of its arguments.
 */
package com.bratetix.commonapp.module.dynamic.topview;

import android.app.Activity;
import android.app.Application;

import com.bratetix.commonapp.flavors.DynamicTopData2;
import com.bratetix.commonapp.pojo.dynamic.top.DynamicTopItem;
import com.bratetix.commonapp.pojo.dynamic.top.DynamicTopListResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Takes the dynamic screen's tabs from the flavor's top list, marks the default one selected and
 * posts them as DynamicTopData.
 */
public class DynamicTopListHelper {

    public DynamicTopListHelper(Application application, Activity activity) {
    }

    public void queryTopList() {
        DynamicTopListResponse response = DynamicTopData2.createTopResponse();
        DynamicTopData data = new DynamicTopData();
        // A null list from the flavor becomes an empty one, so subscribers never see null items.
        data.items = response.data == null ? new ArrayList<DynamicTopItem>() : response.data;
        for (DynamicTopItem item : data.items) {
            // Every item's flag is set, so several items marked default would all be selected.
            item.selected = "1".equals(item.defaulton);
        }
        EventBus.getDefault().post(data);
    }
}
