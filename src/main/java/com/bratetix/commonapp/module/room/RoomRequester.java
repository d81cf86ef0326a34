/*
 * Sends room-related HTTP requests for an activity and holds the state that their callbacks share.
 * Each request method builds params and calls HttpHelper with a callback that receives this
 * object. The callback fills fields here (adminList, lxgbResult, giftSendResult, orderPaiResult,
 * roomEmptyData), posts them on the EventBus or calls back into activity. The result objects are
 * created in the sending method, so callbacks expect them to exist. startShow reads settings that
 * the setters must store first.
 */
package com.bratetix.commonapp.module.room;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.api.NetConfig;
import com.bratetix.commonapp.module.message.chat.GiftSendHttpResult;
import com.bratetix.commonapp.module.room.extra.LxgbResultData;
import com.bratetix.commonapp.module.room.extra.audio.event.OrderPaiResultData;
import com.bratetix.commonapp.module.room.pwdroom.RequestRoomData;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.pojo.gift.SendGiftHttpResponse;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.ExecuteResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminListData;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class RoomRequester {

    /**
     * Used by callbacks to show messages. requestSkillOrder and enterRoomOnMic replace it with
     * their argument, so later callbacks report to the newest activity.
     */
    BaseActivity activity;
    RequestRoomData requestRoomData;
    Application application;
    /**
     * List owned by the caller of loadGuardList; AdminListCallback clears and refills it in place.
     */
    ArrayList<String> guardIds;
    AdminListData adminList;
    LxgbResultData lxgbResult;
    NotifyUserData notifyUserData;
    GiftSendHttpResult giftSendResult;
    OrderPaiResultData orderPaiResult;
    /**
     * Holds the room number and both intents from enterRoomOnMic until OnMicCallback chooses one.
     */
    RoomEmptyData roomEmptyData;

    public RoomRequester(BaseActivity activity) {
        this.activity = activity;
        this.application = activity.getApplication();
    }

    /**
     * Asks the get_roomnumber action for the room matching a chat-room password;
     * RoomNumberCallback receives the reply.
     */
    public void getRoomNumber(String password) {
        if (requestRoomData == null) {
            requestRoomData = new RequestRoomData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.setAction("get_roomnumber");
        params.add("pwd", password);//利用pwd聊天室密码
        HttpHelper.getInstance(application).request(NetConfig.BASE_URL + "iumobile/apis/index.php?", params, new RoomNumberCallback(this));
    }

    /**
     * Settings read by startShow. They are kept across calls, so values stay in effect until a
     * setter overwrites them.
     */
    private String city;
    private boolean cityFromLocation;
    private String lat;
    private String lng;
    private boolean payPerUse;
    private String password;
    private String roomType;
    private String primaryCateId;// 一级分类id
    private String subCateId;// 二级分类id
    private boolean useSecondCate;
    private String title;

    /**
     * Null or empty settings are left out of the request, except city, which is always sent.
     */
    public void startShow() {
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.setAction("startshow");
        // The stored city is used only when it is non-empty and cityFromLocation is true. A city
        // set without that flag sends default_location_name instead.
        if (!StringUtil.isEmptyOrNull(city)&&cityFromLocation) {
            params.add("city", city);
        } else {
            params.add("city", application.getResources().getString(R.string.default_location_name));
        }
        if (!StringUtil.isEmptyOrNull(lat)) {
            params.add("lat", lat);
        }
        if (!StringUtil.isEmptyOrNull(lng)) {
            params.add("lng", lng);
        }
        if (!StringUtil.isEmptyOrNull(password)) {
            params.add("setpwd", password);
        }
        if (!StringUtil.isEmptyOrNull(title)) {
            params.add("title", title);
        }
        if (!StringUtil.isEmptyOrNull(roomType)) {
            params.add("room_type", roomType);
        }
        // With useSecondCate, subCateId goes as cateid2 and primaryCateId as cateid. Without it,
        // subCateId goes as cateid and primaryCateId as gameid.
        if (useSecondCate) {
            if (!StringUtil.isEmptyOrNull(subCateId)) {
                params.add("cateid2", subCateId);//二级的
            }
            if (!StringUtil.isEmptyOrNull(primaryCateId)) {
                params.add("cateid", primaryCateId);//一级的
            }
        } else {
            if (!StringUtil.isEmptyOrNull(subCateId)) {
                params.add("cateid", subCateId);
            }
            if (!StringUtil.isEmptyOrNull(primaryCateId)) {
                params.add("gameid", primaryCateId);//传入游戏id
            }
        }

        if (payPerUse) {
            params.add("isPayMode", "jishishoufei");  //计时收费时才传
        }

        HttpHelper.getInstance(application).request(NetConfig.BASE_URL + "iumobile/apis/index.php?", params, new StartShowCallback(this));

    }

    /**
     * No callback is passed, so no code here sees the reply.
     */
    public void reportOneToOneFail(String roomId) {
        RequestParam params = new HttpHelper.RequestParams();
        params.add("roomnumber", roomId);
        params.add("type", "down");
        HttpHelper.getInstance(application).request(NetConfig.BASE_URL + "v4/onetoone_fail?", params, null);
    }


    /**
     * Replaces the stored activity so that OrderPaiCallback shows errors on this one. application
     * stays as it was.
     */
    public void requestSkillOrder(BaseActivity activity, String showerid, String roomNumber) {
        this.activity = activity;
        RequestParam params = new HttpHelper.RequestParams();
        params.add("showerid", showerid);
        params.add("roomnumber", roomNumber);
        HttpHelper.getInstance(application).request(NetConfig.BASE_URL + "v4/skillorder/showerget?", params, new OrderPaiCallback(this));
    }


    public void endShow() {
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();

        params.setAction("endshow");
        HttpHelper.getInstance(application).request(NetConfig.BASE_URL + "iumobile/apis/index.php?", params, new EmptyCallback(this));
    }

    /**
     * Stores the caller's list for AdminListCallback to refill and creates adminList on first use.
     * It sends num "0" and page "1000", with the room number placed in the path.
     */
    public void loadGuardList(ArrayList<String> guardIds, String roomNumber) {
        this.guardIds = guardIds;
        if (adminList == null) {
            adminList = new AdminListData();
        }
        RequestParam param = new HttpHelper.RequestParams();
        param.add("num", "0");
        param.add("page", "1000");
        HttpHelper.getInstance(application).request(NetConfig.BASE_URL + "v4//live/" + roomNumber + "/guard/list?", param, new AdminListCallback(this));
    }

    /**
     * isLxgbOn is set before the reply arrives, and LxgbCallback toggles it back on failure. For
     * example, setLxgbOpen(true) sends open=1, and a non-200 answer then posts isLxgbOn false.
     */
    public void setLxgbOpen(boolean isOpen) {
        if (lxgbResult == null) {
            lxgbResult = new LxgbResultData();
        }
        lxgbResult.isLxgbOn = isOpen;
        RequestParam param = new HttpHelper.RequestParams();
        if (isOpen) {
            param.add("open", "1");
        } else {
            param.add("open", "0");
        }

        HttpHelper.getInstance(application).request(NetConfig.BASE_URL + "v4/leave/ranking?", param, new LxgbCallback(this));
    }

    public void notifyRedPackShared(String id) {
        RequestParam params = new HttpHelper.RequestParams();
        params.add("sid", id);
        HttpHelper.getInstance(application).request(NetConfig.BASE_URL + "v4/share_success_qianghongbao?", params, new RedPackShareCallback(this));
    }

    /**
     * giftSendResult must exist before the call, because SendGiftCallback writes into it on every
     * path. Unlike sendGiftBlocking, empty values are still added.
     */
    public void sendGift(String toUserId, String giftId, String giftnum) {
        RequestParam params = new HttpHelper.RequestParams();
        params.add("giftid", giftId);
        params.add("giftnum", giftnum);
        params.add("touserid", toUserId);
        if (giftSendResult == null) {
            giftSendResult = new GiftSendHttpResult();
        }
        HttpHelper.getInstance(application).request(NetConfig.BASE_URL + "v4/person/sendgift?", params, new SendGiftCallback(this));
    }

    public void setUseSecondCate(boolean useSecondCate) {
        this.useSecondCate = useSecondCate;
    }

    public void setPrimaryCateId(String primaryCateId) {
        this.primaryCateId = primaryCateId;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setPayPerUse(boolean payPerUse) {
        this.payPerUse = payPerUse;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public void setSubCateId(String subCateId) {
        this.subCateId = subCateId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPassword(String pwd) {
        this.password = pwd;
    }

    public void setCityFromLocation(boolean cityFromLocation) {
        this.cityFromLocation = cityFromLocation;
    }

    /**
     * Also replaces application, but only when the activity is non-null. It stores the room number
     * and both intents before asking onmic whether the room is empty; OnMicCallback then calls
     * openRoomOrUserPage.
     */
    public void enterRoomOnMic(BaseActivity activity, String roomnumber, Intent userIntent, Intent roomIntent) {
        this.activity = activity;
        if (this.activity != null) {
            application = this.activity.getApplication();
        }
        if (roomEmptyData == null) {
            roomEmptyData = new RoomEmptyData();
        }
        roomEmptyData.roomnumber = roomnumber;
        roomEmptyData.userintent = userIntent;
        roomEmptyData.roomintent = roomIntent;

        RequestParam params = new HttpHelper.RequestParams();
        params.add("roomnumber", roomnumber);
        HttpHelper.getInstance(application).request(NetConfig.BASE_URL + "v4/chatroom/onmic?", params, new OnMicCallback(this));
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Blocks the calling thread on HttpHelper.execute. It returns true only for a parsed "200"
     * reply, after storing the balance in the user cache and posting notifyUserData. A null
     * response, an unreadable body, another code or a parse error returns false.
     */
    public boolean sendGiftBlocking(String toUserId, String giftId, String giftnum) {
        RequestParam params = new HttpHelper.RequestParams();
        if (!StringUtil.isEmptyOrNull(giftId)) {
            params.add("giftid", giftId);
        }
        if (!StringUtil.isEmptyOrNull(giftnum)) {
            params.add("giftnum", giftnum);
        }
        if (!StringUtil.isEmptyOrNull(toUserId)) {
            params.add("touserid", toUserId);
        }

        ExecuteResponse executeResponse = HttpHelper.getInstance(application).execute(NetConfig.BASE_URL + "v4/person/sendgift?", params, null);
        if (executeResponse == null) {
            return false;
        }
        String result = null;
        try {
            // An IOException leaves result null, which falls through to false.
            result = executeResponse.body().string();
        } catch (IOException e) {
        }
        if (result != null) {
            try {
                Gson gson = new Gson();
                SendGiftHttpResponse response = gson.fromJson(result, SendGiftHttpResponse.class);
                if (response.getApi_code().equals("200")) {
                    if (notifyUserData == null) {
                        notifyUserData = new NotifyUserData();
                    }

                    UserCache userCache = UserCache.getInstance().getCache();
                    userCache.balance = response.balance;
                    notifyUserData.userCache = userCache;
                    EventBus.getDefault().post(notifyUserData);
                    return true;
                }
            } catch (Exception e) {
                HttpHelper.getInstance(application).onJsonError(executeResponse.getCall(), result);
            }
        }
        return false;
    }

    /**
     * Starts the user page when the room is empty, and the room otherwise. Only the intent on the
     * chosen side is cleared; the other stays in roomEmptyData. A null intent on that side starts
     * nothing. roomEmptyData must already be set by enterRoomOnMic.
     */
    final void openRoomOrUserPage() {
        if (roomEmptyData.isEmpty) {
            if (roomEmptyData.userintent != null) {
                ActivityRouter.getActivity("USERINFOACTIVITY").start(activity, roomEmptyData.userintent);
            }
            roomEmptyData.userintent = null;
        } else {
            if (roomEmptyData.roomintent != null) {
                WatchLiveActivity.startFrom(activity, roomEmptyData.roomintent);
            }
            roomEmptyData.roomintent = null;
        }
    }
}
