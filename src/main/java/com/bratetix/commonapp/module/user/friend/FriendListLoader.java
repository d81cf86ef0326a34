/*
 * Builds paged requests for four user lists (follows, friends, fans, and friends converted for
 * user selection) and turns their responses into EventBus posts. Each load method creates its
 * holder object on first use, stores the user id on it, and passes it to request, which gives the
 * loader and that holder to a FriendListRequestCallback. notifyListsChanged matches the holder by
 * reference, so a response fills and posts only the holder that made the request. parseList
 * decodes a response body, and the static helpers compute paging and open a user's profile.
 */
package com.bratetix.commonapp.module.user.friend;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.module.message.MessageHelper;
import com.bratetix.commonapp.module.message.activity.group.entity.SelectUser;
import com.bratetix.commonapp.module.message.activity.group.entity.SelectUserListData;
import com.bratetix.commonapp.module.user.friend.fragment.fan.FanListData;
import com.bratetix.commonapp.module.user.friend.fragment.fav.FavListData;
import com.bratetix.commonapp.module.user.friend.friend.FriendListData;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.friend.FanFavItem;
import com.bratetix.commonapp.pojo.user.friend.FanFavListResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.HttpHelper.RequestParams;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import lib.okhttp.simple.CallMessage;
import lib.util.ListUtil;
import lib.util.pinyin4j.PinYinUtil;

public class FriendListLoader {

    /**
     * Used to obtain the shared HttpHelper for both requests and parse error reporting.
     */
    public Application application;

    /**
     * Each holder is created once and then reused, so every later response for that list
     * overwrites and reposts the same object.
     */
    private FanListData fanList;
    private FavListData favList;
    private FriendListData friendList;
    private SelectUserListData selectUserList;
    private MessageHelper messageManager;

    public FriendListLoader(Application application) {
        this.application = application;
    }


    public void loadFavList(int page, int pageSize, String userID) {
        if (favList == null) {
            favList = new FavListData();
        }
        favList.userid = userID;
        // loadFollowList uses the same endpoint and the same favList holder, so results from both
        // methods arrive as favList posts.
        RequestParams params = new RequestParams();
        params.put("user_id", userID);
        params.put("page", page + "");
        params.put("num", pageSize + "");
        request(UrlConfig.baseUrl + "v4/follows?", params, favList);
    }

    public void loadFriendList(int page, int pageSize, String userID) {
        if (friendList == null) {
            friendList = new FriendListData();
        }
        friendList.userid = userID;
        RequestParams params = new RequestParams();
        params.put("user_id", userID);
        params.put("page", page + "");
        params.put("num", pageSize + "");
        request(UrlConfig.baseUrl + "v4/friends?", params, friendList);
    }

    /**
     * Same endpoint and parameters as loadFriendList but a separate holder, so the response
     * becomes SelectUser rows instead of a sorted item list.
     */
    public void loadSelectUserList(int page, int pageSize, String userID) {
        if (selectUserList == null) {
            selectUserList = new SelectUserListData();
        }
        selectUserList.userid = userID;
        RequestParams params = new RequestParams();
        params.put("user_id", userID);
        params.put("page", page + "");
        params.put("num", pageSize + "");
        request(UrlConfig.baseUrl + "v4/friends?", params, selectUserList);
    }

    public void loadFanList(int page, int pageSize, String userID) {
        if (fanList == null) {
            fanList = new FanListData();
        }
        fanList.userid = userID;
        RequestParams params = new RequestParams();
        // Fans are queried by target_id, while the other lists use user_id.
        params.put("target_id", userID);
        params.put("page", page + "");
        params.put("num", pageSize + "");
        request(UrlConfig.baseUrl + "v4/fans?", params, fanList);
    }


    /**
     * A response is posted only to the holder of the request it answers. The friend list is sorted
     * in place before its post.
     */
    final void notifyListsChanged(ArrayList<FanFavItem> list, Object holder) {
        // A holder that matches none of the four fields posts nothing.
        if (holder == fanList) {
            fanList.list = list;
            EventBus.getDefault().post(fanList);
        }
        if (holder == favList) {
            favList.list = list;
            EventBus.getDefault().post(favList);
        }


        if (holder == friendList) {
            // An empty or null result is not sorted and is stored and posted as it is.
            if (!ListUtil.isEmptyOrNull(list)) {
                list = sortByPinyin(list);
            }
            onItemsUpdated(list);
            friendList.list = list;
            EventBus.getDefault().post(friendList);
        }
        if (holder == selectUserList) {
            // The posted list stays null, not empty, when the result is empty or null.
            ArrayList<SelectUser> selectUsers = null;
            if (!ListUtil.isEmptyOrNull(list)) {
                selectUsers = toSelectUsers(list);
            }
            selectUserList.list = selectUsers;
            EventBus.getDefault().post(selectUserList);
        }

    }

