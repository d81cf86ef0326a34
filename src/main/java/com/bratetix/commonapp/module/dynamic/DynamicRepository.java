/*
 * Builds paged post-list requests, post actions (like, collect, buy, delete, report, detail, liker
 * list, top list) and screen launches, and publishes results on EventBus. Each list loader lazily
 * creates a status object and sets its mode fields on it. It then records that object in
 * requestedStatus and posts the parameters through HttpHelper with a DynamicListCallback that
 * holds this repository. parseDynamicListStatic turns a response into a list and updates totalNum,
 * and updateDynamicLists writes a list into the status matching requestedStatus and posts that
 * status. Action methods store the calling activity in a shared field before posting.
 */
package com.bratetix.commonapp.module.dynamic;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.search.SearchDynamicListData;
import com.bratetix.commonapp.module.lequan_adv.videotop.buy.VideoTopPayListStatus;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.dynamic.DynamicListResponse;
import com.bratetix.commonapp.pojo.dynamic.LikeItem;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;
import lib.util.StringUtil;

public class DynamicRepository {

    Application application;
    /**
     * Written by parseDynamicList: total_num on an api_code of "200", null on any other code or on
     * a parse exception. updateDynamicLists copies it only into userDynamicStatus.
     */
    private String totalNum;//列表接口返回的总数

    public DynamicRepository(Application application) {
        this.application = application;
    }

    /**
     * Each status object is created on first use and then reused, so every later load overwrites
     * its mode fields, and every published list replaces its list field.
     */
    private AllDyanmicListStatus allDynamicStatus;
    private FollowDyanmicListStatus followDynamicStatus;
    private MyDyanmicListStatus myDynamicStatus;
    private LittleVideoListStatus littleVideoStatus;
    private UserLittleVideoListStatus userLittleVideoStatus;
    private LargeVideoListStatus largeVideoStatus;
    private FavVideoListStatus favVideoStatus;
    private UserDyanmicListStatus userDynamicStatus;
    private SearchDynamicListData searchDynamicData;
    // 最近一次列表请求对应的状态对象
    private Object requestedStatus;


    //加载全部动态
    public void loadAllDynamics(int page, int num, String cateid) {
        if (allDynamicStatus == null) {
            allDynamicStatus = new AllDyanmicListStatus();
        }
        // allDynamicStatus is shared by several loaders, each with its own queryMode: 0 tag, 1
        // all, 2 recommended, 3 nearby videos, 5 hot, 6 upset, 7 nearby posts. Subscribers read
        // queryMode to tell which list arrived.
        allDynamicStatus.queryMode = 1;
        // Must be set before the request, because updateDynamicLists publishes only to the object
        // held here. If another load starts before this response is handled, the response goes to
        // that later status instead.
        requestedStatus = allDynamicStatus;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        // An empty or null cateid sends no cateid parameter at all, rather than an empty value.
        if (!StringUtil.isEmptyOrNull(cateid)) {
            params.add("cateid", cateid);
        }
        params.add("isvideo", "0");
        params.add("onlyfree", "1");
        postDynamicRequest(params, UrlConfig.baseUrl + "v4/post/list/0?");
    }

    //加载关注动态
    public void loadFollowDynamics(int page, int num, String cateid) {
        if (followDynamicStatus == null) {
            followDynamicStatus = new FollowDyanmicListStatus();
        }
        // followDynamicStatus is shared with loadFollowVideos: content_mode 0 here, 2 there.
        followDynamicStatus.content_mode = 0;
        requestedStatus = followDynamicStatus;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        if (!StringUtil.isEmptyOrNull(cateid)) {
            params.add("cateid", cateid);
        }
        // The follow flag selects followed users' posts on the same list endpoint used by the
        // other feeds.
        params.add("follow", "1");
        params.add("onlyfree", "1");
        postDynamicRequest(params, UrlConfig.baseUrl + "v4/post/list/0?");
    }

