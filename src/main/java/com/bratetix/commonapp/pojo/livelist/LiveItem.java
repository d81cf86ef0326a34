/*
 * Item in a live or video list that merges live-room, video-post, paid-room and one-to-one call
 * data as strings, with helpers that turn those strings into flags, times, counts and URLs. The
 * kind of item is read two ways: type says live or video, while the emptiness of id and vod_id
 * separates living, video and picture entries. Payment mode, one-to-one status and short-drama
 * flag are compared against fixed string codes, so unknown or null codes read as false. getAnchor
 * lets an item supply its host either as anchor or as user.
 */
package com.bratetix.commonapp.pojo.livelist;

import android.text.TextUtils;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.YingXiang;

import java.io.Serializable;
import java.util.ArrayList;

import lib.util.StringUtil;

public class LiveItem implements Serializable {
    public String id;
    public String room_type;
    public String viewer_source;
    public ArrayList<String> imgs;
    public ArrayList<String> imgs_thumb;
    public String type;//live直播，video视频，用于区分。
    public String is_playlet;//是否为短剧
    public String vod_id;
    public String people_num;
    public String user_id;
    public String created_at;
    public String like_num;
    public String comment_num;
    public String view_num;
    public String content;
    public String iszan;
    public String photo_type;
    public String location;
    public String lat;
    public String lng;
    public String distance;
    public String voice_type;
    public String endtime;
    public String cate_bg_color;
    public String showtitle;
    public String showcatename;
    public String isPayMode;//付费模式，1、2 为计时模式，3 为秀场模式
    public String shoufei_type;
    public String shoufei_time_price;
    public String shoufei_price;
    public GameShowListCate native_cate;
    public String oto_status;
    public String post_bottom_img;
    public String post_top_img;//帖子顶部图标
    public String post_top;
    public String post_bottom;
    public String haoma_top;
    public String haoma_bottom;
    public ArrayList<YingXiang> yinxiang;
    public boolean native_isHead;//本地数据，是否为头列表

    public String post_share_image;
    public String post_share_name;
    public String post_share_desc;
    public String img1;
    public String img2;
    public String img3;
    public String img4;

    public User user;

    public User anchor;

    /**
     * Returns true for every item; no field is consulted.
     */
    public boolean isAudioItem() {
        return true;
    }

    /**
     * Accepts codes "1" through "3"; with "2", isPayMode and isJiShiMode are true and isShowMode
     * is false, while "3" flips the last two.
     */
    public boolean isPayMode() {
        if ("1".equals(this.isPayMode) || "2".equals(isPayMode) || "3".equals(isPayMode)) {
            return true;
        }
        return false;
    }

    public boolean isJiShiMode() {
        if ("1".equals(this.isPayMode) || "2".equals(isPayMode)) {
            return true;
        }
        return false;
    }

    public boolean isShowMode() {
        if ("3".equals(this.isPayMode)) {
            return true;
        }
        return false;
    }


    public boolean isLiveItem() {
        return "live".equals(type);
    }

    public boolean isVideoItem() {
        return "video".equals(type);
    }

    public boolean isZan() {
        if ("1".equals(this.iszan)) {
            return true;
        }
        return false;
    }

    /**
     * Counts an item as living whenever StringUtil.isEmptyOrNull reports endtime as empty, so any
     * recorded end time marks it finished.
     */
    public boolean isLiving() {
        if (StringUtil.isEmptyOrNull(endtime)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * created_at is in seconds and is multiplied by 1000; null or unparseable text leaves 0.
     */
    public long getCreateTimeMS() {
        long res = 0;
        try {
            res = Long.valueOf(created_at) * 1000;
        } catch (Exception e) {

        }
        return res;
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

    public ArrayList<String> getImgs_thumb() {
        if (imgs_thumb == null) {
            return imgs;
        }
        return imgs_thumb;
    }

    /**
     * Same id and vod_id test as isVideo and isPic: an empty id with a vod_id is living, both set
     * is a video, and an empty vod_id is a picture.
     */
    public boolean isVideoLiving() {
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

    //获取主播信息
    public User getAnchor() {
        // Prefers anchor and falls back to user, so the result is null only when both are null.
        return anchor == null ? user : anchor;
    }

    /**
     * Needs user to be non-null when imgs is null or empty, since the cover then comes from
     * user.live_banner.
     */
    public String getVideoCover() {
        if (imgs == null || imgs.size() == 0) {
            return UrlConfig.imageUrl(user.live_banner);
        }
        return UrlConfig.imageUrl(imgs.get(0));
    }

    /**
     * Replaces an empty or null count with "0", so callers get a count string in place of nothing.
     */
    public String getPeople_num() {
        return StringUtil.isEmptyOrNull(people_num) ? "0" : people_num;
    }

    /**
     * oto_status "2" means offline and "0" means free; any other value, such as "1", makes both
     * checks false.
     */
    public boolean isOtoOffLine() {
        return "2".equals(oto_status);
    }

    public boolean isOtoFree() {
        return "0".equals(oto_status);
    }

    public boolean isDuanJu() {
        return "1".equals(is_playlet);
    }
}
