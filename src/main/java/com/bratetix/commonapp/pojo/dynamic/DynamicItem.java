/*
 * Post in a feed, carrying its author, images, counters, pricing and an optional ad as strings
 * filled from a response, with helpers that turn those strings into booleans, times and URLs.
 * Several flags compare against the literal "1", so any other value, including null, reads as
 * false. The kind of post comes from which of id and vod_id are empty, while photo_type separately
 * marks upload, record and text posts. needShowLock reads the current user from UserCache to
 * decide whether a paid post stays locked.
 */
package com.bratetix.commonapp.pojo.dynamic;

import android.text.TextUtils;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.pojo.user.User;

import java.util.ArrayList;

import lib.util.StringUtil;

public class DynamicItem extends ResponseResult {
    public String id;
    public String vod_id;
    public String isliving;
    public User user;
    public ArrayList<String> imgs;
    public ArrayList<String> imgs_thumb;
    public String comment_num;
    public String view_num;
    public String like_num;
    public String user_id;
    public String content;
    public String post_share_url;
    public String post_share_name;
    public String post_share_desc;
    public String top_total;
    public String is_top;
    public String created_at;
    public String haoma_top;
    public String haoma_bottom;
    public String post_top;
    public String post_bottom;
    public String price_unit;
    public String photoinfos;
    public AdvResponse adv;
    public String is_buy;
    public String unit_num;
    public String skill_price;
    public String skill_name;
    /**
     * Marked transient, so serializers that honor the modifier leave it out.
     */
    public transient AdvManager advHelper;
    public String post_top_img;
    public String post_bottom_img;
    public String notfree;
    public String is_collect;
    public String iszan;
    public String post_share_image;
    public String viewer_source;
    public String photo_cost;
    public boolean is_last_blur = false;
    public String photo_type;

    /**
     * Treats created_at as seconds and scales it to milliseconds, e.g. "1700000" gives 1700000000;
     * null or non-numeric text makes Long.valueOf throw, and the result stays 0.
     */
    public long getCreateTimeMS() {
        long res = 0;
        try {
            res = Long.valueOf(created_at) * 1000;
        } catch (Exception e) {

        }
        return res;
    }

    /**
     * Falls back to the full-size imgs list when no thumbnails were sent, and returns null if both
     * lists are null.
     */
    public ArrayList<String> getImgs_thumb() {
        if (imgs_thumb == null) {
            return imgs;
        }
        return imgs_thumb;
    }

    public boolean isUpLoad() {
        if ("video_upload".equals(photo_type)) {
            return true;
        }
        return false;
    }

    public boolean isRecord() {
        if ("video_record".equals(photo_type)) {
            return true;
        }
        return false;
    }

    public boolean isText() {
        if ("text".equals(photo_type)) {
            return true;
        }
        return false;
    }

    /**
     * Only the emptiness of the two ids separates this from isVideo and isPic: id "" with vod_id
     * "42" is living, both set is a video, and an empty vod_id is a picture whatever id holds.
     */
    public boolean isLiving() {
        if (TextUtils.isEmpty(this.id) && !TextUtils.isEmpty(this.vod_id)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isVideo() {
        if (TextUtils.isEmpty(this.vod_id) || TextUtils.isEmpty(this.id)) {
            return false;
        } else {
            return true;
        }
    }


    public boolean isPic() {
        if (TextUtils.isEmpty(this.vod_id)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isLivingStatus() {
        if ("1".equals(this.isliving)) {
            return true;
        }
        return false;
    }


    public boolean isZan() {
        if ("1".equals(this.iszan)) {
            return true;
        }
        return false;
    }

    public boolean isAdv() {
        return adv != null;
    }

    public boolean isCollected() {
        if ("1".equals(is_collect)) {
            return true;
        }
        return false;
    }

    /**
     * A post locks only when notfree is "1", the author is not the cached current user, and is_buy
     * holds a value other than "1". A null is_buy or the text "null" leaves it unlocked, so "0"
     * locks while "1" unlocks. user and user.id must be non-null here, and UserCache must hold a
     * cache.
     */
    public boolean needShowLock() {
        if ("1".equals(this.notfree)) {
            if (user.id.equals(UserCache.getInstance().getCache().userid)) {//自己的贴子不要显示成锁定状态
                return false;
            }
            if (is_buy == null) {
                return false;
            }
            if ("null".equals(is_buy)) {
                return false;
            }
            return !"1".equals(is_buy);
        }
        return false;
    }


    /**
     * Uses the first image as cover, or the author's live_banner when imgs is null or empty, in
     * which case user must be non-null.
     */
    public String getVideoCover() {
        if (imgs == null || imgs.size() == 0) {
            return UrlConfig.imageUrl(user.live_banner);
        }
        return UrlConfig.imageUrl(imgs.get(0));
    }

    /**
     * True only for a numeric is_top above zero, e.g. "3"; "0", negatives, empty text and
     * unparseable text all give false.
     */
    public boolean isVideoTopUsing() {
        if (StringUtil.isEmptyOrNull(is_top)) {
            return false;
        }
        try {
            if (Long.valueOf(is_top) > 0) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Subtracts is_top from top_total, e.g. "10" and "3" give 7; if either fails to parse, the
     * result is 0.
     */
    public long getTopUsing() {
        try {
            long topTotal = Long.valueOf(top_total);
            long topLeft = Long.valueOf(is_top);
            return topTotal - topLeft;
        } catch (Exception e) {
        }
        return 0;
    }
}
