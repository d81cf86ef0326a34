/*
 * Linear adapter over the comment list. It binds each comment's nickname, avatar, rating and time
 * into a CommentListHolder and makes null entries a full-width loading footer. As in the grid
 * adapter, the first bind of the footer while isLoadMore is false sets the flag and calls the
 * load-more listener. The controller clears the flag with setIsLoadMore(false) after the next page
 * arrives, which allows one more request.
 */
package com.bratetix.commonapp.module.dynamic.user.skill.comment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.user.skill.SkillCommentItem;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DateUtil;
import lib.util.DisplayUtil;

public class CommentsListAdapter extends BaseAdapter<CommentListHolder, SkillCommentItem> {
    private final static int LAYOUT_TYPE_LOADMORE = 0; //加载更多的剧中图布局类型
    private final static int LAYOUT_TYPE_NORMAL = 1; //正常的列表布局类型
    private Activity mActivity;
    private View mainView;
    private int nowModule = 50;
    private LoadMoreListener listLoadMoreListener;
    private boolean isLoadMore = false;
    /**
     * Filled on the first comment-row bind and kept; while it is 0 the next bind tries again.
     */
    private int mItemWidth;

    public CommentsListAdapter(Context context, ArrayList<SkillCommentItem> adpaterList) {
        super(context, adpaterList);
    }


    @Override
    public int getItemViewType(int position) {
        SkillCommentItem item = getItem(position);
        if (item == null) {
            return LAYOUT_TYPE_LOADMORE;
        }
        return LAYOUT_TYPE_NORMAL;
    }

    @Override
    public View createItemView(ViewGroup parent, int type) {
        if (type == LAYOUT_TYPE_LOADMORE) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (type == LAYOUT_TYPE_NORMAL) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_skill_comment, parent, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_skill_comment, parent, false);
    }

    @Override
    protected CommentListHolder createViewHolder(ViewGroup parent, View v, int viewType) {
        return new CommentListHolder(v);
    }

    @Override
    protected void afterBindViewHolder(CommentListHolder holder, int position) {
        SkillCommentItem item = getItem(position);
        if (item != null) {
            ListItemClickListener clickListener = new ListItemClickListener(item);
            // Before layout mainView.getWidth() can be 0, which leaves mItemWidth at 0, so a later
            // bind recomputes it.
            if (mItemWidth == 0) {
                if (mainView == null) {
                    mItemWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
                } else {
                    mItemWidth = mainView.getWidth();
                }
            }

            // Each view is checked because the holder's lookup may find nothing in the inflated
            // layout.
            if (holder.tv_nick != null) {
                holder.tv_nick.setText(item.nickname);
            }

            if (holder.avatarView != null) {
                // The avatar URL is built from the commenter's user id and avatar update time.
                String avatarUrl = UrlConfig.avatarUrl(item.userid, item.update_avatar_time);
                holder.avatarView.setAvatarUrl(avatarUrl);
                holder.avatarView.setGuiZuLevel("");
                holder.avatarView.setVipInfo("","");
            }

            if (holder.tv_comment != null) {
                holder.tv_comment.setText(item.comment);
            }

            if (holder.rb_pingfen != null) {
                float showF = item.getShowPingFenF();
                holder.rb_pingfen.setRating(showF);
            }

            if (holder.tv_time != null) {
                long timeMS = item.getTimeMS();
                // Formats the millisecond timestamp with a fixed year-to-second pattern.
                holder.tv_time.setText(DateUtil.getFixedTime(timeMS, "yyyy-MM-dd HH:mm:ss"));
            }

            // A new listener holding the current item is set on each bind, so a recycled row never
            // keeps the previous item.
            holder.itemView.setOnClickListener(clickListener);
        } else {//加载更多
            if (mainView == null) {
                // The footer takes the screen width when no main view is set, otherwise the
                // recycler's current width.
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }

            // Only the first footer bind after a reset fires onLoadMore; later rebinds do nothing
            // until setIsLoadMore(false).
            if (!isLoadMore) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }
        }

    }

    /**
     * Called by the controller's updateItems with false after a page has been merged.
     */
    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void setListLoadMoreListener(LoadMoreListener listLoadMoreListener) {
        this.listLoadMoreListener = listLoadMoreListener;
    }

    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }

    /**
     * 列表模式点击事件监听
     */
    private class ListItemClickListener implements View.OnClickListener {
        private SkillCommentItem item;

        public ListItemClickListener(SkillCommentItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View view) {
        }
    }


}