    //加载关注的视频
    public void loadFollowVideos(int page, int num, String cateid) {
        if (followDynamicStatus == null) {
            followDynamicStatus = new FollowDyanmicListStatus();
        }
        followDynamicStatus.content_mode = 2;
        requestedStatus = followDynamicStatus;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        if (!StringUtil.isEmptyOrNull(cateid)) {
            params.add("cateid", cateid);
        }
        params.add("follow", "1");
        params.add("isvideo", "1");
        postDynamicRequest(params, UrlConfig.baseUrl + "v4/post/list/0?");
    }

    //加载关注动态
    public void loadFollowDynamicsDefault(int page, int num) {
        // Passing an empty cateid means no cateid parameter is sent.
        loadFollowDynamics(page, num, "");
    }

    /**
     * Uses the mylist endpoint. myDynamicStatus is shared with loadCollectedDynamics and
     * loadMyLittleVideos, and none of the three sets a mode field on it.
     */
    public void loadMyDynamics(int page, int num, String cateid) {
        if (myDynamicStatus == null) {
            myDynamicStatus = new MyDyanmicListStatus();
        }
        requestedStatus = myDynamicStatus;

        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        if (!StringUtil.isEmptyOrNull(cateid)) {
            params.add("cateid", cateid);
        }
        postDynamicRequest(params, UrlConfig.baseUrl + "v4/post/mylist?");
    }

    //我收藏的动态
    public void loadCollectedDynamics(int page, int num, String cateid) {
        if (myDynamicStatus == null) {
            myDynamicStatus = new MyDyanmicListStatus();
        }
        requestedStatus = myDynamicStatus;

        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        if (!StringUtil.isEmptyOrNull(cateid)) {
            params.add("cateid", cateid);
        }
        // collect=1 on the general list endpoint, not mylist, selects collected posts.
        params.add("collect", "1");
        postDynamicRequest(params, UrlConfig.baseUrl + "v4/post/list/0?");
    }

    public void loadMyLittleVideos(int page, int num, String cateid) {
        if (myDynamicStatus == null) {
            myDynamicStatus = new MyDyanmicListStatus();
        }
        requestedStatus = myDynamicStatus;

        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        if (!StringUtil.isEmptyOrNull(cateid)) {
            params.add("cateid", cateid);
        }
        // Same mylist endpoint as loadMyDynamics, narrowed by playlet=1.
        params.add("playlet", "1");
        postDynamicRequest(params, UrlConfig.baseUrl + "v4/post/mylist?");
    }

    //发现小视频
    public void loadLittleVideos(int page, int num, String cateid) {
        if (littleVideoStatus == null) {
            littleVideoStatus = new LittleVideoListStatus();
        }
        requestedStatus = littleVideoStatus;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        if (!StringUtil.isEmptyOrNull(cateid)) {
            params.add("cateid", cateid);
        }
        // playlet=1 here versus playlet=0 in loadLargeVideos is the only request difference
        // between the two video feeds, apart from onlyfree.
        params.add("playlet", "1");
        params.add("onlyfree", "1");
        postDynamicRequest(params, UrlConfig.baseUrl + "v4/post/list/0?");
    }

    /**
     * The user id becomes a path segment instead of the 0 used by the general feeds. No cateid is
     * accepted.
     */
    public void loadUserLittleVideos(int page, int num, String userid) {
        if (userLittleVideoStatus == null) {
            userLittleVideoStatus = new UserLittleVideoListStatus();
        }
        requestedStatus = userLittleVideoStatus;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        params.add("playlet", "1");
        postDynamicRequest(params, UrlConfig.baseUrl + "v4/post/list/" + userid + "?");
    }

    //发现大视频
    public void loadLargeVideos(int page, int num, String cateid) {
        if (largeVideoStatus == null) {
            largeVideoStatus = new LargeVideoListStatus();
        }
        requestedStatus = largeVideoStatus;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        if (!StringUtil.isEmptyOrNull(cateid)) {
            params.add("cateid", cateid);
        }
        // playlet=0 and no onlyfree flag, unlike loadLittleVideos.
        params.add("playlet", "0");
        postDynamicRequest(params, UrlConfig.baseUrl + "v4/post/list/0?");
    }

