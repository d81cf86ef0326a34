/*
 * Binds LQAdvItem entries into LqAdvHolder rows whose layout depends on nowModule: 32 uses the
 * room layout, 31 the personal layout, and any other value the base adapter's default. Binding
 * null-checks every view, because each layout contains only some of the holder's views. It fills
 * in the receiver's details, the cover, the title and the time. One ItemClickListener per bound
 * item routes taps: the follow button toggles following through UserRequestManager, the manage
 * button does nothing, and a row tap in module 32 passes the receiver id to OnAdvClickListener.
 * setActivity must be called with a BaseActivity before any follow tap.
 */
package com.bratetix.commonapp.module.lequan_adv.adv.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.pojo.lequan_adv.LQAdvItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.StringUtil;

public class LqAdvGridAdapter extends BaseAdapter<LqAdvHolder, LQAdvItem> {
    private Activity mActivity;
    private View mainView;
    private int spanSize;
    private LoadMoreListener listLoadMoreListener;
    private OnAdvClickListener listener;
    private int nowModule = 0;

    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }

    /**
     * Callers subclass this and override onAdvClick; the base method does nothing.
     */
    public static class OnAdvClickListener {
        public void onAdvClick(String userid) {

        }

    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void setMainView(View mainView) {
        this.mainView = mainView;
    }


    /**
     * Created lazily on the first follow tap, from mActivity's Application.
     */
    private UserRequestManager userHelper;

    public void setListener(OnAdvClickListener listener) {
        this.listener = listener;
    }

    private boolean isLoadMore = false;

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void setListLoadMoreListener(LoadMoreListener listLoadMoreListener) {
        this.listLoadMoreListener = listLoadMoreListener;
    }

    public LqAdvGridAdapter(Context context, ArrayList<LQAdvItem> datas) {
        super(context, datas);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // The layout follows nowModule; modules other than 31 and 32 fall through to the base
        // adapter.
        switch (nowModule) {
            case 32: {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_room_lqadv, parent, false);
            }
            case 31: {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_my_lqadv, parent, false);
            }
        }

        return super.createItemView(parent, viewType);
    }

    @Override
    protected LqAdvHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new LqAdvHolder(itemView);
    }

    @Override
    protected void afterBindViewHolder(LqAdvHolder holder, int position) {
        LQAdvItem advItem = getItem(position);
        // Null entries, such as the trailing one applyList appends on load-more, bind nothing and
        // get no click listeners here.
        if (advItem == null) {
            return;
        }
        User receiver = advItem.receiver;
        if (receiver != null) {
            if (holder.tv_follow != null) {
                holder.tv_follow.setData(receiver.isFollow());
            }

            if (holder.tv_name != null) {
                holder.tv_name.setText(receiver.nickname);
            }

            if (holder.avatarView != null) {
                // The id-based avatar URL is used only when the avatar is empty and an id exists.
                // For example, avatar "" with id "42" uses avatarUrl("42", ""). When both are
                // empty, imageUrl still receives the empty avatar.
                if (StringUtil.isEmptyOrNull(receiver.avatar) && !StringUtil.isEmptyOrNull(receiver.id)) {
                    holder.avatarView.setAvatarUrl(UrlConfig.avatarUrl(receiver.id, ""));
                } else {
                    holder.avatarView.setAvatarUrl(UrlConfig.imageUrl(receiver.avatar));
                }

                holder.avatarView.setGuiZuLevel("");
                holder.avatarView.setVipInfo("", "");
            }

            if (holder.iv_gender != null) {
                holder.iv_gender.setGender(receiver.gender);
            }

            if (holder.levelView != null) {
                holder.levelView.setLevel(receiver.rank_id);
            }

            if (holder.tv_des != null) {
                String follow_num = receiver.follow_num;
                String fans_num = receiver.fans_num;
                // Missing counts show as "0", so the format string always receives two values.
                if (StringUtil.isEmptyOrNull(follow_num)) {
                    follow_num = "0";
                }
                if (StringUtil.isEmptyOrNull(fans_num)) {
                    fans_num = "0";
                }
                String des = String.format(getContext().getResources().getString(R.string.lqadv_item_room_des), follow_num, fans_num);
                holder.tv_des.setText(des);
            }
        }


        ItemClickListener itemListener = new ItemClickListener(advItem);

        if (holder.iv_cover != null) {
            ImageLoader.display(getContext(), holder.iv_cover, UrlConfig.imageUrl(advItem.img));
        }

        if (holder.tv_title != null) {
            holder.tv_title.setText(advItem.topmsg);
        }

        if (holder.tv_time != null) {
            String timeFormat = getContext().getResources().getString(R.string.lqadv_item_timeformat);
            // starttime and endtime are inserted as given, with no date parsing.
            String time = String.format(timeFormat, advItem.starttime, advItem.endtime);
            holder.tv_time.setText(time);
        }

        if (holder.tv_manage != null) {
            holder.tv_manage.setOnClickListener(itemListener);
        }
        if (holder.tv_follow != null) {
            // The follow listener is attached only when a receiver exists, because onClick reads
            // the receiver's fields for that button.
            holder.tv_follow.setOnClickListener(receiver != null ? itemListener : null);
        }
        // The whole row shares this listener; onClick tells the follow and manage buttons apart by
        // view id.
        holder.itemView.setOnClickListener(itemListener);
    }

    /**
     * is_follow "1" means the user is already followed, so the tap unfollows. Any other value,
     * including null, follows with source "1". mActivity must be a BaseActivity for the cast.
     */
    private void onFollowClick(String is_follow, String follow_userid) {
        if (userHelper == null) {
            userHelper = new UserRequestManager(mActivity.getApplication());
        }

        if ("1".equals(is_follow)) {
            //如果已关注，点击后，取消关注
            userHelper.unfollowUser((BaseActivity) mActivity, follow_userid);
        } else {
            //如果未关注，点击后，关注此人
            userHelper.followUserWithSource((BaseActivity) mActivity, follow_userid, "1");
        }

    }

    private class ItemClickListener implements View.OnClickListener {
        private LQAdvItem topUserItem;

        public ItemClickListener(LQAdvItem item) {
            this.topUserItem = item;
        }

        @Override
        public void onClick(View v) {
            int vid = v.getId();
            // Follow taps return here, so they never also trigger the row action below.
            if (vid == R.id.tv_follow) {
                // 关注
                onFollowClick(topUserItem.receiver.is_follow, topUserItem.receiver.id);
                return;
            }
            if (vid == R.id.tv_manage) {
                // 管理
                return;
            }

            switch (nowModule) {
                case 32: {
                    if (listener != null && topUserItem.receiver != null) {
                        listener.onAdvClick(topUserItem.receiver.id);
                    }
                    break;
                }
                case 31: {
                    break;
                }

            }

        }
    }

}
