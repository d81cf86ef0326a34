/*
 * Builds the shop's tab list as a response with code "200". Each tab has a label from a string
 * resource and a type key. The returned data holds two tabs, zuojia then lianghao, and zuojia is
 * the only one marked defaulton "1".
 */
package com.bratetix.commonapp.flavors;

import android.content.res.Resources;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.shop.top.ShopTopItem;
import com.bratetix.commonapp.pojo.shop.top.ShopTopListResponse;

import java.util.ArrayList;

public class ShopTopFlavors {
    public static ShopTopListResponse buildShopTopList(Resources resources) {

        ShopTopListResponse response = new ShopTopListResponse();
        response.setCode("200");

        ArrayList<ShopTopItem> items = new ArrayList<>();
        ShopTopItem zuojia = new ShopTopItem();
        zuojia.name = resources.getString(R.string.shop_subtitle_zuojia);
        zuojia.type = "zuojia";
        // The default flag is set when the item is created, and this tab is also the first one
        // added.
        zuojia.defaulton = "1";

        ShopTopItem lianghao = new ShopTopItem();
        lianghao.name = resources.getString(R.string.shop_subtitle_lianghao);
        lianghao.type = "lianghao";

        ShopTopItem vip = new ShopTopItem();
        vip.name = resources.getString(R.string.shop_subtitle_vip);
        vip.type = "vip";

        ShopTopItem guizu = new ShopTopItem();
        guizu.name = resources.getString(R.string.shop_subtitle_guizu);
        guizu.type = "guizu";

        ShopTopItem charge = new ShopTopItem();
        charge.name = resources.getString(R.string.shop_subtitle_charge);
        charge.type = "charge";

        // The order of these adds is the tab order in data.
        items.add(zuojia);
        items.add(lianghao);

        response.data = items;
        return response;
    }
}
