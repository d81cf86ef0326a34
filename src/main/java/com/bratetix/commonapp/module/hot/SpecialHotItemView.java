/*
 * Shows a single hot live item as a full-width card. Each constructor inflates the hot list item
 * layout into this view and keeps a HotListHolder over it. setItemData picks the first LiveItem of
 * a list, and bindItem fills whichever holder views exist and then attaches one click listener.
 * Card geometry is derived from the screen width and two spacing dimensions, then cached in
 * fields. setActivity must be called before binding, because the text cache lookup and both click
 * targets read activity.
 */
package com.bratetix.commonapp.module.hot;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.helper.livelist.LiveListHelper;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.hot.adapter.HotListHolder;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;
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

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

public class SpecialHotItemView extends LinearLayout {

    /**
     * Pixel sizes filled in lazily on the first bind and reused afterwards. Zero means a value has
     * not been read yet, so a later change of screen width keeps the first size.
     */
    private int screenWidth;
    private int itemSpace;
    private int itemSpaceExtra;
    private int coverSize;
    private HotListHolder   holder;
    /**
     * Read by the TxtCache lookup and by both click actions.
     */
    private Activity activity;
    private TxtCache        txtCache;

    public SpecialHotItemView(Context context) {
        super(context);
        inflateView();
    }

    public SpecialHotItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflateView();
    }

    public SpecialHotItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView();
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SpecialHotItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateView();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * attachToRoot is true, so the item layout becomes a child of this LinearLayout. Every
     * constructor calls this method, so holder is always set.
     */
    private void inflateView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_live_hot_list, this, true);
        holder = new HotListHolder(view);
    }

    /**
     * Only the first element is shown. A null or empty list hides the card with GONE so it takes
     * no space.
     */
    public void setItemData(ArrayList<LiveItem> data) {
        if (ListUtil.isEmptyOrNull(data)) {
            setVisibility(GONE);
        }else{
            bindItem(data.get(0));
            setVisibility(VISIBLE);
        }
    }

    private void bindItem(LiveItem item) {
        if (item != null) {
            // viewer_source is written onto the item before the listener captures it, so the item
            // passed to openLiveRoom carries it.
            item.viewer_source = getContext().getResources().getString(R.string.viewer_source_hot);
            ItemClickListener listener = new ItemClickListener(item);
            if (screenWidth == 0) {
                screenWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            }
            if (itemSpace == 0) {
                itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_list_item_space);
                itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_list_item_space_extra);
            }
            if (coverSize == 0) {
                // The cover is a square that fills the width left inside the padding below.
                // Example: 1080 px screen, itemSpace 12, itemSpaceExtra 24 gives 1080 - 48 - 24 =
                // 1008 px.
                coverSize = screenWidth - itemSpaceExtra * 2 - itemSpace * 2;
            }
            // Horizontal padding is itemSpace + itemSpaceExtra on each side, which is 36 px in the
            // example and leaves exactly the cover width.
            holder.itemView.setPadding(itemSpace + itemSpaceExtra, itemSpace, itemSpace + itemSpaceExtra, itemSpace);
            if (holder.coverRL != null) {
                holder.coverRL.getLayoutParams().width = coverSize;
                holder.coverRL.getLayoutParams().height = coverSize;
            }
            if (holder.iv_cover != null) {
                ImageLoader.loadImage(getContext(), holder.iv_cover, UrlConfig.imageUrl(item.anchor.live_banner));
            }
            if (holder.coverIconsView != null) {
                holder.coverIconsView.setIcons(screenWidth, item.img1, item.img2, item.img3, item.img4);
            }
            if (holder.statusView != null) {
                holder.statusView.setData(item);
            }
            if (holder.livetitleView != null) {
                holder.livetitleView.setLiveTitle(item.showtitle);
            }
            if (holder.biaoqianView != null) {
                holder.biaoqianView.setYingXiang(item.yinxiang);
            }

            if (holder.tv_location != null) {
                holder.tv_location.setLocation(item.location);
            }

            // anchor is dereferenced without a check here and at the cover above, so a bound item
            // needs a non-null anchor.
            User anchor = item.anchor;
            if (holder.tv_name != null) {
                // A non-empty showtitle takes precedence; an empty or null one falls back to
                // anchor.nickname.
                if (StringUtil.isEmptyOrNull(item.showtitle)) {
                    holder.tv_name.setText(anchor.nickname);
                } else {
                    holder.tv_name.setText(item.showtitle);
                }
            }

            if (holder.tv_usernumber != null) {
                holder.tv_usernumber.setText(anchor.haoma);
            }
            if (holder.tv_haomapre != null) {
               // The cache is fetched once through activity and kept for later binds.
               if(txtCache==null){
                   txtCache=TxtCache.getCache(activity.getApplication());
               }
                holder.tv_haomapre.setText(String.format(getContext().getResources().getString(R.string.userlist_item_number_pre),txtCache.usernumber_name));
            }
            if (holder.avatarView != null) {
                holder.avatarView.setAvatarUrl(UrlConfig.avatarUrl(anchor.id, anchor.update_avatar_time));
                holder.avatarView.setGuiZuLevel(anchor.guizhu);
                holder.avatarView.setVipInfo(anchor.vip_util,anchor.viplevel);
            }
            if (holder.iv_gender != null) {
                holder.iv_gender.setGender(anchor.gender);
            }
            if (holder.levelView != null) {
                holder.levelView.setLevel(anchor.rank_id);
            }
            if (holder.tv_sumary != null) {
                holder.tv_sumary.setSummary(anchor.summary);
            }
            if (holder.genderAgeView != null) {
                holder.genderAgeView.setGender(anchor.gender);
                holder.genderAgeView.setAge(anchor.age);
            }

            if (holder.tv_fannum != null) {
                // An empty or null fans_num shows 0 instead of a blank.
                if (StringUtil.isEmptyOrNull(anchor.fans_num)) {
                    holder.tv_fannum.setText("0");
                } else {
                    holder.tv_fannum.setText(anchor.fans_num);
                }
            }
            if (holder.numLL != null) {
                // The viewer count appears only while the item is live. INVISIBLE keeps its space,
                // so the row does not shift.
                if (item.isLiving()) {
                    holder.numLL.setVisibility(View.VISIBLE);
                    holder.tv_num.setText(item.people_num);
                } else {
                    holder.numLL.setVisibility(View.INVISIBLE);
                }
            }
            // userRL and the whole item share one listener, and onClick tells them apart by view
            // id.
            if (holder.userRL != null) {
                holder.userRL.setOnClickListener(listener);
            }
            holder.itemView.setOnClickListener(listener);
        }
    }

    /**
     * A new instance is created on each bind, so a click always refers to the most recently bound
     * item.
     */
    private class ItemClickListener implements OnClickListener {

        private LiveItem item;

        public ItemClickListener(LiveItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // userRL opens the anchor's home page; any other view, including the item root, opens
            // the live room.
            if (v.getId() == R.id.userRL) {
                LiveListHelper.openUserHome(activity, item.anchor);
            } else {
                LiveListHelper.openLiveRoom(activity, item);
            }
        }
    }
}
