/*
 * Builds request parameters for several user-list endpoints, sends them through HttpHelper and
 * publishes the parsed results as EventBus events. Each load method lazily creates its event
 * object on this loader, then makes a fresh UserListLoader that carries only that event and hands
 * it to a UserListCallback or an AnchorListCallback. The callback calls the matching parse method
 * and then the dispatch method on that fresh loader, so only the one event is posted, with its
 * list set to the parsed list or to null. Event objects persist on this loader and are reused by
 * every later request of the same kind. Static helpers cover page arithmetic and opening the
 * user-info screen.
 */
package com.bratetix.commonapp.list;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.befriend.fragment.lanv.PersonLanVPrinceUsers;
import com.bratetix.commonapp.module.befriend.fragment.near.PersonNearUsers;
import com.bratetix.commonapp.module.befriend.fragment.newface.PersonNewUsers;
import com.bratetix.commonapp.module.befriend.fragment.online.PersonOnlineUsers;
import com.bratetix.commonapp.module.befriend.fragment.recent.PersonRecentUsers;
import com.bratetix.commonapp.module.befriend.fragment.recent.PersonVisitedUsers;
import com.bratetix.commonapp.module.hot.special.users.RecUsersStatus;
import com.bratetix.commonapp.module.search.SearchParams;
import com.bratetix.commonapp.module.userlist.search.KeySearchUsers;
import com.bratetix.commonapp.module.userlist.search.ParamSearchUsers;
import com.bratetix.commonapp.pojo.user.AnchorListResponse;
import com.bratetix.commonapp.pojo.user.AnchorResponse;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.UserListResponse;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.HttpHelper.RequestParams;

import java.util.ArrayList;
import java.util.Comparator;

import lib.okhttp.simple.CallMessage;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * A loader built by the public constructor starts with no event objects and gains them as load
 * methods are called, while each per-request loader it creates carries exactly one.
 */
public class UserListLoader {
    /**
     * Passed on to every per-request loader so that it reaches HttpHelper with the same
     * Application for requests and for parse-error reports.
     */
    public Application application;

    private static final Comparator<User> fansComparator = new FansComparator();
    private KeySearchUsers keySearchUsers;
    private ParamSearchUsers paramSearchUsers;
    private PersonOnlineUsers onlineUsers;
    private PersonNearUsers nearUsers;
    private PersonNewUsers newUsers;
    private PersonRecentUsers recentUsers;
    private PersonVisitedUsers visitedUsers;
    private PersonLanVPrinceUsers lanvPrinceUsers;
    private RecUsersStatus recUsersStatus;
    /**
     * Only loadRecommendUsers reads this, copying it into the recommend event, so setStatus must
     * be called before that request for the value to apply.
     */
    private int status;

    public UserListLoader(Application application) {
        this.application = application;
    }