    //热门视频
    public void loadHotVideos(int page, int num, String cateid) {
        if (allDynamicStatus == null) {
            allDynamicStatus = new AllDyanmicListStatus();
        }
        allDynamicStatus.queryMode = 5;
        requestedStatus = allDynamicStatus;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        if (!StringUtil.isEmptyOrNull(cateid)) {
            params.add("cateid", cateid);
        }
        params.add("isvideo", "1");
        // hot=1 together with isvideo=1 and queryMode 5 marks the hot-video list.
        params.add("hot", "1");
        params.add("onlyfree", "1");
        postDynamicRequest(params, UrlConfig.baseUrl + "v4/post/list/0?");
    }

    //加载 upset 视频列表
    public void loadUpsetVideos(int page, int num, String cateid) {
        if (allDynamicStatus == null) {
            allDynamicStatus = new AllDyanmicListStatus();
        }
        allDynamicStatus.queryMode = 6;
        requestedStatus = allDynamicStatus;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        if (!StringUtil.isEmptyOrNull(cateid)) {
            params.add("cateid", cateid);
        }
        params.add("isvideo", "1");
        params.add("onlyfree", "1");
        // The only loader that posts to the upset endpoint. It still shares allDynamicStatus, with
        // queryMode 6.
        postDynamicRequest(params, UrlConfig.baseUrl + "v4/post/upset/0?");
    }


    //附近动态
    public void loadNearbyDynamics(int page, int num, String cateid, String city) {
        if (allDynamicStatus == null) {
            allDynamicStatus = new AllDyanmicListStatus();
        }
        allDynamicStatus.queryMode = 7;
        requestedStatus = allDynamicStatus;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        if (!StringUtil.isEmptyOrNull(cateid)) {
            params.add("cateid", cateid);
        }
        // city is optional like cateid, and is added only when non-empty.
        if (!StringUtil.isEmptyOrNull(city)) {
            params.add("city", city);
        }
        postDynamicRequest(params, UrlConfig.baseUrl + "v4/post/list/0?");
    }

    //附近视频
    public void loadNearbyVideos(int page, int num, String cateid, String city) {
        if (allDynamicStatus == null) {
            allDynamicStatus = new AllDyanmicListStatus();
        }
        // Same city and cateid handling as loadNearbyDynamics, plus isvideo=1, with queryMode 3
        // instead of 7.
        allDynamicStatus.queryMode = 3;
        requestedStatus = allDynamicStatus;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        if (!StringUtil.isEmptyOrNull(cateid)) {
            params.add("cateid", cateid);
        }
        if (!StringUtil.isEmptyOrNull(city)) {
            params.add("city", city);
        }
        params.add("isvideo", "1");
        params.add("onlyfree", "1");
        postDynamicRequest(params, UrlConfig.baseUrl + "v4/post/list/0?");
    }

    //推荐视频
    public void loadRecommendedVideos(int page, int num, String cateid) {
        if (allDynamicStatus == null) {
            allDynamicStatus = new AllDyanmicListStatus();
        }
        // queryMode 2. No flag beyond isvideo and onlyfree is sent, so the server must decide what
        // counts as recommended.
        allDynamicStatus.queryMode = 2;
        requestedStatus = allDynamicStatus;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        if (!StringUtil.isEmptyOrNull(cateid)) {
            params.add("cateid", cateid);
        }

        params.add("isvideo", "1");
        params.add("onlyfree", "1");
        postDynamicRequest(params, UrlConfig.baseUrl + "v4/post/list/0?");
    }

    //我点赞的视频
    public void loadFavoriteVideos(int page, int num) {
        if (favVideoStatus == null) {
            favVideoStatus = new FavVideoListStatus();
        }
        requestedStatus = favVideoStatus;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        params.add("isvideo", "1");
        // zan=1 selects liked videos. No onlyfree flag is sent here.
        params.add("zan", "1");
        postDynamicRequest(params, UrlConfig.baseUrl + "v4/post/list/0?");
    }

