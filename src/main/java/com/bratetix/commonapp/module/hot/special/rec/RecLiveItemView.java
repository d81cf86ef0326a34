/*
 * Shows one live-room card: cover, avatar, name, title, viewer count, voice type, room category
 * and status come from a LiveItem, and a null item shows placeholder images and hides everything
 * else. Clicking a filled card passes the Activity and item to LiveListHelper.enterLiveRoom.
 * Images, placeholder bitmaps and room entry all use the Activity set through setActivity, so it
 * must be set before setRecData or any click.
 */
package com.bratetix.commonapp.module.hot.special.rec;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.helper.livelist.LiveListHelper;
import com.bratetix.commonapp.module.room.extra.audio.type.VoiceTypeView;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.util.BitmapProvider;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.live.CoverIconsView;
import com.bratetix.commonapp.widget.view.live.LiveTitleView;
import com.bratetix.commonapp.widget.view.live.StatusView;

import lib.shapeview.xfer.XfermodeImageView;

public class RecLiveItemView extends RelativeLayout implements View.OnClickListener {
    private LinearLayout numLayout;
    private TextView numView;
    private TextView nameView;
    private LiveTitleView titleView;
    private XfermodeImageView coverView;
    private XfermodeImageView avatarView;
    private RelativeLayout bottomLayout;
    private LinearLayout bottomLinearLayout;
    private VoiceTypeView voiceTypeView;
    private CoverIconsView coverIconsView;
    private StatusView statusView;
    /**
     * The item last passed to setRecData; null means the card is a placeholder and clicks are
     * ignored.
     */
    private LiveItem item;
    private Activity activity;

    public RecLiveItemView(Context context) {
        super(context);
        initView();
    }

    public RecLiveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RecLiveItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public RecLiveItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // attachToRoot true makes the inflated views children of this card, so the lookups below
        // search inside it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_spec_rec_content, this, true);
        numLayout = (LinearLayout) view.findViewById(R.id.numLL);
        numView = (TextView) view.findViewById(R.id.tv_num);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        titleView = (LiveTitleView) view.findViewById(R.id.livetitleView);
        coverView = (XfermodeImageView) view.findViewById(R.id.iv_cover);
        avatarView = (XfermodeImageView) view.findViewById(R.id.iv_avatar);
        coverIconsView = (CoverIconsView) view.findViewById(R.id.coverIconsView);
        voiceTypeView = (VoiceTypeView) view.findViewById(R.id.voiceTypeView);
        bottomLayout = (RelativeLayout) view.findViewById(R.id.bottomRL);
        bottomLinearLayout = (LinearLayout) view.findViewById(R.id.bottomLL);
        statusView = (StatusView) view.findViewById(R.id.statusView);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A placeholder card has no room to enter, so its clicks are dropped.
        if (item == null) {
            return;
        }
        LiveListHelper.enterLiveRoom(activity, item);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each branch sets the visibility of every view it touches, so a reused card moving between
     * placeholder and data does not keep a stale state.
     */
    public void setRecData(LiveItem item) {
        this.item = item;
        if (item == null) {
            if (coverView != null) {
                // Cover and avatar share one placeholder drawable, fetched through BitmapProvider
                // on the Activity's Application.
                coverView.setImageBitmap(BitmapProvider.from(activity.getApplication()).getBitmap(R.drawable.hot_rec_wait));
                coverView.setVisibility(VISIBLE);
            }

            if (avatarView != null) {
                avatarView.setImageBitmap(BitmapProvider.from(activity.getApplication()).getBitmap(R.drawable.hot_rec_wait));
                avatarView.setVisibility(VISIBLE);
            }

            if (numLayout != null) {
                // INVISIBLE rather than GONE keeps these views' space, so a placeholder card keeps
                // the size of a filled one.
                numLayout.setVisibility(INVISIBLE);
            }


            if (bottomLayout != null) {
                bottomLayout.setVisibility(INVISIBLE);
            }

            if (bottomLinearLayout != null) {
                bottomLinearLayout.setVisibility(INVISIBLE);
            }


            if (titleView != null) {
                titleView.setVisibility(INVISIBLE);
            }


            if (nameView != null) {
                nameView.setVisibility(INVISIBLE);
            }

            coverIconsView.setVisibility(INVISIBLE);

            if (voiceTypeView != null) {
                voiceTypeView.setVisibility(INVISIBLE);
            }

            if (statusView != null) {
                statusView.setVisibility(INVISIBLE);
            }
        } else {
            if (coverView != null) {
                ImageLoader.loadImage(activity, coverView, UrlConfig.imageUrl(item.anchor.live_banner));
                coverView.setVisibility(VISIBLE);
            }

            if (avatarView != null) {
                ImageLoader.loadImage(activity, avatarView, UrlConfig.avatarUrl(item.anchor.id, item.anchor.update_avatar_time));
                avatarView.setVisibility(VISIBLE);
            }
            // getWidth() is 0 until the card has been laid out, so the icons get the card's width
            // as it stands at this call.
            coverIconsView.setIcons(getWidth(), item.img1, item.img2, item.img3, item.img4);
            if (nameView != null) {
                nameView.setText(item.anchor.nickname);
                nameView.setVisibility(VISIBLE);
            }

            if (titleView != null) {
                titleView.setLiveTitle(item.showtitle, item.anchor.nickname);
            }
            // Only a live room shows the count box; the count text is written in both branches,
            // and only numLayout's visibility differs.
            if (item.isLiving()) {
                if (numLayout != null) {
                    numLayout.setVisibility(VISIBLE);
                }

                if (numView != null) {
                    // The count is people_num followed by the hot_rec_item_num_unit string, so a
                    // people_num of 35 shows "35" with the unit text appended.
                    numView.setText(item.people_num + getResources().getString(R.string.hot_rec_item_num_unit));
                }
            } else {
                if (numLayout != null) {
                    numLayout.setVisibility(INVISIBLE);
                }

                if (numView != null) {
                    numView.setText(item.people_num + getResources().getString(R.string.hot_rec_item_num_unit));
                }
            }
            // The filled path makes visible the views the placeholder path hid, so a card that
            // showed a placeholder is restored.
            coverIconsView.setVisibility(VISIBLE);
            if (bottomLayout != null) {
                bottomLayout.setVisibility(VISIBLE);
            }

            if (bottomLinearLayout != null) {
                bottomLinearLayout.setVisibility(VISIBLE);
            }

            if (voiceTypeView != null) {
                // voiceTypeView gets both the voice type and the room category name with its
                // background colour before it is shown.
                voiceTypeView.setVoiceType(item.voice_type);
                voiceTypeView.setRoomCate(item.showcatename, item.cate_bg_color);
                voiceTypeView.setVisibility(VISIBLE);
            }

            if (statusView != null) {
                statusView.setData(item);
            }
        }


    }

}
