/*
 * Shows the followed-users list of the user id passed to the constructor, in pages of 100, inside
 * a pull-to-refresh RecyclerView. refreshData and loadmoreData set pageNo and go through
 * queryUserList, which builds the shared mUserList, the FriendListView and the FriendListLoader
 * once each, then calls loadFavList. A FavListData event whose userid matches is handed to the
 * view helper with the same list and pageNo. FollowUserData events update the follow flag of a
 * matching row. EventBus registration spans onCreate to onDestroy, while the helpers are dropped
 * in onDestroyView.
 */
package com.bratetix.commonapp.module.user.friend.fragment.fav;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.user.friend.FriendListLoader;
import com.bratetix.commonapp.module.user.friend.FriendListView;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.friend.FanFavItem;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class FavListFragment extends BaseFragment {

    private PullLayout pullView;
    private MyRecyclerView rv_list;


    private FriendListView userListViewHelper;
    private FriendListLoader listHelper;
    private ArrayList<FanFavItem> mUserList;
    private LoadMoreListener listLoadMoreListener;
    /**
     * STARTPAGE is the first page index and pageNum the page size; pageNo is the page last
     * requested and goes to onLoadResult, which compares it with STARTPAGE.
     */
    private final int STARTPAGE = 0;
    private final int pageNum = 100;
    private int pageNo = STARTPAGE;
    private String mUserid;

    public FavListFragment(String mUserid) {
        this.mUserid = mUserid;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_friend_list);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        refreshData();
    }


    /**
     * Each piece is built only once, so this can run on every query. The list comes first because
     * the view helper is given this same instance, which onUserResult later fills.
     */
    private void initList() {
        if (mUserList == null) {
            mUserList = new ArrayList<>();
        }

        if (userListViewHelper == null) {
            userListViewHelper = new FriendListView(getActivity());
            userListViewHelper.setNowModule(30);
            userListViewHelper.setItems(mUserList);
            userListViewHelper.setRecyclerView(rv_list);
            userListViewHelper.setLoadMoreListener(newLoadMoreListener());
            userListViewHelper.init();
        }
    }

    /**
     * Does nothing until queryUserList has created the loader, or after onDestroyView drops it.
     * FriendListLoader.pageCount derives the next page from the items already held and the page
     * size.
     */
    final void loadmoreData() {
        if (listHelper == null) {
            return;
        }
        int listPagenum = FriendListLoader.pageCount(mUserList, pageNum);
        pageNo = listPagenum;
        queryUserList();
    }


    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new FavLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }


    /**
     * initList runs first so the list and view helper exist when the result event is handled; the
     * loader is built once with the application context.
     */
    private void queryUserList() {
        initList();
        if (listHelper == null) {
            listHelper = new FriendListLoader(getActivity().getApplication());
        }
        listHelper.loadFavList(pageNo, pageNum, mUserid);
    }

    /**
     * With pageNo back at STARTPAGE, the next result counts as a first page.
     */
    final void refreshData() {
        pageNo = STARTPAGE;
        queryUserList();
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullView.setPullListener(new FavPullListener(this));
    }


    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        pullView.setPullableView(rv_list);
        pullView.setCanPullFoot(false);
        pullView.setDelayDist(150);
    }


    /**
     * Nulling the helpers makes the next query rebuild the view helper against the current
     * RecyclerView; mUserList is kept.
     */
    @Override
    public void onDestroyView() {
        if (listHelper != null) {
            listHelper = null;
        }
        if (userListViewHelper != null) {
            userListViewHelper = null;
        }
        super.onDestroyView();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration outlives the view, so onUserResult checks isActive before touching it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        // Sets the follow flag on the first row whose user id matches and refreshes. An exception
        // from a row, such as a null user, is swallowed and the scan goes on.
        if (ListUtil.isEmptyOrNull(mUserList)) {
            return;
        }
        for (FanFavItem item : mUserList) {
            try {
                User user = item.getUser();
                if (data.userid.equals(user.id)) {
                    user.is_follow = data.isfollow;
                    userListViewHelper.refresh();
                    break;
                }
            } catch (Exception e) {

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserResult(FavListData result) {
        if (!this.isActive) {
            return;
        }
        if (result.userid.equals(mUserid)) {
            userListViewHelper.onLoadResult(pullView, mUserList, pageNo, pageNum, STARTPAGE, result.list);
        }
    }
}