    public void loadNewUsers(int page, int pageSize, SearchParams searchParams) {
        // Creating the event lets dispatchUserList publish to this list's listeners; each request
        // delivers its result to its own event only.
        if (newUsers == null) {
            newUsers = new PersonNewUsers();
        }
        RequestParams params = new RequestParams();
        applyFilterParams(params, searchParams);
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(pageSize));
        UserListLoader target = new UserListLoader(application);
        target.newUsers = newUsers;
        postUserList(UrlConfig.baseUrl + "v4/person/newpeople?", params, target);
    }

    public void loadOnlineUsers(int page, int pageSize, SearchParams searchParams) {
        if (onlineUsers == null) {
            onlineUsers = new PersonOnlineUsers();
        }

        RequestParams params = new RequestParams();
        applyFilterParams(params, searchParams);
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(pageSize));
        // The callback dispatches through this fresh loader; dispatching through this one instead
        // would post every event it has created so far, not just the online list.
        UserListLoader target = new UserListLoader(application);
        target.onlineUsers = onlineUsers;
        postUserList(UrlConfig.baseUrl + "v4/person/online?", params, target);
    }

    public void loadFilterUsers(int page, int pageSize, SearchParams searchParams) {
        if (paramSearchUsers == null) {
            paramSearchUsers = new ParamSearchUsers();
        }
        // A default SearchParams replaces null so that search_mode can be read below;
        // applyFilterParams still adds filters only if that object's isFilterOn is set.
        if (searchParams == null) {
            searchParams = new SearchParams();
        }
        RequestParams params = new RequestParams();
        applyFilterParams(params, searchParams);
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(pageSize));
        UserListLoader target = new UserListLoader(application);
        target.paramSearchUsers = paramSearchUsers;
        // search_mode 1 selects the person/filter endpoint, which matches applyFilterParams
        // sending is_online and have_avatar only in that mode; any other mode goes to v4/filter.
        if (searchParams.search_mode == 1) {
            postUserList(UrlConfig.baseUrl + "v4/person/filter?", params, target);
        } else {
            postUserList(UrlConfig.baseUrl + "v4/filter?", params, target);
        }
    }


    /**
     * Affects only later loadRecommendUsers calls, which copy the value into the event when the
     * request is sent.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Keyword search for people, which shares the keySearchUsers event object with searchFriends,
     * so subscribers to that event receive results from both searches.
     */
    public void searchUsers(int page, int pageSize, String search) {
        if (keySearchUsers == null) {
            keySearchUsers = new KeySearchUsers();
        }
        RequestParams params = new RequestParams();
        params.add("type", "person");
        params.add("condition", search);
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(pageSize));
        UserListLoader target = new UserListLoader(application);
        target.keySearchUsers = keySearchUsers;
        postUserList(UrlConfig.baseUrl + "v4/search?", params, target);
    }

    public void loadRecommendUsers() {
        if (recUsersStatus == null) {
            recUsersStatus = new RecUsersStatus();
        }
        // The status is copied into the shared event when the request is sent, and the request
        // itself carries no parameters.
        recUsersStatus.hashCode = this.status;
        RequestParams params = new RequestParams();
        UserListLoader target = new UserListLoader(application);
        target.recUsersStatus = recUsersStatus;
        postUserList(UrlConfig.baseUrl + "v4/show/recommend?", params, target);
    }

    /**
     * Differs from searchUsers only in its endpoint and in sending no type parameter.
     */
    public void searchFriends(int page, int pageSize, String search) {
        if (keySearchUsers == null) {
            keySearchUsers = new KeySearchUsers();
        }
        RequestParams params = new RequestParams();
        params.add("condition", search);
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(pageSize));
        UserListLoader target = new UserListLoader(application);
        target.keySearchUsers = keySearchUsers;
        postUserList(UrlConfig.baseUrl + "v4/search-friend?", params, target);
    }

    public void loadNearUsers(int page, int pageSize, SearchParams searchParams) {
        if (nearUsers == null) {
            nearUsers = new PersonNearUsers();
        }
        RequestParams params = new RequestParams();
        applyFilterParams(params, searchParams);
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(pageSize));
        UserListLoader target = new UserListLoader(application);
        target.nearUsers = nearUsers;
        postUserList(UrlConfig.baseUrl + "v4/person/nearperson?", params, target);
    }

    /**
     * Adds filter fields only when searchParams is non-null and isFilterOn is true; otherwise
     * params are left unchanged. The same params object is returned, and callers ignore the return
     * value.
     */
    private RequestParams applyFilterParams(RequestParams params, SearchParams searchParams) {
        if (searchParams != null && searchParams.isFilterOn) {
            if (!StringUtil.isEmptyOrNull(searchParams.time)) {
                params.add("time_type", searchParams.time);
            }
            // Gender is skipped only when it equals "-1"; unlike the other fields it is not
            // checked for null or empty.
            if (!"-1".equals(searchParams.gender)) {
                params.add("gender", searchParams.gender);
            }
            if (!StringUtil.isEmptyOrNull(searchParams.age)) {
                params.add("age_type", searchParams.age);
            }
            if (!StringUtil.isEmptyOrNull(searchParams.star)) {
                params.add("constellation", searchParams.star);
            }
            if (!StringUtil.isEmptyOrNull(searchParams.city)) {
                params.add("city_id", searchParams.city);
            }

            // In search_mode 1 both flags are always sent, as "1" or "0", so a false value is sent
            // explicitly rather than left out.
            if (searchParams.search_mode == 1) {
                params.add("is_online", searchParams.isonline ? "1" : "0");
                params.add("have_avatar", searchParams.hasavatar ? "1" : "0");
            }

            if (!StringUtil.isEmptyOrNull(searchParams.role)) {
                params.add("find_role", searchParams.role);
            }

            if (!StringUtil.isEmptyOrNull(searchParams.heis)) {
                params.add("he_is", searchParams.heis);
            }

            if (!StringUtil.isEmptyOrNull(searchParams.helook)) {
                params.add("he_find", searchParams.helook);
            }

            if (!StringUtil.isEmptyOrNull(searchParams.emotion)) {
                params.add("emotion", searchParams.emotion);
            }

            if (!StringUtil.isEmptyOrNull(searchParams.age_min)) {
                params.add("age_min", searchParams.age_min);
            }

            if (!StringUtil.isEmptyOrNull(searchParams.age_max)) {
                params.add("age_max", searchParams.age_max);
            }
            if (!StringUtil.isEmptyOrNull(searchParams.shengao_max)) {
                params.add("shengao_max", searchParams.shengao_max);
            }
            if (!StringUtil.isEmptyOrNull(searchParams.shengao_min)) {
                params.add("shengao_min", searchParams.shengao_min);
            }
            if (!StringUtil.isEmptyOrNull(searchParams.tizhong_max)) {
                params.add("tizhong_max", searchParams.tizhong_max);
            }
            if (!StringUtil.isEmptyOrNull(searchParams.tizhong_min)) {
                params.add("tizhong_min", searchParams.tizhong_min);
            }


        }
        return params;
    }

    /**
     * Goes through postAnchorList, so the reply is parsed as AnchorResponse items and reaches
     * dispatchAnchorList rather than dispatchUserList. The time parameter is fixed to today.
     */
    public void loadVisitedUsers(int page, int pageSize, SearchParams searchParams, String type) {
        if (visitedUsers == null) {
            visitedUsers = new PersonVisitedUsers();
        }
        RequestParams params = new RequestParams();
        applyFilterParams(params, searchParams);
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(pageSize));
        params.add("type", type);
        params.add("time", "today");
        UserListLoader target = new UserListLoader(application);
        target.visitedUsers = visitedUsers;
        postAnchorList(UrlConfig.baseUrl + "v4/person/visitlog?", params, target);
    }

    /**
     * Each request gets its own UserListCallback bound to target, which parses the reply and
     * dispatches through that target.
     */
    private void postUserList(String url, RequestParams params, UserListLoader target) {
        HttpHelper.getInstance(application).request(url, params, new UserListCallback(target));
    }

    /**
     * Sends the same list to every event object set on this loader. Each request posts through a
     * separate loader holding only its own event, so a result reaches only the list that asked
     * for it.
     */
    final void dispatchUserList(ArrayList<User> list) {
        // A null list is posted as it is, so a failed request, a non-200 code and a parse error
        // all reach listeners as an event whose list is null.
        if (keySearchUsers != null) {
            keySearchUsers.list = list;
            EventBus.getDefault().post(keySearchUsers);
        }
        if (paramSearchUsers != null) {
            paramSearchUsers.list = list;
            EventBus.getDefault().post(paramSearchUsers);
        }
        if (onlineUsers != null) {
            onlineUsers.list = list;
            EventBus.getDefault().post(onlineUsers);
        }

        if (nearUsers != null) {
            nearUsers.list = list;
            EventBus.getDefault().post(nearUsers);
        }

        if (newUsers != null) {
            newUsers.list = list;
            EventBus.getDefault().post(newUsers);
        }

        if (lanvPrinceUsers != null) {
            lanvPrinceUsers.list = list;
            EventBus.getDefault().post(lanvPrinceUsers);
        }

        if (recUsersStatus != null) {
            recUsersStatus.list = list;
            EventBus.getDefault().post(recUsersStatus);
        }
    }

    /**
     * Returns the response data only when api_code is "200"; any other code gives null without a
     * report. An exception while parsing or reading the code is caught, reported together with the
     * raw text, and also gives null.
     */
    ArrayList<User> parseUserList(CallMessage callMessage, String info) {
        ArrayList<User> userList = null;
        try {
            UserListResponse userListResponse = new Gson().fromJson(info, UserListResponse.class);
            if (userListResponse.getApi_code().equals("200")) {
                userList = userListResponse.data;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(application).reportParseError(callMessage, info);
        }
        return userList;
    }

    /**
     * Follows the same flow as the other filtered lists and delivers its result through the
     * lanvPrinceUsers event.
     */
    public void loadBlueUsers(int page, int pageSize, SearchParams searchParams) {
        if (lanvPrinceUsers == null) {
            lanvPrinceUsers = new PersonLanVPrinceUsers();
        }
        RequestParams params = new RequestParams();
        applyFilterParams(params, searchParams);
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(pageSize));
        UserListLoader target = new UserListLoader(application);
        target.lanvPrinceUsers = lanvPrinceUsers;
        postUserList(UrlConfig.baseUrl + "v4/person/blueperson?", params, target);
    }

    /**
     * True when the list size is a whole number of pages: with pageSize 20, 40 items gives true
     * and 45 gives false. A null or empty list gives false. pageSize must be non-zero, or the %
     * throws ArithmeticException.
     */
    public static boolean isUserFullPage(ArrayList<User> list, int pageSize) {
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        return (list.size() % pageSize) == 0;
    }

    public void loadRecentUsers(int page, int pageSize, SearchParams searchParams, String type) {
        if (recentUsers == null) {
            recentUsers = new PersonRecentUsers();
        }
        RequestParams params = new RequestParams();
        applyFilterParams(params, searchParams);
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(pageSize));
        params.add("type", type);
        params.add("time", "today");
        // Shares the endpoint with loadVisitedUsers; the result goes only to this request's
        // event.
        UserListLoader target = new UserListLoader(application);
        target.recentUsers = recentUsers;
        postAnchorList(UrlConfig.baseUrl + "v4/person/visitlog?", params, target);
    }

    /**
     * Counterpart of postUserList for the visit-log lists; its callback parses AnchorResponse
     * items and calls dispatchAnchorList on target.
     */
    private void postAnchorList(String url, RequestParams params, UserListLoader target) {
        HttpHelper.getInstance(application).request(url, params, new AnchorListCallback(target));
    }

    /**
     * Null means failure.
     */
    void dispatchAnchorList(ArrayList<AnchorResponse> list) {
        // Only the recent and visited events are handled here, and a loader created by
        // loadRecentUsers or loadVisitedUsers holds exactly one of them. Null also arrives when
        // the code is not 200 or parsing fails.
        if (recentUsers != null) {
            recentUsers.list = list;
            EventBus.getDefault().post(recentUsers);
        }
        if (visitedUsers != null) {
            visitedUsers.list = list;
            EventBus.getDefault().post(visitedUsers);
        }
    }

    /**
     * Mirrors parseUserList for AnchorListResponse: data only when api_code is "200", null
     * otherwise, with exceptions reported and swallowed.
     */
    ArrayList<AnchorResponse> parseAnchorList(CallMessage callMessage, String info) {
        ArrayList<AnchorResponse> anchorList = null;
        try {
            AnchorListResponse anchorListResponse = new Gson().fromJson(info, AnchorListResponse.class);
            if (anchorListResponse.getApi_code().equals("200")) {
                anchorList = anchorListResponse.data;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(application).reportParseError(callMessage, info);
        }
        return anchorList;
    }

    /**
     * Starts the activity registered under USERINFOACTIVITY, passing the id and follow source as
     * the USERID and FOLLOWSOURCE extras. The overloads below all end here and pass null when no
     * source is given.
     */
    public static void openUserInfo(Activity activity, String userid, String followSource) {
        Intent intent = new Intent();
        intent.putExtra("USERID", userid);
        intent.putExtra("FOLLOWSOURCE", followSource);
        ActivityRouter.getActivity("USERINFOACTIVITY").start(activity, intent);
    }

    public static void openUserInfo(Activity activity, User user) {
        openUserInfo(activity, user.getUserId(), null);
    }

    public static void openUserInfo(Activity activity, AnchorResponse anchorResponse) {
        // Reads the id of the nested anchor, so anchorResponse.anchor must be non-null.
        openUserInfo(activity, anchorResponse.anchor.id, null);
    }


    public static void openUserInfo(Activity activity, String userid) {
        openUserInfo(activity, userid, null);
    }

    public static void openUserInfo(Activity activity, User user, String followSource) {
        openUserInfo(activity, user.getUserId(), followSource);
    }


    /**
     * Counts whole pages only, so 45 items at pageSize 20 gives 2. A null or empty list gives 0,
     * and pageSize 0 throws ArithmeticException.
     */
    public static int getAnchorPageCount(ArrayList<AnchorResponse> list, int pageSize) {
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        return list.size() / pageSize;
    }

    /**
     * Uses the same integer division as getAnchorPageCount, applied to User lists.
     */
    public static int getUserPageCount(ArrayList<User> list, int pageSize) {
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        return list.size() / pageSize;
    }

    /**
     * Applies the same rule as isUserFullPage to anchor lists.
     */
    public static boolean isAnchorFullPage(ArrayList<AnchorResponse> list, int pageSize) {
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        return (list.size() % pageSize) == 0;
    }
}
