/*
 * Binds a list of skill users, treating a null list entry as a loading footer. getItemViewType
 * picks the footer or row type, createItemView inflates the matching layout, and
 * afterBindViewHolder either sizes the footer and requests the next page or fills each field of a
 * SkillUserHolder and attaches a click handler. Clicking a row opens the user's skill detail
 * screen through the router, using the activity supplied by setActivity. The isLoadMore flag is
 * shared with the caller, who resets it through setIsLoadMore once a page has been handled.
 */
package com.bratetix.commonapp.module.skilluser.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.user.skill.SkillUserItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class SkillUserListAdapter extends BaseAdapter<SkillUserHolder, SkillUserItem> {

    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;
    private LoadMoreListener listLoadMoreListener;
    private Activity mActivity;
    private int nowModule = 51;
    /**
     * Keeps onLoadMore from firing more than once per page; it stays true until the caller resets
     * it.
     */
    private boolean isLoadMore = false;
    private View mainView;
    /**
     * Fetched on the first bound row and reused for all later rows.
     */
    private TxtCache txtCache;

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setMainView(View view) {
        this.mainView = view;
    }

    public void setNowModule(int module) {
        this.nowModule = module;
    }

    public void setIsLoadMore(boolean isloadmore) {
        this.isLoadMore = isloadmore;
    }

    public void setListLoadMoreListener(LoadMoreListener listLoadMoreListener) {
        this.listLoadMoreListener = listLoadMoreListener;
    }

    public SkillUserListAdapter(Context context, ArrayList<SkillUserItem> list) {
        super(context, list);
    }


    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == LAYOUT_TYPE_LOADMORE) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == LAYOUT_TYPE_NORMAL) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_skill_userlist, parent, false);
        }
        // Any type other than the two known constants also gets the row layout.
        return LayoutInflater.from(getContext()).inflate(R.layout.item_skill_userlist, parent, false);
    }


    @Override
    public int getItemViewType(int position) {
        SkillUserItem item = getItem(position);
        if (item == null) {
            return LAYOUT_TYPE_LOADMORE;
        }
        return LAYOUT_TYPE_NORMAL;
    }

    @Override
    protected void afterBindViewHolder(SkillUserHolder viewHolder, int position) {
        SkillUserItem item = getItem(position);

        if (item == null) {
            // The footer takes the main view's width, or the screen width when no main view was
            // set.
            if (mainView == null) {
                viewHolder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                viewHolder.itemView.getLayoutParams().width = mainView.getWidth();
            }
            // The flag is set before the callback runs, so a listener that binds the footer again
            // right away cannot start a second request.
            if (!isLoadMore) {
                isLoadMore = true;
                if (this.listLoadMoreListener != null) {
                    this.listLoadMoreListener.onLoadMore();
                }
            }
            return;
        }
        // The avatar URL is built from the user id and the avatar update time.
        ImageLoader.loadImage(getContext(), viewHolder.iv_avatar, UrlConfig.avatarUrl(item.userid, item.update_avatar_time));
        viewHolder.tv_nick.setText(item.nickname);
        viewHolder.iv_gender.setGender(item.gender);
        viewHolder.userVoiceView.setAudioInfo(item.userid, item.skill_radio, item.radio_time);
        // The skill name is inserted into a formatted string resource.
        viewHolder.tv_skillname.setText(String.format(getContext().getResources().getString(R.string.skilluser_item_skillname_format), item.skill_name));
        viewHolder.tv_price.setText(item.price);
        if (txtCache == null) {
            txtCache = TxtCache.getCache(App.getApp());
        }
        // The balance label comes from the cache and is the same on every row.
        viewHolder.tv_balancename.setText(txtCache.k_balance_name);
        viewHolder.tv_num.setText(item.unit_num);
        viewHolder.tv_unit.setText(item.price_unit);

        // A new listener is made on each bind, so a recycled row opens the item it currently
        // shows.
        ItemClickListener itemClickListener = new ItemClickListener(item);
        viewHolder.itemView.setOnClickListener(itemClickListener);

    }

    @Override
    protected SkillUserHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        SkillUserHolder holder = new SkillUserHolder(view);
        return holder;
    }


    private class ItemClickListener implements View.OnClickListener {
        private SkillUserItem item;

        public ItemClickListener(SkillUserItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (item == null) {
                return;
            }
            int id = v.getId();
            // The listener sits on the row root, so v is the row itself; navigation runs whenever
            // that view's id differs from the voice view id, with the user id and skill type as
            // extras.
            if (id != R.id.userVoiceView) {
                Intent intent = new Intent();
                intent.putExtra("USERID", item.userid);
                intent.putExtra("SKILLTYPE", item.skill_type);
                ActivityRouter.getActivity("USERSKILLDETAILACTIVITY").startActivity(mActivity, intent);
            }
        }
    }


}
