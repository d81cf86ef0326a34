/*
 * Requests room user lists and delivers each result as an EventBus post rather than a return
 * value. Each request kind (requestGuiZuList, requestGuardList, requestRoomOnlineList) lazily
 * creates its data object plus a child loader holding only that object, and the child is the
 * callback target. The data object is reused across calls, with only its roomnumber and list
 * changing, so subscribers receive the same instance each time. fetchRoomUsers instead returns the
 * parsed list directly from HttpHelper.execute.
 */
package com.bratetix.commonapp.module.userlist.roomuser;

import android.app.Application;

import com.google.gson.Gson;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUserList;
import com.bratetix.commonapp.util.ExecuteResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

public class RoomUserListLoader {

    /**
     * Public because RoomUserListCallback reads it to report parse errors; child loaders get it
     * from their creator.
     */
    public Application application;

    public RoomUserListLoader(Application application) {
        this.application = application;
    }

    /**
     * 獲取貴族用戶
     */
    public void requestGuiZuList(String roomnumber) {
        // The first call creates the data object and its child target; later calls reuse both and
        // only update the room number.
        if (guiZuList == null) {
            guiZuList = new GuiZuListData();
            guiZuTarget = new RoomUserListLoader(application);
            guiZuTarget.guiZuList = guiZuList;
        }
        guiZuList.roomnumber = roomnumber;

        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.setAction("getuserlist");
        params.put("roomnumber", roomnumber);
        params.put("guibin", "1");
        // Asks for up to 1000 users in one page.
        params.put("pagesize", "1000");
        String url = UrlConfig.baseUrl + "iumobile/apis/index.php?";
        sendRequest(params, url, guiZuTarget);
    }

    private GuiZuListData guiZuList;
    private RoomUserListLoader guiZuTarget;


    private GuardListData guardList;
    private RoomUserListLoader guardTarget;

    public void requestGuardList(String roomnumber) {
        if (guardList == null) {
            guardList = new GuardListData();
            guardTarget = new RoomUserListLoader(application);
            guardTarget.guardList = guardList;
        }
        guardList.roomnumber = roomnumber;

        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("roomnumber", roomnumber);
        params.put("pagesize", "1000");
        String url = UrlConfig.baseUrl + "v4/guard/list?";
        sendRequest(params, url, guardTarget);
    }


    /**
     * Same as requestGuardList: the shared GuardListData is updated in place and posted again.
     */
    public void refreshGuardList(String roomnumber) {
        requestGuardList(roomnumber);
    }

    private RoomOnlineListData onlineList;
    private RoomUserListLoader onlineTarget;

    public void requestRoomOnlineList(int page, int pagesize, String roomnumber) {
        if (onlineList == null) {
            onlineList = new RoomOnlineListData();
            onlineTarget = new RoomUserListLoader(application);
            onlineTarget.onlineList = onlineList;
        }
        onlineList.roomnumber = roomnumber;

        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        // The page size is sent under both pagesize and num.
        params.put("pagesize", String.valueOf(pagesize));
        params.put("num", String.valueOf(pagesize));
        params.setAction("getuserlist");
        params.put("page", String.valueOf(page));
        params.put("roomnumber", roomnumber);

        String url = UrlConfig.baseUrl + "iumobile/apis/index.php?";
        sendRequest(params, url, onlineTarget);
    }

    /**
     * Returns the page instead of posting it. On any exception, including a failed read or a body
     * that Gson maps to null, it reports through onParseError and returns null. No data object or
     * EventBus post is involved.
     */
    public ArrayList<RoomUser> fetchRoomUsers(int page, int pagesize, String roomnumber) {
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("pagesize", String.valueOf(pagesize));
        params.setAction("getuserlist");
        params.put("page", String.valueOf(page));
        params.put("roomnumber", roomnumber);
        ExecuteResponse response = HttpHelper.getInstance(application).execute(UrlConfig.baseUrl + "iumobile/apis/index.php?", params, null);
        String des = null;
        try {
            des = response.string();
            return new Gson().fromJson(des, RoomUserList.class).getData();
        } catch (Exception e) {
            HttpHelper.getInstance(application).onParseError(response.getCall(), des);
        }
        return null;
    }

    /**
     * The callback wraps target rather than this, so dispatchListData runs on the child that owns
     * this request's data object.
     */
    private void sendRequest(HttpHelper.RequestParams params, String url, RoomUserListLoader target) {
        HttpHelper.getInstance(application).enqueue(url, params, new RoomUserListCallback(target));
    }

    /**
     * Each request's callback dispatches through a loader that holds only that request's data
     * object, so a response is posted only to the data object of the request that produced it.
     */
    void dispatchListData(ArrayList<RoomUser> list) {
        if (guardList != null) {// 判断当前用户是否是本房间的守护
            if (!ListUtil.isEmptyOrNull(list)) {
                // Walks the list for an entry whose userid equals the cached current user id, and
                // a match sets isGuard. A null or empty list, as after a failed request, leaves it
                // false.
                String myid = UserCache.getInstance().getCache().userid;
                guardList.isGuard = false;
                for (RoomUser user : list) {
                    if (myid.equals(user.userid)) {
                        guardList.isGuard = true;
                        break;
                    }
                }
            } else {
                guardList.isGuard = false;
            }
            // After a failure the list is null; subscribers must handle a null list.
            guardList.list = list;
            EventBus.getDefault().post(guardList);
        }
        if (onlineList != null) {
            onlineList.list = list;
            EventBus.getDefault().post(onlineList);
        }

        if (guiZuList != null) {
            guiZuList.list = list;
            EventBus.getDefault().post(guiZuList);
        }
    }

    /**
     * 根据每页能显示的最大数，获取分页总页数
     */
    public static int getPageCount(ArrayList<RoomUser> list, int pagesize) {
        // For example, 25 users with pagesize 10 give 25 / 10 + 1 = 3. A null or empty list counts
        // as one page. pagesize must be non-zero.
        if (ListUtil.isEmptyOrNull(list)) {
            return 1;
        }
        return list.size() / pagesize + 1;
    }

    /**
     * True when the size is a non-zero multiple of pagesize, for example 20 users with pagesize
     * 10. A null or empty list is never full.
     */
    public static boolean isFullPage(ArrayList<RoomUser> list, int pagesize) {
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        return list.size() % pagesize == 0;
    }


}
