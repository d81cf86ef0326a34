/*
 * Binds live-room list items into recycler rows whose layout is chosen by an integer module code
 * set through setNowModule, with a null item standing for the load-more footer. getItemViewType
 * picks a footer, normal or game-show head/item type, and createItemView inflates the layout for
 * that type and module, falling back to the hot-list layout. afterBindViewHolder fills whichever
 * child views the holder has, computes widths and spacing once and keeps them in fields, and wires
 * click handling. On the footer it fires the load-more listener once, until setIsLoadMore(false)
 * re-arms it. On the first hot-list row it posts a guide event once.
 */
package com.bratetix.commonapp.module.hot.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.guide.GuideCheck;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.livelist.hot.guide.HotFirstShowData;
import com.bratetix.commonapp.module.room.extra.audio.type.VoiceTypeView;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.helper.livelist.LiveListHelper;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.live.CoverIconsView;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.live.LiveTitleView;
import com.bratetix.commonapp.widget.view.live.LocationView;
import com.bratetix.commonapp.widget.view.live.StatusView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.GenderAgeView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonapp.widget.view.user.SummaryView;
import com.bratetix.commonapp.widget.view.user.detail.biaoqian.BiaoQianView;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

public class LiveListAdapter extends BaseAdapter<HotListHolder, LiveItem> {

    /**
     * View types returned by getItemViewType and read back in createItemView; the footer type is
     * used whenever the item is null.
     */
    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;
    private static final int LAYOUT_TYPE_NORMAL_GAMESHOW_HEAD = 2;
    private static final int LAYOUT_TYPE_NORMAL_GAMESHOW_ITEM = 3;

    /**
     * Module code that selects layouts, spacing and viewer source: 0, 1, 2, 3 and 61 pick
     * normal-row layouts, 10 the game-show layouts, and 0, 2 and 29 set a viewer source.
     */
    private int nowModule = 0;

    private View mainView;
    /**
     * Width, cover width and spacing are computed on the first bind that yields a non-zero value
     * and never reset here, so changing the module or container width afterwards keeps the old
     * numbers.
     */
    private int mItemWidth;
    private int mCoverWidth;
    private int itemSpace;
    private int itemSpaceExtra;

    private Activity mActivity;
    private TxtCache mTxtCache;
    /**
     * Guards the footer so onLoadMore fires once per page; the caller clears it with
     * setIsLoadMore(false) when the page has loaded.
     */
    private boolean isLoadMore = false;
    private LoadMoreListener listLoadMoreListener;

