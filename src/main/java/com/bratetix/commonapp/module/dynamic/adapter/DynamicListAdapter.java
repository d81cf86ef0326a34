/*
 * Binds a feed of DynamicItem posts into a RecyclerView using five row layouts: a loading footer
 * for null entries, ad banners, live, video and picture posts. getItemViewType picks the layout
 * and createItemView inflates it. DynamicListHolder looks up whichever child views that layout
 * has, and afterBindViewHolder fills only the non-null ones. Each bound row gets its own
 * ItemClickListener, which routes taps by view id to report, delete, like, collect, follow,
 * profile, live room or detail actions. Most of those actions go through the DynamicRepository
 * passed to setDynamicListHelper and the Activity passed to setActivity.
 */
package com.bratetix.commonapp.module.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.helper.livelist.LiveListHelper;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.DynamicRepository;
import com.bratetix.commonapp.module.dynamic.dialog.DeleteDynamicDialog;
import com.bratetix.commonapp.module.dynamic.dialog.ReportDynamicDialog;
import com.bratetix.commonapp.module.dynamic.shoufei.BuyVideoTipDialog;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.BitmapProvider;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.tencent.bugly.beta.tinker.TinkerManager;

import java.util.ArrayList;

import lib.util.DateUtil;
import lib.util.DisplayUtil;

public class DynamicListAdapter extends BaseAdapter<DynamicListHolder, DynamicItem> {

    /**
     * Repository behind like, collect, purchase, report and delete; while it is null, each of
     * those actions returns without doing anything.
     */
    DynamicRepository dynamicListHelper;


    /**
     * Side length handed to the nine-picture grid: one third of mItemWidth, so rows 1080 px wide
     * give 360. It is recomputed while it is still 0.
     */
    private int mPicSize;
    /**
     * Optional list container; when set, its width replaces the screen width when sizing rows and
     * the footer.
     */
    private View mainView;
    /**
     * Row width cached on the first bound post. If mainView has not been laid out yet, getWidth()
     * returns 0, so the width stays 0 and is retried on the next bind.
     */
    private int mItemWidth;
    Activity mActivity;
    private ReportDynamicDialog reportDyTip;
    /**
     * Post the open report, delete or purchase dialog applies to, overwritten by each of those
     * taps. It is package-visible, and the dialog callbacks are built with this adapter.
     */
    DynamicItem mOpItem;
    private BuyVideoTipDialog buyVideoTip;
    private DeleteDynamicDialog deleteDyTip;
    private long itemClickTime;
    private int nowModule = 7;//当前处于哪个模块的动态列表中

    public DynamicListAdapter(Context context, ArrayList<DynamicItem> list) {
        super(context, list);
    }

    public void setInUserInfo(boolean inUserInfo) {
        isInUserInfo = inUserInfo;
    }

    /**
     * Keeps the footer from requesting more than once per page; it stays true until the owner
     * calls setIsLoadMore(false).
     */
    private boolean isLoadMore = false;
    private LoadMoreListener listLoadMoreListener;
    /**
     * View-type codes returned by getItemViewType and matched in createItemView; the footer uses
     * 0.
     */
    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL_LIVING = 1;
    private static final int LAYOUT_TYPE_NORMAL_PIC = 2;
    private static final int LAYOUT_TYPE_NORMAL_VIDEO = 3;
    private static final int LAYOUT_TYPE_NORMAL_ADV = 4;
    private boolean isInUserInfo = false;
    private static final long CLICKTIME = 1000;
    private UserRequestManager userHelper;
    private HotBannerView mHoldAdvBanner;