    public void searchDynamics(int page, int num, String key, String cateid) {
        if (searchDynamicData == null) {
            searchDynamicData = new SearchDynamicListData();
        }
        // The keyword is kept on the search data so subscribers can match results to the query
        // that produced them.
        searchDynamicData.keyword = key;
        requestedStatus = searchDynamicData;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        if (!StringUtil.isEmptyOrNull(cateid)) {
            params.add("cateid", cateid);
        }
        params.add("keyword", key);
        postDynamicRequest(params, UrlConfig.baseUrl + "v4/post/list/0?");
    }

    //按用户id加载动态列表，包括图片和视频
    public void loadUserDynamics(int page, int num, String userid) {
        // show_status false means no isshow parameter is sent.
        loadUserDynamicList(page, num, userid, false);
    }

    public void loadUserPhotos(int page, int num, String userid) {
        loadUserPhotoList(page, num, userid, false);
    }

    public void loadUserVideos(int page, int num, String userid) {
        loadUserVideoList(page, num, userid, false);
    }

    //按话题加载动态列表
    public void loadDynamicsByTag(int page, int num, String tagid) {
        if (allDynamicStatus == null) {
            allDynamicStatus = new AllDyanmicListStatus();
        }
        // queryMode 0 marks the tag list. The tag id is stored on the status and also sent as the
        // cateid parameter.
        allDynamicStatus.queryMode = 0;
        requestedStatus = allDynamicStatus;
        allDynamicStatus.tagid = tagid;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        if (!StringUtil.isEmptyOrNull(tagid)) {
            params.add("cateid", tagid);
        }
        params.add("onlyfree", "1");
        postDynamicRequest(params, UrlConfig.baseUrl + "v4/post/list/0?");
    }

    /**
     * Sends isvideo=1 and marks content_mode 2. The other two user-list loaders use content_mode 1
     * with isvideo=0, and content_mode 0 with no isvideo.
     */
    public void loadUserPhotoList(int page, int num, String userid, boolean show_status) {
        if (userDynamicStatus == null) {
            userDynamicStatus = new UserDyanmicListStatus();
        }
        userDynamicStatus.content_mode = 2;
        requestedStatus = userDynamicStatus;
        userDynamicStatus.userid = userid;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        params.add("isvideo", "1");
        // Only when show_status is true is isshow=no sent. Otherwise the parameter is absent.
        if (show_status) {
            params.add("isshow", "no");//是否显示屏蔽信息
        }
        postDynamicRequest(params, UrlConfig.baseUrl + "v4/post/list/" + userid + "?");
    }

    public void loadUserVideoList(int page, int num, String userid, boolean show_status) {
        if (userDynamicStatus == null) {
            userDynamicStatus = new UserDyanmicListStatus();
        }
        userDynamicStatus.content_mode = 1;
        requestedStatus = userDynamicStatus;
        userDynamicStatus.userid = userid;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        params.add("isvideo", "0");
        if (show_status) {
            params.add("isshow", "no");//是否显示屏蔽信息
        }
        postDynamicRequest(params, UrlConfig.baseUrl + "v4/post/list/" + userid + "?");
    }

    //加载某人的动态列表，包括视频和图片
    public void loadUserDynamicList(int page, int num, String userid, boolean show_status) {
        if (userDynamicStatus == null) {
            userDynamicStatus = new UserDyanmicListStatus();
        }
        // content_mode 0 with no isvideo parameter requests every post type for the user.
        userDynamicStatus.content_mode = 0;
        requestedStatus = userDynamicStatus;
        userDynamicStatus.userid = userid;
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        if (show_status) {
            params.add("isshow", "no");//是否显示屏蔽信息
        }
        postDynamicRequest(params, UrlConfig.baseUrl + "v4/post/list/" + userid + "?");
    }

