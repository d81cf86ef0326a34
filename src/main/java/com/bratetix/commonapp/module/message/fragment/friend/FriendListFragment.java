package com.bratetix.commonapp.module.message.fragment.friend;

import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.user.friend.FriendListLoader;
import com.bratetix.commonapp.module.user.friend.friend.FriendListData;
import com.bratetix.commonapp.module.user.friend.FriendListView;
import com.bratetix.commonapp.pojo.user.friend.FanFavItem;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendListFragment extends BaseFragment {

    private PullLayout pullView;
    private MyRecyclerView rv_list;
    private final int STARTPAGE = 0;
    private final int pageNum = 1000;

    private int pageFriendNo = STARTPAGE;
    private ArrayList<FanFavItem> mFriendList;
    private FriendListView friendListViewHelper;
    private FriendListLoader friendHelper;

    private LoadMoreListener listLoadFriendMoreListener;


    /**
     * 初始化好友列表
     */
    private void initFriendList() {
        if (rv_list == null) {
            return;
        }

        if (mFriendList == null) {
            mFriendList = new ArrayList<>();
        }
        if (friendListViewHelper == null) {
            friendListViewHelper = new FriendListView(getActivity());
            friendListViewHelper.setNowModule(21);
            friendListViewHelper.setItems(mFriendList);
            friendListViewHelper.setRecyclerView(rv_list);
            friendListViewHelper.setLoadMoreListener(newLoadFriendMoreListener());
            friendListViewHelper.init();
        }

    }

    /**
     * 下拉刷新好友列表数据 开始（加载第0页）
     */
    final void refreshFriendData() {
        pageFriendNo = STARTPAGE;
        queryFriendList();
    }

    /**
     * 加载下一页好友列表数据
     */
    final void loadmoreFriendData() {
        if (friendHelper == null) {
            return;
        }
        pageFriendNo = FriendListLoader.pageCount(mFriendList, pageNum);
        queryFriendList();
    }

    /**
     * 获取listener
     */
    private LoadMoreListener newLoadFriendMoreListener() {
        if (listLoadFriendMoreListener == null) {
            listLoadFriendMoreListener = new FriendLoadMoreListener(this);
        }
        return listLoadFriendMoreListener;
    }

    /**
     * 加载好友数据
     */
    private void queryFriendList() {
        if (rv_list == null) {
            return;
        }
        initFriendList();
        if (friendHelper == null) {
            friendHelper = new FriendListLoader(getActivity().getApplication());
        }
        UserCache userCache = UserCache.getInstance().getCache();
        friendHelper.loadFriendList(pageFriendNo, pageNum, userCache.userid);
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        queryFriendList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (friendHelper != null) {
            friendHelper = null;
        }
        if (friendListViewHelper != null) {
            friendListViewHelper = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
        pullView = (PullLayout) findViewById(R.id.pullView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendListResult(FriendListData data) {
        if (pullView == null) {
            return;
        }
        if (!isActive) {
            return;
        }
        friendListViewHelper.onLoadResult(pullView, mFriendList, pageFriendNo, pageNum, STARTPAGE, data.list);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        pullView.setPullableView(rv_list);
        pullView.setCanPullFoot(false);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_msg_friend_list);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullView.setPullListener(new FriendPullListener(this));
    }
}
