/*
 * Game entry in a list, which may instead carry an ad, with helpers for the full-screen flag and
 * for building the launch URL.
 */
package com.bratetix.commonapp.pojo.game;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.pojo.adv.AdvResponse;

import java.io.Serializable;

public class GameItem implements Serializable {

    public String gameid;
    public String icon;
    public String name;
    public String online;
    public String ranklist;
    public String full;
    public AdvResponse adv;
    /**
     * Transient, so Java serialization of this Serializable item skips it.
     */
    public transient AdvManager advHelper;
    public String height;
    public String imgbig;
    public String touch_height;
    public String roomnumber;
    public String room_count;
    public String http_address;
    public String browser_url;

    public boolean isFullScreenGame() {
        return "1".equals(full);
    }

    public boolean isAdv() {
        return adv != null;
    }

    /**
     * Appends gameid and the caller's token, user and room values as query parameters after
     * UrlConfig.baseUrl, inserted as given without encoding; a null argument appears as the text
     * "null".
     */
    public String getRealGameUrl(String token, String userid, String usernumber, String mRoomNumber) {
        return UrlConfig.baseUrl + "v4/goto_game_page?" +
                "gameid=" + gameid +
                "&token=" + token +
                "&userid=" + userid +
                "&usernumber=" + usernumber +
                "&roomnumber=" + mRoomNumber +
                "&platform=android&refresh_balance=1";
    }
}