    public void setListLoadMoreListener(LoadMoreListener listLoadMoreListener) {
        this.listLoadMoreListener = listLoadMoreListener;
    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    /**
     * Must be set before binding rows that have tv_haomapre and before any click, since both
     * dereference mActivity.
     */
    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public LiveListAdapter(Context context, ArrayList<LiveItem> dlist) {
        super(context, dlist);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // Footer row shown for a null item.
        if (viewType == LAYOUT_TYPE_LOADMORE) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == LAYOUT_TYPE_NORMAL) {
            // A normal row whose module is not 0, 3, 61, 2 or 1 drops through to the hot-list
            // fallback at the end.
            if (nowModule == 0) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_hot_list, parent, false);
            }
            if (nowModule == 3) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_attention_list, parent, false);
            }
            if (nowModule == 61) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_oto_hot_list, parent, false);
            }
            if (nowModule == 2) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_new_list, parent, false);
            } else if (nowModule == 1) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_live_tag_list, parent, false);
            }
        } else if (viewType == LAYOUT_TYPE_NORMAL_GAMESHOW_HEAD) {
            // Game-show types only get their own layouts in module 10; in any other module they
            // use the fallback.
            if (nowModule == 10) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_gameshow_list_head, parent, false);
            }
        } else if (viewType == LAYOUT_TYPE_NORMAL_GAMESHOW_ITEM) {
            if (nowModule == 10) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_gameshow_list, parent, false);
            }
        }

        return LayoutInflater.from(getContext()).inflate(R.layout.item_live_hot_list, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        // A null item is the footer marker, so the caller appends a null entry to show the loading
        // row.
        LiveItem item = getItem(position);
        if (item == null) {
            return LAYOUT_TYPE_LOADMORE;
        }
        // In module 10, each item's native_isHead flag splits rows into header and entry layouts.
        if (nowModule == 10) {
            if (item.native_isHead) {
                return LAYOUT_TYPE_NORMAL_GAMESHOW_HEAD;
            } else {
                return LAYOUT_TYPE_NORMAL_GAMESHOW_ITEM;
            }
        }
        return LAYOUT_TYPE_NORMAL;
    }

    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }

    @Override
    protected HotListHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        // One holder class serves every layout, which is why binding null-checks each child view
        // before using it.
        HotListHolder holder = new HotListHolder(itemView);
        return holder;
    }

    /**
     * One listener per bound row, holding that row's item: a tap on userRL opens the anchor's user
     * info, and a tap on any other view opens the live room.
     */
    private class ItemClickListener implements View.OnClickListener {
        private LiveItem item;

        public ItemClickListener(LiveItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() != R.id.userRL) {
                LiveListHelper.openLive(mActivity, item);
            } else {
                LiveListHelper.openUserInfo(mActivity, item.anchor);
            }
        }
    }

    @Override
    protected void afterBindViewHolder(HotListHolder holder, int position) {
        LiveItem item = getItem(position);
        if (item != null) {
            // The viewer source is written onto the item itself; modules other than 0, 2 and 29
            // leave the item's existing value untouched.
            if (nowModule == 0) {
                item.viewer_source = getContext().getResources().getString(R.string.viewer_source_hot);
            } else if (nowModule == 2) {
                item.viewer_source = getContext().getResources().getString(R.string.viewer_source_new);
            } else if (nowModule == 29) {
                item.viewer_source = getContext().getResources().getString(R.string.viewer_source_near);
            }

            ItemClickListener listener = new ItemClickListener(item);

            // Uses mainView's width when one is set, otherwise the screen width. If mainView is
            // not laid out yet, getWidth gives 0 and the check runs again on the next bind.
            if (mItemWidth == 0) {
                if (mainView == null) {
                    DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getContext());
                    mItemWidth = dm.widthPixels;
                } else {
                    mItemWidth = mainView.getWidth();
                }
            }
            // Only modules 0, 3 and 2 define spacing; other modules keep both values at 0 and get
            // no padding.
            if (itemSpace == 0) {
                if (nowModule == 0) {
                    itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_list_item_space);
                    itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_hot_list_item_space_extra);
                } else if (nowModule == 3) {
                    itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.attentionlive_list_space);
                    itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.attentionlive_list_space_extra);
                } else if (nowModule == 2) {
                    itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_newlive_list_space);
                    itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_newlive_list_space_extra);
                }
            }
            // The cover spans the padded content width. For example, an item width of 1080 with
            // itemSpace 10 and itemSpaceExtra 20 gives 1080 - 40 - 20 = 1020, matching the 30 px
            // left and right padding set below.
            if (mCoverWidth == 0 && mItemWidth > 0) {
                mCoverWidth = mItemWidth - itemSpaceExtra * 2 - itemSpace * 2;
            }
            holder.itemView.setPadding(itemSpace + itemSpaceExtra, itemSpace, itemSpaceExtra + itemSpace, itemSpace);

            if (holder.coverRL != null) {
                // Makes the cover square: its height equals the cover width.
                holder.coverRL.getLayoutParams().height = (int) (mCoverWidth * 1.0f);
            }
            if (holder.iv_cover != null) {
                // Banner image comes from the anchor's live_banner. Like the rest of this branch,
                // it dereferences item.anchor without a null check.
                ImageLoader.loadImage(getContext(), holder.iv_cover, UrlConfig.getImageUrl(item.anchor.live_banner));
            }
            CoverIconsView coverIconsView = holder.coverIconsView;
            if (coverIconsView != null) {
                // Cover icons receive the full item width, not the cover width.
                coverIconsView.setIcons(mItemWidth, item.img1, item.img2, item.img3, item.img4);
            }

            if (holder.statusView != null) {
                holder.statusView.setData(item);
            }

            if (holder.biaoqianView != null) {
                holder.biaoqianView.setYingXiang(item.yinxiang);
            }
            if (holder.tv_location != null) {
                holder.tv_location.setLocation(item.location);
            }

            User anchor = item.anchor;
            //显示用户名或直播间标题
            if (holder.livetitleView != null) {
                holder.livetitleView.setLiveTitle(item.showtitle, anchor.nickname);
            }
            // Shows the room title, or the anchor's nickname when the title is null or empty.
            if (holder.tv_name != null) {
                if (StringUtil.isEmptyOrNull(item.showtitle)) {
                    holder.tv_name.setText(anchor.nickname);
                } else {
                    holder.tv_name.setText(item.showtitle);
                }
            }
            if (holder.tv_usernumber != null) {
                holder.tv_usernumber.setText(anchor.haoma);
            }
            if (holder.tv_haomapre != null) {
                // The text cache is fetched lazily on the first row that needs it and then reused
                // for every later row.
                if (mTxtCache == null) {
                    mTxtCache = TxtCache.getCache(mActivity.getApplication());
                }
                // Fills the number prefix by formatting the string resource with the cached
                // usernumber_name.
                holder.tv_haomapre.setText(String.format(getContext().getResources().getString(R.string.userlist_item_number_pre), mTxtCache.usernumber_name));
            }
            if (holder.avatarView != null) {
                holder.avatarView.setAvatarUrl(UrlConfig.getAvatarUrl(anchor.id, anchor.update_avatar_time));
                holder.avatarView.setGuiZuLevel(anchor.guizhu);
                holder.avatarView.setVipInfo(anchor.vip_util, anchor.viplevel);
            }
            if (holder.iv_gender != null) {
                holder.iv_gender.setGender(anchor.gender);
            }
            if (holder.levelView != null) {
                holder.levelView.setLevel(anchor.rank_id);
            }

            if (holder.tv_sumary != null) {
                holder.tv_sumary.setSummary(anchor.summary);
            }

            if (holder.genderAgeView != null) {
                holder.genderAgeView.setGender(anchor.gender);
                holder.genderAgeView.setAge(anchor.age);
            }

            if (holder.tv_fannum != null) {
                // A null or empty fan count is shown as "0".
                if (StringUtil.isEmptyOrNull(anchor.fans_num)) {
                    holder.tv_fannum.setText("0");
                } else {
                    holder.tv_fannum.setText(anchor.fans_num);
                }
            }
            // The viewer count box is visible only while the room is live. INVISIBLE keeps its
            // space, so rows do not shift, and the count text is still set in both cases.
            if (item.isLiving()) {
                if (holder.numLL != null) {
                    holder.numLL.setVisibility(View.VISIBLE);
                }
                if (holder.tv_num != null) {
                    holder.tv_num.setText(item.getPeople_num());
                }
            } else {
                if (holder.numLL != null) {
                    holder.numLL.setVisibility(View.INVISIBLE);
                }
                if (holder.tv_num != null) {
                    holder.tv_num.setText(item.getPeople_num());
                }
            }
            if (holder.voiceTypeView != null) {
                holder.voiceTypeView.setVoiceType(item.voice_type);
                holder.voiceTypeView.setRoomCate(item.showcatename, item.cate_bg_color);
            }

            // userRL and the whole row share one listener, which tells the two apart by view id.
            if (holder.userRL != null) {
                holder.userRL.setOnClickListener(listener);
            }
            // Setting the listener on every bind means a recycled row opens its current item, not
            // the item it showed before.
            holder.itemView.setOnClickListener(listener);

            checkFirstItemForGuide(position, holder);
        } else {
            // The footer row is stretched to mainView's width, or the screen width when no
            // mainView is set.
            if (mainView == null) {
                DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getContext());
                holder.itemView.getLayoutParams().width = dm.widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }
            // While a page request is pending, the flag stays true, so rebinding the footer does
            // not send duplicate requests.
            if (!isLoadMore) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {// 加载下一页
                    listLoadMoreListener.onLoadMore();
                }
            }
        }
    }

    /**
     * Runs for every bound item row but acts only on position 0 in module 0. The flag is read from
     * GuideCheck, and if the guide has not run, it is set, the row's view is posted to EventBus as
     * HotFirstShowData for a subscriber to anchor the guide on, and the cache is saved. Later
     * binds then return early.
     */
    private void checkFirstItemForGuide(int position, HotListHolder holder) {

        if (position == 0) {
            if (nowModule == 0) {
                GuideCheck cache = GuideCheck.getCache(App.i());
                if (cache.hotGuided) {//已引导过就退出
                    return;
                }
                cache.hotGuided = true;
                HotFirstShowData hotFirstShowData = new HotFirstShowData();
                hotFirstShowData.firstItemView = holder.itemView;
                EventBus.getDefault().post(hotFirstShowData);
                GuideCheck.saveCache(App.i(), cache);
            }
        }
    }
}
