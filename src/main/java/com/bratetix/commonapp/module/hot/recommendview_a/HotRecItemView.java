/*
 * Shows one recommended live item as a card. Each constructor inflates a shared item layout into
 * the view and wraps it in a HotListHolder. setRecData then copies fields of a LiveItem and its
 * anchor User into whichever holder views exist. A tap opens the stored item through
 * LiveListHelper.openLive with the Activity given by setActivity, so setActivity has to run before
 * the card can be tapped. A null item removes the card from layout (GONE) and makes later taps do
 * nothing.
 */
package com.bratetix.commonapp.module.hot.recommendview_a;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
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
import com.bratetix.commonapp.util.ImageLoader;

import lib.util.StringUtil;

public class HotRecItemView extends RelativeLayout implements View.OnClickListener {
    private RelativeLayout contentView;
    private HotListHolder holder;
    private Activity activity;
    private LiveListHelper liveListHelper;
    /**
     * Last item given to setRecData; while it is null the card ignores taps.
     */
    private LiveItem recData;

    public HotRecItemView(Context context) {
        super(context);
        initView();
    }

    public HotRecItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HotRecItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Only usable on API 21 and later, where this four-argument RelativeLayout constructor exists;
     * like the other constructors it ends in initView.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HotRecItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Inflating with attachToRoot true adds the layout's views under this view and returns this
     * view itself, so contentView is this card and the holder finds its children from here.
     */
    private void initView() {
        contentView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_hot_rec_content, this, true);
        holder = new HotListHolder(contentView);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (recData == null) {
            return;
        }
        // The static helper gets the activity stored by setActivity together with the bound item.
        LiveListHelper.openLive(activity, recData);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setLiveListHelper(LiveListHelper liveListHelper) {
        this.liveListHelper = liveListHelper;
    }

    /**
     * Every holder view is null-checked before use, so only the views the layout has are bound.
     * recData.anchor is read with no check, so any non-null item must carry an anchor.
     */
    public void setRecData(LiveItem recData) {
        this.recData = recData;
        if (recData == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            if (holder.iv_cover != null) {
                ImageLoader.loadImage(getContext(), holder.iv_cover, WebUrlChecker.getFullUrl(recData.anchor.live_banner));
            }
            if (holder.coverIconsView != null) {
                // getWidth() is the card's current laid-out width, which is 0 before the first
                // layout pass.
                holder.coverIconsView.setIcons(getWidth(), recData.img1, recData.img2, recData.img3, recData.img4);
            }
            if (holder.statusView != null) {
                holder.statusView.setData(recData);
            }
            if (holder.livetitleView != null) {
                holder.livetitleView.setLiveTitle(recData.showtitle);
            }
            if (holder.biaoqianView != null) {
                holder.biaoqianView.setYingXiang(recData.yinxiang);
            }
            if (holder.tv_location != null) {
                holder.tv_location.setLocation(recData.location);
            }

            User anchor = recData.anchor;
            if (holder.tv_name != null) {
                // The name line prefers the live title and falls back to the anchor's nickname
                // when showtitle is empty or null.
                if (StringUtil.isEmptyOrNull(recData.showtitle)) {
                    holder.tv_name.setText(anchor.nickname);
                } else {
                    holder.tv_name.setText(recData.showtitle);
                }
            }

            if (holder.avatarView != null) {
                holder.avatarView.setAvatarUrl(WebUrlChecker.getAvatarUrl(anchor.id, anchor.update_avatar_time));
                holder.avatarView.setGuiZuLevel(anchor.guizhu);
                holder.avatarView.setVipInfo(anchor.vip_util, anchor.viplevel);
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
            if (holder.tv_price != null) {
                // Fills the price format string with the anchor's one-to-one price and the
                // currency name read from the app-wide text cache.
                holder.tv_price.setText(String.format(getContext().getResources().getString(R.string.OTO_txt_price_format), anchor.onetoone_money, TxtCache.getCache(App.getApp()).balance_name));
            }

            if (holder.numLL != null) {
                // INVISIBLE keeps the count area's space when the item is not live. tv_num is not
                // null-checked, so it must exist whenever numLL does.
                if (recData.isLiving()) {
                    holder.numLL.setVisibility(VISIBLE);
                    holder.tv_num.setText(recData.people_num);
                } else {
                    holder.numLL.setVisibility(INVISIBLE);
                }

            }

        }
    }
}