    private void postDynamicRequest(HttpHelper.RequestParams params, String url) {
        // A new callback is made per request and holds this repository, so parsed lists and errors
        // flow back to the same instance.
        HttpHelper.getInstance(application).post(url, params, new DynamicListCallback(this));
    }

    /**
     * Static entry point that parses a list response with the given repository's state. It returns
     * a raw ArrayList holding DynamicItem elements.
     */
    static ArrayList parseDynamicListStatic(DynamicRepository repository, CallMessage call, String result) {
        return repository.parseDynamicList(call, result);
    }

    /**
     * Returns the data list only when api_code is "200", and null otherwise. totalNum is updated
     * in both cases. Any exception, such as malformed JSON, a null response or a null api_code, is
     * passed to HttpHelper.handleError and also yields null.
     */
    private ArrayList<DynamicItem> parseDynamicList(CallMessage call, String result) {
        ArrayList<DynamicItem> data = null;
        try {
            DynamicListResponse response = new Gson().fromJson(result, DynamicListResponse.class);
            if (response.getApi_code().equals("200")) {
                data = response.data;
                totalNum = response.total_num;
            } else {
                totalNum = null;
            }
        } catch (Exception e) {
            totalNum = null;
            HttpHelper.getInstance(application).handleError(call, result);
        }
        return data;
    }

    //判断是否需要加载更多
    public static boolean isFullDynamicPage(ArrayList<DynamicItem> list, int pagesize) {
        return isFullDynamicPageWithOffset(list, pagesize, 0);
    }

    //判断是否需要加载更多
    public static boolean isFullDynamicPageWithOffset(ArrayList<DynamicItem> list, int pagesize, int offset) {
        // Empty or null lists count as "not full", so paging stops.
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        int size = list.size() + offset;
        // A negative offset can cancel the size. For example, 3 items with offset -3 gives 0,
        // which returns false instead of reporting a full page. A pagesize of 0 makes the modulo
        // throw ArithmeticException.
        if (size == 0) {
            return false;
        }
        return size % pagesize == 0;
    }

    public static int getDynamicPageCount(ArrayList<DynamicItem> list, int pagesize) {
        return getDynamicPageCountWithOffset(list, pagesize, 0);
    }

    /**
     * Counts whole pages by integer division. Example: 25 items plus offset 0 with pagesize 10
     * gives 2. Empty or null returns 0.
     */
    public static int getDynamicPageCountWithOffset(ArrayList<DynamicItem> list, int pagesize, int offset) {
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        int size = list.size() + offset;

        return size / pagesize;
    }

    /**
     * Shuffles the list in place and returns the same list. If the first item is living, it stays
     * at index 0 and only the rest are mixed. The list must be non-empty because get(0) runs
     * first.
     */
    private ArrayList<DynamicItem> shuffleKeepLiving(ArrayList<DynamicItem> dyList) {
        DynamicItem firstDy = dyList.get(0);
        int size = dyList.size();
        int start = firstDy.isLiving() ? 1 : 0;
        Random random = new Random();
        for (int i = start; i < size; i++) {
            // Each position i is swapped with a random index in [start, size). Example: 5 items
            // with a living head give start 1, and each swap targets 1 + nextInt(4).
            Collections.swap(dyList, i, start + (random.nextInt(size - start)));
        }
        return dyList;
    }


    // 当前发起请求的页面
    BaseActivity activity;

    /**
     * The activity is stored in a field shared by every action method, so the most recent caller
     * replaces any earlier one.
     */
    public void starDynamic(BaseActivity activity, String photoid) {
        this.activity = activity;
        // The post id goes in the path and no body parameters are sent. The callback receives the
        // id to know which post changed.
        HttpHelper.getInstance(application).post(UrlConfig.baseUrl + "v4/post/star/" + photoid + "?", null, new LikeDynamicCallback(this, photoid));
    }

    public void unstarDynamic(BaseActivity activity, String photoid) {
        this.activity = activity;
        HttpHelper.getInstance(application).post(UrlConfig.baseUrl + "v4/post/unstar/" + photoid + "?", null, new UnlikeDynamicCallback(this, photoid));
    }

