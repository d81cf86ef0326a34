/*
 * Fetches the game list from the v4/game/list endpoint and publishes it over EventBus. Each query
 * method first creates its own result holder if it does not exist yet, then sends the same
 * request; the methods differ only in the open_type parameter. GameListCallback then calls
 * dispatchGames, which fills and posts every holder created so far. Subscribers tell results apart
 * by the holder's class, so a caller receives a given event type only after running the matching
 * query at least once.
 */
package com.bratetix.commonapp.module.game;

import android.app.Application;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.game.GameRoomListData;
import com.bratetix.commonapp.module.game.gameroom.GameWebListData;
import com.bratetix.commonapp.pojo.game.GameItem;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class GameListHelper {

    /**
     * Package-private so GameListCallback can reach it for error reporting.
     */
    Application application;
    private RankGameListData rankList;//为排行榜准备
    private GameRoomListData roomList;
    private GameWebListData webList;

    public GameListHelper(Application application) {
        this.application = application;
    }

    public void queryWebGames() {
        if (webList == null) {
            webList = new GameWebListData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("open_type", "webview");
        String url = UrlConfig.baseUrl + "v4/game/list?";
        requestGames(params, url);
    }

    /**
     * Sends no open_type parameter, unlike the web and room queries.
     */
    public void queryRankGames() {
        if (rankList == null) {
            rankList = new RankGameListData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        String url = UrlConfig.baseUrl + "v4/game/list?";
        requestGames(params, url);
    }

    public void queryRoomGames() {
        if (roomList == null) {
            roomList = new GameRoomListData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("open_type", "room");
        String url = UrlConfig.baseUrl + "v4/game/list?";
        requestGames(params, url);
    }


    private void requestGames(HttpHelper.RequestParams params, String url) {
        HttpHelper.getInstance(application).sendRequest(url, params, new GameListCallback(this));
    }


    /**
     * Every holder that exists gets the same list, whichever query produced it, and the list is
     * null after any failure. The same holder object is posted each time, with its list field
     * overwritten.
     */
    final void dispatchGames(ArrayList<GameItem> result) {
        if (rankList != null) {
            rankList.list = result;
            EventBus.getDefault().post(rankList);
        }
        if (roomList != null) {
            roomList.list = result;
            EventBus.getDefault().post(roomList);
        }
        if (webList != null) {
            webList.list = result;
            EventBus.getDefault().post(webList);
        }
    }

}
