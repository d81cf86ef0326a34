/*
 * Lists received-item records in a RecyclerView inside a pull-to-refresh layout. It pages and
 * refreshes the same way as the charge list, but calls the "v4/user/gift/receive/list" endpoint
 * with a ReceiveRecordCallback and handles ReceiveListData events. Each row shows the consumer's
 * avatar with noble and VIP info, their nickname, the item's icon and name, and the time. Tapping
 * a row opens the screen routed as "USERINFOACTIVITY", passing that user's id. Click listeners are
 * cached per user id so rows for the same user share one listener, and the cache is cleared in
 * onDestroy.
 */
package com.bratetix.commonapp.module.personalfunc.balance.record;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.pojo.record.ReceiveDetail;
import com.bratetix.commonapp.pojo.record.ReceiveRecordItem;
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
public class ReceiveListFragment extends BaseFragment {
    PullLayout pullView;

    private MyRecyclerView rv_users;
    private ReceiveAdapter mUserAdapter;

    /**
     * Maps a user id to its row click listener. The map is created on first use by
     * addItemListener.
     */
    private HashMap<String, UserClickListener> mUserInfoListeners;
    private static final int MODE_REFRESH = 0;
    private static final int MODE_LOADMORE = 1;
    int currentMode = MODE_REFRESH;
    private static final String PARAM_PAGE = "page";
    private static final String PARAM_PAGENUM = "num";
    /**
     * Paging starts at page 0 with 15 rows per request; both values are sent as strings under
     * PARAM_PAGE and PARAM_PAGENUM.
     */
    int pageNo = 0;
    int pageNum = 15;
    ArrayList<ReceiveRecordItem> mUsers;
    ReceiveListData searchKeyListData = new ReceiveListData();
    /**
     * Starts true so the first rows inflate the record layout. It turns false when a reply leaves
     * the list empty, which switches the adapter to the single empty view.
     */
    private boolean haveListData = true;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_receiverecord);
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        pullView.setDelayDist(150);
        initData();
    }


    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_users = (MyRecyclerView) findViewById(R.id.rv_users);

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullView.setPullListener(new ReceiveListPullListener(this));
    }

    private void initData() {
        initList();
        // initList must run first so that mUsers and the adapter exist before any reply event
        // reaches onListDataChange.
        getUserList();
    }

    private void initList() {
        mUsers = new ArrayList<>();
        mUserAdapter = new ReceiveAdapter(getActivity(), mUsers);
        rv_users.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_users.setAdapter(mUserAdapter);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    final void getUserList() {
        RequestParam params = new HttpHelper.RequestParams();
        params.add(PARAM_PAGE, String.valueOf(pageNo));
        params.add(PARAM_PAGENUM, String.valueOf(pageNum));

        HttpHelper.getInstance(getActivity().getApplication())
                .get(UrlConfig.baseUrl + "v4/user/gift/receive/list?",
                        params, new ReceiveRecordCallback(this));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ReceiveListData data) {
        // Ends both pull states, because the same handler serves refresh and load-more replies.
        pullView.finishRefresh();
        pullView.finishLoadMore();
        dismissProgress();
        // With an empty list, one null entry gives the adapter a single position, which is drawn
        // with the empty layout at full list size.
        if (mUsers != null && mUsers.size() != 0) {
            haveListData = true;
        } else {
            haveListData = false;
            mUsers.add(null);
        }
        mUserAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers before super, which runs afterOnCreate and so the first request, so a reply
        // cannot arrive before the subscriber is registered.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Clears the cached listeners before unregistering. Each listener holds a User, so the map
        // drops those references as well.
        clearItemListener();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Returns the cached listener for userId, or creates and stores one for user. The first User
     * object seen for an id is kept, so later rows with that id reuse it even if their own User
     * differs.
     */
    private UserClickListener addItemListener(String userId, User user) {
        if (mUserInfoListeners == null) {
            mUserInfoListeners = new HashMap<>();
        }
        UserClickListener listener = mUserInfoListeners.get(userId);
        if (listener == null) {
            listener = new UserClickListener(user);
            mUserInfoListeners.put(userId, listener);
        }
        return listener;
    }

    final void clearItemListener() {
        if (mUserInfoListeners != null) {
            mUserInfoListeners.clear();
        }
    }


    private class ReceiveAdapter extends BaseAdapter<ReceiveViewHolder, ReceiveRecordItem> {


        public ReceiveAdapter(Context context, ArrayList<ReceiveRecordItem> list) {
            super(context, list);
        }


        @Override
        protected void afterBindViewHolder(ReceiveViewHolder holder, int position) {
            if (haveListData) {
                ReceiveRecordItem item=getItem(position);
                // The null check skips the placeholder entry. The code after it dereferences
                // consumer and item without checks, so both must be present in every real record.
                if(item!=null){
                    User user= item.consumer;
                    // created_at holds seconds as a decimal string, and multiplying by 1000 gives
                    // milliseconds, so "120" becomes 120000. A non-numeric value makes
                    // Long.parseLong throw.
                    long time=Long.parseLong(item.created_at);
                    holder.timeText.setText(DateUtil.formatDate(time*1000,"yyyy-MM-dd HH:mm:ss"));
                    ReceiveDetail detail=item.item;
                    ImageLoader.display(getContext(),holder.whatIcon,UrlConfig.imageUrl(detail.icon));
                    holder.avatarView.setAvatarUrl(UrlConfig.avatarUrl(user.id,user.update_avatar_time)
                    );
                    holder.avatarView.setGuiZuLevel(user.guizhu);
                    holder.avatarView.setVipInfo(user.vip_util,user.viplevel);
                    holder.whatText.setText(detail.name);
                    holder.whoText.setText(user.nickname);

                    // Taking the listener from the per-user cache means a recycled row that is
                    // bound again does not create a new listener object.
                    holder.itemView.setOnClickListener(addItemListener(user.id, user));
                }

            } else {
                // Stretches the empty view to the RecyclerView's current size so the placeholder
                // fills the list area.
                holder.itemView.getLayoutParams().height = rv_users.getHeight();
                holder.itemView.getLayoutParams().width = rv_users.getWidth();
            }
        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            if (haveListData) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_receiverecord, parent, false);
            }
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_empty, parent, false);
        }

        @Override
        protected ReceiveViewHolder createViewHolder(ViewGroup parent, View convertView, int type) {
            return new ReceiveViewHolder(convertView);
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is a record row and type 1 is the empty view, so a holder is never reused
            // across the two layouts.
            if (haveListData) {
                return 0;
            }
            return 1;
        }


    }
    private class UserClickListener implements View.OnClickListener {
        private User user;

        public UserClickListener(User info) {
            user = info;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("USERID", user.id);
            ActivityRouter.getActivity("USERINFOACTIVITY").start(getActivity(), intent);

        }
    }
    private class ReceiveViewHolder extends RecyclerView.ViewHolder {
        public AvatarView avatarView;
        public TextView whoText;
        public TextView countText;
        public TextView whatText;
        public TextView timeText;
        public ImageView whatIcon;

        public ReceiveViewHolder(View itemView) {
            super(itemView);
            avatarView=itemView.findViewById(R.id.avatarView);
            whoText = itemView.findViewById(R.id.tv_who);
            countText = itemView.findViewById(R.id.tv_count);
            whatText = itemView.findViewById(R.id.tv_what);
            timeText = itemView.findViewById(R.id.tv_time);
            whatIcon=itemView.findViewById(R.id.iv_what);

        }
    }

}
