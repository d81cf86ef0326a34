/*
 * Builds HTTP requests for the blacklist and room kick lists, and for removing or unkicking a
 * user, all through HttpHelper.doPost. List replies go through BlackListCallback, which calls
 * parseList and then publishList. Removal replies go through the delete or kick callback, which
 * posts a BlackUserRemoveData on success. Both list loads post the same event type, so only each
 * item's type field tells blacklist, ban and kick entries apart. The static helpers pageCount and
 * hasFullPage hold the paging arithmetic that the activity and the view helper share.
 */
package com.bratetix.commonapp.module.userlist.black;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.black.BlackListItem;
import com.bratetix.commonapp.pojo.user.black.BlackListResponse;
import com.bratetix.commonapp.pojo.user.black.BlackUserItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Sends blacklist and kick-list requests and publishes results through EventBus. One listData
 * object is reused for every list post; each removal posts a removeData of its own.
 */
public class BlackListManager {
    public Application application;
    private BlackListData listData;
    /**
     * The latest removal's event; each remove request makes its own, which its callback posts, so
     * a later call does not change the type and userid of an earlier reply.
     */
    BlackUserRemoveData removeData;
    BaseActivity activity;

    public BlackListManager(Application application) {
        this.application = application;
    }

    /**
     * Counts the complete pages held. It returns 0 for a null or empty list, and otherwise size /
     * pageNum with integer division, so 150 items at 100 per page give 1. pageNum must be nonzero.
     */
    public static int pageCount(ArrayList<BlackUserItem> list, int pageNum) {
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        int size = list.size();
        return size / pageNum;
    }

    public void loadList(int pageNo, int pageNum) {
        // The event object is created on the first load of either kind; publishList posts nothing
        // until it exists.
        if (listData == null) {
            listData = new BlackListData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(pageNo));
        params.put("num", String.valueOf(pageNum));
        postRequest(UrlConfig.BASE_URL + "v4/blacklist/list?", params);
    }

    public void loadKickedList(int pageNo, int pageNum, String roomnumber) {
        if (listData == null) {
            listData = new BlackListData();
        }
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(pageNo));
        params.put("num", String.valueOf(pageNum));
        postRequest(UrlConfig.BASE_URL + "v4/live/" + roomnumber + "/ban/kick/list?", params);
    }


    private void postRequest(String surl, HttpHelper.RequestParams maps) {

        HttpHelper.getInstance(application).doPost(surl, maps, new BlackListCallback(this));
    }

    /**
     * Called only from BlackListCallback; when the request failed, a null list is posted as it is.
     */
    void publishList(ArrayList<BlackUserItem> list) {
        if (listData != null) {
            listData.list = list;
            EventBus.getDefault().post(listData);
        }
    }

    /**
     * Merges three arrays of the response into one list, tagging each entry's type: data entries
     * (their target user) get 3, bans get 0 and kicks get 1, in that order. An api_code other than
     * "200" yields an empty list. A parse or access failure calls handleJsonError and returns the
     * entries collected before it.
     */
    ArrayList<BlackUserItem> parseList(CallMessage callMessage, String result) {
        ArrayList<BlackUserItem> alllist = new ArrayList<>();
        try {
            Gson gson = new Gson();
            BlackListResponse myInfoResponse = gson.fromJson(result, BlackListResponse.class);
            if (myInfoResponse.getApi_code().equals("200")) {
                ArrayList<BlackListItem> list = myInfoResponse.data;
                ArrayList<User> bans = myInfoResponse.bans;
                ArrayList<User> kicks = myInfoResponse.kicks;
                if (!ListUtil.isEmptyOrNull(list)) {
                    for (BlackListItem item : list) {
                        BlackUserItem bi = new BlackUserItem();
                        bi.user = item.target;
                        bi.type = 3;
                        alllist.add(bi);
                    }
                }
                if (!ListUtil.isEmptyOrNull(bans)) {
                    for (User item : bans) {
                        BlackUserItem bi = new BlackUserItem();
                        bi.user = item;
                        bi.type = 0;
                        alllist.add(bi);
                    }
                }
                if (!ListUtil.isEmptyOrNull(kicks)) {
                    for (User item : kicks) {
                        BlackUserItem bi = new BlackUserItem();
                        bi.user = item;
                        bi.type = 1;
                        alllist.add(bi);
                    }
                }
            }
        } catch (Exception e) {
            HttpHelper.getInstance(application).handleJsonError(callMessage, result);
        }
        return alllist;
    }

    public static void openUserInfo(Activity activity, User item) {
        Intent intent = new Intent();
        intent.putExtra("USERID", item.id);
        ActivityRouter.getActivity("USERINFOACTIVITY").startActivity(activity, intent);
    }

    /**
     * True when the list is non-empty and its size is an exact multiple of pageNum, for example
     * 200 items at 100 per page, which means more pages may follow. An empty list gives false, so
     * no footer is shown for it.
     */
    public static boolean hasFullPage(ArrayList<BlackUserItem> list, int pageNum) {
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        int size = list.size();
        return size % pageNum == 0;
    }

    /**
     * Type 3 matches the type parseList gives blacklist entries and the one
     * BlackListActivity.onUserRemove acts on. The activity is stored so the callback can show its
     * error messages.
     */
    public void removeBlackUser(BaseActivity activity, String userid) {
        this.activity = activity;
        removeData = new BlackUserRemoveData();
        removeData.type = 3;
        removeData.userid = userid;
        String surl = UrlConfig.BASE_URL + "v4/blacklist/delete/" + userid + "?";
        HttpHelper.getInstance(application).doPost(surl, null, new BlackUserDeleteCallback(this, removeData));
    }

    /**
     * Same flow as removeBlackUser, but with type 1 and the kick callback; the room number goes
     * into the URL path.
     */
    public void unkickUser(BaseActivity activity, String roomnumber, String userid) {
        this.activity = activity;
        removeData = new BlackUserRemoveData();
        removeData.type = 1;
        removeData.userid = userid;
        String surl = UrlConfig.BASE_URL + "v4/live/unkickout/" + roomnumber + "/" + userid + "?";
        HttpHelper.getInstance(application).doPost(surl, null, new BlackUserKickCallback(this, removeData));
    }

    /**
     * Posts a type 0 removal event at once, without a request and without setting activity.
     */
    public void markBanned(String userid) {
        removeData = new BlackUserRemoveData();
        removeData.type = 0;
        removeData.userid = userid;
        EventBus.getDefault().post(removeData);
    }
}
