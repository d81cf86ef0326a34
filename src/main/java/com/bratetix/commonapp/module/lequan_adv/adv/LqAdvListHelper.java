/*
 * Sends ad-list requests for either a user or a room and turns the shared response into holder
 * objects posted on EventBus. loadUserAdvList and loadRoomAdvList each create their holder on
 * first use. AdvListCallback later calls updateAdvData, which fills and posts whichever holders
 * exist. The holders are kept and reused, so subscribers receive the same instance on every post.
 */
package com.bratetix.commonapp.module.lequan_adv.adv;

import android.app.Application;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.pojo.lequan_adv.LQAdvItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.HttpHelper.RequestParams;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LqAdvListHelper {
    private UserLQAdvListData userListData;
    private RoomLQAdvListData roomListData;
    /**
     * Package-visible so AdvListCallback can reach it for error reporting.
     */
    Application application;

    public LqAdvListHelper(Application application) {
        this.application = application;
    }


    public void loadUserAdvList(String sendUserid) {
        if (userListData == null) {
            userListData = new UserLQAdvListData();
        }
        RequestParams params = new RequestParams();
        params.put("type", "user");
        params.put("userid", sendUserid);

        requestAdvList(params);
    }

    public void loadRoomAdvList(String touserid) {
        if (roomListData == null) {
            roomListData = new RoomLQAdvListData();
        }
        RequestParams params = new RequestParams();
        params.put("type", "room");
        params.put("touserid", touserid);

        requestAdvList(params);
    }

    private void requestAdvList(RequestParams params) {
        HttpHelper httpHelper = HttpHelper.getInstance(application);
        // Both request kinds share this endpoint and differ only in their params.
        httpHelper.post(UrlConfig.baseUrl + "v4/ad/list?", params, new AdvListCallback(LqAdvListHelper.this));
    }

    /**
     * Once both holders exist, one response is written into both and both are posted. Only the
     * room holder receives androidwxtype and androidalitype.
     */
    public void updateAdvData(String androidwxtype, String androidalitype, String left_num, String price, String vaildate, ArrayList<LQAdvItem> data) {
        if (roomListData != null) {
            roomListData.list = data;
            roomListData.price = price;
            roomListData.vaildate = vaildate;
            roomListData.androidalitype = androidalitype;
            roomListData.androidwxtype = androidwxtype;

            // A null or non-numeric left_num, such as "abc", becomes 0 instead of throwing.
            try {
                roomListData.left_num = Long.valueOf(left_num);
            } catch (Exception e) {
                roomListData.left_num = 0L;
            }

            EventBus.getDefault().post(roomListData);
        }

        if (userListData != null) {
            userListData.list = data;
            userListData.price = price;
            userListData.vaildate = vaildate;
            try {
                userListData.left_num = Long.valueOf(left_num);
            } catch (Exception e) {
                userListData.left_num = 0L;
            }

            EventBus.getDefault().post(userListData);
        }

    }
}
