/*
 * Grid adapter over the comment list. Null entries become a loading footer that spans the full
 * width; the others inflate the comment row layout. Binding the footer drives paging: on the first
 * bind with isLoadMore false it sets the flag and calls the listener. The controller clears the
 * flag through setIsLoadMore(false) once the next page is in.
 */
package com.bratetix.commonapp.module.dynamic.user.skill.comment;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.user.skill.SkillCommentItem;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class CommentsGridAdapter extends BaseAdapter<CommentListHolder, SkillCommentItem> {
    private final static int LAYOUT_TYPE_LOADMORE = 0; //加载更多的剧中图布局类型
    private final static int LAYOUT_TYPE_NORMAL = 1; //正常的列表布局类型
    private Activity mActivity;
    private boolean isDynamicSelf = false;
    private View mainView;
    private int nowModule = 50;
    private LoadMoreListener listLoadMoreListener;
    private boolean isLoadMore = false;
    private int mItemWidth;
    /**
     * Stored for the grid; the controller passes the same value it gives the grid layout manager.
     */
    private int spanSize;
    private int itemSpace;


    public CommentsGridAdapter(Context context, ArrayList<SkillCommentItem> adpaterList) {
        super(context, adpaterList);
    }


    /**
     * The type depends only on whether the entry is null, so the footer never shares a holder
     * layout with a comment row.
     */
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
        // A normal item gets the comment row's layout; only the footer is bound here.
        if (type == LAYOUT_TYPE_LOADMORE) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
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
        if (item == null) {//加载更多
            if (mainView == null) {
                // Without a main view the footer takes the screen width; otherwise it matches the
                // recycler's current width.
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }

            // Because of this guard, a footer that is rebound while scrolling triggers only one
            // onLoadMore until the controller resets the flag.
            if (!isLoadMore) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }
        }

    }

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
     * 网格模式点击事件监听
     */
    private class GridItemClickListener implements View.OnClickListener {
        private SkillCommentItem item;

        public GridItemClickListener(SkillCommentItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
            }
        }
    }

    public void setDynamicSelf(boolean dynamicSelf) {
        isDynamicSelf = dynamicSelf;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

}
