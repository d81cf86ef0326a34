/*
 * Binds one live-stream recommendation tile. The constructors inflate the tile layout into this
 * view and wrap it in a HotListHolder. setRecData either fills the holder's child views from a
 * LiveItem or blanks them into a placeholder, and a click opens the bound item. setActivity must
 * run before setRecData(null), because the placeholder cover is fetched through the activity's
 * Application; the same activity is handed to LiveListHelper on click. Most holder children are
 * null-checked before use, so layouts without some of them still bind.
 */
package com.bratetix.commonapp.module.hot.recommendview_c;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.WebUrlChecker;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.helper.livelist.LiveListHelper;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.hot.adapter.HotListHolder;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.BitmapProvider;
import com.bratetix.commonapp.util.ImageLoader;

import lib.util.StringUtil;

public class HotRecItemView extends RelativeLayout implements View.OnClickListener {

    /**
     * With attachToRoot true, inflate returns the root, so this field refers to this view itself
     * rather than a separate child.
     */
    private RelativeLayout contentLayout;
    /**
     * Looks up the tile's child views once; setRecData reads them on every bind.
     */
    private HotListHolder holder;
    private LiveListHelper liveListHelper;
    /**
     * The item currently bound. Null means the tile shows the placeholder, and onClick ignores
     * taps in that state.
     */
    private LiveItem liveItem;
    /**
     * Used both for click navigation and for the placeholder bitmap lookup in setRecData.
     */
    private Activity activity;

    public HotRecItemView(Context context) {
        super(context);
        initView();
    }

    public HotRecItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HotRecItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HotRecItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * All four constructors call this once, so inflation and click wiring do not depend on which
     * constructor ran.
     */
    private void initView() {
        contentLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_hot_rec_content, this, true);
        holder = new HotListHolder(contentLayout);
        // Registers the whole tile as its own click target, handled by onClick below.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Placeholder tiles have no item, so taps on them do nothing.
        if (liveItem == null) {
            return;
        }
        LiveListHelper.openLiveItem(activity, liveItem);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setLiveListHelper(LiveListHelper liveListHelper) {
        this.liveListHelper = liveListHelper;
    }

