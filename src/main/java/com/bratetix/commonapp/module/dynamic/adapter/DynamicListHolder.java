/*
 * Holds references to every child view that any dynamic-list row layout may contain, each looked
 * up once by id when the holder is created. The adapter uses this one holder type for footer, ad,
 * live, video and picture rows, so a field is null whenever the inflated layout lacks that id.
 * That is why the adapter checks each field for null before binding it.
 */
package com.bratetix.commonapp.module.dynamic.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.widget.view.dynamic.ninepic.DynamicNinePicView;
import com.bratetix.commonapp.widget.view.dynamic.sixpic.DynamicSixPicView;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.FollowView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonapp.widget.view.user.LivingGifView;
import com.bratetix.commonapp.widget.view.user.UserRoleView;

public class DynamicListHolder extends RecyclerView.ViewHolder {
    /**
     * Cover image, loaded from the poster's live banner.
     */
    public ImageView iv_cover;
    public TextView tv_viewnum;
    public AvatarView avatarView;
    /**
     * Name block beside the avatar; tapping it opens the profile, as tapping the avatar does.
     */
    public LinearLayout ll_avatar_right;

    public TextView tv_likenum;
    public TextView tv_commentnum;
    /**
     * Like icon; likeLL, when present, wraps it and takes the tap instead of the icon.
     */
    public ImageView iv_like;
    public LinearLayout likeLL;
    /**
     * Second like indicator, filled from cached bitmaps rather than drawable resources.
     */
    public ImageView iv_likestatus;
    public TextView tv_content;
    public TextView tv_name;
    public GenderView iv_gender;
    /**
     * levelView shows the user rank and levelViewAnchor the anchor rank.
     */
    public LevelView levelView;
    public LevelView levelViewAnchor;
    public TextView tv_time;
    /**
     * Report and delete each come as a text and an icon variant; the adapter shows whichever exist
     * by post ownership.
     */
    public TextView tv_report;
    public TextView tv_delete;
    public ImageView iv_report;
    public ImageView iv_delete;
    /**
     * Grid sized by the adapter's mPicSize; the six-picture view below takes only the item.
     */
    public DynamicNinePicView ninepicView;
    public RelativeLayout coverRL;
    public LinearLayout commentLL;
    public DynamicSixPicView sixpicView;
    public ImageView iv_lock;
    /**
     * Follow toggle; tapping it sends follow or unfollow based on the poster's is_follow value.
     */
    public FollowView iv_status;
    /**
     * Skill strip holding tv_skill and tv_price, hidden unless all of its fields are filled.
     */
    public LinearLayout ll_skill_order;
    public TextView tv_skill;
    public TextView tv_price;
    public UserRoleView iv_role;
    /**
     * Banner bound only on ad rows, at a height derived from the row width.
     */
    public HotBannerView advbanner;
    public ImageView iv_collect;
    public LinearLayout collectLL;
    public TextView tv_collectstatus;
    public LivingGifView livingGifView;

    /**
     * findViewById returns null for ids missing from this layout, and the casts pass that null
     * through to the fields.
     */
    public DynamicListHolder(View view) {
        super(view);
        iv_cover = (ImageView) view.findViewById(R.id.iv_cover);
        tv_viewnum = (TextView) view.findViewById(R.id.tv_viewnum);
        avatarView = (AvatarView) view.findViewById(R.id.avatarView);
        ll_avatar_right = (LinearLayout) view.findViewById(R.id.ll_avatar_right);

        tv_likenum = (TextView) view.findViewById(R.id.tv_likenum);
        tv_commentnum = (TextView) view.findViewById(R.id.tv_commentnum);
        iv_like = (ImageView) view.findViewById(R.id.iv_like);
        likeLL = (LinearLayout) view.findViewById(R.id.likeLL);
        iv_likestatus = (ImageView) view.findViewById(R.id.iv_likestatus);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        iv_gender = (GenderView) view.findViewById(R.id.iv_gender);
        levelView = (LevelView) view.findViewById(R.id.levelView);
        levelViewAnchor = (LevelView) view.findViewById(R.id.levelViewAnchor);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_report = (TextView) view.findViewById(R.id.tv_report);
        tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        iv_report = (ImageView) view.findViewById(R.id.iv_report);
        iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        ninepicView = (DynamicNinePicView) view.findViewById(R.id.ninepicView);
        coverRL = (RelativeLayout) view.findViewById(R.id.coverRL);
        commentLL = (LinearLayout) view.findViewById(R.id.commentLL);
        sixpicView = (DynamicSixPicView) view.findViewById(R.id.sixpicView);
        iv_lock = (ImageView) view.findViewById(R.id.iv_lock);
        iv_status = (FollowView) view.findViewById(R.id.iv_status);
        ll_skill_order = (LinearLayout) view.findViewById(R.id.ll_skill_order);
        tv_skill = (TextView) view.findViewById(R.id.tv_skill);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        iv_role = (UserRoleView) view.findViewById(R.id.iv_role);
        advbanner = (HotBannerView) view.findViewById(R.id.advbanner);
        iv_collect = (ImageView) view.findViewById(R.id.iv_collect);
        collectLL = (LinearLayout) view.findViewById(R.id.collectLL);
        tv_collectstatus = (TextView) view.findViewById(R.id.tv_collectstatus);
        livingGifView = (LivingGifView) view.findViewById(R.id.livingGifView);
    }


}
