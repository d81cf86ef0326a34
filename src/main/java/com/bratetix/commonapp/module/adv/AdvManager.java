/*
 * Fetches banner ad lists from the server's ad endpoint, one load method per screen slot, and
 * hands each result to EventBus subscribers. Each load method creates its slot's status object on
 * first use, usually adds a type parameter, and calls requestAdv, which pairs the request with an
 * AdvRequestCallback holding that status. When the reply arrives the callback calls
 * dispatchAdvResponse, which finds the matching field by identity, stores the response (null on
 * failure) on it and posts it. openAdvItem decides how a tapped ad item is opened.
 */
package com.bratetix.commonapp.module.adv;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.adv.AdvItem;
import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.config.UrlParams;

import lib.util.IntentUtil;

import org.greenrobot.eventbus.EventBus;

public class AdvManager {
    /**
     * Public so AdvRequestCallback can reach HttpHelper with it when a reply fails to parse.
     */
    public Application application;

    /**
     * Each status is created once and reused, so the same instance is posted after every reply and
     * carries only the latest advResponse.
     */
    private LoginAdvStatus loginAdvStatus;
    private HotAdvStatus hotAdvStatus;
    private JinGangStatus jinGangAdvStatus;
    private FavAdvStatus favAdvStatus;
    private VideoTopAdvStatus videoTopAdvStatus;
    private NewAdvStatus newAdvStatus;
    private LiveAdvStatus liveAdvStatus;
    private DynamicAdvStatus dynamicAdvStatus;
    private GameAdvStatus gameAdvStatus;
    private ShopAdvStatus shopAdvStatus;

    /**
     * Set through setPosition and copied into hotAdvStatus.hashCode by every load that uses
     * hotAdvStatus; no other load reads it.
     */
    private int position;


    public AdvManager(Application application) {
        this.application = application;
    }


    public void loadFavAdv() {
        if (favAdvStatus == null) {
            favAdvStatus = new FavAdvStatus();
        }
        HttpHelper.RequestParams p = new HttpHelper.RequestParams();
        p.add("type", "mobile_fav");
        requestAdv(p, favAdvStatus);
    }


    public void loadGameAdv() {
        if (gameAdvStatus == null) {
            gameAdvStatus = new GameAdvStatus();
        }
        HttpHelper.RequestParams p = new HttpHelper.RequestParams();
        p.add("type", "mobile_game_banner");
        requestAdv(p, gameAdvStatus);
    }

    /**
     * Sends null params, so no type is added; this and the index, one-to-one and recommend loads
     * share hotAdvStatus, so each of their replies overwrites the same advResponse and is posted
     * as the same object.
     */
    public void loadHotAdv() {
        if (hotAdvStatus == null) {
            hotAdvStatus = new HotAdvStatus();
        }
        // Copied at send time, but because hotAdvStatus is shared, another hot-status load before
        // this reply arrives overwrites the value.
        hotAdvStatus.hashCode = position;
        requestAdv(null, hotAdvStatus);
    }

    public void loadHotIndexAdv() {
        if (hotAdvStatus == null) {
            hotAdvStatus = new HotAdvStatus();
        }
        hotAdvStatus.hashCode = position;
        HttpHelper.RequestParams p = new HttpHelper.RequestParams();
        p.add("type", "mobile_index2");
        requestAdv(p, hotAdvStatus);
    }


    public void loadJinGangAdv() {
        if (jinGangAdvStatus == null) {
            jinGangAdvStatus = new JinGangStatus();
        }

        HttpHelper.RequestParams p = new HttpHelper.RequestParams();
        p.add("type", "mobile_jingang");
        requestAdv(p, jinGangAdvStatus);
    }

    public void loadLoginAdv() {
        if (loginAdvStatus == null) {
            loginAdvStatus = new LoginAdvStatus();
        }
        HttpHelper.RequestParams p = new HttpHelper.RequestParams();
        p.add("type", "mobile_login");
        requestAdv(p, loginAdvStatus);
    }

    /**
     * Like loadHotAdv, sends null params, so no type is added.
     */
    public void loadNewAdv() {
        if (newAdvStatus == null) {
            newAdvStatus = new NewAdvStatus();
        }
        requestAdv(null, newAdvStatus);
    }

    public void loadOneToOneAdv() {
        if (hotAdvStatus == null) {
            hotAdvStatus = new HotAdvStatus();
        }
        hotAdvStatus.hashCode = position;
        HttpHelper.RequestParams p = new HttpHelper.RequestParams();
        p.add("type", "mobile_onetoone_img");
        requestAdv(p, hotAdvStatus);
    }

    public void loadShopAdv() {
        if (shopAdvStatus == null) {
            shopAdvStatus = new ShopAdvStatus();
        }
        HttpHelper.RequestParams p = new HttpHelper.RequestParams();
        p.add("type", "mobile_shop_banner");
        requestAdv(p, shopAdvStatus);
    }

    public void loadRecommendImg1() {
        if (hotAdvStatus == null) {
            hotAdvStatus = new HotAdvStatus();
        }
        hotAdvStatus.hashCode = position;
        HttpHelper.RequestParams p = new HttpHelper.RequestParams();
        p.add("type", "mobile_tuijian_img1");
        requestAdv(p, hotAdvStatus);
    }

    public void loadRecommendImg2() {
        if (hotAdvStatus == null) {
            hotAdvStatus = new HotAdvStatus();
        }
        hotAdvStatus.hashCode = position;
        HttpHelper.RequestParams p = new HttpHelper.RequestParams();
        p.add("type", "mobile_tuijian_img2");
        requestAdv(p, hotAdvStatus);
    }

