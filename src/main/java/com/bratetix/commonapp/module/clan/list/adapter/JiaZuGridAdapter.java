/*
 * Drives a RecyclerView grid of JiaZuItem cells plus a load-more footer. getItemViewType turns a
 * null item into the footer type, createItemView inflates the matching layout, and
 * afterBindViewHolder either sizes and fills a cell or stretches the footer across the row and
 * fires the load-more callback once. Cell and cover sizes are computed lazily on the first cell
 * bind and cached in fields, so setSpanSize (and setMainView, if used) must be called before that
 * bind. Tapping a cell opens the detail screen through ActivityRouter, using the Activity passed
 * to setActivity.
 */
package com.bratetix.commonapp.module.clan.list.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.clan.JiaZuItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class JiaZuGridAdapter extends BaseAdapter<JiaZuListHolder, JiaZuItem> {
    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;

    private Activity mActivity;
    /**
     * Latch that stops the footer from requesting more data on every rebind; the first footer bind
     * sets it, and only setIsLoadMore(false) clears it.
     */
    private boolean isLoadMore = false;
    private LoadMoreListener listLoadMoreListener;
    private View mainView;//对应的外部的根目录

    private int nowModule = 35;

    /**
     * Cached pixel sizes where zero means not yet computed; afterBindViewHolder fills each one on
     * demand.
     */
    private int itemSpace;
    private int mItemWidth;
    private int spanSize;
    private int mCoverWidth;

    public JiaZuGridAdapter(Context context, ArrayList<JiaZuItem> items) {
        super(context, items);
    }

    @Override
    protected JiaZuListHolder createViewHolder(ViewGroup parent, View itemView, int viewtype) {
        return new JiaZuListHolder(itemView);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewtype) {
        View inflate;
        if (viewtype == LAYOUT_TYPE_LOADMORE) {
            inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewtype == LAYOUT_TYPE_NORMAL) {
            inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_jiazulist_grid, parent, false);
        } else {
            inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_jiazulist_grid, parent, false);
        }
        return inflate;
    }

    @Override
    protected void afterBindViewHolder(JiaZuListHolder holder, int position) {
        JiaZuItem item = getItem(position);
        if (item != null) {
            GridItemClickListener gridItemClickListener = new GridItemClickListener(item);

            // Column width comes from the outer view if one was given, otherwise from the screen;
            // for example, 1080 px over a spanSize of 3 gives 360. spanSize must be positive here.
            if (mItemWidth == 0) {
                if (mainView == null) {
                    mItemWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / spanSize;
                } else {
                    mItemWidth = mainView.getWidth() / spanSize;//一个格子的宽高
                }
            }
            if (itemSpace == 0) {
                itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.clan_gridlist_space);
            }
            // Waits for a positive cell width, since mainView reports 0 before layout. With
            // itemSpace 10 and a width of 360, the square cover is 330, which exactly fits an edge
            // cell's 20 + 10 horizontal padding.
            if (mCoverWidth == 0 && mItemWidth > 0) {
                mCoverWidth = mItemWidth - itemSpace * 3;//需要加上2个 itemspace+1的左右内补边
            }
            //处理 side margin
            int curRule = position % spanSize;
            if (curRule == 0) {
                //如果是最左边的格子，需要增加一个左边的外边距 margin
                holder.itemView.setPadding(itemSpace * 2, itemSpace, itemSpace, itemSpace);
            } else if (curRule == spanSize - 1) {
                //如果是最右边的格子，需要增加一个右边的外边距 margin
                holder.itemView.setPadding(itemSpace, itemSpace, itemSpace * 2, itemSpace);
            } else {
                //中间区域为基础 space
                holder.itemView.setPadding(itemSpace, itemSpace, itemSpace, itemSpace);
            }

            // Setting width and height both to mCoverWidth keeps the cover square. Fields are
            // null-checked because findViewById leaves a field null when the layout lacks its id.
            if (holder.coverRL != null) {
                holder.coverRL.getLayoutParams().width = mCoverWidth;
                holder.coverRL.getLayoutParams().height = mCoverWidth;
            }
            if (holder.iv_cover != null) {
                //显示封面
                ImageLoader.loadImage(getContext(), holder.iv_cover, UrlConfig.imageUrl(item.img));

            }
            if (holder.tv_type != null) {
                holder.tv_type.setType(item);
            }
            if (holder.tv_name != null) {
                holder.tv_name.setText(item.clanname);
            }
            if (holder.tv_zhuzhang != null) {
                holder.tv_zhuzhang.setText(item.nickname);
            }
            if (holder.tv_zhubonum != null) {
                holder.tv_zhubonum.setText(item.actor_num);
            }
            if (holder.tv_membernum != null) {
                holder.tv_membernum.setText(item.member_num);
            }
            holder.itemView.setOnClickListener(gridItemClickListener);
        } else {
            // The footer spans the full outer width, so it fills a whole grid row.
            if (mainView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }

            // Only the first footer bind after a reset notifies the listener.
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
        // A null item marks the footer slot.
        JiaZuItem item = getItem(position);
        if (item == null) {
            return LAYOUT_TYPE_LOADMORE;
        } else {
            return LAYOUT_TYPE_NORMAL;
        }
    }


    public void setActivity(Activity a) {
        mActivity = a;
    }

    public void setIsLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }

    public void setListLoadMoreListener(LoadMoreListener listLoadMoreListener) {
        this.listLoadMoreListener = listLoadMoreListener;
    }

    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }

    public void setSpanSize(int size) {
        this.spanSize = size;
    }

    private class GridItemClickListener implements View.OnClickListener {
        private JiaZuItem item;

        public GridItemClickListener(JiaZuItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Passes the clicked item's clanid under the "CLANID" key. startActivity receives
            // mActivity, so setActivity should be called before any cell can be tapped.
            Intent intent = new Intent();
            intent.putExtra("CLANID", item.clanid);
            ActivityRouter.getActivity("JIAZUDETAILACTIVITY").startActivity(mActivity, intent);
        }


    }



}