    /**
     * Unlike star/unstar, the post id is sent as a photoid parameter rather than in the path.
     */
    public void buyPhoto(BaseActivity a, String photoid) {
        this.activity = a;
        RequestParam params = new HttpHelper.RequestParams();
        params.add("photoid", photoid);
        HttpHelper.getInstance(application).post(UrlConfig.baseUrl + "v4/buy/photo?", params, new BuyDynamicCallback(this, photoid));
    }

    /**
     * Compares each status field by identity with requestedStatus. The fields hold objects of
     * different classes, so at most one branch runs per call. A null list is stored and posted
     * like any other.
     */
    public void updateDynamicLists(ArrayList<DynamicItem> list) {
        // 更新各列表data的动态
        if (allDynamicStatus != null && allDynamicStatus == requestedStatus) {
            // The parsed list is handed only to the status object of the latest list request.
            // Subscribers of a shared status must tell their own lists apart by the mode fields
            // set before the request.
            allDynamicStatus.list = list;
            EventBus.getDefault().post(allDynamicStatus);
        }

        if (userDynamicStatus != null && userDynamicStatus == requestedStatus) {
            userDynamicStatus.list = list;
            // Only the user list receives totalNum, which is whatever the most recent
            // parseDynamicList left there.
            userDynamicStatus.dynamic_totalnum = totalNum;
            EventBus.getDefault().post(userDynamicStatus);
        }
        if (myDynamicStatus != null && myDynamicStatus == requestedStatus) {
            myDynamicStatus.list = list;
            EventBus.getDefault().post(myDynamicStatus);
        }

        if (followDynamicStatus != null && followDynamicStatus == requestedStatus) {
            followDynamicStatus.list = list;
            EventBus.getDefault().post(followDynamicStatus);
        }

        if (largeVideoStatus != null && largeVideoStatus == requestedStatus) {
            largeVideoStatus.list = list;
            EventBus.getDefault().post(largeVideoStatus);
        }

        if (littleVideoStatus != null && littleVideoStatus == requestedStatus) {
            littleVideoStatus.list = list;
            EventBus.getDefault().post(littleVideoStatus);
        }

        if (userLittleVideoStatus != null && userLittleVideoStatus == requestedStatus) {
            userLittleVideoStatus.list = list;
            EventBus.getDefault().post(userLittleVideoStatus);
        }

        if (favVideoStatus != null && favVideoStatus == requestedStatus) {
            favVideoStatus.list = list;
            EventBus.getDefault().post(favVideoStatus);
        }

        // Search results are published on the same path as the status objects.
        if (searchDynamicData != null && searchDynamicData == requestedStatus) {
            searchDynamicData.list = list;
            EventBus.getDefault().post(searchDynamicData);
        }
    }

    public void uncollectDynamic(BaseActivity activity, String photoid) {
        this.activity = activity;
        RequestParam params = new HttpHelper.RequestParams();
        params.add("photoid", photoid);
        // Sends the id as a photoid parameter, like collectDynamic and buyPhoto.
        HttpHelper.getInstance(application).post(UrlConfig.baseUrl + "v4/post/uncollect?", params, new UncollectDynamicCallback(this, photoid));
    }

    public void deleteDynamic(BaseActivity activity, String photoid) {
        this.activity = activity;
        // Gets HttpHelper through the passed activity's application rather than the stored one, so
        // activity must be non-null here.
        HttpHelper.getInstance(activity.getApplication()).post(UrlConfig.baseUrl + "v4/post/delete/" + photoid + "?", null, new DeleteDynamicCallback(this, photoid));
    }

    private DynamicDetailData dynamicDetail;

    /**
     * Static entry point for handing a fetched detail item to the given repository.
     */
    static void updateDynamicDetailStatic(DynamicRepository repository, DynamicItem dyItem) {
        repository.updateDynamicDetail(dyItem);
    }

