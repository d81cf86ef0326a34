/*
 * Fetches tag lists for several screens and sends each result out on the default EventBus. Every
 * load method first creates its status object if needed, then posts a request whose callback calls
 * dispatchTags. dispatchTags writes the same list into every status created so far and posts each
 * one. So a reply to any request reaches all status types ever loaded through this manager, and
 * each one carries the hashCode or dynamicContentMode set before the request.
 */
package com.bratetix.commonapp.module.taglist;

import android.app.Application;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.show.ShowCateCache;
import com.bratetix.commonapp.module.taglist.dynamictag.DynamicTagStatus;
import com.bratetix.commonapp.module.taglist.dynamictag.PublishTagStatus;
import com.bratetix.commonapp.module.taglist.gametag.GameShowTagStatus;
import com.bratetix.commonapp.module.taglist.hottag.HotTagStatus;
import com.bratetix.commonapp.module.taglist.rank.RankGiftsStatus;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.HttpHelper.RequestParams;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class TagListManager {

    private HotTagStatus hotTagStatus;
    private DynamicTagStatus dynamicTagStatus;
    private GameShowTagStatus gameShowTagStatus;
    private PIdenTagStatus pIdenTagStatus;
    private PublishTagStatus publishTagStatus;
    private RankGiftsStatus rankGiftsStatus;
    private StartShowTagStatus startShowTagStatus;

    /**
     * Copied into the hot tag status by loadHotTags and loadAnchorTags, so it must be set before
     * calling them to take effect.
     */
    private int tagHashCode;

    /**
     * Package-private so TagListCallback can pass it to HttpHelper when reporting a bad body.
     */
    Application application;

    public TagListManager(Application application) {
        this.application = application;
    }

    /**
     * A failed load arrives here as null and is still written and posted, so subscribers must
     * accept a null list. Only the hot status also saves the list to the category cache, and that
     * happens with null too.
     */
    void dispatchTags(ArrayList<TagItem> tags) {
        if (hotTagStatus != null) {
            hotTagStatus.tags = tags;
            ShowCateCache.saveCateCache(application, tags);
            EventBus.getDefault().post(hotTagStatus);
        }
        if (dynamicTagStatus != null) {
            dynamicTagStatus.tags = tags;
            EventBus.getDefault().post(dynamicTagStatus);
        }
        if (gameShowTagStatus != null) {
            gameShowTagStatus.tags = tags;
            EventBus.getDefault().post(gameShowTagStatus);
        }
        if (rankGiftsStatus != null) {
            rankGiftsStatus.tags = tags;
            EventBus.getDefault().post(rankGiftsStatus);
        }
        if (pIdenTagStatus != null) {
            pIdenTagStatus.tags = tags;
            EventBus.getDefault().post(pIdenTagStatus);
        }
        if (publishTagStatus != null) {
            publishTagStatus.tags = tags;
            EventBus.getDefault().post(publishTagStatus);
        }
        if (startShowTagStatus != null) {
            startShowTagStatus.tags = tags;
            EventBus.getDefault().post(startShowTagStatus);
        }
    }

    public void setTagHashCode(int hashCode) {
        this.tagHashCode = hashCode;
    }

    /**
     * Hot and anchor loads share one status object and endpoint; hot sends parentid 101, while
     * anchor sends an empty parameter set.
     */
    public void loadHotTags() {
        if (hotTagStatus == null) {
            hotTagStatus = new HotTagStatus();
        }
        hotTagStatus.hashCode = tagHashCode;
        RequestParams params = new RequestParams();
        params.add("parentid", "101");
        postTagRequest(params, UrlConfig.apiBaseUrl + "v4/tags/anchor?");
    }

    public void loadAnchorTags() {
        if (hotTagStatus == null) {
            hotTagStatus = new HotTagStatus();
        }
        hotTagStatus.hashCode = tagHashCode;
        postTagRequest(new RequestParams(), UrlConfig.apiBaseUrl + "v4/tags/anchor?");
    }

    /**
     * The PIden, publish and dynamic loads all call the same post category endpoint with null
     * params and differ only in which status they create.
     */
    public void loadPIdenTags() {
        if (pIdenTagStatus == null) {
            pIdenTagStatus = new PIdenTagStatus();
        }
        postTagRequest(null, UrlConfig.apiBaseUrl + "v4/post/cate?");
    }

    public void loadPublishTags() {
        if (publishTagStatus == null) {
            publishTagStatus = new PublishTagStatus();
        }
        postTagRequest(null, UrlConfig.apiBaseUrl + "v4/post/cate?");
    }

    public void loadRankGiftsTags() {
        if (rankGiftsStatus == null) {
            rankGiftsStatus = new RankGiftsStatus();
        }
        postTagRequest(new RequestParams(), UrlConfig.apiBaseUrl + "v4/rankinglist/giftstarlist?");
    }

    public void loadStartShowTags() {
        if (startShowTagStatus == null) {
            startShowTagStatus = new StartShowTagStatus();
        }
        postTagRequest(null, UrlConfig.apiBaseUrl + "v4/live/tag/list?");
    }

    /**
     * Game show tags use the anchor endpoint with parentid 102 instead of the 101 used for hot
     * tags.
     */
    public void loadGameShowTags() {
        if (gameShowTagStatus == null) {
            gameShowTagStatus = new GameShowTagStatus();
        }
        RequestParams params = new RequestParams();
        params.add("parentid", "102");
        postTagRequest(params, UrlConfig.apiBaseUrl + "v4/tags/anchor?");
    }

    public void loadDynamicTags() {
        // The default dynamic load is mode 0.
        loadDynamicTagsByMode(0);
    }

    public void loadDynamicTagsByMode(int mode) {
        if (dynamicTagStatus == null) {
            dynamicTagStatus = new DynamicTagStatus();
        }
        // The mode is stored on the status object, which is what gets posted once the reply is
        // dispatched.
        dynamicTagStatus.dynamicContentMode = mode;
        postTagRequest(null, UrlConfig.apiBaseUrl + "v4/post/cate?");
    }

    /**
     * Params may be null here and are passed to HttpHelper unchanged; each request gets its own
     * callback bound to this manager.
     */
    private void postTagRequest(RequestParams params, String url) {
        HttpHelper.getInstance(application).post(url, params, new TagListCallback(this));
    }

}
