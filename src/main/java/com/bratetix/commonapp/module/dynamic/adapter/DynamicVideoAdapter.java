/*
 * Binds a grid of dynamic items, each shown as a video or a live entry, with a null item at the
 * end acting as a load-more footer. The host configures it through the setters before binding:
 * span size, repository, activity, and optionally the main view and load-more listener. Binding
 * works out the column and cover widths once from the list or screen width and keeps them. It then
 * pads each cell by its column and fills the cover, counts, avatar and like state. One click
 * listener per bound item routes taps on the avatar, the like icon and the cell. A locked item
 * opens a purchase dialog; its confirmation comes back through VideoUnlockCallback into doUnLock,
 * using the item stored in mOpItem.
 */
package com.bratetix.commonapp.module.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.helper.livelist.LiveListHelper;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.DynamicRepository;
import com.bratetix.commonapp.module.dynamic.shoufei.BuyVideoTipDialog;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.BitmapProvider;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class DynamicVideoAdapter extends BaseAdapter<DynamicListHolder, DynamicItem> {
    public DynamicVideoAdapter(Context context, ArrayList<DynamicItem> items) {
        super(context, items);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == LAYOUT_TYPE_LOADMORE) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == LAYOUT_TYPE_NORMAL_VIDEO) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_gridvideo, parent, false);
        } else if (viewType == LAYOUT_TYPE_NORMAL_LIVING) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_living_grid, parent, false);
        } else {
            // Any other view type falls back to the video grid layout.
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_gridvideo, parent, false);
        }
        return view;
    }

    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL_LIVING = 1;
    private static final int LAYOUT_TYPE_NORMAL_VIDEO = 2;
    private int nowModule = 8;

    @Override
    public int getItemViewType(int position) {
        DynamicItem item = getItem(position);
        // A null item marks the load-more footer position at the end of the list.
        if (item == null) {
            return LAYOUT_TYPE_LOADMORE;
        }
        if (item.isLiving()) {
            return LAYOUT_TYPE_NORMAL_LIVING;
        }
        return LAYOUT_TYPE_NORMAL_VIDEO;
    }

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    private Activity mActivity;
    private DynamicRepository dynamicListHelper;
    private boolean isLoadMore = false; //是否正在请求加载更多
    private boolean isInUserInfo = false;//是否是个人信息中打开的

    private int mItemWidth;//每个item的宽度
    private int mCoverWidth;//每个item的封面宽度
    private int itemSpace;//每个item四周的间距
    private int itemSpaceExtra;//每个item最左边和最右边的额外间距
    /**
     * Number of columns; it must be set to a positive value before the first normal item binds,
     * because the widths are divided by it.
     */
    private int spanSize;

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    private View mainView;//listview所在的View

    public void setMainView(View mainView) {
        this.mainView = mainView;
    }


    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }

    public void setDynamicListHelper(DynamicRepository dynamicListHelper) {
        this.dynamicListHelper = dynamicListHelper;
    }

    public void setInUserInfo(boolean inUserInfo) {
        isInUserInfo = inUserInfo;
    }

    /**
     * Clearing this flag after a page arrives lets the footer call onLoadMore again the next time
     * it binds.
     */
    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    private LoadMoreListener listLoadMoreListener;

    public void setListLoadMoreListener(LoadMoreListener listLoadMoreListener) {
        this.listLoadMoreListener = listLoadMoreListener;
    }

    @Override
    protected DynamicListHolder createViewHolder(ViewGroup parent, View childView, int viewType) {
        return new DynamicListHolder(childView);
    }

    @Override
    protected void afterBindViewHolder(DynamicListHolder holder, int position) {
        DynamicItem item = getItem(position);
        if (item == null) {

            // The footer takes the full list width, or the screen width when no main view was
            // given, instead of a single column's width.
            if (mainView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }
            // The flag makes the footer request the next page only once. Binding the footer again
            // while a request is pending does nothing until setIsLoadMore(false) is called.
            if (!isLoadMore) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }
            return;
        }
        // One listener per bind is shared by the avatar, the like icon and the whole cell; its
        // onClick tells them apart by view id.
        ItemClickListener listener = new ItemClickListener(item);
        // The column width is computed once and kept; for example, a width of 1080 pixels with
        // spanSize 2 gives 540. If the main view has not been laid out yet, the result is 0 and it
        // is computed again on a later bind.
        if (mItemWidth == 0) {
            if (mainView == null) {
                mItemWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / spanSize;
            } else {
                mItemWidth = mainView.getWidth() / spanSize;
            }
        }
        if (itemSpace == 0) {
            itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dynamic_gridvideo_space);
            itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.dynamic_gridvideo_space_extra);
        }
        if (mCoverWidth <= 0) {
            // The cover width takes away the extra space at both outer edges and itemSpace on both
            // sides of every column, then splits what is left evenly. With mItemWidth 540,
            // spanSize 2, itemSpace 4 and itemSpaceExtra 8, this gives (1080 - 16 - 16) / 2 = 524.
            mCoverWidth = (mItemWidth * spanSize - itemSpaceExtra * 2 - itemSpace * spanSize * 2) / spanSize;
        }

        // Padding is chosen by column so that each cover gets exactly mCoverWidth. In the example,
        // the first column pads 12 left and 4 right, the last column pads 4 left and 12 right, and
        // a middle column pads 8 on each side.
        if (position % spanSize == 0) {//第1个,只有右边要内惭开
            holder.itemView.setPadding(itemSpace + itemSpaceExtra,
                    itemSpace,
                    mItemWidth - mCoverWidth - itemSpace - itemSpaceExtra,
                    itemSpace);
        } else if (position % spanSize == spanSize - 1) {//最后1个，只有左边要内惭开
            holder.itemView.setPadding(mItemWidth - mCoverWidth - itemSpace - itemSpaceExtra,
                    itemSpace,
                    itemSpaceExtra + itemSpace,
                    itemSpace);
        } else {//其他的，需要左右缩进
            holder.itemView.setPadding((mItemWidth - mCoverWidth) / 2,
                    itemSpace,
                    (mItemWidth - mCoverWidth) / 2,
                    itemSpace);
        }

        if (nowModule == 38) {
            // The cover height is about four thirds of the column width, which gives a portrait
            // frame.
            holder.coverRL.getLayoutParams().height = (int) (mItemWidth * 1.333f);
        } else {
            holder.coverRL.getLayoutParams().height = (int) (mItemWidth * 1.333f);
        }

        User user = item.user;
        if (holder.iv_cover != null) {
            // Locked items show a blurred banner. is_last_blur records that blur was applied, so
            // the blur is removed only when an item that was shown blurred is now displayed
            // unblurred.
            if (item.needShowLock()) {
                ImageLoader.displayBlur(this.getContext(), holder.iv_cover, UrlConfig.imageUrl(user.live_banner));
                item.is_last_blur = true;
            } else {
                if (item.is_last_blur) {
                    ImageLoader.removeBlur(holder.iv_cover);
                }
                item.is_last_blur = false;
                ImageLoader.display(this.getContext(), holder.iv_cover, UrlConfig.imageUrl(user.live_banner));
            }
        }


        if (holder.tv_viewnum != null) {
            holder.tv_viewnum.setText(item.view_num);
        }
        if (holder.tv_likenum != null) {
            holder.tv_likenum.setText(item.like_num);
        }
        if (holder.tv_content != null) {
            holder.tv_content.setText(item.content);
        }
        if (holder.tv_name != null) {
            holder.tv_name.setText(user.nickname);
        }

        if (holder.avatarView != null) {
            holder.avatarView.setAvatarUrl(UrlConfig.avatarUrl(user.id, user.update_avatar_time));
            holder.avatarView.setGuiZuLevel(user.guizhu);
            holder.avatarView.setVipInfo(user.vip_util, user.viplevel);

            holder.avatarView.setOnClickListener(listener);
        }
        if (holder.iv_likestatus != null) {
            if (item.isZan()) {
                holder.iv_likestatus.setImageBitmap(BitmapProvider.getInstance().getBitmap(R.drawable.like_on));
            } else {
                holder.iv_likestatus.setImageBitmap(BitmapProvider.getInstance().getBitmap(R.drawable.like_no));
            }
            holder.iv_likestatus.setOnClickListener(listener);
        }
        
        if (holder.iv_lock != null) {
            if (item.needShowLock()) {
                holder.iv_lock.setVisibility(View.VISIBLE);
            } else {
                holder.iv_lock.setVisibility(View.INVISIBLE);
            }
        }
        
        
        holder.itemView.setOnClickListener(listener);
    }

    private class ItemClickListener implements View.OnClickListener {

        private DynamicItem item;

        public ItemClickListener(DynamicItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // The avatar opens the user's profile, except when the list is already shown inside a
            // profile. Any other id, including the cell itself, opens the item, or the purchase
            // prompt when the item is locked.
            switch (v.getId()) {
                case R.id.avatarView:
                    if (!isInUserInfo) {
                        LiveListHelper.openUserInfo(mActivity, item.user);
                    }
                    break;
                case R.id.iv_likestatus:
                    doLike(item);
                    break;
                default:
                    if (item.needShowLock()) {
                        showBuyVideoTip(item);
                    } else {
                        DynamicRepository.openDynamic(mActivity, item);
                    }

                    break;
            }
        }
    }

    /**
     * Chooses unstar or star from the item's current like state. Nothing happens when no
     * repository is set, and mActivity must be a BaseActivity for the cast.
     */
    private void doLike(DynamicItem item) {
        if (dynamicListHelper != null) {
            if (item.isZan()) {
                this.dynamicListHelper.unstarDynamic((BaseActivity) mActivity, item.id);
            } else {
                this.dynamicListHelper.starDynamic((BaseActivity) mActivity, item.id);
            }
        }
    }

    /**
     * The item the purchase dialog was last opened for; VideoUnlockCallback reads it on
     * confirmation.
     */
    DynamicItem mOpItem;
    private BuyVideoTipDialog buyVideoTip;


    /**
     * Sends the purchase request for the item's id through the repository; it is skipped when no
     * repository is set.
     */
    final void doUnLock(DynamicItem item) {
        if (this.dynamicListHelper != null) {
            this.dynamicListHelper.buyPhoto((BaseActivity) mActivity, item.id);
        }
    }

    private void showBuyVideoTip(DynamicItem item) {
        mOpItem = item;
        // The dialog and its callback are created once and then reused. Type and amount are set
        // again on every show so the price matches the tapped item.
        if (buyVideoTip == null) {
            buyVideoTip = new BuyVideoTipDialog(mActivity);
            buyVideoTip.setConfirmCallback(new VideoUnlockCallback(this));
        }
        buyVideoTip.setType(0);
        buyVideoTip.setAmount(item.photo_cost);
        buyVideoTip.show();
    }
}
