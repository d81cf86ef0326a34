/*
 * Shows one recommended live item as a card in the three-across layout. Each constructor inflates
 * the same item layout used by the four-slot view and binds it through a HotListHolder. setRecData
 * copies LiveItem and anchor User fields into whichever holder views exist. A tap opens the item
 * through the static LiveListHelper.openLive with the Activity set earlier, so setActivity must
 * run before any tap. Unlike HotRecItemView, a null item makes the card INVISIBLE, so the empty
 * slot keeps its layout space.
 */
package com.bratetix.commonapp.module.hot.recommendview_b;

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

public class HotRecItemViewB extends RelativeLayout implements View.OnClickListener {
    private RelativeLayout contentView;
    private HotListHolder holder;
    private Activity activity;
    private LiveListHelper liveListHelper;
    /**
     * Item currently bound; null means taps are ignored.
     */
    private LiveItem recData;

    public HotRecItemViewB(Context context) {
        super(context);
        initView();
    }

    public HotRecItemViewB(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HotRecItemViewB(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Available only on API 21 and later, where RelativeLayout has this constructor; it also
     * finishes in initView.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HotRecItemViewB(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * attachToRoot true places the inflated views under this card and returns the card itself,
     * which is what contentView and the holder hold.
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
        // Opens the bound item using the activity stored by setActivity.
        LiveListHelper.openLive(activity, recData);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setLiveListHelper(LiveListHelper liveListHelper) {
        this.liveListHelper = liveListHelper;
    }

    /**
     * Each holder view is bound only when non-null. A non-null item must have an anchor, because
     * recData.anchor is dereferenced without a check.
     */
    public void setRecData(LiveItem recData) {
        this.recData = recData;
        if (recData == null) {
            setVisibility(INVISIBLE);
        } else {
            setVisibility(VISIBLE);
            if (holder.iv_cover != null) {
                ImageLoader.loadImage(getContext(), holder.iv_cover, WebUrlChecker.getFullUrl(recData.anchor.live_banner));
            }
            if (holder.coverIconsView != null) {
                // Passes the card's present width, which reads 0 if no layout pass has happened
                // yet.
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
                // An empty or null showtitle falls back to the anchor's nickname for the name
                // line.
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
                // The price text combines the anchor's one-to-one price with the currency name
                // from the app-wide text cache.
                holder.tv_price.setText(String.format(getContext().getResources().getString(R.string.OTO_txt_price_format), anchor.onetoone_money, TxtCache.getCache(App.getApp()).balance_name));
            }

            if (holder.numLL != null) {
                // When not live, the count area turns INVISIBLE and keeps its space. tv_num is
                // used without a null check, so it has to exist wherever numLL does.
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