    public void loadVideoTopAdv() {
        if (videoTopAdvStatus == null) {
            videoTopAdvStatus = new VideoTopAdvStatus();
        }

        HttpHelper.RequestParams p = new HttpHelper.RequestParams();
        p.add("type", "mobile_letui");

        requestAdv(p, videoTopAdvStatus);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void loadDynamicAdv() {
        if (dynamicAdvStatus == null) {
            dynamicAdvStatus = new DynamicAdvStatus();
        }

        HttpHelper.RequestParams p = new HttpHelper.RequestParams();
        p.add("type", "mobile_post_banner");

        requestAdv(p, dynamicAdvStatus);
    }

    /**
     * liveScope is sent as showercate and also kept as tag, so subscribers can read which category
     * was last requested; overlapping calls leave only the latest scope in tag.
     */
    public void loadShowerAdv(String liveScope) {
        if (liveAdvStatus == null) {
            liveAdvStatus = new LiveAdvStatus();
        }
        liveAdvStatus.tag = liveScope;
        HttpHelper.RequestParams p = new HttpHelper.RequestParams();
        p.add("type", "shower");
        p.add("showercate", liveScope);

        requestAdv(p, liveAdvStatus);
    }

    private void requestAdv(HttpHelper.RequestParams p, Object status) {
        String addr = UrlConfig.baseUrl + "v4/adbanner?";
        HttpHelper.getInstance(application).request(addr, p, newRequestCallback(status));
    }

    private AdvRequestCallback newRequestCallback(Object status) {
        // One callback per request, holding the status, is how the reply is routed back to the
        // right field.
        AdvRequestCallback callback = new AdvRequestCallback(this, status);
        return callback;
    }

    /**
     * Called by AdvRequestCallback on success and on failure. Matching uses reference identity
     * against each field in turn; a status that matches no field is not posted. The response may
     * be null, and it is still stored and posted, so subscribers must handle a missing list.
     */
    void dispatchAdvResponse(Object status, AdvResponse response) {
        if (status == loginAdvStatus) {
            loginAdvStatus.advResponse = response;
            EventBus.getDefault().post(loginAdvStatus);
        }
        if (status == hotAdvStatus) {
            hotAdvStatus.advResponse = response;
            EventBus.getDefault().post(hotAdvStatus);
        }

        if (status == jinGangAdvStatus) {
            jinGangAdvStatus.advResponse = response;
            EventBus.getDefault().post(jinGangAdvStatus);
        }

        if (status == favAdvStatus) {
            favAdvStatus.advResponse = response;
            EventBus.getDefault().post(favAdvStatus);
        }

        if (status == videoTopAdvStatus) {
            videoTopAdvStatus.advResponse = response;
            EventBus.getDefault().post(videoTopAdvStatus);
        }

        if (status == newAdvStatus) {
            newAdvStatus.advResponse = response;
            EventBus.getDefault().post(newAdvStatus);
        }

        if (status == liveAdvStatus) {
            liveAdvStatus.advResponse = response;
            EventBus.getDefault().post(liveAdvStatus);
        }

        if (status == dynamicAdvStatus) {
            dynamicAdvStatus.advResponse = response;
            EventBus.getDefault().post(dynamicAdvStatus);
        }

        if (status == gameAdvStatus) {
            gameAdvStatus.advResponse = response;
            EventBus.getDefault().post(gameAdvStatus);
        }
        if (status == shopAdvStatus) {
            shopAdvStatus.advResponse = response;
            EventBus.getDefault().post(shopAdvStatus);
        }
    }

    /**
     * The first matching case wins: rank "9" is checked before app_open, then "browser", then
     * "gameroom", and anything else opens the in-app web page.
     */
    public void openAdvItem(Activity activity, AdvItem item) {
        UserCache cache = UserCache.getInstance().getCache();
        // For a guest the token stays empty and appendToken receives an empty string.
        String token = "";
        if (cache.validUser()) {
            token = cache.token;
        }

        // This branch needs a logged-in user; for a guest a tap on such an item does nothing.
        if ("9".equals(item.rank)) {
            if (cache.validUser()) {
                // Both verified and in-progress users go to the same screen; only users who are
                // neither go to the verify screen.
                if (cache.isVerified() || cache.isVerifing()) {
                    ActivityRouter.getActivity("IDVERIFINGACTVITY").start(activity, null);
                } else {// 未认证
                    ActivityRouter.getActivity("IDVERIFYACTVITY").start(activity, null);
                }
            }
        } else if ("browser".equals(item.app_open)) {
            activity.startActivity(IntentUtil.getExplorerIntent(UrlParams.appendToken(item.url, token)));
        } else if ("gameroom".equals(item.app_open)) {
            Intent intent = new Intent();
            // In this case the item's url field holds the room number, not a web address.
            intent.putExtra("ROOMNUMBER", item.url);
            intent.putExtra("MODE2", 1);
            // The target activity is named by its class string rather than through ActivityRouter.
            activity.startActivity(intent.setClassName(activity, "com.bratetix.commonapp.module.room.WatchLiveActivity"));
        } else {
            Intent intent = new Intent();
            intent.putExtra("URL", UrlParams.appendToken(item.url, token));
            intent.putExtra("TITLE", item.title);
            intent.putExtra("SHARETITLE", item.title);
            intent.putExtra("SHAREDES", item.title);
            intent.putExtra("SHAREPIC", UrlConfig.imageUrl(item.banner));
            // The share URL is the raw item url without the token, unlike the URL extra above.
            intent.putExtra("SHAREURL", item.url);
            ActivityRouter.getActivity("WEBACTIVITY")
                    .start(activity, intent);
        }
    }
}
