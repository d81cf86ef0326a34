/*
 * A compound view that shows the room's avatar and a follow icon. Every constructor inflates the
 * same layout and binds both child views. Taps on either child pass through onClick to a single
 * AnchorAvatarListener and are ignored when no listener is set. setUserInfo fills the avatar from
 * a RoomInfo and hides the follow icon when the room is already a favourite.
 */
package com.bratetix.commonapp.module.room.viewer.video;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.widget.view.user.AvatarView;

/**
 * 视频直播间主播头像
 */
public class VideoAnchorAvatar extends RelativeLayout implements View.OnClickListener {

    private View contentView;

    public VideoAnchorAvatar(Context context) {
        super(context);
        initView();
    }

    public VideoAnchorAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoAnchorAvatar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VideoAnchorAvatar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * The layout is inflated with attachToRoot false and then added by addView. The view's own
     * layout params are set to wrap-content on both axes.
     */
    private void initView() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_video_anchoravatar, this, false);
        addView(contentView);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        followIcon = (ImageView) contentView.findViewById(R.id.iv_follow);
        avatarView = (AvatarView) contentView.findViewById(R.id.avatarView);
        followIcon.setOnClickListener(this);
        avatarView.setOnClickListener(this);
    }

    /**
     * These fields are assigned in initView, which every constructor calls, so they are set before
     * onClick or setUserInfo can run.
     */
    private ImageView followIcon;
    private AvatarView avatarView;
    private AnchorAvatarListener listener;


    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so only iv_follow and avatarView produce callbacks.
        int id = v.getId();
        if (id == R.id.iv_follow) {
            if (listener != null) {
                listener.onFollowClick();
            }
        } else if (id == R.id.avatarView) {
            if (listener != null) {
                listener.onAvatarClick();
            }
        }
    }

    public void setListener(AnchorAvatarListener listener) {
        this.listener = listener;
    }


    /**
     * roomInfo is dereferenced without a check. isFav decides whether the follow icon is visible.
     * The avatar URL is built from userid and update_avatar_time, and the guizhu and VIP fields go
     * to the avatar as given.
     */
    public void setUserInfo(RoomInfo roomInfo) {
        if (roomInfo.isFav()) {
            followIcon.setVisibility(GONE);
        } else {
            followIcon.setVisibility(VISIBLE);
        }
        avatarView.setAvatarUrl(UrlConfig.avatarUrl(roomInfo.userid, roomInfo.update_avatar_time));
        avatarView.setGuiZuLevel(roomInfo.guizhu);
        avatarView.setVipInfo(roomInfo.vip_vailddate, roomInfo.viplevel);
    }


    /**
     * Base class with empty callbacks, so a subclass overrides only the events it needs.
     */
    public static class AnchorAvatarListener {
        public void onFollowClick() {

        }

        public void onAvatarClick() {

        }
    }
}
