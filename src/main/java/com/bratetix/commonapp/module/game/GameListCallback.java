/*
 * Turns the game-list HTTP reply into a GameItem list for GameListHelper. A reply with api_code
 * "200" passes its data on; a failure, any other code or a parse error passes null, so every
 * outcome ends in a dispatch.
 */
package com.bratetix.commonapp.module.game;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.game.GameListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class GameListCallback extends HttpCallback {

    final GameListHelper helper;

    GameListCallback(GameListHelper helper){
        this.helper=helper;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable error) {
        helper.dispatchGames(null);
    }

    @Override
    public void onResponse(CallMessage callMessage, String result) {
        try {
            GameListResponse response = new Gson().fromJson(result, GameListResponse.class);
            // A null parse result or a null api_code throws here, and the catch below handles it
            // like any other parse error.
            if (response.getApi_code().equals("200")) {
                helper.dispatchGames(response.data);
            } else {
                helper.dispatchGames(null);
            }
        } catch (Exception e) {
            // Subscribers still receive a null list before the raw body is reported as a parse
            // error.
            helper.dispatchGames(null);
            HttpHelper.getInstance(helper.application).reportParseError(callMessage, result);
        }

    }
}
