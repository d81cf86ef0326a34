/*
 * Caches references to every child view a rank row may use, so binding code does not search the
 * tree again. It keeps one set of views with no suffix plus three parallel groups suffixed 1, 2
 * and 3. Each group holds an avatar, a RelativeLayout, a name, gender, level, rank description, an
 * info LinearLayout and a follow view. All lookups run once in the constructor against the row's
 * root, and the fields are public so the adapter reads them directly.
 */
package com.bratetix.commonapp.module.rank.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.FollowView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonapp.widget.view.user.RankDesView;
import com.bratetix.commonapp.widget.view.user.SummaryView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Shared by row layouts that contain only some of these ids; findViewById returns null for an id
 * absent from the inflated layout, so any field may be null and binding code must check before
 * use.
 */
public class UserListHolder extends RecyclerView.ViewHolder {
    public TextView tv_name;
    public SummaryView tv_sumary;
    public FollowView iv_status;
    public AvatarView avatarView;
    public GenderView iv_gender;
    public LevelView levelView;
    public RankDesView tv_rankdes;
    public ImageView iv_icon;
    public TextView tv_position;
    public ImageView iv_top3bg;
    /**
     * SVGA player view from the svgaplayer library, found by its own id like the others.
     */
    public SVGAImageView iv_top3bg_svga;

    /**
     * The 3, 2 and 1 groups share one shape, so renaming one group's layout ids means changing the
     * matching lookups below.
     */
    public AvatarView avatarView3;
    public TextView tv_name3;
    public GenderView iv_gender3;
    public LevelView levelView3;
    public RankDesView tv_rankdes3;
    public RelativeLayout avatarView3RL;
    public LinearLayout info3LL;
    public FollowView iv_status_3;

    public AvatarView avatarView2;
    public TextView tv_name2;
    public GenderView iv_gender2;
    public LevelView levelView2;
    public RankDesView tv_rankdes2;
    public RelativeLayout avatarView2RL;
    public LinearLayout info2LL;
    public FollowView iv_status_2;

    public AvatarView avatarView1;
    public TextView tv_name1;
    public GenderView iv_gender1;
    public LevelView levelView1;
    public RankDesView tv_rankdes1;
    public RelativeLayout avatarView1RL;
    public LinearLayout info1LL;
    public FollowView iv_status_1;

    /**
     * A view found under one of these ids but of another type fails its cast with
     * ClassCastException when the holder is built, not when it is bound.
     */
    public UserListHolder(View root) {
        super(root);

        tv_name = (TextView) root.findViewById(R.id.tv_name);
        tv_sumary = (SummaryView) root.findViewById(R.id.tv_sumary);
        iv_status = (FollowView) root.findViewById(R.id.iv_status);
        avatarView = (AvatarView) root.findViewById(R.id.avatarView);
        iv_gender = (GenderView) root.findViewById(R.id.iv_gender);
        levelView = (LevelView) root.findViewById(R.id.levelView);
        tv_rankdes = (RankDesView) root.findViewById(R.id.tv_rankdes);
        iv_icon = (ImageView) root.findViewById(R.id.iv_icon);
        tv_position = (TextView) root.findViewById(R.id.tv_position);
        iv_top3bg = (ImageView) root.findViewById(R.id.iv_top3bg);
        iv_top3bg_svga = (SVGAImageView) root.findViewById(R.id.iv_top3bg_svga);


        // Lookups for the three groups run in the order 3, 2, 1, matching the field order; each
        // lookup is independent, so the order has no effect on the result.
        avatarView3 = (AvatarView) root.findViewById(R.id.avatarView3);
        tv_name3 = (TextView) root.findViewById(R.id.tv_name3);
        iv_gender3 = (GenderView) root.findViewById(R.id.iv_gender3);
        levelView3 = (LevelView) root.findViewById(R.id.levelView3);
        tv_rankdes3 = (RankDesView) root.findViewById(R.id.tv_rankdes3);
        avatarView3RL = (RelativeLayout) root.findViewById(R.id.avatarView3RL);
        info3LL = (LinearLayout) root.findViewById(R.id.info3LL);
        iv_status_3 = (FollowView) root.findViewById(R.id.iv_status_3);

        avatarView2 = (AvatarView) root.findViewById(R.id.avatarView2);
        tv_name2 = (TextView) root.findViewById(R.id.tv_name2);
        iv_gender2 = (GenderView) root.findViewById(R.id.iv_gender2);
        levelView2 = (LevelView) root.findViewById(R.id.levelView2);
        tv_rankdes2 = (RankDesView) root.findViewById(R.id.tv_rankdes2);
        avatarView2RL = (RelativeLayout) root.findViewById(R.id.avatarView2RL);
        info2LL = (LinearLayout) root.findViewById(R.id.info2LL);
        iv_status_2 = (FollowView) root.findViewById(R.id.iv_status_2);

        avatarView1 = (AvatarView) root.findViewById(R.id.avatarView1);
        tv_name1 = (TextView) root.findViewById(R.id.tv_name1);
        iv_gender1 = (GenderView) root.findViewById(R.id.iv_gender1);
        levelView1 = (LevelView) root.findViewById(R.id.levelView1);
        tv_rankdes1 = (RankDesView) root.findViewById(R.id.tv_rankdes1);
        avatarView1RL = (RelativeLayout) root.findViewById(R.id.avatarView1RL);
        info1LL = (LinearLayout) root.findViewById(R.id.info1LL);
        iv_status_1 = (FollowView) root.findViewById(R.id.iv_status_1);
    }


}
