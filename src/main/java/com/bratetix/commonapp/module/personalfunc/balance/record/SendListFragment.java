/*
 * Shows the current user's sent gift records in a pull-to-refresh list. afterOnCreate builds the
 * adapter over mUsers and calls getUserList; SendListPullListener sets pageNo and currentMode
 * before each further request, and SendRecordCallback fills mUsers and bulletNum, then posts
 * searchKeyListData. onListDataChange receives that post on the main thread, stops the pull
 * animations, shows bulletNum and either marks the list as having data or inserts one null
 * placeholder so the adapter draws the empty layout. Click listeners are cached per receiver id
 * and cleared on refresh and on destroy.
 */
package com.bratetix.commonapp.module.personalfunc.balance.record;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.record.SendDetail;
import com.bratetix.commonapp.pojo.record.SendRecordItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.RequestParam;
import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class SendListFragment extends BaseFragment {

    /**
     * The pull listeners and SendRecordCallback use the literals 0 and 1, which must stay equal to
     * these values.
     */
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;

    PullLayout pullView;
    String bulletNum;//飞屏剩余次数
    private MyRecyclerView rv_users;
    private TextView tv_flymsg;
    private SendRecordAdapter mUserAdapter;
    /**
     * Shared with the adapter by reference, so callers change this list in place rather than
     * replacing it; when empty it holds a single null placeholder.
     */
    ArrayList<SendRecordItem> mUsers;
    private UserCache mUserInfo;
    int currentMode = MODE_REFRESH;
    int pageNo = 0;
    /**
     * Sent as num, and also the divisor for pageNo and the full-page test that enables load more.
     */
    int pageNum = 15;
    SendListData searchKeyListData = new SendListData();



    /**
     * One listener per receiver id, reused across rebinds; a repeated id returns the listener
     * built with the first User seen.
     */
    private HashMap<String, UserInfoClickListener> mUserInfoListeners;
    /**
     * Picks the record layout or the empty placeholder layout for every row at once; set in
     * onListDataChange.
     */
    private boolean haveListData = true;

    private UserInfoClickListener addItemListener(String userid, User user) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        UserInfoClickListener listener = mUserInfoListeners.get(userid);
        if (listener == null) {
            listener = new UserInfoClickListener(user);
            mUserInfoListeners.put(userid, listener);
        }
        return listener;
    }

    final void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }


    /**
     * Reads the application from getActivity(), so it must run only while the fragment is
     * attached. pageNo and currentMode must be set first, because the callback reads currentMode
     * when the reply arrives.
     */
    final void getUserList() {
        RequestParam rp = new HttpHelper.RequestParams();
        rp.add("page", String.valueOf(pageNo));
        rp.add("num", String.valueOf(pageNum));

        HttpHelper.getInstance(getActivity().getApplication()).doGet(UrlConfig.apiUrl + "v4/user/gift/send/list?", rp, new SendRecordCallback(this));
    }


    private class SendRecordViewHolder extends RecyclerView.ViewHolder {

        public AvatarView avatarView;
        public TextView nicknameView;
        public TextView countView;
        public TextView whatView;
        public TextView timeView;
        public ImageView iconView;

        public SendRecordViewHolder(View itemView) {
            super(itemView);
            avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_who);
            countView = (TextView) itemView.findViewById(R.id.tv_count);
            whatView = (TextView) itemView.findViewById(R.id.tv_what);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            iconView = (ImageView) itemView.findViewById(R.id.iv_what);

        }

    }

    private class SendRecordAdapter extends BaseAdapter<SendRecordViewHolder, SendRecordItem> {

        public SendRecordAdapter(Context mContext, ArrayList<SendRecordItem> mDatas) {
            super(mContext, mDatas);
        }

        @Override
        protected SendRecordViewHolder createViewHolder(ViewGroup parent, View itemview, int viewType) {

            return new SendRecordViewHolder(itemview);
        }





        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_sendrecord, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_empty, parent, false);
            }

        }

        /**
         * Distinct view types stop RecyclerView from reusing a record holder for the placeholder
         * row, or the reverse.
         */
        @Override
        public int getItemViewType(int position) {
            if (haveListData) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        protected void afterBindViewHolder(SendRecordViewHolder holder, int position) {
            if (haveListData) {
                SendRecordItem item = getItem(position);
                if (item == null) {
                    return;
                }

                User receiver = item.receiver;

                // created_at holds seconds as a string; multiplying by 1000 gives milliseconds,
                // and a non-numeric value throws NumberFormatException.
                holder.timeView.setText(DateUtil.formatDate(Long.parseLong(item.created_at) * 1000, "yyyy-MM-dd HH:mm:ss"));
                SendDetail sendDetail = item.item;
                ImageLoader.load(getContext(), holder.iconView, UrlConfig.getImageUrl(sendDetail.icon));
                // Avatar, noble level and VIP badges come from the cached current user, while the
                // nickname and click target come from the receiver.
                holder.avatarView.setAvatarUrl(UrlConfig.getAvatarUrl(mUserInfo.userid, mUserInfo.update_avatar_time));
                holder.avatarView.setGuiZuLevel(mUserInfo.guizhu);
                holder.avatarView.setVipInfo(mUserInfo.vip_util, mUserInfo.viplevel);
                holder.whatView.setText(sendDetail.name);
                holder.nicknameView.setText(receiver.nickname);
                holder.itemView.setOnClickListener(addItemListener(receiver.id, receiver));
            } else {
                // Stretches the placeholder row to the RecyclerView's size so the empty layout
                // fills the list.
                holder.itemView.getLayoutParams().height = rv_users.getHeight();
                holder.itemView.getLayoutParams().width = rv_users.getWidth();
            }


        }


    }

    private class UserInfoClickListener implements View.OnClickListener {
        private User user;

        public UserInfoClickListener(User user) {
            this.user = user;
        }

        @Override
        public void onClick(View v) {
            // Opens the activity registered under USERINFOACTIVITY, passing the receiver's id as
            // the USERID extra.
            Intent intent = new Intent();
            intent.putExtra("USERID", user.id);
            ActivityRouter.getActivity("USERINFOACTIVITY").start(getActivity(), intent);
        }
    }


    private void initData() {
        initList();
        getUserList();
    }

    private void initList() {
        mUsers = new ArrayList<>();
        mUserAdapter = new SendRecordAdapter(getActivity(), mUsers);
        rv_users.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_users.setAdapter(mUserAdapter);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_sendrecord);
    }

    @Override
    protected void onFindView(Bundle viewRoot) {
        this.pullView = (PullLayout) findViewById(R.id.pullView);
        this.rv_users = (MyRecyclerView) findViewById(R.id.rv_users);
        this.tv_flymsg = (TextView) findViewById(R.id.tv_flymsg);
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Needs pullView and rv_users from onFindView, and loads the cached user that the bind
        // step uses for avatars.
        mUserInfo = UserCache.getInstance().getCache();
        pullView.setPullableView(rv_users);
        pullView.setDelayDist(150); //设置主动加载数据提前的距离
        initData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and removed in onDestroy, so onListDataChange receives
        // posts only during the fragment's lifetime.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
    }

    @Override
    public void onDestroy() {
        clearItemListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(SendListData data) {
        // Both pull states are finished because the same event follows refresh and load-more
        // replies, whether they succeed or fail.
        pullView.finishRefresh();
        pullView.finishLoadMore();
        dismissProgress();
        if (TextUtils.isEmpty(bulletNum)) {
            tv_flymsg.setText("0");
        } else {
            tv_flymsg.setText(bulletNum);
        }

        // an empty list shows a single placeholder item
        if (mUsers == null || mUsers.size() == 0) {
            haveListData = false;
            // The placeholder makes the adapter report one row; a later refresh removes it through
            // mUsers.clear() in SendRecordCallback.
            mUsers.add(null);
        } else {
            haveListData = true;
        }

        mUserAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The pull listener drives every request after the first one, which initData makes.
        pullView.setPullListener(new SendListPullListener(this));
    }

}