    private void onItemsUpdated(ArrayList<FanFavItem> list) {

    }

    /**
     * Sorts the caller's list in place before converting it. Items without a user are dropped, and
     * each row starts unselected, changeable and not a group, with an avatar URL built from the
     * user id and avatar update time.
     */
    private ArrayList<SelectUser> toSelectUsers(ArrayList<FanFavItem> list) {
        Collections.sort(list, new PinyinComparator());
        ArrayList<SelectUser> selectUsers = new ArrayList<>();
        for (FanFavItem item : list) {
            User user = item.getUser();
            if (user != null) {
                SelectUser su = new SelectUser();
                su.selected = false;
                su.canchange = true;
                su.isgroup = false;
                su.avatar = UrlConfig.avatarUrl(user.id, user.update_avatar_time);
                su.userid = user.id;
                su.usernumber = user.haoma;
                su.nickname = user.nickname;

                selectUsers.add(su);
            }
        }
        return selectUsers;
    }

    /**
     * Compares only the lowercase first letter of the nickname's pinyin; Collections.sort is
     * stable, so items with the same initial keep their incoming order. Any exception, such as an
     * item with no user, makes the pair equal.
     */
    private class PinyinComparator implements Comparator<FanFavItem> {

        @Override
        public int compare(FanFavItem o1, FanFavItem o2) {
            try {
                String p1 = PinYinUtil.toPinYin(o1.getUser().nickname).substring(0, 1);
                String p2 = PinYinUtil.toPinYin(o2.getUser().nickname).substring(0, 1);
                return p1.toLowerCase().compareTo(p2.toLowerCase());
            } catch (Exception e) {
                return 0;
            }

        }
    }

    private ArrayList<FanFavItem> sortByPinyin(ArrayList<FanFavItem> list) {
        Collections.sort(list, new PinyinComparator());
        return list;
    }


    /**
     * show_yinxiang and only_rest are sent as "1" only when true and are omitted otherwise.
     */
    public void loadFollowList(int page, int pageSize, String userID, boolean show_yinxiang, boolean only_rest) {

        if (favList == null) {
            favList = new FavListData();
        }
        favList.userid = userID;
        RequestParams params = new RequestParams();
        params.put("user_id", userID);
        if (show_yinxiang) {
            params.put("show_yinxiang", "1");
        }
        if (only_rest) {
            params.put("only_rest", "1");
        }
        params.put("page", page + "");
        params.put("num", pageSize + "");
        request(UrlConfig.baseUrl + "v4/follows?", params, favList);
    }


    private void request(String url, RequestParams params, Object holder) {
        // The callback receives the same holder object that notifyListsChanged compares against.
        HttpHelper.getInstance(application).request(url, params, new FriendListRequestCallback(this, holder));
    }

    /**
     * Returns response.data only when api_code is "200"; any other code gives null with no error
     * report. Any exception while parsing or reading the code goes to HttpHelper.parseError and
     * also gives null.
     */
    ArrayList<FanFavItem> parseList(CallMessage message, String originMsg) {
        ArrayList<FanFavItem> list = null;
        try {
            FanFavListResponse response = new Gson().fromJson(originMsg, FanFavListResponse.class);
            if (response.getApi_code().equals("200")) {
                list = response.data;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(application).parseError(message, originMsg);
        }
        return list;
    }

    /**
     * 返回页数
     */
    public static int pageCount(ArrayList<FanFavItem> list, int pageSize) {
        // Counts whole pages only: 25 items with pageSize 10 give 25 / 10 = 2. A pageSize of 0
        // throws ArithmeticException on a non-empty list.
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        return list.size() / pageSize;
    }

    /**
     * 返回List是否是完整的Page
     */
    public static boolean isFullPage(ArrayList<FanFavItem> list, int pageSize) {
        // True when the size is an exact multiple of pageSize: with pageSize 10, 20 items give
        // true and 25 give false. FriendListView uses this to decide whether another page may
        // follow.
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        return list.size() % pageSize == 0;
    }


    /**
     * The extra is the item's own id, not its user's id.
     */
    public static void openUserInfo(Activity activity, FanFavItem item) {
        Intent intent = new Intent();
        intent.putExtra("USERID", item.id);
        ActivityRouter.getActivity("USERINFOACTIVITY").startActivity(activity, intent);
    }


}
