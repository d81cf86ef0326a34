/*
 * Each query method picks an API path, request parameters and a PageEvent factory, then hands them
 * to load, which runs a GET against baseUrl plus apiV4 plus that path. load parses the reply into
 * a LiveItem list and passes it to the factory, which builds the event that is posted on the
 * default EventBus. Several status events copy hashCode at the moment the query method runs, so
 * setHashCode or setStatus must be called before querying. The static methods work without an
 * instance: they derive the next page number from an adapter's list and start a live-room or
 * user-page activity.
 */
package com.bratetix.commonapp.helper.livelist;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.livelist.data.LiveItemList;
import com.bratetix.commonapp.module.hot.special.oto.SimpleOtoStatus;
import com.bratetix.commonapp.module.hot.special.rec.SpecLiveStatus;
import com.bratetix.commonapp.module.hot.special.simple.SimpleLiveStatus;
import com.bratetix.commonapp.module.hot.spectag.SpecTagLiveListData;
import com.bratetix.commonapp.module.livelist.city.CityLiveStatus;
import com.bratetix.commonapp.module.livelist.city.NearLiveStatus;
import com.bratetix.commonapp.module.livelist.clan.ClanListStatus;
import com.bratetix.commonapp.module.livelist.LiveListStatus;
import com.bratetix.commonapp.module.livelist.gameshow.GameShowListStatus;
import com.bratetix.commonapp.module.livelist.hot.HotLiveStatus;
import com.bratetix.commonapp.module.livelist.hot.HotRecStatus;
import com.bratetix.commonapp.module.livelist.near.NewLiveListStatus;
import com.bratetix.commonapp.module.livelist.oto.OtoListStatus;
import com.bratetix.commonapp.module.livelist.tag.TagListStatus;
import com.bratetix.commonapp.module.oto.hot.OtoHotStatus;
import com.bratetix.commonapp.module.search.activity.SearchHotListStatus;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.livelist.SpecTagItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.cache.location.LocationCache;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.okhttp.simple.RequestParam;

/**
 * Loads pages of the live lists (hot, new, followed, nearby, city, tag, clan, game, one-to-one,
 * recommended) and posts each page on the EventBus as the event its screen listens for; a failed
 * load posts the event with no list. Pages count from 0. It also opens a live room or a user's
 * page from a list item.
 */
public class LiveListHelper {
    /**
     * Passed to HttpHelper.getInstance and LocationCache.getCache for every request.
     */
    private final Application application;
    /**
     * Names the screen that asked, for the events that carry it.
     */
    private int hashCode;

