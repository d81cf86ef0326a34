/*
 * Binds a list of LiveItem records into grid cells of a RecyclerView-style adapter, where a null
 * entry stands for a loading footer that triggers the next page fetch. getItemViewType picks a
 * view type from the item and the current module value, createItemView inflates a layout for that
 * type and module, and afterBindViewHolder routes each item to either the video binder or the live
 * binder. Both binders share cached pixel sizes (item width, spacing, cover width) computed on
 * first bind from the span count and the host view's width. Clicks go to two inner listeners that
 * dispatch on the clicked view's id and open screens through mActivity, so setActivity and
 * setSpanSize must be called before the grid is shown.
 */
package com.bratetix.commonapp.module.hot.adapter;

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
import com.bratetix.commonapp.helper.livelist.LiveListHelper;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.DynamicRepository;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.BitmapProvider;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

public class LiveGridAdapter extends BaseAdapter<HotListHolder, LiveItem> {
    /**
     * View type codes returned by getItemViewType and consumed by createItemView; a null item
     * always maps to LAYOUT_TYPE_LOADMORE.
     */
    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;
    private static final int LAYOUT_TYPE_NORMAL_GAMESHOW_HEAD = 2;
    private static final int LAYOUT_TYPE_NORMAL_GAMESHOW_ITEM = 3;
    private static final int LAYOUT_TYPE_NORMAL_VIDEO = 4;
    /**
     * Number of columns; every width and padding calculation divides by it or takes the position
     * modulo it, so it must be positive before the first bind.
     */
    private int spanSize;
    /**
     * Width of the cover area inside one cell, derived once from mItemWidth and the spacings; 0
     * means not yet computed.
     */
    private int mCoverWidth;
    private Activity mActivity;
    private LoadMoreListener listLoadMoreListener;
    /**
     * Host view whose measured width is divided among the columns; when null the screen width is
     * used instead.
     */
    private View mainView;
    /**
     * Full width of one column cell in pixels, cached after the first bind; stays 0 and is retried
     * if mainView has not been laid out yet.
     */
    private int mItemWidth;
    /**
     * Base spacing and outer-edge extra spacing in pixels, loaded lazily per module; resetSpanSize
     * clears them so they are reloaded.
     */
    private int itemSpace;
    private int itemSpaceExtra;
    private DynamicRepository dynamicListHelper;
    /**
     * Selects which layout, spacing dimensions, viewer source string and click target apply; the
     * value is compared against fixed module numbers throughout.
     */
    private int nowModule = 0;
    /**
     * Guards against firing onLoadMore more than once while a page is loading; the owner must set
     * it back to false through setIsLoadMore once loading ends.
     */
    private boolean isLoadMore = false;

