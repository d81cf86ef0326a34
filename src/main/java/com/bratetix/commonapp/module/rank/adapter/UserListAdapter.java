/*
 * Binds a ranked list of users into rows, with an optional header row that holds three ranked
 * users at once, and opens profiles or follows, unfollows or chats when rows are tapped.
 * getItemViewType picks footer, plain or header type from the item and nowModule. createItemView
 * inflates the matching layout, and afterBindViewHolder fills each row from the RankItem. The rank
 * mode decides whether the receiver or the consumer of each item is shown, and desModule decides
 * whether the caption shows a plain total or a gap to the row above. A null item marks the footer,
 * which requests the next page once until setIsLoadMore(false) re-arms it.
 */
package com.bratetix.commonapp.module.rank.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.rank.list.RankListHelper;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.BitmapProvider;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.bratetix.commonapp.router.ActivityRouter;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

/**
 * Rows are RankItem objects; the item at position 0 doubles as a header when nowModule is 17,
 * carrying its three top entries in rankItem1 to rankItem3.
 */
public class UserListAdapter extends BaseAdapter<UserListHolder, RankItem> {
    /**
     * View type codes returned by getItemViewType and handed back to createItemView; the footer is
     * 0, so any null item maps to it.
     */
    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;
    private static final int LAYOUT_TYPE_NORMAL_TOP3 = 2;

    /**
     * nowModule 17 turns on the three-user header and shifts numbering by two; other values give
     * plain rows. desModule 2 makes captions show a gap to the entry ranked above.
     */
    private int nowModule = 6;
    private int desModule = 1;

