/*
 * Builds the tab lists for ranking screens as ready-made responses with code "200", which callers
 * can handle like server replies. Each builder fills every item's name from a string resource and
 * its type with a key, marks one item defaulton "1" and sets the added items as data.
 * buildFullList and buildJiazuList both return the zhubo entry followed by the tuhao entry and
 * differ only in their label resources. buildRoomRankList returns the contribute entry followed by
 * the meili entry.
 */
package com.bratetix.commonapp.flavors;

import android.content.res.Resources;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.rank.top.RankTopItem;
import com.bratetix.commonapp.pojo.rank.top.RankTopListResponse;

import java.util.ArrayList;

public class RankTopFlavors {
    public static RankTopListResponse buildFullList(Resources resources) {
        RankTopListResponse response = new RankTopListResponse();
        response.setCode("200");

        ArrayList<RankTopItem> items = new ArrayList<>();
        RankTopItem day = new RankTopItem();
        day.name = resources.getString(R.string.rank_top_day);
        day.type = "day";

        RankTopItem week = new RankTopItem();
        week.name = resources.getString(R.string.rank_top_week);
        week.type = "week";

        RankTopItem month = new RankTopItem();
        month.name = resources.getString(R.string.rank_top_month);
        month.type = "month";

        RankTopItem total = new RankTopItem();
        total.name = resources.getString(R.string.rank_top_total);
        total.type = "tatal";

        RankTopItem zhubo = new RankTopItem();
        zhubo.name = resources.getString(R.string.rank_top_zhubo);
        zhubo.type = "zhubo";

        RankTopItem tuhao = new RankTopItem();
        tuhao.name = resources.getString(R.string.rank_top_tuhao);
        tuhao.type = "tuhao";

        RankTopItem game = new RankTopItem();
        game.name = resources.getString(R.string.rank_top_game);
        game.type = "game";

        RankTopItem gift = new RankTopItem();
        gift.name = resources.getString(R.string.rank_top_gift);
        gift.type = "gift";

        // Only the first tab in the returned list gets defaulton "1". This code never assigns
        // defaulton on the other items.
        zhubo.defaulton = "1";

        // The order of the adds sets the tab order that callers receive: zhubo first, then tuhao.
        items.add(zhubo);
        items.add(tuhao);

        response.data = items;
        return response;
    }

    public static RankTopListResponse buildJiazuList(Resources resources) {
        RankTopListResponse response = new RankTopListResponse();
        response.setCode("200");

        ArrayList<RankTopItem> items = new ArrayList<>();
        RankTopItem day = new RankTopItem();
        day.name = resources.getString(R.string.rank_top_day);
        day.type = "day";

        RankTopItem week = new RankTopItem();
        week.name = resources.getString(R.string.rank_top_week);
        week.type = "week";

        RankTopItem month = new RankTopItem();
        month.name = resources.getString(R.string.rank_top_month);
        month.type = "month";

        RankTopItem total = new RankTopItem();
        total.name = resources.getString(R.string.rank_top_total);
        total.type = "tatal";

        RankTopItem zhubo = new RankTopItem();
        // These use the same type keys as buildFullList but the jiazu label resources, so a caller
        // that switches on type handles both lists the same way.
        zhubo.name = resources.getString(R.string.rank_top_zhubo_jiazu);
        zhubo.type = "zhubo";

        RankTopItem tuhao = new RankTopItem();
        tuhao.name = resources.getString(R.string.rank_top_tuhao_jiazu);
        tuhao.type = "tuhao";

        zhubo.defaulton = "1";

        items.add(zhubo);
        items.add(tuhao);

        response.data = items;
        return response;
    }

    public static RankTopListResponse buildRoomRankList(Resources resources) {
        RankTopListResponse response = new RankTopListResponse();
        response.setCode("200");

        ArrayList<RankTopItem> items = new ArrayList<>();

        RankTopItem contribute = new RankTopItem();
        contribute.name = resources.getString(R.string.room_rank_contribute_title);
        // The keys "room_co_new" and "room_meili" are what callers get as type for the room
        // ranking tabs. Renaming them changes the keys passed downstream.
        contribute.type = "room_co_new";

        RankTopItem meili = new RankTopItem();
        meili.name = resources.getString(R.string.room_rank_meili_title);
        meili.type = "room_meili";

        // contribute is the default tab, and it is also added first.
        contribute.defaulton = "1";

        items.add(contribute);
        items.add(meili);
        response.data = items;
        return response;
    }
}
