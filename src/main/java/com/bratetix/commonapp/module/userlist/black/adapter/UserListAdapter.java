/*
 * List adapter for blocked, banned and kicked users, each a BlackUserItem whose type code (3, 0 or
 * 1) picks both the summary text and what the status button undoes. A null item marks the loading
 * footer: getItemViewType maps it to the footer layout, and afterBindViewHolder widens it and
 * fires load-more once until reset. Real rows get their name, avatar, gender, level and status
 * bound, and one ItemClickListener serves both the row and the status view. setActivity must be
 * called before any click, since clicks pass mActivity to BlackListManager.
 */
package com.bratetix.commonapp.module.userlist.black.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.userlist.black.BlackListManager;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.black.BlackUserItem;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.BlackStatusView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonapp.widget.view.user.SummaryView;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class UserListAdapter extends BaseAdapter<UserListHolder, BlackUserItem> {


    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;
    private int nowModule = 16;

    private int mItemWidth;
    private Activity mActivity;
    private View mainView;
    /**
     * Created lazily on the first removal click from mActivity's Application, then reused.
     */
    private BlackListManager userHelper;
    /**
     * Room passed to unkickUser for type 1 items; set through setRoomNumber.
     */
    private String mRoomNumber;
    public UserListAdapter(Context context, ArrayList<BlackUserItem> httpList) {
        super(context, httpList);
    }

    private boolean isLoadMore = false;
    private LoadMoreListener listLoadMoreListener;


    /**
     * Maps the item's type code to a BlackListManager call: 3 removes the user from the blacklist,
     * 0 calls markBanned, and 1 unkicks from mRoomNumber. Any other code does nothing. The casts
     * require mActivity to be a BaseActivity.
     */
    private void onRemoveClick(int remove_type, String removeUid) {
        if (userHelper == null) {
            userHelper = new BlackListManager(mActivity.getApplication());
        }

        if (3 == remove_type) {
            userHelper.removeBlackUser((BaseActivity) mActivity, removeUid);
        } else if (0 == remove_type) {
            userHelper.markBanned(removeUid);
        } else if (1 == remove_type) {
            userHelper.unkickUser((BaseActivity) mActivity, mRoomNumber, removeUid);
        }

    }




    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // The footer type gets the loading footer layout; every other type, including unknown
        // ones, gets the user row layout.
        if (viewType == LAYOUT_TYPE_LOADMORE) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == LAYOUT_TYPE_NORMAL) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_black, parent, false);
        } else {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_black, parent, false);
        }
    }

    @Override
    protected UserListHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {

        return new UserListHolder(itemView);
    }


    @Override
    public int getItemViewType(int position) {
        // A null entry is the footer sentinel, so the loading row appears wherever the data holds
        // null.
        BlackUserItem temp = getItem(position);
        if (temp == null) {
            return LAYOUT_TYPE_LOADMORE;
        }
        return LAYOUT_TYPE_NORMAL;
    }

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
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



    public void setRoomNumber(String roomNumber) {
        mRoomNumber = roomNumber;
    }



    @Override
    protected void afterBindViewHolder(UserListHolder holder, int position) {


        BlackUserItem blackUserItem = getItem(position);
        if (blackUserItem == null) {// loadmore
            // Stretches the footer to the full width: mainView's width when set, otherwise the
            // screen width.
            if (mainView == null) {
                DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getContext());
                holder.itemView.getLayoutParams().width = dm.widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }
            // isLoadMore stops a rebound footer from calling onLoadMore again; the owner clears it
            // with setIsLoadMore(false) when the next page is in.
            if (!isLoadMore) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }
            // Stops here so the null sentinel never reaches the user-binding code below, which
            // dereferences blackUserItem.user.
            return;
        }


        ItemClickListener listener = new ItemClickListener(blackUserItem);


        User user = blackUserItem.user;


        // Each view is checked for null because UserListHolder leaves a field null when the
        // inflated layout lacks that id.
        if (holder.tv_name != null) {
            holder.tv_name.setText(user.nickname);
        }
        if (holder.avatarView != null) {
            AvatarView avatarView = holder.avatarView;
            avatarView.setAvatarUrl(UrlConfig.avatarUrl(user.id, user.update_avatar_time));

            avatarView.setGuiZuLevel(user.guizhu);
            avatarView.setVipInfo(user.vip_util, user.viplevel);
        }
        if (holder.iv_gender != null) {
            holder.iv_gender.setGender(user.gender);
        }
        if (holder.levelView != null) {
            holder.levelView.setLevel(user.rank_id);
        }


        if (holder.tv_sumary != null) {
            // Summary text follows the same type codes as onRemoveClick: 3 blacklisted, 0 banned,
            // 1 kicked. Other codes skip setSummary, so the recycled view keeps what it last
            // showed.
            if (blackUserItem.type == 3) {
                holder.tv_sumary.setSummary(getContext().getResources().getString(R.string.blacklist_item_is_black));
            } else if (blackUserItem.type == 0) {
                holder.tv_sumary.setSummary(getContext().getResources().getString(R.string.blacklist_item_is_ban));
            } else if (blackUserItem.type == 1) {
                holder.tv_sumary.setSummary(getContext().getResources().getString(R.string.blacklist_item_is_kick));
            }
        }
        if(holder.iv_status!=null){
            holder.iv_status.setStatus(blackUserItem.type);
            // The status view and the whole row share one listener; ItemClickListener tells them
            // apart by view id.
            holder.iv_status.setOnClickListener(listener);
        }

        holder.itemView.setOnClickListener(listener);

    }

    private class ItemClickListener implements View.OnClickListener {
        private BlackUserItem item;
        private User user;

        public ItemClickListener(BlackUserItem item) {
            this.item = item;
            this.user = item.user;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // A tap on the status view (id iv_status) undoes the restriction for this item's type;
            // a tap anywhere else on the row opens the user's profile.
            if (id == R.id.iv_status) {
                onRemoveClick(item.type, user.id);
            } else {
                BlackListManager.openUserInfo(mActivity, user);
            }
        }
    }



}