    /**
     * Read at type selection, inflation and bind time, so it should be set before the list is
     * shown.
     */
    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }

    /**
     * Guard that keeps the footer from firing onLoadMore again while a page is loading; it is only
     * cleared through setIsLoadMore.
     */
    private boolean isLoadMore = false;
    private LoadMoreListener listLoadMoreListener;
    /**
     * When set, its width sizes rows and the header; otherwise the screen width from the display
     * metrics is used.
     */
    private View mainView;
    /**
     * Rank mode: 0 shows each item's receiver with anchor-style levels; 1 to 4 and any other value
     * show the consumer. 3 also swaps the total for a day, hour and minute caption.
     */
    private int mMode;

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    /**
     * Starts in mode 0, so the receiver side is shown until setRankMode changes it.
     */
    public UserListAdapter(Context context, ArrayList<RankItem> datas) {
        super(context, datas);
        mMode = 0;
    }

    /**
     * Used for profile screens, the chat route and follow requests; it must be a BaseActivity, or
     * the casts in onFollowClick throw ClassCastException.
     */
    private Activity mActivity;

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * One holder type serves every layout; its view fields not found in the inflated layout are
     * expected to be null, which is why the binder checks each one.
     */
    @Override
    protected UserListHolder createViewHolder(ViewGroup parent, View convertView, int layoutType) {
        return new UserListHolder(convertView);
    }

    /**
     * The header layout is only inflated for type 2 under module 17; every other non-footer case,
     * including module 6 and unknown modules, falls through to the plain row layout.
     */
    @Override
    public View createItemView(ViewGroup parent, int layoutType) {
        if (layoutType == LAYOUT_TYPE_LOADMORE) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        }
        if (nowModule == 6) {

            if (layoutType == LAYOUT_TYPE_NORMAL) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_rank, parent, false);
            }
        } else if (nowModule == 17) {
            if (layoutType == LAYOUT_TYPE_NORMAL) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_rank, parent, false);
            } else if (layoutType == LAYOUT_TYPE_NORMAL_TOP3) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_rank_top3, parent, false);
            }
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_rank, parent, false);
    }

    /**
     * Example with module 17 and items [header, A, B, null]: positions give 2, 1, 1, 0. With
     * module 6 the same list gives 1, 1, 1, 0.
     */
    @Override
    public int getItemViewType(int position) {
        RankItem itemData = getItem(position);
        if (itemData == null) {
            return LAYOUT_TYPE_LOADMORE;
        }
        if (nowModule == 17 && position == 0) {
            return LAYOUT_TYPE_NORMAL_TOP3;
        }
        return LAYOUT_TYPE_NORMAL;
    }

    /**
     * Cached row width; it stays 0 and is retried on the next bind if mainView has not been laid
     * out yet and reports width 0.
     */
    private int mItemWidth;

    private static final long top3_ani_dur1 = 750;
    private static final long top3_ani_dur2 = 950;
    private static final long top3_ani_dur3 = 1000;

    /**
     * Created lazily on the first follow tap, from the activity's Application, so setActivity must
     * run before any tap.
     */
    private UserRequestManager userHelper;

    /**
     * Uses the follow_to_msg flag that the bind step copied from the status view, so the action
     * matches the button style last drawn for that user.
     */
    private void onFollowClick(User user) {
        String status = user.is_follow;
        String touserid = user.id;
        if (userHelper == null) {
            userHelper = new UserRequestManager(mActivity.getApplication());
        }
        // Status "1" counts as already followed: a message-style button opens the chat screen with
        // the user id, otherwise the tap unfollows; any other value, including null, follows.
        if ("1".equals(status)) {
            if (user.follow_to_msg) {
                Intent intent = new Intent();
                intent.putExtra("USERID", touserid);
                ActivityRouter.getActivity("CHATACTIVITY").startActivity(mActivity, intent);
            } else {
                userHelper.unfollowUser((BaseActivity) mActivity, touserid);
            }
        } else {
            userHelper.followUser((BaseActivity) mActivity, touserid);
        }
    }

    /**
     * Fills a row in three stages: the rank badge and number, the three-user header when this is
     * module 17 position 0, then the main user fields that plain rows use. A null item is the
     * footer, which only gets its width and may trigger paging.
     */
    @Override
    protected void afterBindViewHolder(UserListHolder holder, int position) {
        RankItem item = getItem(position);
        if (item != null) {
            // Computed once and reused for every row and the header; mainView width wins over the
            // screen width.
            if (mItemWidth == 0) {
                if (mainView != null) {
                    mItemWidth = mainView.getWidth();
                } else {

                    DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getContext());
                    mItemWidth = dm.widthPixels;
                }
            }
            User mainUser = null;
            int tag = 0;
            User user1 = null;
            User user2 = null;
            User user3 = null;
            RankItem rankItem1 = item.rankItem1;
            RankItem rankItem2 = item.rankItem2;
            RankItem rankItem3 = item.rankItem3;
            // Each branch picks the same side (receiver in mode 0, consumer otherwise) for the row
            // and its three header entries; tag repeats the mode for 1 to 4 and is 0 for mode 0
            // and unknown modes, and is passed to the caption views.
            if (mMode == 0) {
                mainUser = item.getReceiver();
                tag = 0;
                if (rankItem1 != null) {
                    user1 = rankItem1.getReceiver();
                }
                if (rankItem2 != null) {
                    user2 = rankItem2.getReceiver();
                }
                if (rankItem3 != null) {
                    user3 = rankItem3.getReceiver();
                }
            } else if (mMode == 1) {
                mainUser = item.getConsumer();
                tag = 1;
                if (rankItem1 != null) {
                    user1 = rankItem1.getConsumer();
                }
                if (rankItem2 != null) {
                    user2 = rankItem2.getConsumer();
                }
                if (rankItem3 != null) {
                    user3 = rankItem3.getConsumer();
                }
            } else if (mMode == 4) {
                mainUser = item.getConsumer();
                tag = 4;
                if (rankItem1 != null) {
                    user1 = rankItem1.getConsumer();
                }
                if (rankItem2 != null) {
                    user2 = rankItem2.getConsumer();
                }
                if (rankItem3 != null) {
                    user3 = rankItem3.getConsumer();
                }
            } else if (mMode == 2) {
                mainUser = item.getConsumer();
                tag = 2;
                if (rankItem1 != null) {
                    user1 = rankItem1.getConsumer();
                }
                if (rankItem2 != null) {
                    user2 = rankItem2.getConsumer();
                }
                if (rankItem3 != null) {
                    user3 = rankItem3.getConsumer();
                }
            } else if (mMode == 3) {
                mainUser = item.getConsumer();
                tag = 3;
                if (rankItem1 != null) {
                    user1 = rankItem1.getConsumer();
                }
                if (rankItem2 != null) {
                    user2 = rankItem2.getConsumer();
                }
                if (rankItem3 != null) {
                    user3 = rankItem3.getConsumer();
                }
            } else {
                // Unknown modes show the consumer but use tag 0, the same caption mode as mode 0.
                mainUser = item.getConsumer();
                tag = 0;
                if (rankItem1 != null) {
                    user1 = rankItem1.getConsumer();
                }
                if (rankItem2 != null) {
                    user2 = rankItem2.getConsumer();
                }
                if (rankItem3 != null) {
                    user3 = rankItem3.getConsumer();
                }
            }

            // One listener per row is shared by the row, its status button and, in the header,
            // every avatar and button; it tells them apart by view id.
            RankItemClickListener listener = new RankItemClickListener(mainUser);
            // Badge images only at the top: position 0 always gets the first-place badge; in
            // module 17 positions 1 and 2 are numbered rows instead, since the header already
            // shows places one to three.
            if (holder.iv_icon != null) {
                if (position == 0) {
                    holder.iv_icon.setVisibility(View.VISIBLE);
                    Bitmap bitmap = BitmapProvider.getInstance().getBitmap(R.drawable.list_one);
                    holder.iv_icon.setImageBitmap(bitmap);
                } else if (position == 1) {
                    if (nowModule == 17) {
                        holder.iv_icon.setVisibility(View.GONE);
                    } else {
                        holder.iv_icon.setVisibility(View.VISIBLE);
                        Bitmap bitmap = BitmapProvider.getInstance().getBitmap(R.drawable.list_two);
                        holder.iv_icon.setImageBitmap(bitmap);
                    }
                } else if (position == 2) {
                    if (nowModule == 17) {
                        holder.iv_icon.setVisibility(View.GONE);
                    } else {
                        holder.iv_icon.setVisibility(View.VISIBLE);
                        Bitmap bitmap = BitmapProvider.getInstance().getBitmap(R.drawable.list_three);
                        holder.iv_icon.setImageBitmap(bitmap);
                    }
                } else {
                    holder.iv_icon.setVisibility(View.GONE);
                }
            }


            // The number is hidden where a badge is shown and visible from position 3 on, or from
            // position 1 under module 17.
            if (holder.tv_position != null) {
                if (position == 0) {
                    holder.tv_position.setVisibility(View.GONE);
                } else if (position == 1) {
                    if (nowModule == 17) {
                        holder.tv_position.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_position.setVisibility(View.GONE);
                    }
                } else if (position == 2) {
                    if (nowModule == 17) {
                        holder.tv_position.setVisibility(View.VISIBLE);
                    } else {
                        holder.tv_position.setVisibility(View.GONE);
                    }
                } else {
                    holder.tv_position.setVisibility(View.VISIBLE);
                }
                // Module 17 adds 3 because the header row holds three users: position 1 prints
                // "04". Otherwise position 1 prints "02" and position 9 prints "10".
                if (nowModule == 17) {
                    holder.tv_position.setText(StringUtil.formatDecimal(position + 3, "00"));
                } else {
                    holder.tv_position.setText(StringUtil.formatDecimal(position + 1, "00"));
                }
            }

            // Header row: sized to the full item width, then avatars and their info blocks are
            // moved by translation around the centre of the area.
            if (nowModule == 17 && position == 0) {

                // Height is 71 percent of the width, e.g. 1080 px wide gives (int) 766.8 = 766 px
                // high.
                int topAreaHeight = (int) (mItemWidth * 0.71f);

                holder.itemView.getLayoutParams().width = mItemWidth;
                holder.itemView.getLayoutParams().height = topAreaHeight;
                if (holder.iv_top3bg != null) {
                    holder.iv_top3bg.setImageBitmap(BitmapProvider.getInstance().getBitmap(R.drawable.top3_bg));
                }

                if (holder.iv_top3bg_svga != null) {
                    holder.iv_top3bg_svga.startAnimation();
                }

                // With the 1080 by 766 example: first place sits at x 0 with the avatar at y
                // -459.6 and info at 306.4; second moves left 291.6 px with y -367.68 and 398.32;
                // third moves right 291.6 px with y -329.38 and 436.62.
                float dd = 0.6f;//头像初始位置百分比
                float y1 = -topAreaHeight * dd;
                float tx2 = 0;
                float y2 = (1 - dd) * topAreaHeight;

                float dx_2 = 0.27f;
                float tx3 = -mItemWidth * dx_2;

                float tx4 = mItemWidth * dx_2;

                float y3 = -topAreaHeight * 0.48f;

                float y4 = 0.52f * topAreaHeight;

                float y5 = -topAreaHeight * 0.43f;

                float y6 = 0.57f * topAreaHeight;

                // Visibility and translation are reset on each bind because a recycled header view
                // keeps whatever the last bind set.
                if (holder.avatarView1RL != null) {
                    holder.avatarView1RL.setVisibility(View.VISIBLE);
                    holder.avatarView1RL.setTranslationX(tx2);
                    holder.avatarView1RL.setTranslationY(y1);
                    holder.avatarView1RL.setOnClickListener(listener);
                }

                if (holder.info1LL != null) {
                    holder.info1LL.setVisibility(View.VISIBLE);
                    holder.info1LL.setTranslationX(tx2);
                    holder.info1LL.setTranslationY(y2);
                }

                if (holder.avatarView2RL != null) {
                    holder.avatarView2RL.setVisibility(View.VISIBLE);
                    holder.avatarView2RL.setTranslationX(tx3);
                    holder.avatarView2RL.setTranslationY(y3);
                    holder.avatarView2RL.setOnClickListener(listener);
                }
                if (holder.info2LL != null) {
                    holder.info2LL.setVisibility(View.VISIBLE);
                    holder.info2LL.setTranslationX(tx3);
                    holder.info2LL.setTranslationY(y4);
                }

                if (holder.avatarView3RL != null) {
                    holder.avatarView3RL.setVisibility(View.VISIBLE);
                    holder.avatarView3RL.setTranslationX(tx4);
                    holder.avatarView3RL.setTranslationY(y5);
                    holder.avatarView3RL.setOnClickListener(listener);
                }
                if (holder.info3LL != null) {
                    holder.info3LL.setVisibility(View.VISIBLE);
                    holder.info3LL.setTranslationX(tx4);
                    holder.info3LL.setTranslationY(y6);
                }


                // A slot needs both the entry and its user; otherwise it shows the empty
                // placeholder avatar and hides the other fields.
                if (rankItem1 != null && user1 != null) {
                    if (holder.avatarView1 != null) {
                        holder.avatarView1.setAvatarUrl(UrlConfig.avatarUrl(user1.id, user1.update_avatar_time));
                        holder.avatarView1.setGuiZuLevel(user1.guizhu);
                        holder.avatarView1.setVipInfo(user1.vip_util, user1.viplevel);
                        holder.avatarView1.setVisibility(View.VISIBLE);
                    }
                    if (holder.tv_name1 != null) {
                        holder.tv_name1.setText(user1.nickname);
                        holder.tv_name1.setVisibility(View.VISIBLE);
                    }
                    if (holder.iv_gender1 != null) {
                        holder.iv_gender1.setGender(user1.gender);
                        holder.iv_gender1.setVisibility(View.VISIBLE);
                    }
                    if (holder.levelView1 != null) {
                        holder.levelView1.setSingleView(true);
                        if (mMode == 0) {
                            holder.levelView1.setLevelAnchor(true);
                        } else {
                            holder.levelView1.setLevelAnchor(false);
                        }
                        holder.levelView1.setLevelByAnchor(user1.rank_id, user1.anchor_rank_id);
                        holder.levelView1.setVisibility(View.VISIBLE);
                    }
                    if (holder.iv_status_1 != null) {
                        holder.iv_status_1.setData(user1.isFollow());
                        holder.iv_status_1.setVisibility(View.VISIBLE);
                        // Stores the style the status view chose for this follow state back on the
                        // user, for onFollowClick to read later.
                        user1.follow_to_msg = holder.iv_status_1.isMessageStyle();
                    }
                    if (holder.tv_rankdes1 != null) {
                        // Mode 3 fills all three header captions from the header item's own day,
                        // hour and minutes rather than from each entry.
                        if (mMode == 3) {
                            holder.tv_rankdes1.setMode(tag);
                            holder.tv_rankdes1.setRankDes(item.day, item.hour, item.minutes);
                        } else {
                            // First place has no one ranked above it, so in gap mode its first
                            // argument is an empty string.
                            if (desModule == 2) {
                                holder.tv_rankdes1.setMode(tag);
                                holder.tv_rankdes1.setRankDes("", rankItem1.total);
                            } else {
                                holder.tv_rankdes1.setMode(tag);
                                holder.tv_rankdes1.setRankDes(rankItem1.total);
                            }
                        }
                        holder.tv_rankdes1.setVisibility(View.VISIBLE);
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the slot's layout space, so the placeholder
                    // avatar stays where a filled slot would be.
                    if (holder.avatarView1 != null) {
                        holder.avatarView1.setAvatarResId(R.drawable.item_rank_top3_empty);
                        holder.avatarView1.setGuiZuLevel("");
                        holder.avatarView1.setVipInfo("", "");
                        holder.avatarView1.setVisibility(View.VISIBLE);
                    }
                    if (holder.tv_name1 != null) {
                        holder.tv_name1.setVisibility(View.INVISIBLE);
                    }
                    if (holder.iv_gender1 != null) {
                        holder.iv_gender1.setVisibility(View.INVISIBLE);
                    }
                    if (holder.levelView1 != null) {
                        holder.levelView1.setVisibility(View.INVISIBLE);
                    }
                    if (holder.iv_status_1 != null) {
                        holder.iv_status_1.setVisibility(View.INVISIBLE);
                    }
                    if (holder.tv_rankdes1 != null) {
                        holder.tv_rankdes1.setVisibility(View.INVISIBLE);
                    }
                }


                // Same binding as the first slot, for the entry in second place.
                if (rankItem2 != null && user2 != null) {
                    if (holder.avatarView2 != null) {
                        holder.avatarView2.setAvatarUrl(UrlConfig.avatarUrl(user2.id, user2.update_avatar_time));
                        holder.avatarView2.setGuiZuLevel(user2.guizhu);
                        holder.avatarView2.setVipInfo(user2.vip_util, user2.viplevel);
                        holder.avatarView2.setVisibility(View.VISIBLE);
                    }
                    if (holder.tv_name2 != null) {
                        holder.tv_name2.setText(user2.nickname);
                        holder.tv_name2.setVisibility(View.VISIBLE);
                    }

                    if (holder.iv_gender2 != null) {
                        holder.iv_gender2.setGender(user2.gender);
                        holder.iv_gender2.setVisibility(View.VISIBLE);
                    }
                    if (holder.levelView2 != null) {
                        holder.levelView2.setSingleView(true);
                        if (mMode == 0) {
                            holder.levelView2.setLevelAnchor(true);
                        } else {
                            holder.levelView2.setLevelAnchor(false);
                        }
                        holder.levelView2.setLevelByAnchor(user2.rank_id, user2.anchor_rank_id);
                        holder.levelView2.setVisibility(View.VISIBLE);
                    }

                    if (holder.iv_status_2 != null) {
                        holder.iv_status_2.setData(user2.isFollow());
                        holder.iv_status_2.setVisibility(View.VISIBLE);
                        user2.follow_to_msg = holder.iv_status_2.isMessageStyle();
                    }

                    if (holder.tv_rankdes2 != null) {
                        if (mMode == 3) {
                            holder.tv_rankdes2.setMode(tag);
                            holder.tv_rankdes2.setRankDes(item.day, item.hour, item.minutes);
                        } else {
                            if (desModule == 2) {
                                holder.tv_rankdes2.setMode(tag);
                                // Gap mode compares second place with first place's total.
                                holder.tv_rankdes2.setRankDes(rankItem1.total, rankItem2.total);
                            } else {
                                holder.tv_rankdes2.setMode(tag);
                                holder.tv_rankdes2.setRankDes(rankItem2.total);
                            }
                        }
                        holder.tv_rankdes2.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (holder.avatarView2 != null) {
                        holder.avatarView2.setAvatarResId(R.drawable.item_rank_top3_empty);
                        holder.avatarView2.setGuiZuLevel("");
                        holder.avatarView2.setVipInfo("", "");
                        holder.avatarView2.setVisibility(View.VISIBLE);
                    }
                    if (holder.tv_name2 != null) {
                        holder.tv_name2.setVisibility(View.INVISIBLE);
                    }
                    if (holder.iv_gender2 != null) {
                        holder.iv_gender2.setVisibility(View.INVISIBLE);
                    }
                    if (holder.levelView2 != null) {
                        holder.levelView2.setVisibility(View.INVISIBLE);
                    }
                    if (holder.iv_status_2 != null) {
                        holder.iv_status_2.setVisibility(View.INVISIBLE);
                    }
                    if (holder.tv_rankdes2 != null) {
                        holder.tv_rankdes2.setVisibility(View.INVISIBLE);
                    }
                }

                // Same binding as the first slot, for third place; in gap mode its caption
                // compares with second place.
                if (rankItem3 != null && user3 != null) {
                    if (holder.avatarView3 != null) {
                        holder.avatarView3.setAvatarUrl(UrlConfig.avatarUrl(user3.id, user3.update_avatar_time));
                        holder.avatarView3.setGuiZuLevel(user3.guizhu);
                        holder.avatarView3.setVipInfo(user3.vip_util, user3.viplevel);
                        holder.avatarView3.setVisibility(View.VISIBLE);
                    }
                    if (holder.tv_name3 != null) {
                        holder.tv_name3.setText(user3.nickname);
                        holder.tv_name3.setVisibility(View.VISIBLE);
                    }
                    if (holder.iv_gender3 != null) {
                        holder.iv_gender3.setGender(user3.gender);
                        holder.iv_gender3.setVisibility(View.VISIBLE);
                    }
                    if (holder.levelView3 != null) {
                        holder.levelView3.setSingleView(true);
                        if (mMode == 0) {
                            holder.levelView3.setLevelAnchor(true);
                        } else {
                            holder.levelView3.setLevelAnchor(false);
                        }
                        holder.levelView3.setLevelByAnchor(user3.rank_id, user3.anchor_rank_id);
                        holder.levelView3.setVisibility(View.VISIBLE);
                    }
                    if (holder.iv_status_3 != null) {
                        holder.iv_status_3.setData(user3.isFollow());
                        holder.iv_status_3.setVisibility(View.VISIBLE);
                        user3.follow_to_msg = holder.iv_status_3.isMessageStyle();
                    }
                    if (holder.tv_rankdes3 != null) {
                        if (mMode == 3) {
                            holder.tv_rankdes3.setMode(tag);
                            holder.tv_rankdes3.setRankDes(item.day, item.hour, item.minutes);
                        } else {
                            if (desModule == 2) {
                                holder.tv_rankdes3.setMode(tag);
                                holder.tv_rankdes3.setRankDes(rankItem2.total, rankItem3.total);
                            } else {
                                holder.tv_rankdes3.setMode(tag);
                                holder.tv_rankdes3.setRankDes(rankItem3.total);
                            }

                        }
                        holder.tv_rankdes3.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (holder.avatarView3 != null) {
                        holder.avatarView3.setAvatarResId(R.drawable.item_rank_top3_empty);
                        holder.avatarView3.setGuiZuLevel("");
                        holder.avatarView3.setVipInfo("", "");
                        holder.avatarView3.setVisibility(View.VISIBLE);
                    }
                    if (holder.tv_name3 != null) {
                        holder.tv_name3.setVisibility(View.INVISIBLE);
                    }

                    if (holder.iv_gender3 != null) {
                        holder.iv_gender3.setVisibility(View.INVISIBLE);
                    }
                    if (holder.levelView3 != null) {
                        holder.levelView3.setVisibility(View.INVISIBLE);
                    }
                    if (holder.iv_status_3 != null) {
                        holder.iv_status_3.setVisibility(View.INVISIBLE);
                    }
                    if (holder.tv_rankdes3 != null) {
                        holder.tv_rankdes3.setVisibility(View.INVISIBLE);
                    }
                }

                // Set only for the header row; on plain rows these stay null, which lets onClick
                // fall through to the main user's profile.
                listener.setRank1User(user1);
                listener.setRank2User(user2);
                listener.setRank3User(user3);

                if (holder.iv_status_1 != null) {
                    holder.iv_status_1.setOnClickListener(listener);
                }

                if (holder.iv_status_2 != null) {
                    holder.iv_status_2.setOnClickListener(listener);
                }

                if (holder.iv_status_3 != null) {
                    holder.iv_status_3.setOnClickListener(listener);
                }
            }


            // Runs for every non-footer row, the header included, so any of these views found in
            // the header layout are filled from the header item's main user too.
            if (holder.tv_name != null) {
                holder.tv_name.setText(mainUser.nickname);
            }

            if (holder.avatarView != null) {

                holder.avatarView.setAvatarUrl(UrlConfig.avatarUrl(mainUser.id, mainUser.update_avatar_time));
                holder.avatarView.setGuiZuLevel(mainUser.guizhu);
                holder.avatarView.setVipInfo(mainUser.vip_util, mainUser.viplevel);
            }


            if (holder.iv_gender != null) {
                holder.iv_gender.setGender(mainUser.gender);
            }
            if (holder.levelView != null) {
                holder.levelView.setSingleView(true);
                if (mMode == 0) {
                    holder.levelView.setLevelAnchor(true);
                } else {
                    holder.levelView.setLevelAnchor(false);
                }
                holder.levelView.setLevelByAnchor(mainUser.rank_id, mainUser.anchor_rank_id);
            }

            // The status tap goes through the shared listener, which follows, unfollows or chats
            // for the main user.
            if (holder.iv_status != null) {
                holder.iv_status.setData(mainUser.isFollow());
                mainUser.follow_to_msg = holder.iv_status.isMessageStyle();
                holder.iv_status.setOnClickListener(listener);
            }
            if (holder.tv_sumary != null) {
                holder.tv_sumary.setSummary(mainUser.summary);
            }

            // In gap mode the caption pairs the previous entry's total with this one; with no
            // entry above, it passes an empty string first.
            if (holder.tv_rankdes != null) {
                if (mMode == 3) {
                    holder.tv_rankdes.setMode(tag);
                    holder.tv_rankdes.setRankDes(item.day, item.hour, item.minutes);
                } else {
                    if (desModule == 2) {
                        // Under module 17 the row at position 1 follows third place in the header,
                        // so its previous entry is the header's rankItem3; later rows use the row
                        // above.
                        RankItem lastItem = null;
                        if (nowModule == 17) {
                            if (position == 1) {
                                lastItem = getItem(0).rankItem3;
                            } else {
                                lastItem = getItem(position - 1);
                            }
                        } else {
                            if (position != 0) {
                                lastItem = getItem(position - 1);
                            }
                        }
                        if (lastItem != null) {
                            holder.tv_rankdes.setMode(tag);
                            holder.tv_rankdes.setRankDes(lastItem.total, item.total);
                        } else {
                            holder.tv_rankdes.setMode(tag);
                            holder.tv_rankdes.setRankDes("", item.total);
                        }
                    } else {
                        holder.tv_rankdes.setMode(tag);
                        holder.tv_rankdes.setRankDes(item.total);
                    }
                }
            }


            // A tap on the row itself shows the main user, except on a header whose first slot is
            // filled, where onClick ignores it.
            holder.itemView.setOnClickListener(listener);
        } else {
            // Footer: only its width is set, using the same source as the rows, without caching.
            if (mainView == null) {
                DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getContext());
                holder.itemView.getLayoutParams().width = dm.widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }
            // Fires onLoadMore at most once per page; if no listener is set the flag still flips
            // and stays set.
            if (!isLoadMore) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }
        }
    }

    /**
     * Receiver of the footer's request for the next page.
     */
    public void setListLoadMoreListener(LoadMoreListener listLoadMoreListener) {
        this.listLoadMoreListener = listLoadMoreListener;
    }

    /**
     * Must be laid out to be useful, since a zero width only falls back to the screen width for
     * rows while mItemWidth is still 0.
     */
    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    /**
     * Holds the users a row can act on; the constructor takes the main user and the three setters
     * fill the header slots after binding.
     */
    private class RankItemClickListener implements View.OnClickListener {
        private User mainUser;
        private User rank1User;
        private User rank2User;
        private User rank3User;

        public RankItemClickListener(User mainUser) {
            this.mainUser = mainUser;
        }

        public void setRank1User(User rank1User) {
            this.rank1User = rank1User;
        }

        public void setRank2User(User rank2User) {
            this.rank2User = rank2User;
        }

        public void setRank3User(User rank3User) {
            this.rank3User = rank3User;
        }

        /**
         * Header avatars and info blocks open that slot's profile, and the status buttons toggle
         * follow state; remaining ids fall to the row rule below.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.avatarView1RL || id == R.id.info1LL) {
                RankListHelper.showUserInfo(mActivity, rank1User);
            } else if (id == R.id.avatarView2RL || id == R.id.info2LL) {
                RankListHelper.showUserInfo(mActivity, rank2User);
            } else if (id == R.id.avatarView3RL || id == R.id.info3LL) {
                RankListHelper.showUserInfo(mActivity, rank3User);
            } else if (id == R.id.iv_status_1) {
                onFollowClick(rank1User);
            } else if (id == R.id.iv_status_2) {
                onFollowClick(rank2User);
            } else if (id == R.id.iv_status_3) {
                onFollowClick(rank3User);
            } else if (id == R.id.iv_status) {
                onFollowClick(mainUser);
            } else if (rank1User != null) {
                // top-3 header: taps outside the avatars and buttons do nothing
            } else {
                // Plain rows, and headers whose first slot was empty, open the main user's
                // profile.
                RankListHelper.showUserInfo(mActivity, mainUser);
            }

        }
    }

    /**
     * Values other than 2 show plain totals.
     */
    public void setDesModule(int desModule) {
        this.desModule = desModule;
    }

    /**
     * Takes effect on the next bind and, since mMode 0 is the only receiver mode, switches which
     * side of each item is shown.
     */
    public void setRankMode(int rankMode) {
        this.mMode = rankMode;
    }
}
