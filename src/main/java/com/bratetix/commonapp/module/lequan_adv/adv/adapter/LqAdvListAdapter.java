/*
 * Binds LQAdvItem entries into list rows, choosing a layout from the module code and from whether
 * the item's receiver is the cached current user. afterBindViewHolder fills only the views the
 * inflated layout has, and gives each row one click listener that the follow button, the manage
 * button and the row itself share. The listener branches on the clicked view's id: it follows or
 * unfollows the receiver, opens the management screen with the item as the "LQADV" extra, or
 * passes the receiver id to AdvCallback. setActivity must be called before any click, because
 * mActivity is the start context for routing and is cast to BaseActivity for follow requests.
 */
package com.bratetix.commonapp.module.lequan_adv.adv.adapter;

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
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.pojo.lequan_adv.LQAdvItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.StringUtil;

public class LqAdvListAdapter extends BaseAdapter<LqAdvHolder, LQAdvItem> {

    /**
     * View types for rows whose receiver is someone else or the current user; only module 32 picks
     * different layouts for them.
     */
    private static final int ITEM_OTHER = 0;
    private static final int ITEM_SELF = 1;

    private Activity mActivity;
    private View mainView;
    private LoadMoreListener listLoadMoreListener;
    /**
     * Created lazily on the first follow click, from mActivity's application.
     */
    private UserRequestManager userHelper;
    /**
     * Only 31 and 32 are handled by createItemView and by the row-tap branch of the click
     * listener; other values fall back to the base layout and make row taps do nothing.
     */
    private int nowModule = 31;//当前所属模块
    private boolean isLoadMore = false;//是否需要滚动加载
    private AdvCallback listener;


    public LqAdvListAdapter(Context context, ArrayList<LQAdvItem> items) {
        super(context, items);
    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    public void setListLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.listLoadMoreListener = loadMoreListener;
    }


    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }

    public void setListener(AdvCallback listener) {
        this.listener = listener;
    }

    @Override
    protected LqAdvHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
        return new LqAdvHolder(convertView);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // Module 32 shows the user's own items with item_my_lqadv and others' with
        // item_room_lqadv; module 31 uses item_my_lqadv for every row.
        if (nowModule == 32) {
            if (viewType == ITEM_SELF) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_my_lqadv, parent, false);
            }
            return LayoutInflater.from(getContext()).inflate(R.layout.item_room_lqadv, parent, false);
        } else if (nowModule == 31) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_my_lqadv, parent, false);
        }

        return super.createItemView(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // An item that is null, or has no receiver, counts as ITEM_SELF.
        LQAdvItem item = getItem(position);
        if (item != null) {
            User user = item.receiver;
            if (user != null) {
                // The cached user id is the receiver of equals, so it must be non-null whenever an
                // item has a receiver.
                if (UserCache.getInstance().getCache().userid.equals(user.id)) {
                    return ITEM_SELF;
                }
                return ITEM_OTHER;
            }
        }
        return ITEM_SELF;
    }

    @Override
    protected void afterBindViewHolder(LqAdvHolder holder, int position) {
        LQAdvItem item = getItem(position);
        if (item == null) {
            return;
        }
        // 添加监听
        LqAdvClickListener listener = new LqAdvClickListener(item);


        //用户相关
        User user = item.receiver;
        // Follow state, name, avatar, gender, level and counts are all left unbound when the item
        // has no receiver.
        if (user != null) {

            // Each view is null-checked because the two row layouts carry different sets of views.
            if (holder.tv_follow != null) {
                holder.tv_follow.setData(user.isFollow());//设置是否关注
                holder.tv_follow.setOnClickListener(listener);
            }
            if (holder.tv_name != null) {
                holder.tv_name.setText(user.nickname);
            }
            if (holder.avatarView != null) {
                // With no avatar but a known id, the URL is built from the user id; in every other
                // case, including both empty, it is built from the avatar field.
                if (StringUtil.isEmptyOrNull(user.avatar) && !StringUtil.isEmptyOrNull(user.id)) {
                    holder.avatarView.setAvatarUrl(UrlConfig.avatarUrl(user.id, ""));
                } else {
                    holder.avatarView.setAvatarUrl(UrlConfig.imageUrl(user.avatar));// 头像
                }
                holder.avatarView.setGuiZuLevel("");
                holder.avatarView.setVipInfo("", "");
            }
            if (holder.iv_gender != null) {
                holder.iv_gender.setGender(user.gender);
            }
            if (holder.levelView != null) {
                holder.levelView.setLevel(user.rank_id);
            }

            if (holder.tv_des != null) {
                String followNumber = user.follow_num;
                String fansNumber = user.fans_num;
                // Empty or null counts are shown as "0"; for example follow_num null and fans_num
                // "12" become the arguments "0", seven spaces, "12".
                followNumber = StringUtil.isEmptyOrNull(followNumber) ? "0" : followNumber;
                fansNumber = StringUtil.isEmptyOrNull(fansNumber) ? "0" : fansNumber;
                holder.tv_des.setText(String.format(getContext().getResources().getString(R.string.lqadv_item_room_des), followNumber, "       ", fansNumber));
            }
        }
        if (holder.iv_cover != null) {
            ImageLoader.load(getContext(), holder.iv_cover, UrlConfig.imageUrl(item.img));
        }
        if (holder.tv_title != null) {
            holder.tv_title.setText(item.topmsg);
        }
        if (holder.tv_time != null) {
            holder.tv_time.setText(String.format(getContext().getResources().getString(R.string.lqadv_item_timeformat), item.starttime, item.endtime));
        }

        if (holder.tv_manage != null) {
            holder.tv_manage.setOnClickListener(listener);
        }

        // The row listener is set on every bind and reaches the default branch of onClick.
        holder.itemView.setOnClickListener(listener);

    }


    private class LqAdvClickListener implements View.OnClickListener {

        private LQAdvItem item;

        public LqAdvClickListener(LQAdvItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_follow: {
                    // The follow button only gets a listener when receiver is non-null, so
                    // receiver is set on this path.
                    onFollowClick(item.receiver.is_follow,item.receiver.id);
                }
                break;
                case R.id.tv_manage: {
                    Intent intent = new Intent();
                    // The item is passed as a serializable extra under "LQADV", the key
                    // MyAdManageActivity reads back.
                    intent.putExtra("LQADV",item);
                    ActivityRouter.getActivity("MYADMANAGEACTIVITY").start(mActivity, intent);
                }
                break;
                default:
                    // Row taps: module 32 reports the receiver id when a callback is set and a
                    // receiver exists; module 31 opens the same management screen as the manage
                    // button.
                    if (nowModule == 32) {
                        if (listener != null && item.receiver != null) {
                            listener.onUserSelected(item.receiver.id);
                        }
                    } else if (nowModule == 31) {
                        Intent intent = new Intent();
                        intent.putExtra("LQADV",item);
                        ActivityRouter.getActivity("MYADMANAGEACTIVITY").start(mActivity, intent);
                    }
                    break;
            }
        }
    }

    /**
     * An is_follow of exactly "1" means already followed and sends an unfollow; any other value,
     * including null, sends a follow with source "1".
     */
    private void onFollowClick(String is_follow, String touser) {
        if (userHelper == null) {
            userHelper = new UserRequestManager(mActivity.getApplication());
        }
        if ("1".equals(is_follow)) {
            userHelper.unfollowUser((BaseActivity) mActivity, touser);
        } else {
            userHelper.followUserWithSource((BaseActivity) mActivity, touser, "1");
        }
    }

}
