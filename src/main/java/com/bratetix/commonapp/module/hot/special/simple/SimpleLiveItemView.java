/*
 * Shows one live-room tile inside a row. setRecData fills the cover, avatar, name, title, audience
 * count, category and status children from a LiveItem, or hides them all when it is given null. A
 * click on the tile opens that room through LiveListHelper. The Activity passed to setActivity is
 * the image loader's context and also the launch context, so it should be set before setRecData or
 * any click. Each constructor inflates the same layout into this view, so the child references are
 * fixed once the view is built.
 */
package com.bratetix.commonapp.module.hot.special.simple;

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
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.live.CoverIconsView;
import com.bratetix.commonapp.widget.view.live.LiveTitleView;
import com.bratetix.commonapp.widget.view.live.StatusView;

import lib.shapeview.xfer.XfermodeImageView;

public class SimpleLiveItemView extends RelativeLayout implements View.OnClickListener {
    private TextView numText;
    private TextView nameText;
    private LiveTitleView titleView;
    private XfermodeImageView coverImage;
    private XfermodeImageView avatarImage;
    private CoverIconsView coverIcons;
    /**
     * Item last passed to setRecData; null means the tile is empty and clicks do nothing.
     */
    private LiveItem liveItem;
    private Activity activity;
    private VoiceTypeView voiceTypeView;
    private RelativeLayout bottomRelativeLayout;
    private LinearLayout bottomLinearLayout;
    private StatusView statusView;
    private LinearLayout numLayout;

    public SimpleLiveItemView(Context context) {
        super(context);
        initView();
    }

    public SimpleLiveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SimpleLiveItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public SimpleLiveItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {

        // Passing this with true as the third argument attaches the inflated layout under this
        // RelativeLayout, and the findViewById calls below search that tree.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_simple_livelist, this, true);
        numLayout = v.findViewById(R.id.numLL);
        numText = v.findViewById(R.id.tv_num);
        nameText = v.findViewById(R.id.tv_name);
        titleView = v.findViewById(R.id.livetitleView);
        coverImage = v.findViewById(R.id.iv_cover);
        avatarImage = v.findViewById(R.id.iv_avatar);
        coverIcons = v.findViewById(R.id.coverIconsView);
        voiceTypeView = v.findViewById(R.id.voiceTypeView);
        bottomRelativeLayout = v.findViewById(R.id.bottomRL);
        bottomLinearLayout=v.findViewById(R.id.bottomLL);
        statusView = v.findViewById(R.id.statusView);
        // The whole tile is the click target, handled by onClick below.
        setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Guards empty tiles, which setRecData(null) leaves in place.
        if (liveItem == null) {
            return;
        }
        LiveListHelper.openLiveRoom(activity, liveItem);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setRecData(LiveItem item) {
        liveItem = item;
        // An empty slot uses INVISIBLE rather than GONE, so each child keeps its space and the row
        // does not shift when fewer items arrive.
        if (item == null) {
            if (coverImage != null) {
                coverImage.setVisibility(INVISIBLE);
            }
            if (avatarImage != null) {
                avatarImage.setVisibility(INVISIBLE);
            }
            if (numLayout != null) {
                numLayout.setVisibility(INVISIBLE);
            }
            if (bottomRelativeLayout != null) {
                bottomRelativeLayout.setVisibility(INVISIBLE);
            }
            if (bottomLinearLayout != null) {
                bottomLinearLayout.setVisibility(INVISIBLE);
            }
            if (titleView != null) {
                titleView.setVisibility(INVISIBLE);
            }
            if (nameText != null) {
                nameText.setVisibility(INVISIBLE);
            }
                coverIcons.setVisibility(INVISIBLE);
            if (voiceTypeView != null) {
                voiceTypeView.setVisibility(INVISIBLE);
            }
            if (statusView != null) {
                statusView.setVisibility(INVISIBLE);
            }
        } else {
            if (coverImage != null) {
                // The cover loads from live_banner; item.anchor must be non-null here, as must
                // activity for the loader.
                ImageLoader.loadImage(activity, coverImage, UrlConfig.imageUrl(item.anchor.live_banner));
                coverImage.setVisibility(VISIBLE);
            }
            if (avatarImage != null) {
                ImageLoader.loadImage(activity, avatarImage, UrlConfig.avatarUrl(item.anchor.id, item.anchor.update_avatar_time));
                avatarImage.setVisibility(VISIBLE);
            }
            // getWidth() is the tile's laid-out width, so before the first layout pass it is 0.
            coverIcons.setIcons(getWidth(), item.img1, item.img2, item.img3, item.img4);
            if (nameText != null) {
                nameText.setText(item.anchor.nickname);
                nameText.setVisibility(VISIBLE);
            }
            if (titleView != null) {
                titleView.setLiveTitle(item.showtitle, item.anchor.nickname);
                titleView.setVisibility(VISIBLE);
            }
                // Only live rooms show the audience block. For other rooms the block is hidden but
                // its text is still filled, so it is current if the block is shown again. For
                // example, people_num 120 gives "120" followed by the hot_rec_item_num_unit
                // string.
                if (item.isLiving()) {
                    if (numLayout != null) {
                        numLayout.setVisibility(VISIBLE);
                    }
                    if (numText != null) {
                        numText.setText(item.people_num +getResources().getString(R.string.hot_rec_item_num_unit));
                    }
                } else {
                    if (numLayout != null) {
                        numLayout.setVisibility(INVISIBLE);
                    }if (numText != null) {
                        numText.setText(item.people_num +getResources().getString(R.string.hot_rec_item_num_unit));
                    }

                }
            coverIcons.setVisibility(VISIBLE);
            if (bottomRelativeLayout != null) {
                bottomRelativeLayout.setVisibility(VISIBLE);
            }
            if (bottomLinearLayout != null) {
                bottomLinearLayout.setVisibility(VISIBLE);
            }

            // The voice type and the category name with its background color both go to the same
            // VoiceTypeView.
            if (voiceTypeView != null) {
                voiceTypeView.setVoiceType(item.voice_type);
                voiceTypeView.setRoomCate(item.showcatename,item.cate_bg_color);
                voiceTypeView.setVisibility(VISIBLE);
            }
            if (statusView != null) {
                // StatusView is given the whole item rather than single fields.
                statusView.setData(item);
                statusView.setVisibility(VISIBLE);
            }
        }


    }

}