    public LiveGridAdapter(Context context, ArrayList<LiveItem> datas) {
        super(context, datas);
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }

    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void setListLoadMoreListener(LoadMoreListener listLoadMoreListener) {
        this.listLoadMoreListener = listLoadMoreListener;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // The load-more footer uses one layout regardless of module.
        if (viewType == LAYOUT_TYPE_LOADMORE) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == LAYOUT_TYPE_NORMAL) {
            // For normal items the layout depends on nowModule; a module not listed here falls out
            // of the chain to the default layout at the end.
            if (nowModule == 0) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_hot_grid, parent, false);
            } else if (nowModule == 61) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_oto_hot_grid, parent, false);
            } else if (nowModule == 1) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_tag_grid, parent, false);
            } else if (nowModule == 39) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_search_grid, parent, false);
            } else if (nowModule == 4) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_city_grid, parent, false);
            } else if (nowModule == 2) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_new_grid, parent, false);
            } else if (nowModule == 36) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_clan_grid, parent, false);
            } else if (nowModule == 26) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_oto_grid, parent, false);
            } else if (nowModule == 29) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_near_grid, parent, false);
            }
        } else if (viewType == LAYOUT_TYPE_NORMAL_GAMESHOW_HEAD) {
            if (nowModule == 10) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_gameshow_list_head, parent, false);
            }
        } else if (viewType == LAYOUT_TYPE_NORMAL_GAMESHOW_ITEM) {
            if (nowModule == 10) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_gameshow_grid, parent, false);
            }
        } else if (viewType == LAYOUT_TYPE_NORMAL_VIDEO) {
            if (nowModule == 29) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_gridvideo_near, parent, false);
            }
        }
        // Any type and module pair not matched above gets the hot grid layout, so this method
        // never returns null.
        return LayoutInflater.from(getContext()).inflate(R.layout.item_live_hot_grid, parent, false);// 防报错
    }

    @Override
    protected void afterBindViewHolder(HotListHolder viewHolder, int position) {
        // getItem returns null for the footer slot, which is how the footer is told apart from
        // data rows.
        final LiveItem liveItem = getItem(position);
        if (liveItem != null) {

            if (viewHolder.tv_distance != null) {
                // Empty or null distance shows the literal text "unKnow" instead of a blank label.
                if (StringUtil.isEmptyOrNull(liveItem.distance)) {
                    viewHolder.tv_distance.setText("unKnow");
                } else {
                    viewHolder.tv_distance.setText(liveItem.distance);
                }
            }

            // Video items and live items carry different data (item.user versus item.anchor), so
            // each gets its own binder.
            if (liveItem.isVideoItem()) {
                afterBindVideoViewHolder(liveItem, viewHolder, position);
            } else {
                afterBindLiveViewHolder(liveItem, viewHolder, position);
            }
        } else {
            // The footer spans the full row: its width is forced to the host width, or the screen
            // width if no host view was given.
            if (mainView == null) {
                viewHolder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                viewHolder.itemView.getLayoutParams().width = mainView.getWidth();
            }
            // Only the first bind of the footer requests more data; later binds do nothing until
            // setIsLoadMore(false) reopens the gate.
            if (!isLoadMore) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }
        }
    }

    /**
     * Binds a video cell: sizes it as a 3:4 portrait tile, fills counters and user info from
     * item.user, and wires the like icon and the whole cell to a VideoClickListener.
     */
    private void afterBindVideoViewHolder(final LiveItem item, HotListHolder viewHolder, int position) {
        // One listener per bind captures this item, so a recycled holder always clicks through to
        // the item it currently shows.
        VideoClickListener listener = new VideoClickListener(item);
        // Computed once and shared with afterBindLiveViewHolder; for example a 1080 px wide host
        // with spanSize 2 gives 540.
        if (mItemWidth == 0) {
            if (mainView == null) {
                mItemWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / spanSize;
            } else {
                mItemWidth = mainView.getWidth() / spanSize;
            }
        }
        // itemSpace is shared with the live binder, so in module 29 whichever binder runs first
        // with a nonzero value fixes the spacing for both kinds of cell.
        if (itemSpace == 0) {
            itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dynamic_gridvideo_space);
        }
        // Column index of this cell; outer columns get double spacing on their outer edge. With
        // spanSize 2 and itemSpace 4, column 0 is padded 8,4,4,4 and column 1 is padded 4,4,8,4.
        int positionSize = position % spanSize;
        if (positionSize == 0) {
            viewHolder.itemView.setPadding(itemSpace * 2, itemSpace, itemSpace, itemSpace);
        } else if (positionSize == (spanSize - 1)) {
            viewHolder.itemView.setPadding(itemSpace, itemSpace, itemSpace * 2, itemSpace);
        } else {
            viewHolder.itemView.setPadding(itemSpace, itemSpace, itemSpace, itemSpace);
        }


        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        // Height is about four thirds of the column width, e.g. 540 * 1.333 = 719.82, truncated to
        // 719.
        layoutParams.height = (int) (mItemWidth * 1.333f);
        final User user = item.user;

        if (viewHolder.iv_cover != null) {
            ImageLoader.loadImage(getContext(), viewHolder.iv_cover, UrlConfig.imageUrl(user.live_banner));
        }
        if (viewHolder.tv_viewnum != null) {
            viewHolder.tv_viewnum.setText(item.view_num);
        }
        if (viewHolder.tv_likenum != null) {
            viewHolder.tv_likenum.setText(item.like_num);
        }
        if (viewHolder.tv_content != null) {
            viewHolder.tv_content.setText(item.content);
        }
        if (viewHolder.tv_name != null) {
            viewHolder.tv_name.setText(user.nickname);
        }
        if (viewHolder.avatarView != null) {
            viewHolder.avatarView.setAvatarUrl(UrlConfig.avatarUrl(user.id, user.update_avatar_time));
            viewHolder.avatarView.setGuiZuLevel(user.guizhu);
            viewHolder.avatarView.setVipInfo(user.vip_util, user.viplevel);
        }

        if (viewHolder.statusView != null) {
            viewHolder.statusView.setData(item);
        }

        if (viewHolder.iv_likestatus != null) {
            // The like icon reflects item.isZan(); tapping it goes through the same listener,
            // which dispatches on the icon's id to doLike.
            if (item.isZan()) {
                viewHolder.iv_likestatus.setImageBitmap(BitmapProvider.getInstance().getBitmap(R.drawable.like_on));
            } else {
                viewHolder.iv_likestatus.setImageBitmap(BitmapProvider.getInstance().getBitmap(R.drawable.like_no));
            }
            viewHolder.iv_likestatus.setOnClickListener(listener);
        }

        viewHolder.itemView.setOnClickListener(listener);
    }

    /**
     * Binds a live cell: tags the item with a viewer source for some modules, lays out a square
     * cover centred by padding, and fills anchor details into whichever views the layout has.
     */
    private void afterBindLiveViewHolder(LiveItem liveItem, HotListHolder viewHolder, int position) {
        // viewer_source is written onto the shared data item itself; modules other than 0, 2 and
        // 29 leave whatever value it already had.
        switch (nowModule) {
            case 0:
                liveItem.viewer_source = getContext().getResources().getString(R.string.viewer_source_hot);
                break;
            case 2:
                liveItem.viewer_source = getContext().getResources().getString(R.string.viewer_source_new);
                break;
            case 29:
                liveItem.viewer_source = getContext().getResources().getString(R.string.viewer_source_near);
                break;
        }
        LiveClickListener listener = new LiveClickListener(liveItem);
        if (mItemWidth == 0) {
            if (mainView == null) {
                mItemWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / spanSize;
            } else {
                mItemWidth = mainView.getWidth() / spanSize;
            }
        }
        // Spacing dimensions are chosen per module and cached; modules without a branch here (such
        // as 29) keep 0 and are looked up again on each bind.
        if (itemSpace == 0) {
            if (nowModule == 0) {
                itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space);
                itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space_extra);
            } else if (nowModule == 61) {
                itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space);
                itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space_extra);
            } else if (nowModule == 39) {
                itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space);
                itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_grid_item_space_extra);
            } else if (nowModule == 1) {
                itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_tag_grid_item_space);
                itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_tag_grid_item_space_extra);
            } else if (nowModule == 4) {
                itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.citylive_grid_space);
                itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.citylive_grid_space);
            } else if (nowModule == 2) {
                itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_newlive_grid_space);
                itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_newlive_grid_space_extra);
            } else if (nowModule == 10) {
                itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.gameshowlist_grid_space);
                itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.gameshowlist_grid_space);
            } else if (nowModule == 26) {
                itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.otolist_grid_space);
                itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.otolist_grid_space);
            } else if (nowModule == 36) {
                itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.clanlivelist_grid_space);
                itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.clanlivelist_grid_space);
            }

        }
        // Cover width splits the row after removing both outer extras and a pair of itemSpace per
        // column. Example: mItemWidth 540, spanSize 2, itemSpace 8, itemSpaceExtra 12 gives (1080
        // - 24 - 32) / 2 = 512.
        if (mCoverWidth == 0 && mItemWidth > 0) { //封面的宽度
            mCoverWidth = (mItemWidth * spanSize - itemSpaceExtra * 2 - spanSize * 2 * itemSpace) / spanSize;
        }

        // Padding places the cover inside the column cell. With the numbers above, column 0 gets
        // left 8 + 12 = 20 and right 540 - 512 - 20 = 8, so 20 + 512 + 8 = 540; the last column
        // mirrors that, and middle columns split the leftover evenly.
        int positionSize = position % spanSize;
        if (positionSize == 0) {
            viewHolder.itemView.setPadding(itemSpace + itemSpaceExtra, itemSpace, mItemWidth - mCoverWidth - itemSpace - itemSpaceExtra, itemSpace);
        } else if (positionSize == (spanSize - 1)) {
            viewHolder.itemView.setPadding(mItemWidth - mCoverWidth - itemSpace - itemSpaceExtra, itemSpace, itemSpaceExtra + itemSpace, itemSpace);
        } else {
            viewHolder.itemView.setPadding((mItemWidth - mCoverWidth) / 2, itemSpace, (mItemWidth - mCoverWidth) / 2, itemSpace);
        }

        // In module 10 the head row only shows a category title and its own click target; other
        // rows set the cover height.
        if (nowModule == 10) {
            if (liveItem.native_isHead) {
                if (viewHolder.tv_gameshow_title != null) {
                    viewHolder.tv_gameshow_title.setText(liveItem.native_cate.catename_phone);
                }
                if (viewHolder.gameshowHeadLL != null) {
                    viewHolder.gameshowHeadLL.setOnClickListener(listener);
                }
            } else {
                if (viewHolder.coverRL != null) {  // 直播封面是正方形
                    // Height equals mCoverWidth, which with the cover width from the padding above
                    // makes the cover square; every module branch sets it the same way.
                    viewHolder.coverRL.getLayoutParams().height = (int) (mCoverWidth * 1f);
                }
            }


        } else if (nowModule == 0) {
            if (viewHolder.coverRL != null) {  // 直播封面是正方形
                viewHolder.coverRL.getLayoutParams().height = (int) (mCoverWidth * 1f);
            }
        } else if (nowModule == 39) {
            if (viewHolder.coverRL != null) {  // 直播封面是正方形
                viewHolder.coverRL.getLayoutParams().height = (int) (mCoverWidth * 1f);
            }
        } else {
            if (viewHolder.coverRL != null) {  // 直播封面是正方形
                viewHolder.coverRL.getLayoutParams().height = (int) (mCoverWidth * 1f);
            }
        }

        // Live cells read user details from item.anchor, unlike video cells which use item.user.
        final User user = liveItem.anchor;

        if (viewHolder.iv_cover != null) {
            ImageLoader.loadImage(getContext(), viewHolder.iv_cover, UrlConfig.imageUrl(user.live_banner));
        }
        if (viewHolder.coverIconsView != null) {
            // The icon overlay is sized against the cover width computed above, so it scales with
            // the column count.
            viewHolder.coverIconsView.setIcons(mCoverWidth, liveItem.img1, liveItem.img2, liveItem.img3, liveItem.img4);
        }
        if (viewHolder.statusView != null) { // 在线或直播
            viewHolder.statusView.setData(liveItem);
        }
        if (viewHolder.biaoqianView != null) {
            viewHolder.biaoqianView.setYingXiang(liveItem.yinxiang);
        }
        if (viewHolder.tv_location != null) {
            viewHolder.tv_location.setLocation(liveItem.location);
        }
        if (viewHolder.livetitleView != null) {
            viewHolder.livetitleView.setLiveTitle(liveItem.showtitle, user.nickname);
        }
        if (viewHolder.tv_name != null) { // 房间名称
            // The room name falls back to the anchor's nickname when the show title is empty or
            // null.
            if (StringUtil.isEmptyOrNull(liveItem.showtitle)) {
                viewHolder.tv_name.setText(user.nickname);
            } else {
                viewHolder.tv_name.setText(liveItem.showtitle);
            }
        }
        if (viewHolder.avatarView != null) {
            viewHolder.avatarView.setAvatarUrl(UrlConfig.avatarUrl(user.id, user.update_avatar_time));
            viewHolder.avatarView.setGuiZuLevel(user.guizhu);
            viewHolder.avatarView.setVipInfo(user.vip_util, user.viplevel);
        }
        if (viewHolder.iv_gender != null) {
            viewHolder.iv_gender.setGender(user.gender);
        }
        if (viewHolder.levelView != null) {
            viewHolder.levelView.setLevel(user.rank_id);
        }
        if (viewHolder.tv_sumary != null) {
            viewHolder.tv_sumary.setSummary(user.summary);
        }
        if (viewHolder.tv_price != null) {
            // Price text fills the OTO_txt_price_format string with the anchor's onetoone_money
            // and the balance name from the cached text settings.
            viewHolder.tv_price.setText(String.format(getContext().getResources().getString(R.string.OTO_txt_price_format), user.onetoone_money, TxtCache.getCache(App.i()).balance_name));
        }
        if (viewHolder.genderAgeView != null) {
            viewHolder.genderAgeView.setGender(user.gender);
            viewHolder.genderAgeView.setAge(user.age);
        }

        if (viewHolder.tv_fannum != null) { // 关注人数
            // An empty or null fan count is shown as "0".
            if (StringUtil.isEmptyOrNull(user.fans_num)) {
                viewHolder.tv_fannum.setText("0");
            } else {
                viewHolder.tv_fannum.setText(user.fans_num);
            }
        }
        // The viewer count text is set in both states; when not living the row is made INVISIBLE
        // rather than GONE, so the cell keeps its height.
        if (liveItem.isLiving()) {
            if (viewHolder.numLL != null) {
                viewHolder.numLL.setVisibility(View.VISIBLE);
            }
            if (viewHolder.tv_num != null) {
                viewHolder.tv_num.setText(liveItem.getPeople_num());
            }
        } else {
            if (viewHolder.numLL != null) {
                viewHolder.numLL.setVisibility(View.INVISIBLE);
            }
            if (viewHolder.tv_num != null) {
                viewHolder.tv_num.setText(liveItem.getPeople_num());
            }
        }
        if (viewHolder.voiceTypeView != null) {
            viewHolder.voiceTypeView.setVoiceType(liveItem.voice_type); // 语音房
            viewHolder.voiceTypeView.setRoomCate(liveItem.showcatename, liveItem.cate_bg_color); // 名称房的分类
        }
        // userRL and the whole cell share one listener, which tells them apart by view id.
        if (viewHolder.userRL != null) {
            viewHolder.userRL.setOnClickListener(listener);
        }
        viewHolder.itemView.setOnClickListener(listener);

    }

    @Override
    protected HotListHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new HotListHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        LiveItem item = getItem(position);
        if (item == null) {
            return LAYOUT_TYPE_LOADMORE;
        } else {
            if (nowModule == 10) {
                if (item.native_isHead) {
                    return LAYOUT_TYPE_NORMAL_GAMESHOW_HEAD;
                } else {
                    return LAYOUT_TYPE_NORMAL_GAMESHOW_ITEM;
                }
            } else if (nowModule == 29) {
                if (item.isVideoItem()) {
                    return LAYOUT_TYPE_NORMAL_VIDEO;
                } else {
                    return LAYOUT_TYPE_NORMAL;
                }
            }
            return LAYOUT_TYPE_NORMAL;
        }
    }

    /**
     * Sets the column count without clearing cached sizes, so it suits only the first setup; use
     * resetSpanSize when the count changes on a populated grid.
     */
    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    /**
     * Changes the column count and zeroes every cached size, so the next bind recomputes item
     * width, spacing and cover width for the new layout.
     */
    public void resetSpanSize(int spanSize) {
        this.spanSize = spanSize;
        mCoverWidth = 0;
        mItemWidth = 0;
        itemSpace = 0;
        itemSpaceExtra = 0;
    }

    /**
     * Click handler for live cells: userRL opens the anchor's profile, gameshowHeadLL opens the
     * category's tag list, and any other view opens the room, or for modules 26 and 61 the OTO
     * user info screen.
     */
    private class LiveClickListener implements View.OnClickListener {
        private LiveItem item;

        public LiveClickListener(LiveItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.userRL) {
                LiveListHelper.openUser(mActivity, item.anchor);
            } else if (id == R.id.gameshowHeadLL) {
                // The category head becomes a TagItem (id and phone name) passed under the "TAG"
                // extra to the activity registered as "TAGLIVEACTIVITY".
                TagItem tagItem = new TagItem();
                tagItem.id = item.native_cate.id;
                tagItem.name = item.native_cate.catename_phone;
                Intent intent = new Intent();
                intent.putExtra("TAG", tagItem);
                ActivityRouter.getActivity("TAGLIVEACTIVITY").startActivity(mActivity, intent);
            } else {
                if (nowModule == 26 || nowModule == 61) {
                    Intent intent = new Intent();
                    // The OTO screen receives the anchor id and onetoone_money as "USERID" and
                    // "PRICE" extras.
                    intent.putExtra("USERID", item.anchor.id);
                    intent.putExtra("PRICE", item.anchor.onetoone_money);
                    ActivityRouter.getActivity("OTOUSERINFOACTIVITY").startActivity(mActivity, intent);
                } else {
                    LiveListHelper.openLive(mActivity, item);
                }
            }
        }
    }

    /**
     * Click handler for video cells: the like icon toggles through doLike, and any other clicked
     * view opens the item via DynamicRepository.openLive.
     */
    private class VideoClickListener implements View.OnClickListener {
        private LiveItem item;

        public VideoClickListener(LiveItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_likestatus) {
                doLike(item);
            } else {
                DynamicRepository.openLive(mActivity, item);
            }

        }
    }

    /**
     * The repository is created on first use from the activity's application and reused
     * afterwards; mActivity must be a BaseActivity for these calls.
     */
    private void doLike(LiveItem liveItem) {
        if (dynamicListHelper == null) {
            dynamicListHelper = new DynamicRepository(mActivity.getApplication());
        }
        // The request sent depends on the item's current isZan() state: unstarDynamic when true,
        // starDynamic otherwise.
        if (liveItem.isZan()) {
            dynamicListHelper.unstarDynamic((BaseActivity) mActivity, liveItem.id);
        } else {
            dynamicListHelper.starDynamic((BaseActivity) mActivity, liveItem.id);
        }
    }

}