    /**
     * A detail is published only after loadDynamicDetail has created dynamicDetail. Before that,
     * the item is dropped.
     */
    private void updateDynamicDetail(DynamicItem dyItem) {
        if (dynamicDetail != null) {
            dynamicDetail.dynamic = dyItem;
            EventBus.getDefault().post(dynamicDetail);
        }
    }

    public void checkDynamicLiked(String dyid) {
        if (likeCheckData == null) {
            likeCheckData = new CheckLikeData();
        }
        // The checked id is stored so subscribers can match the answer to a post. A second check
        // before the first answer overwrites it.
        likeCheckData.dynamicid = dyid;
        HttpHelper.getInstance(application).post(UrlConfig.baseUrl + "v4/post/isstar/" + dyid + "?", null, new CheckLikeCallback(this));
    }

    CheckLikeData likeCheckData;
    LikersData likersData;


    public void loadLikers(int page, int num, String dyid) {
        if (likersData == null) {
            likersData = new LikersData();
        }
        // As with the like check, only the id of the latest request is kept.
        likersData.dynamicid = dyid;
        RequestParam params = new HttpHelper.RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        HttpHelper.getInstance(application).post(UrlConfig.baseUrl + "v4/post/likelist/" + dyid + "?", params, new LikeListCallback(this));
    }

    /**
     * Same full-page rule as isFullDynamicPage, applied to liker lists. Example: 30 likers with
     * pagesize 15 → true.
     */
    public static boolean isFullLikePage(ArrayList<LikeItem> list, int pagesize) {
        return isFullLikePageWithOffset(list, pagesize, 0);
    }

    public static boolean isFullLikePageWithOffset(ArrayList<LikeItem> list, int pagesize, int offset) {
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        int size = list.size() + offset;
        if (size == 0) {
            return false;
        }
        return size % pagesize == 0;
    }

    public static int getLikePageCount(ArrayList<LikeItem> list, int pagesize) {
        return getLikePageCountWithOffset(list, pagesize, 0);
    }

    /**
     * Integer division as in getDynamicPageCountWithOffset, returning 0 for an empty or null list.
     */
    public static int getLikePageCountWithOffset(ArrayList<LikeItem> list, int pagesize, int offset) {
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        int size = list.size() + offset;
        return size / pagesize;
    }

    /**
     * Branch order matters: a living item opens the live room even if it is also a video. A video
     * opens the same screen in MODE2 2 with its id, vod path and cover. A picture opens the detail
     * screen, and any other item opens nothing. dyItem.user must be non-null for the first two
     * branches.
     */
    public static void openDynamic(Activity activity, DynamicItem dyItem) {
        if (dyItem.isLiving()) {
            Intent intent = new Intent();
            intent.putExtra("ROOMNUMBER", dyItem.user.haoma);
            intent.putExtra("VIEWERSOURCE", dyItem.viewer_source);
            activity.startActivity(intent.setClassName(activity, "com.bratetix.commonapp.module.room.WatchLiveActivity"));
        } else if (dyItem.isVideo()) {
            Intent intent = new Intent();
            intent.putExtra("ROOMNUMBER", dyItem.user.haoma);
            intent.putExtra("MODE2", 2);
            intent.putExtra("DYNAMICID", dyItem.id);
            intent.putExtra("VIDEOPATH", dyItem.vod_id);
            intent.putExtra("VIDEOCOVER", dyItem.getVideoCover());
            // The same cover is passed under both VIDEOCOVER and THISCOVER.
            intent.putExtra("THISCOVER", dyItem.getVideoCover());
            activity.startActivity(intent.setClassName(activity, "com.bratetix.commonapp.module.room.WatchLiveActivity"));
        } else if (dyItem.isPic()) {
            openDynamicDetail(activity, dyItem);
        }
    }

