/*
 * Adapts notice items into a list in which a null item stands for a loading footer. createItemView
 * picks a layout by view type and by nowModule, so nowModule has to be set before rows are
 * created. Binding a real item fills the comment text and the user's avatar fields and attaches a
 * click handler. Binding the footer sizes it and fires the load-more listener once, until
 * setIsLoadMore resets the flag. Clicks use the activity from setActivity to open either a user
 * profile or a post.
 */
package com.bratetix.commonapp.module.message.fragment.dynamictip.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.list.UserListLoader;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.DynamicRepository;
import com.bratetix.commonapp.pojo.message.NoticeItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class NoticeListAdapter extends BaseAdapter<NoticeListHolder, NoticeItem> {
    private static final int LAYOUT_TYPE_LOADMORE = 0;//正常的更多
    private static final int LAYOUT_TYPE_NORMAL = 1;//正常的内容
    private Activity mActivity;
    private int mItemWidth;

    private int nowModule = 41;
    private View mainView;
    private LoadMoreListener listLoadMoreListener;
    private boolean isLoadMore = false;

    public NoticeListAdapter(Context context, ArrayList<NoticeItem> listData) {
        super(context, listData);
    }


    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // Footer rows get the shared loading layout. Normal rows take item_notice_fav when
        // nowModule is 42 and item_notice_post when it is 43.
        if (viewType == LAYOUT_TYPE_LOADMORE) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == LAYOUT_TYPE_NORMAL) {
            if(nowModule == 42){
                return LayoutInflater.from(getContext()).inflate(R.layout.item_notice_fav, parent, false);
            }else if(nowModule == 43){
                return LayoutInflater.from(getContext()).inflate(R.layout.item_notice_post, parent, false);
            }
        }
        // Any other case, including the default nowModule of 41, also gets item_notice_post.
        return LayoutInflater.from(getContext()).inflate(R.layout.item_notice_post, parent, false);
    }

    @Override
    protected NoticeListHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new NoticeListHolder(view);
    }

    @Override
    protected void afterBindViewHolder(NoticeListHolder holder, int position) {
        NoticeItem item = getItem(position);
        if (item == null) {
            if (mainView == null) {
                DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getContext());
                holder.itemView.getLayoutParams().width = dm.widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }
            // Repeated footer binds trigger only one onLoadMore per page. The caller clears the
            // flag with setIsLoadMore(false) once the page is handled.
            if (!isLoadMore) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }
            // Footer rows carry no item, so the text, avatar and click setup below are skipped.
            return;
        }
        // A new listener per bind captures this row's item, so a recycled holder never opens the
        // previous item.
        ItemClickListener itemClickListener = new ItemClickListener(item);

        // The width is cached after the first normal bind. If the host view has not been laid out
        // yet, its width is 0 and the lookup repeats on the next bind.
        if (mItemWidth == 0) {
            if (mainView == null) {
                DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getContext());
                mItemWidth = dm.widthPixels;
            } else {
                mItemWidth = mainView.getWidth();
            }
        }

        // Holder views can be null because the chosen layout may lack tv_txt or avatarView.
        if (holder.tv_txt != null) {
            holder.tv_txt.setText(item.comment_content);
        }
        User u = item.getUser();
        if (holder.avatarView != null) {
            holder.avatarView.setAvatarUrl(UrlConfig.avatarUrl(u.id, u.update_avatar_time));
            holder.avatarView.setVipInfo(u.vip_util, u.viplevel);
            holder.avatarView.setGuiZuLevel(u.guizhu);
        }

        holder.itemView.setOnClickListener(itemClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        NoticeItem item = getItem(position);
        if (item == null) {
            return LAYOUT_TYPE_LOADMORE;
        }
        return LAYOUT_TYPE_NORMAL;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void setListLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.listLoadMoreListener = loadMoreListener;
    }

    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }

    private class ItemClickListener implements View.OnClickListener {
        private NoticeItem item;

        public ItemClickListener(NoticeItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            // Follow notices open the user's profile. Other notices open the attached post and do
            // nothing when the post is null.
            if (item.isFollow()) {
                UserListLoader.openUserInfo(mActivity, item.getUser().id);
            } else {
                if(item.post != null) {
                    DynamicRepository.openDynamic(mActivity, item.post);
                }
            }
        }
    }
}
