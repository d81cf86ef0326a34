/*
 * Caches the child views of one live-list row so binding code can reach them without repeated
 * lookups. The constructor resolves every id once against the row view. Any id absent from that
 * layout leaves its field null, so code binding a given row must only touch the fields its layout
 * contains.
 */
package com.bratetix.commonapp.module.hot.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.audio.type.VoiceTypeView;
import com.bratetix.commonapp.widget.view.dynamic.ninepic.DynamicNinePicView;
import com.bratetix.commonapp.widget.view.live.CoverIconsView;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.live.LiveTitleView;
import com.bratetix.commonapp.widget.view.live.LocationView;
import com.bratetix.commonapp.widget.view.live.StatusView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.GenderAgeView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonapp.widget.view.user.SummaryView;
import com.bratetix.commonapp.widget.view.user.detail.biaoqian.BiaoQianView;

/**
 * RecyclerView creates one holder per inflated row and reuses it for other positions, so these
 * references outlive any single bound item.
 */
public class HotListHolder extends RecyclerView.ViewHolder {

    public CoverIconsView  coverIconsView;

    public RelativeLayout coverRL;
    public ImageView iv_cover;
    public StatusView statusView;

    public AvatarView avatarView;
    public LevelView levelView;
    public BiaoQianView biaoqianView;
    public VoiceTypeView voiceTypeView;
    public TextView tv_name;
    public LocationView tv_location;
    public GenderView iv_gender;
    public LinearLayout numLL;
    public TextView tv_num;

    public RelativeLayout userRL;

    public LiveTitleView livetitleView;
    public TextView tv_gameshow_title;

    public LinearLayout gameshowHeadLL;
    public TextView tv_usernumber;
    public TextView tv_haomapre;
    // 一对一
    public TextView tv_oto_status;
    public SummaryView tv_sumary;
    public TextView tv_price;
    public TextView tv_fannum;
    public GenderAgeView genderAgeView;
    public TextView tv_distance;

    public  TextView tv_viewnum;
    public  TextView tv_likenum;
    public  TextView tv_commentnum;
    public  ImageView iv_like;
    public  ImageView iv_likestatus;
    public  TextView tv_content;
    public  TextView tv_time;
    public  TextView tv_report;
    public TextView tv_delete;
    public DynamicNinePicView ninepicView;



    /**
     * itemView must be the inflated row, because lookups search only its subtree. A view whose
     * class doesn't match the field type throws ClassCastException here, when the holder is
     * created, rather than later when binding.
     */
    public HotListHolder(View itemView) {
        super(itemView);
        // Assignments without a cast use the generic findViewById, which casts to the field type
        // implicitly; they behave the same as the explicit casts below.
        coverIconsView=itemView.findViewById(R.id.coverIconsView);
        coverRL = itemView.findViewById(R.id.coverRL);
        iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
        statusView = (StatusView) itemView.findViewById(R.id.statusView);
        avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
        levelView = (LevelView) itemView.findViewById(R.id.levelView);
        biaoqianView = (BiaoQianView) itemView.findViewById(R.id.biaoqianView);
        voiceTypeView=itemView.findViewById(R.id.voiceTypeView);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        tv_location = (LocationView) itemView.findViewById(R.id.tv_location);
        iv_gender = (GenderView) itemView.findViewById(R.id.iv_gender);
        numLL = (LinearLayout) itemView.findViewById(R.id.numLL);
        tv_num = (TextView) itemView.findViewById(R.id.tv_num);
        userRL = (RelativeLayout) itemView.findViewById(R.id.userRL);
        livetitleView = (LiveTitleView) itemView.findViewById(R.id.livetitleView);
        tv_gameshow_title = (TextView) itemView.findViewById(R.id.tv_gameshow_title);

        gameshowHeadLL = (LinearLayout) itemView.findViewById(R.id.gameshowHeadLL);
        // From here on no explicit casts are written; each target type is inferred from the field
        // being assigned.
        tv_usernumber = itemView.findViewById(R.id.tv_usernumber);
        tv_haomapre = itemView.findViewById(R.id.tv_haomapre);
        // 一对一
        tv_oto_status = itemView.findViewById(R.id.tv_oto_status);
        tv_sumary = itemView.findViewById(R.id.tv_sumary);
        tv_price = itemView.findViewById(R.id.tv_price);
        tv_fannum = itemView.findViewById(R.id.tv_fannum);
        genderAgeView = itemView.findViewById(R.id.genderAgeView);
        tv_distance = itemView.findViewById(R.id.tv_distance);
        // Each remaining lookup can be null for rows whose layout lacks that id; nothing here
        // checks for that.
        tv_viewnum=itemView.findViewById(R.id.tv_viewnum);
        tv_likenum=itemView.findViewById(R.id.tv_likenum);
        tv_commentnum=itemView.findViewById(R.id.tv_commentnum);
        iv_like=itemView.findViewById(R.id.iv_like);
        iv_likestatus=itemView.findViewById(R.id.iv_likestatus);
        tv_content=itemView.findViewById(R.id.tv_content);
        tv_time=itemView.findViewById(R.id.tv_time);
        tv_report=itemView.findViewById(R.id.tv_report);
        tv_delete=itemView.findViewById(R.id.tv_delete);
        // This is the last lookup; the constructor sets no text, images or listeners on any of
        // these views.
        ninepicView=itemView.findViewById(R.id.ninepicView);

    }


}