    /**
     * Mirrors openDynamic for LiveItem, but tests isVideoLiving for the live branch.
     */
    public static void openLive(Activity activity, LiveItem dyItem) {
        if (dyItem.isVideoLiving()) {
            Intent intent = new Intent();
            intent.putExtra("ROOMNUMBER", dyItem.user.haoma);
            intent.putExtra("VIEWERSOURCE", dyItem.viewer_source);
            activity.startActivity(intent.setClassName(activity, "com.bratetix.commonapp.module.room.WatchLiveActivity"));
        } else if (dyItem.isVideo()) {
            Intent intent = new Intent();
            intent.putExtra("ROOMNUMBER", dyItem.user.haoma);
            intent.putExtra("MODE2", 2);
            intent.putExtra("DYNAMICID", dyItem.id);
            intent.putExtra("VIDEOPATH", dyItem.vod_id);
            intent.putExtra("VIDEOCOVER", dyItem.getVideoCover());
            intent.putExtra("THISCOVER", dyItem.getVideoCover());
            activity.startActivity(intent.setClassName(activity, "com.bratetix.commonapp.module.room.WatchLiveActivity"));
        } else if (dyItem.isPic()) {
            openLiveDynamicDetail(activity, dyItem);
        }
    }

    /**
     * ISSELFDYNAMIC is true when the post author's id equals the cached user's id. Any exception,
     * such as a null user or an empty cache, is swallowed, and the extra is then left out.
     */
    private static void openDynamicDetail(Activity activity, DynamicItem dyItem) {
        Intent intent = new Intent();
        intent.putExtra("DYNAMICID", dyItem.id);
        try {
            intent.putExtra("ISSELFDYNAMIC", dyItem.user.id.equals(UserCache.getInstance().getCache().userid));
        } catch (Exception e) {
        }
        // The detail screen is looked up by router key rather than by class.
        ActivityRouter.getActivity("DYNAMICDETAILACTIVITY").start(activity, intent);
    }

    private static void openLiveDynamicDetail(Activity activity, LiveItem dyItem) {
        Intent intent = new Intent();
        intent.putExtra("DYNAMICID", dyItem.id);
        ActivityRouter.getActivity("DYNAMICDETAILACTIVITY").start(activity, intent);
    }

    public void collectDynamic(BaseActivity activity, String photoid) {
        this.activity = activity;
        RequestParam params = new HttpHelper.RequestParams();
        params.add("photoid", photoid);
        HttpHelper.getInstance(application).post(UrlConfig.baseUrl + "v4/post/collect?", params, new CollectDynamicCallback(this, photoid));
    }

    public void loadDynamicDetail(BaseActivity activity, String photoid) {
        this.activity = activity;
        if (dynamicDetail == null) {
            dynamicDetail = new DynamicDetailData();
        }

        // The requested id is stored before posting so subscribers of dynamicDetail can tell which
        // post the result belongs to.
        dynamicDetail.dynamicid = photoid;

        String url = UrlConfig.baseUrl + "v4/post/detail/" + photoid + "?";
        HttpHelper.getInstance(application).post(url, null, new DynamicDetailCallback(this));
    }

    public void reportDynamic(BaseActivity activity, String dyid) {
        // A null reason means no reason parameter is sent.
        reportDynamicWithReason(activity, dyid, null);
    }

    public void reportDynamicWithReason(BaseActivity activity, String dyid, String reason) {
        this.activity = activity;
        RequestParam params = new HttpHelper.RequestParams();
        if (!StringUtil.isEmptyOrNull(reason)) {
            params.add("reason", reason);
        }
        HttpHelper.getInstance(application).post(UrlConfig.baseUrl + "v4/report/post/" + dyid + "?", params, new ApiMessageCallback(this));
    }

    //广告相关
    VideoTopPayListStatus payListStatus;

    public void loadTopList(BaseActivity activity) {
        this.activity = activity;
        // payListStatus is created before the request so the callback has an object to fill.
        if (payListStatus == null) {
            payListStatus = new VideoTopPayListStatus();
        }
        String url = UrlConfig.baseUrl + "v4/post_top_list?";
        HttpHelper.getInstance(application).post(url, null, new VideoTopPayCallback(this));
    }

}
