/*
 * Builds a user page's bottom tab list as a response with code "200", using hard-coded labels,
 * drawable ids for both states and type keys. The data holds three tabs in the order profile,
 * picdynamic, videodynamic, and only the profile tab is marked defaulton "1".
 */
package com.bratetix.commonapp.flavors;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.user.bottomtag.UserBottomItem;
import com.bratetix.commonapp.pojo.user.bottomtag.UserBottomListResponse;

import java.util.ArrayList;

public class UserBottomFlavors {
    public static UserBottomListResponse buildUserBottomList() {

        UserBottomListResponse response = new UserBottomListResponse();
        response.setCode("200");

        ArrayList<UserBottomItem> items = new ArrayList<>();

        UserBottomItem dongtai = new UserBottomItem();
        dongtai.name = "动态";
        // resIdNo and resIdOn point to the same drawable, so this tab's icon looks the same
        // whether or not it is selected.
        dongtai.resIdNo= R.drawable.attention_dynamic_icon;
        dongtai.resIdOn=R.drawable.attention_dynamic_icon;
        dongtai.type = "picdynamic";

        UserBottomItem shipin = new UserBottomItem();
        shipin.name = "视频";
        shipin.resIdNo=R.drawable.attention_live_icon;
        shipin.resIdOn=R.drawable.attention_live_icon;
        shipin.type = "videodynamic";

        UserBottomItem ziliao = new UserBottomItem();
        ziliao.name = "资料";
        ziliao.resIdNo=R.drawable.attention_live_icon;
        ziliao.resIdOn=R.drawable.attention_live_icon;
        ziliao.type = "profile";

        UserBottomItem jineng = new UserBottomItem();
        jineng.name = "技能";
        jineng.resIdNo=R.drawable.attention_live_icon;
        jineng.resIdOn=R.drawable.attention_live_icon;
        jineng.type = "userskill";

        // The tab marked default is also the first one added.
        ziliao.defaulton="1";

        items.add(ziliao);
        items.add(dongtai);
        items.add(shipin);

        response.data = items;
        return response;
    }
}