    /**
     * Binds one item, or a placeholder for null. The tile stays VISIBLE in both cases. Field views
     * are hidden with INVISIBLE rather than GONE, so they keep their space and the tile's size
     * does not change between the two states.
     */
    public void setRecData(LiveItem item) {
        this.liveItem = item;
        if (liveItem == null) {
            setVisibility(VISIBLE);
            //hide
            if (holder.iv_cover != null) {
                // Clears the cover through ImageLoader before the placeholder bitmap goes in.
                // activity must already be set here, or getApplication() has no receiver.
                ImageLoader.clear(holder.iv_cover);
                holder.iv_cover.setImageBitmap(BitmapProvider.from(activity.getApplication()).getBitmap(R.drawable.hot_rec_wait));
            }
            if (holder.coverIconsView != null) {
                holder.coverIconsView.setVisibility(INVISIBLE);
            }
            if (holder.statusView != null) {
                holder.statusView.setVisibility(INVISIBLE);
            }
            if (holder.livetitleView != null) {
                holder.livetitleView.setVisibility(INVISIBLE);
            }
            if (holder.biaoqianView != null) {
                holder.biaoqianView.setVisibility(INVISIBLE);
            }
            if (holder.tv_location != null) {
                holder.tv_location.setVisibility(INVISIBLE);
            }
            if (holder.tv_name != null) {
                holder.tv_name.setVisibility(INVISIBLE);
            }
            if (holder.avatarView != null) {
                holder.avatarView.setVisibility(INVISIBLE);
            }
            if (holder.iv_gender != null) {
                holder.iv_gender.setVisibility(INVISIBLE);
            }
            if (holder.levelView != null) {
                holder.levelView.setVisibility(INVISIBLE);
            }
            if (holder.tv_sumary != null) {
                holder.tv_sumary.setVisibility(INVISIBLE);
            }
            if (holder.tv_price != null) {
                holder.tv_price.setVisibility(INVISIBLE);
            }
            if (holder.numLL != null) {
                holder.numLL.setVisibility(INVISIBLE);
            }
        } else {
            setVisibility(VISIBLE);
            //show
            if (holder.iv_cover != null) {
                // The cover comes from the anchor's live_banner, run through
                // WebUrlChecker.imageUrl. liveItem.anchor is dereferenced here and below without a
                // null check.
                ImageLoader.loadImage(getContext(), holder.iv_cover, WebUrlChecker.imageUrl(liveItem.anchor.live_banner));
            }
            if (holder.coverIconsView != null) {
                holder.coverIconsView.setVisibility(VISIBLE);
                // getWidth() is 0 until this tile has been laid out, so icons bound before the
                // first layout pass receive a width of 0.
                holder.coverIconsView.setIcons(getWidth(), liveItem.img1, liveItem.img2, liveItem.img3, liveItem.img4);
            }
            if (holder.statusView != null) {
                holder.statusView.setVisibility(VISIBLE);
                holder.statusView.setData(liveItem);
            }
            if (holder.livetitleView != null) {
                holder.livetitleView.setVisibility(VISIBLE);
                holder.livetitleView.setLiveTitle(liveItem.showtitle);
            }
            if (holder.biaoqianView != null) {
                holder.biaoqianView.setVisibility(VISIBLE);
                holder.biaoqianView.setYingXiang(liveItem.yinxiang);
            }
            if (holder.tv_location != null) {
                holder.tv_location.setVisibility(VISIBLE);
                holder.tv_location.setLocation(liveItem.location);
            }
            User user = liveItem.anchor;
            if (holder.tv_name != null) {
                holder.tv_name.setVisibility(VISIBLE);
                // The name line shows showtitle when it is present, and the anchor's nickname when
                // it is null or empty.
                if (StringUtil.isEmptyOrNull(liveItem.showtitle)) {
                    holder.tv_name.setText(user.nickname);
                } else {
                    holder.tv_name.setText(liveItem.showtitle);
                }

            }
            if (holder.avatarView != null) {
                holder.avatarView.setVisibility(VISIBLE);
                // The avatar URL is built from the user id plus update_avatar_time.
                holder.avatarView.setAvatarUrl(WebUrlChecker.avatarUrl(user.id, user.update_avatar_time));
                holder.avatarView.setGuiZuLevel(user.guizhu);
                holder.avatarView.setVipInfo(user.vip_util, user.viplevel);
            }
            if (holder.iv_gender != null) {
                holder.iv_gender.setVisibility(VISIBLE);
                holder.iv_gender.setGender(user.gender);
            }
            if (holder.levelView != null) {
                holder.levelView.setVisibility(VISIBLE);
                holder.levelView.setLevel(user.rank_id);
            }
            if (holder.tv_sumary != null) {
                holder.tv_sumary.setVisibility(VISIBLE);
                holder.tv_sumary.setSummary(user.summary);
            }
            if (holder.tv_price != null) {
                holder.tv_price.setVisibility(VISIBLE);
                // Fills the price format string with the anchor's onetoone_money and the balance
                // name from the app-wide TxtCache. The format's placeholders must accept these two
                // arguments in this order.
                holder.tv_price.setText(String.format(getContext().getResources().getString(R.string.OTO_txt_price_format), user.onetoone_money, TxtCache.getCache(App.getApp()).balance_name));
            }
            if (holder.numLL != null) {
                // The viewer count appears only when isLiving() is true; otherwise numLL stays
                // INVISIBLE and keeps its space. tv_num has no null check of its own, so it must
                // exist whenever numLL does.
                if (liveItem.isLiving()) {
                    holder.numLL.setVisibility(VISIBLE);
                    holder.tv_num.setText(liveItem.people_num);
                } else {
                    holder.numLL.setVisibility(INVISIBLE);
                }
            }
        }

    }
}
