/*
 * Binds followed users' live items into list rows, reusing the shared HotListHolder with the
 * item_live_attention_user layout. The adapter hooks inflate the row and wrap it in a holder.
 * afterBindViewHolder then fills each holder field that exists from the item and its anchor user.
 * Taps on the row or on its userRL area go through one per-row listener, which opens the item's
 * live room through LiveListHelper. setActivity must be called before rows are bound, because both
 * the number-prefix text and the click handling use that activity.
 */
package com.bratetix.commonapp.module.attention.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.helper.livelist.LiveListHelper;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.hot.adapter.HotListHolder;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonapp.widget.view.user.SummaryView;
import com.bratetix.commonapp.widget.view.user.detail.biaoqian.BiaoQianView;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.StringUtil;

public class AttentionUserLiveAdapter extends BaseAdapter<HotListHolder, LiveItem> {

    /**
     * Supplied by setActivity; it provides the application for the text cache and is the activity
     * passed when entering a live room.
     */
    private Activity mActivity;
    /**
     * Loaded on the first bind that shows a number prefix, then reused for every later row.
     */
    private TxtCache mTxtCache;

    public AttentionUserLiveAdapter(Context context, ArrayList<LiveItem> datas) {
        super(context, datas);
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View v = inflater.inflate(R.layout.item_live_attention_user, parent, false);
        return v;
    }

    @Override
    protected HotListHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new HotListHolder(view);
    }

    @Override
    protected void afterBindViewHolder(HotListHolder mHolder, int position) {
        LiveItem item = getItem(position);
        if (item == null) {
            return;
        }
        // A new listener is made on each bind and captures this row's item, so a recycled holder
        // opens the item it now shows rather than an earlier one.
        AttentionUserItemClickListener clickListener = new AttentionUserItemClickListener(item);

        if (mHolder.biaoqianView != null) {

            mHolder.biaoqianView.setYingXiang(item.yinxiang);

        }
        User anchor = item.anchor;

        // Each holder field is null-checked, so a row whose layout lacks that view skips it. The
        // title is shown unless it is null or empty, in which case the anchor's nickname is shown.
        if (mHolder.tv_name != null) {
            if (StringUtil.isEmptyOrNull(item.showtitle)) {
                mHolder.tv_name.setText(anchor.nickname);
            } else {
                mHolder.tv_name.setText(item.showtitle);
            }
        }

        if (mHolder.tv_usernumber != null) {
            mHolder.tv_usernumber.setText(anchor.haoma);
        }
        if (mHolder.tv_haomapre != null) {
            if (mTxtCache == null) {
                mTxtCache = TxtCache.getCache(mActivity.getApplication());
            }
            // The prefix is the userlist_item_number_pre format string filled with the cached
            // usernumber_name.
            mHolder.tv_haomapre.setText(String.format(getContext().getResources().getString(R.string.userlist_item_number_pre), mTxtCache.usernumber_name));
        }

        if (mHolder.avatarView != null) {
            mHolder.avatarView.setAvatarUrl(UrlConfig.avatarUrl(anchor.id, anchor.update_avatar_time));
            mHolder.avatarView.setGuiZuLevel(anchor.guizhu);
            mHolder.avatarView.setVipInfo(anchor.vip_util, anchor.viplevel);
        }

        if (mHolder.iv_gender != null) {
            mHolder.iv_gender.setGender(anchor.gender);
        }
        if (mHolder.levelView != null) {
            mHolder.levelView.setLevel(anchor.rank_id);
        }
        if (mHolder.tv_sumary != null) {
            mHolder.tv_sumary.setSummary(anchor.summary);
        }
        if (mHolder.userRL != null) {
            mHolder.userRL.setOnClickListener(clickListener);
        }

        mHolder.itemView.setOnClickListener(clickListener);
    }

    private class AttentionUserItemClickListener implements View.OnClickListener {

        private LiveItem item;

        public AttentionUserItemClickListener(LiveItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Both branches open the same live room, so a tap on userRL and a tap anywhere
                // else on the row behave alike.
                case R.id.userRL:
                    LiveListHelper.enterLive(mActivity, item);
                    break;
                default:
                    LiveListHelper.enterLive(mActivity, item);
                    break;
            }
        }
    }
}
