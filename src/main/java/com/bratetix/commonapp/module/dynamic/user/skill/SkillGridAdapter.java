/*
 * Grid-mode adapter over the shared skill list: it inflates a skill row for each item and a
 * loading footer for each null entry. getItemViewType tells footer from row by nullness,
 * createItemView picks the layout for that type, and createViewHolder wraps the inflated view in a
 * SkillHolder. When a footer is bound it is stretched across the list and raises the load-more
 * callback once. The owning helper clears that guard with setIsLoadMore(false) after each page is
 * merged.
 */
package com.bratetix.commonapp.module.dynamic.user.skill;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

public class SkillGridAdapter extends BaseAdapter<SkillHolder, SkillEditItem> {
    /**
     * View type values returned by getItemViewType: 0 marks the null footer entry and 1 an
     * ordinary skill, and createItemView switches on them.
     */
    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;

    private LoadMoreListener listLoadMoreListener;
    private int spanSize;
    private View mainView;
    private int nowModule = 49;
    /**
     * Guard that stops repeated footer binds from asking for more than one page: it is set true
     * when the request fires and cleared only through setIsLoadMore.
     */
    private boolean isLoadMore = false;
    private TxtCache txtCache;
    private String mUserid;
    private Activity mActivity;

    public SkillGridAdapter(Context context, ArrayList<SkillEditItem> arrayList) {
        super(context, arrayList);
    }

    @Override
    protected SkillHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
        return new SkillHolder(convertView);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == LAYOUT_TYPE_LOADMORE) {//loadmore
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_user_skill, parent, false);
        }
    }

    @Override
    protected void afterBindViewHolder(SkillHolder holder, int position) {
        SkillEditItem item = getItem(position);
        // A null item is the load-more footer entry that the helper appends after a page when more
        // may follow.
        if (item == null) {
            // The footer takes the full row width, using the recycler view's current width once
            // setMainView has been called and the screen width from the display metrics before
            // that.
            if (mainView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }
            // Only the first bind after a reset fires onLoadMore; if no listener is set, the guard
            // still flips, so no request goes out until the next reset.
            if (!isLoadMore) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        SkillEditItem item = getItem(position);
        if (item == null) {
            return LAYOUT_TYPE_LOADMORE;
        }
        return LAYOUT_TYPE_NORMAL;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public void setListLoadMoreListener(LoadMoreListener listLoadMoreListener) {
        this.listLoadMoreListener = listLoadMoreListener;
    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }


    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }

    public void setUserInfo(String userid) {
        this.mUserid = userid;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }


    private class SkillGridClickListener implements View.OnClickListener {

        private SkillEditItem item;

        public SkillGridClickListener(SkillEditItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (item != null) {
                if (StringUtil.isEmptyOrNull(mUserid)) {
                    return;
                }
            }
        }
    }
}
