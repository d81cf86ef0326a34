/*
 * Supplies rows for a comment grid on top of BaseAdapter, where a null entry in the list stands
 * for the load-more footer. getItemViewType maps that null to the footer layout and every other
 * entry to the comment row layout. After binding, only the footer gets work: it is stretched to
 * the host width and triggers the load-more listener once. The isLoadMore flag then blocks further
 * requests until the caller clears it with setIsLoadMore(false). Comment rows are inflated but
 * their views are not filled in here.
 */
package com.bratetix.commonapp.module.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.dynamic.CommentItem;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

/**
 * Grid variant of the comment adapter; only the load-more footer row is bound here.
 */
public class CommentsGridAdapter extends BaseAdapter<CommentListHolder, CommentItem> {

    /**
     * View type ids returned by getItemViewType and matched in createItemView.
     */
    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;
    private int nowModule = 9;
    private LoadMoreListener listLoadMoreListener;
    private int spanSize;//跨距
    /**
     * Set to true when the footer requests more data, and stays true until the caller resets it,
     * so rebinding the footer does not send duplicate requests.
     */
    private boolean isLoadMore = false;
    private Activity mActivity;
    private View mainView;
    private int mItemWidth;
    private boolean isDynamicSelf = false;
    private int itemSpace;

    public CommentsGridAdapter(Context context, ArrayList<CommentItem> list) {
        super(context, list);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {

        if (viewType == LAYOUT_TYPE_LOADMORE) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        }
        // A normal row gets the comment row's layout; only the footer is bound here.
        return LayoutInflater.from(getContext()).inflate(R.layout.item_comment_list, parent, false);
    }

    /**
     * The footer is a null placeholder in the data list, so a null item picks the footer type and
     * any non-null item picks the normal row.
     */
    @Override
    public int getItemViewType(int position) {
        CommentItem item = getItem(position);
        if (item == null) {
            return LAYOUT_TYPE_LOADMORE;
        }
        return LAYOUT_TYPE_NORMAL;

    }

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void setDynamicSelf(boolean dynamicSelf) {
        isDynamicSelf = dynamicSelf;
    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void setListLoadMoreListener(LoadMoreListener listener) {
        this.listLoadMoreListener = listener;
    }

    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    /**
     * Only the null footer entry is handled here; for a real comment the method returns without
     * changing the row.
     */
    @Override
    protected void afterBindViewHolder(CommentListHolder holder, int position) {
        CommentItem item = getItem(position);
        if (item == null) {
            // With no host view set, the footer spans the full screen width in pixels; otherwise
            // it matches the host's current width, which is 0 if the host has not been laid out
            // yet.
            if (mainView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }
            // Each time the footer is bound while isLoadMore is false, one load-more call is made.
            // For example, scrolling the footer into view twice before the caller resets the flag
            // produces only one onLoadMore call.
            if (!isLoadMore) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }
        }
    }

    @Override
    protected CommentListHolder createViewHolder(ViewGroup parent, View convertView, int type) {
        return new CommentListHolder(convertView);
    }

    private class CommentGridClickListener implements View.OnClickListener {

        private CommentItem item;

        public CommentGridClickListener(CommentItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();

        }
    }

}
