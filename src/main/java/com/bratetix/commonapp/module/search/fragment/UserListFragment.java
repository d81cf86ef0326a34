/*
 * Shows user search results for a keyword in a pull-to-refresh list that pages in chunks of 100. A
 * refresh resets to page 0, while load-more derives the next page from the users already held.
 * Both go through queryUserList, which lazily builds the adapter helper and the loader before
 * sending the search. Replies come back as KeySearchUsers events on the main thread, and a counter
 * of outstanding queries lets only the reply that brings it to zero reach the adapter.
 * Follow-state events patch the matching user in place.
 */
package com.bratetix.commonapp.module.search.fragment;

import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.list.UserListLoader;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.search.UserResultController;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.userlist.search.KeySearchUsers;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserListFragment extends BaseFragment {
    private PullLayout pullView;
    private MyRecyclerView rv_list;
    private ArrayList<User> mUserList;//展示的列表
    private UserListLoader listHelper;
    private UserResultController userListViewHelper;// 处理列表显示的帮助类
    private LoadMoreListener listLoadMoreListener;
    private String searchKey;
    /**
     * Number of sent queries whose KeySearchUsers reply hasn't arrived yet; queryUserList
     * increments it and onSearchResult decrements it.
     */
    private int searchCount = 0;
    private final int STARTPAGE = 0;
    private final int pageNum = 100;
    /**
     * Page index of the most recent query; each new query overwrites it before its reply arrives.
     */
    private int pageNo = STARTPAGE;

    /**
     * Creates the backing list and the adapter helper once, and gives the helper this same
     * mUserList instance so that in-place edits show after notifyDataChanged. After onDestroyView
     * drops the helper, the next query rebuilds it against the current rv_list but keeps the old
     * list.
     */
    private void initList() {
        if (mUserList == null) {
            mUserList = new ArrayList<>();
        }
        if (userListViewHelper == null) {
            userListViewHelper = new UserResultController(getActivity());
            userListViewHelper.setModule(5);
            userListViewHelper.setUsers(mUserList);
            userListViewHelper.setRecyclerView(rv_list);
            userListViewHelper.setLoadMoreListener(newLoadMoreListener());
            userListViewHelper.initAdapters();
        }
    }

    /**
     * listHelper stays null until the first query after the view is created, so a load-more
     * request before any search does nothing.
     */
    final void loadmoreData() {
        if (listHelper == null) {
            return;
        }
        // UserListLoader computes the next page index from the users already held and the page
        // size of 100.
        pageNo = UserListLoader.getUserPageCount(mUserList, pageNum);
        queryUserList();
    }

    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new UserListLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    private void queryUserList() {
        initList();
        if (listHelper == null) {
            listHelper = new UserListLoader(getActivity().getApplication());
        }
        // The counter goes up before sending, so a late reply to an older query still sees a
        // positive count and is skipped.
        searchCount++;
        listHelper.searchUsers(pageNo, pageNum, searchKey);

    }


    final void refreshData() {
        pageNo = STARTPAGE;
        queryUserList();
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Searches here only if setSearchKey stored a key before the views existed; otherwise
        // setSearchKey starts the search itself.
        if (!StringUtil.isEmptyOrNull(searchKey)) {
            refreshData();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment stays registered until onDestroy, so events can still arrive after
        // onDestroyView; that is why onSearchResult checks the helper for null.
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
        // Dropping the helpers makes late search replies skip the adapter and forces initList to
        // rebuild against the next view's RecyclerView.
        if (listHelper != null) {
            listHelper = null;
        }
        if (userListViewHelper != null) {
            userListViewHelper = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData event) {
        if (ListUtil.isEmptyOrNull(mUserList)) {
            return;
        }
        // Stops at the first user whose id matches, after updating its follow flag and redrawing
        // the list.
        for (User u : mUserList) {
            try {
                // An exception for one entry, for example from a null event.userid, is caught and
                // the loop goes on to the next user.
                if (event.userid.equals(u.id)) {
                    u.is_follow = event.isfollow;
                    userListViewHelper.notifyDataChanged();
                    return;
                }
            } catch (Exception e) {
                // skip this user and keep looking
            }
        }
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Footer pull is turned off, so further pages are requested through the adapter's
        // LoadMoreListener instead of a pull-up gesture.
        pullView.setPullableView(rv_list);
        pullView.setCanPullFoot(false);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResumed() {
        super.onResumed();

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchResult(KeySearchUsers event) {
        // Every reply decrements the counter. While other queries are still outstanding, this
        // reply belongs to a superseded query and is dropped; it is also dropped after the view
        // has been destroyed.
        searchCount--;
        if (searchCount > 0 || userListViewHelper == null) {
            return;
        }
        // pageNo here is the page of the latest query, handed to the helper together with the
        // shared list, the start page and the returned users.
        userListViewHelper.applyPageResult(pullView, mUserList, pageNo, pageNum, STARTPAGE, event.list);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_searchuser_userlist);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullView.setPullListener(new PullRefreshListener(this));
    }


    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
        // rv_list is set only once onFindView has run, so before that the key is just stored for
        // afterOnCreate.
        if (rv_list != null) {
            refreshData();
        }
    }
}