    public LiveListHelper(Application application) {
        this.application = application;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    /**
     * Same as setHashCode; the value only reaches events built after this call.
     */
    public void setStatus(int hashCode) {
        setHashCode(hashCode);
    }

    /**
     * Makes the event for a loaded page; list is null when the load failed.
     */
    private interface PageEvent {
        /**
         * load calls make once from whichever HTTP callback runs. An empty list means the server
         * answered code 200 with no items.
         */
        Object make(ArrayList<LiveItem> list);
    }

    /**
     * Gson target for a list reply: code comes from ResponseResult and data holds the items.
     */
    static class LiveListResponse extends ResponseResult {
        ArrayList<LiveItem> data;
    }

    static class SpecTagListResponse extends ResponseResult {
        ArrayList<SpecTagItem> data;
    }

    /**
     * num is the page size. Both values are sent as decimal strings, so page 2 of 20 becomes
     * page=2 and num=20.
     */
    private static RequestParam pageParams(int page, int num) {
        RequestParam params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        return params;
    }

    /**
     * Callers pass null params for the unpaged endpoints.
     */
    private void load(String path, RequestParam params, final PageEvent event) {
        HttpHelper.getInstance(application).get(UrlConfig.baseUrl + UrlConfig.apiV4 + path, params, new HttpCallback() {
            @Override
            public void onSuccess(CallMessage message, String result) {
                ArrayList<LiveItem> list = null;
                try {
                    LiveListResponse response = new Gson().fromJson(result, LiveListResponse.class);
                    // Only a code equal to appCode200 yields a list; any other code leaves list
                    // null, so the screen handles it like a network failure.
                    if (UrlConfig.appCode200.equals(response.code)) {
                        // A missing data array becomes an empty list, so "no items" stays distinct
                        // from "failed".
                        list = response.data == null ? new ArrayList<LiveItem>() : response.data;
                    }
                } catch (Exception e) {
                    HttpHelper.getInstance(application).reportJsonError(message, result);
                }
                // The post sits outside the try, so each success callback posts exactly one event.
                EventBus.getDefault().post(event.make(list));
            }

            @Override
            public void onFailure(CallMessage message, Throwable e) {
                EventBus.getDefault().post(event.make(null));
            }
        });
    }

    /**
     * The event to post with the page: the given status, its livelist set.
     */
    private static PageEvent status(final LiveListStatus status) {
        // The factory fills in and returns the same status object it was given; each query method
        // creates a new status, so two requests never share an event instance.
        return new PageEvent() {
            @Override
            public Object make(ArrayList<LiveItem> list) {
                status.livelist = list;
                return status;
            }
        };
    }

    /**
     * Hot, voice-hot, followed and tag-by-id pages all post HotLiveStatus, so the event type alone
     * does not say which list a page belongs to.
     */
    private PageEvent hotLive() {
        HotLiveStatus status = new HotLiveStatus();
        status.hashCode = hashCode;
        return status(status);
    }

    private PageEvent otoList() {
        OtoListStatus status = new OtoListStatus();
        status.hashCode = hashCode;
        return status(status);
    }

    /**
     * This event carries no hashCode, so every LiveItemList subscriber receives every
     * followed-list page.
     */
    private PageEvent liveItems() {
        return new PageEvent() {
            @Override
            public Object make(ArrayList<LiveItem> list) {
                LiveItemList items = new LiveItemList();
                items.liveItems = list;
                return items;
            }
        };
    }

    // ---- hot, new and followed lives ----

    public void queryHotList(int page, int num) {
        load(UrlConfig.liveHotList, pageParams(page, num), hotLive());
    }

    public void loadList(int page, int num) {
        queryHotList(page, num);
    }

    /**
     * The second tab of the hot screen: hot voice rooms.
     */
    public void loadSecondList(int page, int num) {
        load(UrlConfig.liveVoiceHotList, pageParams(page, num), hotLive());
    }

    public void queryFollowList(int page, int num) {
        load(UrlConfig.liveFollowList, pageParams(page, num), hotLive());
    }

    public void queryTagList(int page, int num, String tagId) {
        // tagId is appended straight onto the path, not sent as a parameter.
        load(UrlConfig.liveAnchorTagList + tagId, pageParams(page, num), hotLive());
    }

    public void loadListByTag(int page, int num, String tagId) {
        queryTagList(page, num, tagId);
    }

    public void queryRecList() {
        HotRecStatus status = new HotRecStatus();
        status.hashCode = hashCode;
        // Unpaged: the recommended list is requested in a single call with no page or num.
        load(UrlConfig.showRecommend, null, status(status));
    }

    public void queryNewLiveList(int page, int num) {
        // No hashCode is set on this status, and queryNearLiveList posts the same event type.
        load(UrlConfig.liveNewList, pageParams(page, num), status(new NewLiveListStatus()));
    }

    public void queryAttentionList(int page, int num) {
        // Same endpoint as queryFollowList, but the page is posted as a LiveItemList.
        load(UrlConfig.liveFollowList, pageParams(page, num), liveItems());
    }

    public void loadLiveList(int page, int num) {
        queryAttentionList(page, num);
    }

    public void queryLiveList(int page, int num) {
        queryAttentionList(page, num);
    }

    /**
     * The search screen's hot list.
     */
    public void queryList(int page, int num) {
        // Same endpoint as queryHotList; only the event type differs, so the search screen gets
        // its own event.
        load(UrlConfig.liveHotList, pageParams(page, num), status(new SearchHotListStatus()));
    }

    /**
     * The first page of hot lives, for the small list on the home screen.
     */
    public void loadLiveList() {
        SimpleLiveStatus status = new SimpleLiveStatus();
        status.hashCode = hashCode;
        // Always page 0 with 20 items.
        load(UrlConfig.liveHotList, pageParams(0, 20), status(status));
    }

    public void loadSpecLiveList() {
        SpecLiveStatus status = new SpecLiveStatus();
        status.hashCode = hashCode;
        // Same endpoint as queryRecList, posted as SpecLiveStatus for the recommended block.
        load(UrlConfig.showRecommend, null, status(status));
    }

    /**
     * The live lists of the special tags, all at once; action names the request.
     */
    public void querySpecTagList() {
        // Parsed with SpecTagListResponse rather than load, because the items are SpecTagItem.
        HttpHelper.getInstance(application).get(UrlConfig.baseUrl + UrlConfig.apiV4 + UrlConfig.liveCateList, null, new HttpCallback() {
            @Override
            public void onSuccess(CallMessage message, String result) {
                SpecTagLiveListData data = new SpecTagLiveListData();
                data.action = "spectag";
                try {
                    SpecTagListResponse response = new Gson().fromJson(result, SpecTagListResponse.class);
                    // Unlike load, a code-200 reply without data leaves list null here, just like
                    // a failure.
                    if (UrlConfig.appCode200.equals(response.code)) {
                        data.list = response.data;
                    }
                } catch (Exception e) {
                    HttpHelper.getInstance(application).reportJsonError(message, result);
                }
                EventBus.getDefault().post(data);
            }

            @Override
            public void onFailure(CallMessage message, Throwable e) {
                SpecTagLiveListData data = new SpecTagLiveListData();
                // The failure event carries the same action as the success event, so one
                // subscriber can tell which request both came from.
                data.action = "spectag";
                EventBus.getDefault().post(data);
            }
        });
    }

    // ---- nearby and city ----

    public void queryNearLiveList(int page, int num) {
        RequestParam params = pageParams(page, num);
        // Position and city code come from LocationCache; the city code is appended to the path
        // and the coordinates are sent as lat and lng.
        LocationCache location = LocationCache.getCache(application);
        params.put("lat", location.lat);
        params.put("lng", location.lng);
        load(UrlConfig.liveNearbyList + location.cityCode, params, status(new NewLiveListStatus()));
    }

    public void queryNearList(int page, int num, String cityCode, String lat, String lng) {
        RequestParam params = pageParams(page, num);
        params.put("lat", lat);
        params.put("lng", lng);
        // Same endpoint as queryNearLiveList, with the coordinates supplied by the caller and a
        // NearLiveStatus event.
        load(UrlConfig.liveNearbyList + cityCode, params, status(new NearLiveStatus()));
    }

    public void queryCityLiveList(int page, int num, String cityCode) {
        // Uses the nearby endpoint with only the city code and no coordinates.
        load(UrlConfig.liveNearbyList + cityCode, pageParams(page, num), status(new CityLiveStatus()));
    }

    public void requestList(int page, int num, String cityCode) {
        queryCityLiveList(page, num, cityCode);
    }

    // ---- tag, clan and game ----

    public void queryTagLiveList(int page, int num, String tagId) {
        TagListStatus status = new TagListStatus();
        // The tag id travels in the event, so a tag screen can ignore pages that belong to other
        // tags.
        status.tag = tagId;
        load(UrlConfig.liveAnchorTagList + tagId, pageParams(page, num), status(status));
    }

    public void loadList(int page, int num, final String clanId) {
        RequestParam params = pageParams(page, num);
        // The clan is sent as the clanid parameter on one shared clan endpoint.
        params.put("clanid", clanId);
        load(UrlConfig.liveClanList, params, status(new ClanListStatus()));
    }

    public void queryGameShowList(int page, int num) {
        load(UrlConfig.liveGameList, pageParams(page, num), status(new GameShowListStatus()));
    }

    // ---- one-to-one ----

    public void queryFocus(int page, int num) {
        load(UrlConfig.oneToOneFollowList, pageParams(page, num), otoList());
    }

    public void queryNew(int page, int num) {
        load(UrlConfig.oneToOneNewList, pageParams(page, num), otoList());
    }

    /**
     * Hot one-to-one anchors of at least the given star level.
     */
    private void queryStar(int page, int num, int star) {
        RequestParam params = pageParams(page, num);
        // The star level goes out as a parameter on the hot one-to-one endpoint. The three public
        // wrappers below pass 3, 4 and 5.
        params.put("star", String.valueOf(star));
        load(UrlConfig.oneToOneHotList, params, otoList());
    }

    public void querySanxing(int page, int num) {
        queryStar(page, num, 3);
    }

    public void querySixing(int page, int num) {
        queryStar(page, num, 4);
    }

    public void queryWuxing(int page, int num) {
        queryStar(page, num, 5);
    }

    public void queryOtoHotList(int page, int num) {
        // hashCode is copied now, so a setHashCode call made while the request is in flight does
        // not change this event; the status object itself is only built when the reply arrives.
        final int code = hashCode;
        load(UrlConfig.oneToOneHotList, pageParams(page, num), new PageEvent() {
            @Override
            public Object make(ArrayList<LiveItem> list) {
                OtoHotStatus status = new OtoHotStatus();
                status.livelist = list;
                status.hashCode = code;
                return status;
            }
        });
    }

    public void loadSimpleOtoList() {
        SimpleOtoStatus status = new SimpleOtoStatus();
        status.hashCode = hashCode;
        // Always page 0 with 20 items, from the one-to-one live endpoint.
        load(UrlConfig.liveOneToOneList, pageParams(0, 20), status(status));
    }

    // ---- pages ----

    /**
     * The page after the items already loaded, pages counting from 0: the items (not counting
     * the null that marks a loading row) plus fixSize, the items moved out of the list, over the
     * page size. For example 40 items in pages of 20 give page 2.
     */
    public static int getPageNo(List<?> list, int pageNum, int fixSize) {
        // A page size of zero or less returns page 0 instead of dividing by zero.
        if (pageNum <= 0) {
            return 0;
        }
        // Integer division rounds down. For example, 37 items plus fixSize 3 in pages of 20 give
        // 40 / 20 = page 2, and 45 items give 45 / 20 = 2, so a short last page is requested
        // again.
        return (count(list) + fixSize) / pageNum;
    }

    public static int getPageNo(List<?> list, int pageNum) {
        return getPageNo(list, pageNum, 0);
    }

    /**
     * This method and each overload below return getPageNo's value, with fixSize 0 when none is
     * given.
     */
    public static int calcPageNo(List<?> list, int pageNum, int fixSize) {
        return getPageNo(list, pageNum, fixSize);
    }

    public static int calcNextPageNo(List<?> list, int pageNum, int fixSize) {
        return getPageNo(list, pageNum, fixSize);
    }

    public static int getLoadMorePageNo(List<?> list, int pageNum) {
        return getPageNo(list, pageNum, 0);
    }

    public static int nextPageNo(List<?> list, int pageNum) {
        return getPageNo(list, pageNum, 0);
    }

    /**
     * For full pages, the next page index equals the number of pages loaded: 40 items in pages of
     * 20 give 2.
     */
    public static int getPageCount(List<?> list, int pageNum) {
        return getPageNo(list, pageNum, 0);
    }

    public static int getNextPage(List<?> list, int pageNum) {
        return getPageNo(list, pageNum, 0);
    }

    public static int pageCount(List<?> list, int pageNum) {
        return getPageNo(list, pageNum, 0);
    }

    public static int getLoadMorePage(List<?> list, int pageNum) {
        return getPageNo(list, pageNum, 0);
    }

    /**
     * More may come while every page so far was full, counting the fixSize items that the screen
     * moved out of its list into header views.
     */
    public static boolean canLoadMore(List<?> list, int pageSize, int fixSize) {
        int count = count(list);
        // The pageSize check runs before the modulo, so zero never reaches the division. 40 items
        // in pages of 20 give true; 45 give false. An empty list gives false even though 0 % 20 is
        // 0.
        return pageSize > 0 && count > 0 && (count + fixSize) % pageSize == 0;
    }

    /**
     * Skips null entries such as a loading-row placeholder; a null list counts as 0.
     */
    private static int count(List<?> list) {
        int count = 0;
        if (list != null) {
            for (Object o : list) {
                if (o != null) {
                    count++;
                }
            }
        }
        return count;
    }

    // ---- opening ----

    /**
     * Opens the anchor's live room: a voice room for a voice live, else the video room.
     */
    public static void openLive(Activity activity, LiveItem item) {
        // An item without an anchor opens nothing, because the room number comes from the anchor.
        if (item == null || item.anchor == null) {
            return;
        }
        Intent intent = new Intent();
        // The target activity is named by a string, so renaming that class is not caught when
        // compiling.
        intent.setClassName(activity, "com.bratetix.commonapp.module.room.WatchLiveActivity");
        intent.putExtra("ROOMNUMBER", item.anchor.haoma);
        // MODE2 is 3 for an item whose isAudioItem is true and 0 otherwise.
        intent.putExtra("MODE2", item.isAudioItem() ? 3 : 0);
        activity.startActivity(intent);
    }

    public static void enterLive(Activity activity, LiveItem item) {
        openLive(activity, item);
    }

    public static void openLiveRoom(Activity activity, LiveItem item) {
        openLive(activity, item);
    }

    public static void enterLiveRoom(Activity activity, LiveItem item) {
        openLive(activity, item);
    }

    public static void openLiveItem(Activity activity, LiveItem item) {
        openLive(activity, item);
    }

    public static void openUserInfo(Activity activity, User user) {
        // A null user does nothing. Otherwise the user id is passed as USERID to the activity that
        // ActivityRouter holds under USERINFOACTIVITY.
        if (user == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("USERID", user.id);
        ActivityRouter.getActivity("USERINFOACTIVITY").start(activity, intent);
    }

    public static void openUser(Activity activity, User user) {
        openUserInfo(activity, user);
    }

    public static void openUserHome(Activity activity, User user) {
        openUserInfo(activity, user);
    }

    public static void openAnchor(Activity activity, User user) {
        openUserInfo(activity, user);
    }
}