    @Override
    public View createItemView(ViewGroup viewGroup, int viewType) {
        if (viewType == LAYOUT_TYPE_LOADMORE) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, viewGroup, false);
        }
        if (viewType == LAYOUT_TYPE_NORMAL_PIC) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_listpic, viewGroup, false);
        }
        if (viewType == LAYOUT_TYPE_NORMAL_VIDEO) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_listvideo, viewGroup, false);
        }
        if (viewType == LAYOUT_TYPE_NORMAL_LIVING) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_living, viewGroup, false);
        }
        if (viewType == LAYOUT_TYPE_NORMAL_ADV) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_list_advbanner, viewGroup, false);
        }

        return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_listpic, viewGroup, false);
    }

    @Override
    protected DynamicListHolder createViewHolder(ViewGroup viewGroup, View v, int viewType) {
        // One holder class serves every layout, so views absent from the inflated layout stay null
        // in it.
        return new DynamicListHolder(v);

    }


    /**
     * A null item is the loading footer. It is stretched to the list width and, the first time it
     * binds, asks the listener for the next page.
     */
    @Override
    protected void afterBindViewHolder(DynamicListHolder holder, int position) {
        DynamicItem item = getItem(position);
        if (item == null) {
            if (mainView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }
            // Recycling can rebind the footer many times; the flag keeps this to a single
            // onLoadMore call until the owner resets it.
            if (!isLoadMore) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }

        } else {
            if (mItemWidth == 0) {
                if (mainView == null) {
                    mItemWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
                } else {
                    mItemWidth = mainView.getWidth();
                }
            }


            // Ad rows get a banner 95% as tall as the row is wide, e.g. a 1080 px row gives a 1026
            // px banner.
            if (item.isAdv()) {
                if (holder.advbanner != null) {
                    mHoldAdvBanner = holder.advbanner;
                    holder.advbanner.setActivity(mActivity);
                    int h = (int) (mItemWidth * 0.95f);
                    holder.advbanner.adjustHeight(h);
                    holder.advbanner.setAdvHelper(item.advHelper);
                    holder.advbanner.setAdv(item.adv);
                }
            } else {
                // A fresh listener per bind captures this item, so a recycled row never acts on
                // the post it showed before.
                ItemClickListener clickListener = new ItemClickListener(item);

                if (mPicSize == 0) {
                    mPicSize = mItemWidth / 3;
                }

                // Every non-ad post must carry a user: the bindings below dereference it without a
                // null check.
                User user = item.user;
                if (holder.iv_cover != null) {
                    ImageLoader.loadImage(getContext(), holder.iv_cover, UrlConfig.imageUrl(user.live_banner));
                }
                if (holder.tv_viewnum != null) {
                    holder.tv_viewnum.setText(item.view_num);
                }
                if (holder.commentLL != null) {
                    holder.commentLL.setVisibility(View.VISIBLE);
                }
                if (holder.tv_likenum != null) {
                    holder.tv_likenum.setText(item.like_num);
                }

                if (holder.tv_content != null) {
                    holder.tv_content.setText(item.content);
                }
                if (holder.avatarView != null) {
                    holder.avatarView.setAvatarUrl(UrlConfig.avatarUrl(user.id, user.update_avatar_time));
                    holder.avatarView.setGuiZuLevel(user.guizhu);
                    holder.avatarView.setVipInfo(user.vip_util, user.viplevel);
                    holder.avatarView.setOnClickListener(clickListener);
                }

                if (holder.ll_avatar_right != null) {
                    holder.ll_avatar_right.setOnClickListener(clickListener);
                }

                if (holder.iv_likestatus != null) {
                    if (item.isZan()) {
                        holder.iv_likestatus.setImageBitmap(BitmapProvider.getInstance().getBitmap(R.drawable.like_on));
                    } else {
                        holder.iv_likestatus.setImageBitmap(BitmapProvider.getInstance().getBitmap(R.drawable.like_no));
                    }
                }
                if (holder.tv_time != null) {
                    long time = item.getCreateTimeMS();
                    // Creation time is shown as an absolute timestamp in this fixed pattern.
                    holder.tv_time.setText(DateUtil.getFixedTime(time, "yyyy-MM-dd HH:mm:ss"));
                }
                if (holder.iv_status != null) {
                    holder.iv_status.setData(user.isFollow());
                    holder.iv_status.setOnClickListener(clickListener);
                }
                // The skill strip shows only when name, price, unit and unit count are all
                // non-empty. Otherwise it is hidden, so a recycled row does not keep old text.
                if (holder.ll_skill_order != null) {
                    if (TextUtils.isEmpty(item.skill_name) || TextUtils.isEmpty(item.skill_price) || TextUtils.isEmpty(item.price_unit) || TextUtils.isEmpty(item.unit_num)) {
                        holder.ll_skill_order.setVisibility(View.GONE);
                    } else {
                        holder.ll_skill_order.setVisibility(View.VISIBLE);
                        if (holder.tv_skill != null) {
                            holder.tv_skill.setText(item.skill_name);
                        }
                        if (holder.tv_price != null) {
                            // Reads as price, balance name, "/", count, unit: skill_price "50",
                            // unit_num "1" and price_unit "X" give "50" + balance name + "/1X".
                            holder.tv_price.setText(item.skill_price + TxtCache.getCache(TinkerManager.getApplication()).k_balance_name + "/" + item.unit_num + item.price_unit);
                        }
                    }
                }


                if (holder.levelView != null) {
                    holder.levelView.setLevel(user.rank_id);
                }
                if (holder.iv_role != null) {
                    holder.iv_role.setRole(user.getUserRole());
                }
                if (holder.levelViewAnchor != null) {
                    holder.levelViewAnchor.setLevel(user.anchor_rank_id);
                }
                if (holder.iv_gender != null) {
                    holder.iv_gender.setGender(user.gender);
                }
                if (holder.tv_name != null) {
                    holder.tv_name.setText(user.nickname);
                }
                if (holder.tv_commentnum != null) {
                    holder.tv_commentnum.setText(item.comment_num);
                }
                // The tap target is the wrapping layout when the row has one, else the icon
                // itself; ItemClickListener handles both ids.
                if (holder.iv_like != null) {
                    if (holder.likeLL != null) {
                        holder.likeLL.setOnClickListener(clickListener);
                    } else {
                        holder.iv_like.setOnClickListener(clickListener);
                    }
                    if (item.isZan()) {
                        holder.iv_like.setImageResource(R.drawable.item_like_on);
                    } else {
                        holder.iv_like.setImageResource(R.drawable.item_like);
                    }
                }
                if (holder.iv_collect != null) {
                    if (holder.collectLL != null) {
                        holder.collectLL.setOnClickListener(clickListener);
                    } else {
                        holder.iv_collect.setOnClickListener(clickListener);
                    }
                    if (item.isCollected()) {
                        holder.iv_collect.setImageResource(R.drawable.dy_collect_on);
                        if (holder.tv_collectstatus != null) {
                            holder.tv_collectstatus.setText(getContext().getResources().getString(R.string.dynamic_item_collect_on));
                        }
                    } else {
                        holder.iv_collect.setImageResource(R.drawable.dy_collect_no);
                        if (holder.tv_collectstatus != null) {
                            holder.tv_collectstatus.setText(getContext().getResources().getString(R.string.dynamic_item_collect_no));
                        }
                    }
                }

                // Only a logged-in viewer looking at their own post sees delete instead of report;
                // other posts and logged-out viewers get report. Every branch sets all four
                // controls, so recycled rows never keep the previous state. user.id must be
                // non-null for the comparison.
                UserCache userCache = UserCache.getInstance().getCache();
                if (userCache.validUser()) {
                    if (user.id.equals(userCache.userid)) {
                        if (holder.tv_report != null) {
                            holder.tv_report.setVisibility(View.GONE);
                        }
                        if (holder.iv_report != null) {
                            holder.iv_report.setVisibility(View.GONE);
                        }
                        if (holder.tv_delete != null) {
                            holder.tv_delete.setVisibility(View.VISIBLE);
                        }
                        if (holder.iv_delete != null) {
                            holder.iv_delete.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (holder.tv_report != null) {
                            holder.tv_report.setVisibility(View.VISIBLE);
                        }
                        if (holder.tv_delete != null) {
                            holder.tv_delete.setVisibility(View.GONE);
                        }
                        if (holder.iv_report != null) {
                            holder.iv_report.setVisibility(View.VISIBLE);
                        }
                        if (holder.iv_delete != null) {
                            holder.iv_delete.setVisibility(View.GONE);
                        }
                    }

                } else {
                    if (holder.tv_report != null) {
                        holder.tv_report.setVisibility(View.VISIBLE);
                    }
                    if (holder.iv_report != null) {
                        holder.iv_report.setVisibility(View.VISIBLE);
                    }
                    if (holder.tv_delete != null) {
                        holder.tv_delete.setVisibility(View.GONE);
                    }
                    if (holder.iv_delete != null) {
                        holder.iv_delete.setVisibility(View.GONE);
                    }
                }

                // Listeners go on hidden controls too; visibility alone decides which of report
                // and delete can be tapped.
                if (holder.tv_report != null) {
                    holder.tv_report.setOnClickListener(clickListener);
                }
                if (holder.iv_report != null) {
                    holder.iv_report.setOnClickListener(clickListener);
                }

                if (holder.tv_delete != null) {
                    holder.tv_delete.setOnClickListener(clickListener);
                }
                if (holder.iv_delete != null) {
                    holder.iv_delete.setOnClickListener(clickListener);
                }

                // Grid cells use mPicSize as their side, so this relies on mItemWidth having been
                // resolved above.
                if (holder.ninepicView != null) {
                    holder.ninepicView.setActivity(mActivity);
                    holder.ninepicView.setImages(mPicSize, item);

                }

                if (holder.sixpicView != null) {
                    holder.sixpicView.setActivity(mActivity);
                    holder.sixpicView.setImags(item);

                }


                if (holder.livingGifView != null) {
                    holder.livingGifView.setIsLiving(item.isLivingStatus());
                    holder.livingGifView.setOnClickListener(clickListener);
                }


                // Taps elsewhere on the row carry the row's own id and fall to the default branch
                // of ItemClickListener.
                holder.itemView.setOnClickListener(clickListener);

            }

        }

    }

    /**
     * Checks run in order: null is the footer, then ad, live, video, and picture for everything
     * else. An item flagged both live and video therefore gets the live layout.
     */
    @Override
    public int getItemViewType(int position) {
        DynamicItem dy = getItem(position);
        if (dy == null) {
            return LAYOUT_TYPE_LOADMORE;
        } else {
            if (dy.isAdv()) {
                return LAYOUT_TYPE_NORMAL_ADV;
            }
            if (dy.isLiving()) {
                return LAYOUT_TYPE_NORMAL_LIVING;
            }
            if (dy.isVideo()) {
                return LAYOUT_TYPE_NORMAL_VIDEO;
            }
            return LAYOUT_TYPE_NORMAL_PIC;
        }
    }

    public void setDynamicListHelper(DynamicRepository dynamicListHelper) {
        this.dynamicListHelper = dynamicListHelper;
    }

    public void setListLoadMoreListener(LoadMoreListener listLoadMoreListener) {
        this.listLoadMoreListener = listLoadMoreListener;
    }

    /**
     * The owner sets this back to false once a page has loaded, letting the footer request again.
     */
    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Dispatches by the tapped view's id. Any id not listed, including the row itself, falls to
     * default: the purchase prompt for locked content, otherwise the detail screen.
     */
    private class ItemClickListener implements View.OnClickListener {
        private DynamicItem item;

        public ItemClickListener(DynamicItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.iv_report:
                case R.id.tv_report:
                    doReport(item);
                    break;
                case R.id.iv_delete:
                case R.id.tv_delete:
                    doDelete(item);
                    break;
                case R.id.avatarView:
                case R.id.ll_avatar_right:
                    LiveListHelper.openUserInfo(mActivity, item.user);
                    break;
                case R.id.iv_like:
                case R.id.likeLL:
                    doLike(item);
                    break;
                case R.id.iv_status:
                    onFollowClick(item.user.is_follow, item.user.id);
                    break;
                case R.id.iv_collect:
                case R.id.collectLL:
                    doCollect(item);
                    break;
                // Opens the live room by class name, passing the poster's room number and the
                // item's viewer source as extras.
                case R.id.livingGifView:
                    //跳房间
                    Intent intent = new Intent();
                    intent.putExtra("ROOMNUMBER", item.user.haoma);
                    intent.putExtra("VIEWERSOURCE", item.viewer_source);
                    mActivity.startActivity(intent.setClassName(mActivity, "com.bratetix.commonapp.module.room.WatchLiveActivity"));
                    break;
                default:
                    if (item.needShowLock()) {
                        showBuyVideoTip(item);
                    } else {
                        if (item.isLiving()) {
                            DynamicRepository.openDynamic(mActivity, item);

                        } else {
                            DynamicRepository.openDynamic(mActivity, item);
                        }
                    }
            }
        }
    }

    /**
     * The dialog is built once and reused, and mOpItem tells its callback which post is meant.
     * Nothing happens without both a repository and an activity.
     */
    private void doReport(DynamicItem item) {
        if (dynamicListHelper == null) {
            return;
        }
        if (mActivity == null) {
            return;
        }
        if (reportDyTip == null) {
            reportDyTip = new ReportDynamicDialog(mActivity);
            reportDyTip.setListener(new BlockCallback(this));
        }
        mOpItem = item;
        reportDyTip.show();
    }

    /**
     * Same pattern as doReport: one reused dialog, with mOpItem naming the post to delete.
     */
    private void doDelete(DynamicItem item) {
        if (dynamicListHelper == null) {
            return;
        }
        if (mActivity == null) {
            return;
        }
        if (deleteDyTip == null) {
            deleteDyTip = new DeleteDynamicDialog(mActivity);
            deleteDyTip.setListener(new DeleteListener(this));
        }
        mOpItem = item;
        deleteDyTip.show();
    }

    /**
     * Picks unlike or like from the item's current flag without changing the flag here. mActivity
     * must be a BaseActivity for the cast.
     */
    private void doLike(DynamicItem item) {
        if (dynamicListHelper == null) {
            return;
        }
        if (item.isZan()) {
            dynamicListHelper.unstarDynamic((BaseActivity) mActivity, item.id);
        } else {
            dynamicListHelper.starDynamic((BaseActivity) mActivity, item.id);
        }
    }

    /**
     * Picks uncollect or collect from the item's current flag; like doLike, it needs mActivity to
     * be a BaseActivity.
     */
    private void doCollect(DynamicItem item) {
        if (dynamicListHelper == null) {
            return;
        }
        if (item.isCollected()) {
            dynamicListHelper.uncollectDynamic((BaseActivity) mActivity, item.id);
        } else {
            dynamicListHelper.collectDynamic((BaseActivity) mActivity, item.id);
        }
    }

    /**
     * Only the value "1" counts as followed; null or any other value sends a follow request. The
     * request manager is created lazily from the activity's application, so mActivity must already
     * be set.
     */
    private void onFollowClick(String isFollow, String userId) {
        if (userHelper == null) {
            userHelper = new UserRequestManager(mActivity.getApplication());
        }
        if ("1".equals(isFollow)) {
            userHelper.unfollowUser((BaseActivity) mActivity, userId);
        } else {
            userHelper.followUser((BaseActivity) mActivity, userId);

        }
    }


    /**
     * Dialog type is 0 for video posts and 1 for anything else, and the amount shown is the item's
     * photo_cost. The dialog is created once and reused.
     */
    private void showBuyVideoTip(DynamicItem item) {
        mOpItem = item;
        if (buyVideoTip == null) {
            buyVideoTip = new BuyVideoTipDialog(mActivity);
            buyVideoTip.setConfirmCallback(new UnlockCallback(this));
        }
        buyVideoTip.setType(mOpItem.isVideo() ? 0 : 1);
        buyVideoTip.setAmount(item.photo_cost);
        buyVideoTip.show();
    }

    /**
     * Buys access to the item's content through the repository; does nothing when no repository is
     * set.
     */
    final void doUnLock(DynamicItem item) {
        if (dynamicListHelper != null) {
            dynamicListHelper.buyPhoto((BaseActivity) mActivity, item.id);
        }
    }

    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }

}
