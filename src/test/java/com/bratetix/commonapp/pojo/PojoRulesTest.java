/*
 * Checks rules kept inside the data classes, without any screen or server. Gson parses JSON into
 * them, or fields are set by hand, and the derived answers are asserted. App.i() supplies the text
 * cache and the resources that some of the rules need.
 */
package com.bratetix.commonapp.pojo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.pojo.paidan.OrderInfo;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.pojo.user.login.LoginResponse;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;
import com.bratetix.commonapp.pojo.zuojia.HorseItem;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that the data classes hold for the screens: answer codes, room modes, prices, order states. */
@RunWith(RobolectricTestRunner.class)
public class PojoRulesTest {

    @Test
    public void serverAnswerReadsCodeAndFlags() {
        // The shape the server stand-in answers a sign-in with.
        LoginResponse r = new Gson().fromJson("{\"code\":\"200\",\"msg\":\"ok\",\"token\":\"t1\","
                + "\"user\":{\"id\":\"7\"},\"isregist\":\"1\"}", LoginResponse.class);
        // The code field is read back by getApi_code, and msg by getApi_msg.
        assertEquals("200", r.getApi_code());
        assertEquals("ok", r.getApi_msg());
        assertEquals("7", r.user.id);
        // An isregist of "1" makes isRegist true. A reply with no isregist gives false.
        assertTrue(r.isRegist());
        assertFalse(new Gson().fromJson("{\"code\":\"500\"}", LoginResponse.class).isRegist());
    }

    @Test
    public void roomModesAndGuardCount() {
        RoomInfo room = new Gson().fromJson("{\"shoufei_type\":\"2\",\"room_type\":\"voice\","
                + "\"tianshi_num\":\"2\",\"jianxi_num\":\"x\"}", RoomInfo.class);
        // A shoufei_type of 2 counts as pay mode, and a room_type of voice counts as an audio
        // room.
        assertTrue(room.isPayMode());
        assertTrue(room.isAudioRoom());
        // Expects 2: the non-numeric jianxi_num "x" adds nothing to tianshi_num's 2.
        assertEquals("2", room.allGuardNum());
        room.shoufei_type = "0";
        room.room_type = "normal";
        assertFalse(room.isPayMode());
        assertFalse(room.isAudioRoom());
        // With no background set, getRoomBGPath gives an empty string rather than null.
        assertEquals("", room.getRoomBGPath());
    }

    @Test
    public void priceTextTakesUnitFromBuyType() {
        TxtCache txt = TxtCache.getCache(App.i());
        HorseItem horse = new HorseItem();
        horse.price = "100";
        horse.buy_type = "jinbi";
        horse.aging = "30";
        horse.aging_unit = "天";
        // With buy_type jinbi, the unit is TxtCache's balance_name: the price 100, then the unit,
        // then /30 and aging_unit.
        assertEquals("100" + txt.balance_name + "/30天", horse.getPriceInfo());
        assertEquals("100/30天", horse.getPriceInfoNoUnit());
        horse.buy_type = "rmb";
        horse.aging = null;
        // For rmb with a null aging, the text is money_name alone.
        assertEquals(txt.money_name, horse.getPriceInfo2());
    }

    @Test
    public void orderStatesAndRatings() {
        OrderInfo order = new OrderInfo();
        order.status = "2";
        // Status 2 needs taking and status 3 needs finishing; each state answers only its own
        // check.
        assertTrue(order.isNeedJieDan());
        assertFalse(order.isNeedDone());
        order.status = "3";
        assertTrue(order.isNeedDone());
        // With no start time set, the fixed start time is empty.
        assertEquals("", order.getFixedStartTime(App.i().getResources()));

        SkillEditItem skill = new SkillEditItem();
        skill.pingfen = "4.56";
        // 4.56 is rounded to one decimal, giving 4.6.
        assertEquals("4.6", skill.getShowPingFen());
        skill.pingfen = "bad";
        // A rating that does not parse gives 0.
        assertEquals(0f, skill.getShowPingFenF(), 0f);
    }
}
