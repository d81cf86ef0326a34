/*
 * Shows system messages in a list whose null entry is the load-more footer. getItemViewType picks
 * the layout: the footer for null, a second message layout when nowModule is 55, and the normal
 * layout otherwise. createItemView inflates the layout that matches. Binding fills whichever
 * SysListHolder views the inflated layout has. Tapping a message opens the router's "WEBACTIVITY"
 * with the message URL, plus a token when a valid user is cached. Footer binding and the
 * isLoadMore guard work the same as in the grid adapter: the owner resets the flag through
 * setIsLoadMore(false) once a load ends.
 */
package com.bratetix.commonapp.module.message.sys.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.message.SysNewItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.bratetix.commonbase.config.UrlParams;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

public class SysListAdapter extends BaseAdapter<SysListHolder, SysNewItem> {
    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;
    /**
     * Used for every non-null item while nowModule equals 55.
     */
    private static final int LAYOUT_TYPE_NORMAL_YUXUN = 2;//样式不一样的系统消息

    private Activity mActivity;
    /**
     * Stays 0, the normal layout, unless setNowModule changes it. Changing it affects view types
     * only for rows bound after the change.
     */
    private int nowModule = 0;

    private boolean isLoadMore = false;
    //单列宽度
    private int mItemWidth;

    private LoadMoreListener listLoadMoreListener;

    private View mainView;


    public SysListAdapter(Context context, ArrayList<SysNewItem> data) {
        super(context, data);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == LAYOUT_TYPE_LOADMORE) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == LAYOUT_TYPE_NORMAL_YUXUN) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_sys_yuxun_list, parent, false);
        } else if (viewType == LAYOUT_TYPE_NORMAL) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_sys_list, parent, false);
        }

        // Any view type other than the three constants falls back to the normal message layout.
        return LayoutInflater.from(getContext()).inflate(R.layout.item_sys_list, parent, false);
    }

    @Override
    protected SysListHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new SysListHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        SysNewItem item = getItem(position);
        if (item == null) {
            return LAYOUT_TYPE_LOADMORE;
        }
        // The null check comes first, so the footer keeps type 0 in every module. For example,
        // nowModule 55 with a non-null item gives 2, and with a null item gives 0.
        if (nowModule == 55) {
            return LAYOUT_TYPE_NORMAL_YUXUN;
        }
        return LAYOUT_TYPE_NORMAL;


    }

    @Override
    protected void afterBindViewHolder(SysListHolder holder, int position) {
        SysNewItem item = getItem(position);
        if (item != null) {
            // A new listener is made on each bind and holds that item, so a recycled row opens the
            // item it was most recently bound to.
            WebLinkClickListener webClickListener = new WebLinkClickListener(item);

            // Computed once, on the first real item bind, and then kept. If mainView has not been
            // laid out yet, getWidth returns 0, and the next bind tries again.
            if (mItemWidth == 0) {
                if (mainView == null) {
                    mItemWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
                } else {
                    //实现 动态调整 item的长度
                    mItemWidth = mainView.getWidth();
                }
            }

            // tv_txt is set without a null check, so each message layout must contain the tv_txt
            // id.
            holder.tv_txt.setText(item.title);

            // The two message layouts hold different views, so each optional holder field is
            // checked before use.
            if (holder.tv_des != null) {
                holder.tv_des.setText(item.content);
            }


            if (holder.tv_time != null) {
                holder.tv_time.setText(item.getStrdate());
            }

            if (holder.tv_time_date != null) {
                holder.tv_time_date.setText(item.getStrdate2());
            }

            if (holder.tv_location != null) {
                holder.tv_location.setText(item.place);
            }
            if (holder.tv_user != null) {
                holder.tv_user.setText(item.nickname);
            }

            if (holder.coverIconsView != null) {
                holder.coverIconsView.setIcons(0, "", "", "", item.img);
            }

            if (holder.iv_rt_img != null) {
                // The image loads only when img is non-empty. INVISIBLE rather than GONE keeps the
                // image's space, so rows stay aligned.
                if (!StringUtil.isEmptyOrNull(item.img)) {
                    ImageLoader.loadImage(getContext(), holder.iv_rt_img, UrlConfig.imageUrl(item.img));

                    holder.iv_rt_img.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_rt_img.setVisibility(View.INVISIBLE);
                }
            }

            holder.itemView.setOnClickListener(webClickListener);
        } else {//这一项是加载更多
            // The footer takes the full row width, from mainView if it is set and from the screen
            // otherwise.
            if (mainView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                //实现 动态调整 item的长度
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }
            // Requests more only once per load, until setIsLoadMore(false) clears the flag.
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

    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }


    /**
     * Handles a message tap by starting the web activity with the URL and title as the "URL" and
     * "TITLE" extras.
     */
    private class WebLinkClickListener implements View.OnClickListener {
        private SysNewItem item;

        public WebLinkClickListener(SysNewItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            // Stays empty unless the cached user is valid, so visitors get the URL with only an
            // empty token appended.
            String token = "";
            UserCache cache = UserCache.getInstance().getCache();
            if (cache.validUser()) {
                token = cache.token;
            }
            Intent intent = new Intent();
            intent.putExtra("URL", UrlParams.appendToken(item.getUrl(), token));
            intent.putExtra("TITLE", item.title);
            // Uses the Activity given to setActivity as the starting context, so setActivity must
            // be called before any tap.
            ActivityRouter.getActivity("WEBACTIVITY").startActivity(mActivity, intent);
        }
    }
}
