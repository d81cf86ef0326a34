/*
 * Shows a paged, pull-to-refresh list of TuiGuangUser entries for the cached user. getUserList
 * sends the page, the page size and the user id, and hands the reply to XingTanUserListCallback.
 * onListDataChange, run on the main thread for each XingTanUserListData posted on EventBus, ends
 * the pull and redraws the list. Tapping a row opens the activity routed as USERINFOACTIVITY with
 * that row's user id. pageNo, currentMode and mUsers are package-visible so that
 * UserListPullListener can drive paging.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.xingtanrecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.shouyi.TuiGuangUser;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.adapter.base.BaseAdapter;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.okhttp.simple.RequestParam;
import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XingTanUserListFragment extends BaseFragment {
    PullLayout pullView;
    private MyRecyclerView rv_users;
    private UserAdapter mUserAdapter;

    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;
    /**
     * Zero-based page index; UserListPullListener sets it before calling getUserList.
     */
    int pageNo = 0;
    /**
     * Page size sent as num; the pull listener also uses it to work out the next page.
     */
    int pageNum = 15;
    /**
     * Set to 0 for refresh or 1 for load-more by the pull listener before each request.
     */
    int currentMode = MODE_REFRESH;
    /**
     * onListDataChange receives events of this type.
     */
    XingTanUserListData searchKeyListData = new XingTanUserListData();
    /**
     * Created in initList and shared with UserAdapter; a single null entry marks the empty state.
     */
    ArrayList<TuiGuangUser> mUsers;
    /**
     * Chooses the user layout or the empty layout for every row; onListDataChange resets it after
     * each load.
     */
    private boolean haveListData = true;
    /**
     * Cache of click listeners keyed by user id; addItemListener creates it lazily, and onDestroy
     * clears it.
     */
    private HashMap<String, UserClickListener> mUserInfoListeners;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_xingtanuserlist);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_users = (MyRecyclerView) findViewById(R.id.rv_users);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullView.setPullListener(new UserListPullListener(this));
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        pullView.setDelayDist(150);
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
        // initList must run first, because the event handler touches both mUsers and mUserAdapter.
        initList();
        getUserList();
    }

    private void initList() {
        mUsers = new ArrayList<>();
        mUserAdapter = new UserAdapter(getActivity(), mUsers);
        rv_users.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_users.setAdapter(mUserAdapter);
    }

    /**
     * Same scheme as the record list: one view type for all rows, chosen by haveListData.
     */
    private class UserAdapter extends BaseAdapter<UserViewHolder, TuiGuangUser> {

        public UserAdapter(Context context, ArrayList<TuiGuangUser> datas) {
            super(context, datas);
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_tuiguang_user, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_empty, parent, false);
            }
        }

        @Override
        protected UserViewHolder createViewHolder(ViewGroup parent, View view, int viewType) {
            return new UserViewHolder(view);
        }

        @Override
        protected void afterBindViewHolder(UserViewHolder holder, int position) {
            if (haveListData) {
                XingTanUserListFragment.this.onBindDynamicViewHolder(holder, position);
            } else {
                XingTanUserListFragment.this.onBindEmptyViewHolder(holder, position);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return haveListData ? 0 : 1;
        }
    }

    // one click listener per user id, reused across binds
    private UserClickListener addItemListener(String key, TuiGuangUser item) {
        // The cached listener keeps the item from its first bind; it only reads userid, which is
        // also the key, so reusing it opens the same user.
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        UserClickListener userClickListener = mUserInfoListeners.get(key);
        if (userClickListener == null) {
            userClickListener = new UserClickListener(item);
            mUserInfoListeners.put(key, userClickListener);
        }
        return userClickListener;
    }

    /**
     * Its fields are read only in onBindDynamicViewHolder, that is, when the rows use the user
     * layout.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder {
        public TextView numView;
        public TextView nickView;
        public TextView longView;
        public TextView userNumberView;
        public TextView timeView;

        public UserViewHolder(View itemView) {
            super(itemView);
            numView = (TextView) itemView.findViewById(R.id.tv_num);
            nickView = (TextView) itemView.findViewById(R.id.tv_nick);
            longView = (TextView) itemView.findViewById(R.id.tv_long);
            userNumberView = (TextView) itemView.findViewById(R.id.tv_usernumber);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);

        }
    }

    private void onBindDynamicViewHolder(UserViewHolder holder, int position) {
        // A null item is the empty placeholder, and it gets no text and no listener.
        TuiGuangUser item = mUserAdapter.getItem(position);
        if (item != null) {
            holder.nickView.setText(item.nickname);
            holder.longView.setText(item.kaibo_time);
            holder.numView.setText(item.qixia_shows);
            holder.timeView.setText(item.regtime);
            holder.userNumberView.setText(item.usernumber);
            // The listener comes from the cache, so binding the same user again does not create a
            // new one.
            holder.itemView.setOnClickListener(addItemListener(item.userid, item));
        }

    }

    private class UserClickListener implements View.OnClickListener {
        private TuiGuangUser user;

        public UserClickListener(TuiGuangUser user) {
            this.user = user;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // The user id travels as the USERID extra to the activity routed under
            // USERINFOACTIVITY.
            intent.putExtra("USERID", this.user.userid);
            ActivityRouter.getActivity("USERINFOACTIVITY").startActivity(getActivity(), intent);
        }
    }

    /**
     * Drops every cached listener; onDestroy calls it.
     */
    final void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }


    // the empty placeholder item fills the whole list
    private void onBindEmptyViewHolder(UserViewHolder holder, int position) {
        holder.itemView.getLayoutParams().height = rv_users.getHeight();
        holder.itemView.getLayoutParams().width = rv_users.getWidth();
    }

    /**
     * Unlike the record list, this request sends only page, num and userid; the reply goes to
     * XingTanUserListCallback.
     */
    final void getUserList() {
        UserCache uc = UserCache.getInstance().getCache();
        RequestParam params = new HttpHelper.RequestParams();
        params.add("page", String.valueOf(pageNo));
        params.add("num", String.valueOf(pageNum));
        params.add("userid", uc.userid);
        HttpHelper.getInstance(getActivity().getApplication()).request(UrlConfig.baseUrl + "v4/my/shows?", params, new XingTanUserListCallback(this));
    }

    /**
     * Runs on the main thread for each posted XingTanUserListData; it ends both pull animations
     * because either one may be active.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(XingTanUserListData data) {
        pullView.finishRefresh();
        pullView.finishLoadMore();
        dismissProgress();
        // After an empty load the list holds just [null], so haveListData becomes false and one
        // full-size empty row is drawn.
        if (mUsers == null || mUsers.size() == 0) {
            haveListData = false;
            // a null entry stands for the empty view
            mUsers.add(null);
        } else {
            haveListData = true;
        }
        mUserAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; without this registration onListDataChange
        // never runs, so this code neither ends the pull nor redraws the list.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        clearItemListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
