/*
 * Shows friend search results for a search key in a pull-to-refresh list and pages through them. A
 * refresh or load-more sets pageNo and calls queryUserList, which lazily builds the list
 * controller and the loader, then asks the loader for that page. Results arrive as KeySearchUsers
 * events on the default EventBus, and the controller merges them into mUserList. FollowUserData
 * events update the matching row in that same list. Two listener classes route adapter and pull
 * gestures back into loadmoreData and refreshData.
 */
package com.bratetix.commonapp.module.user.friend.search;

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
    private UserListLoader listHelper;
    private LoadMoreListener listLoadMoreListener;
    private UserResultController userListViewHelper;
    /**
     * The page requested by the next query: STARTPAGE on refresh, recomputed from the rows already
     * loaded on load-more.
     */
    private int pageNo = 0;
    private final int STARTPAGE = 0;
    /**
     * Page size sent with every query and passed to the controller when a page is applied.
     */
    private final int pageNum = 100;
    private String searchKey;
    private ArrayList<User> mUserList;
    private int searchCount = 0;//记录搜素发出数据，防止混乱

    /**
     * Creates the row list and its controller once. The controller is given mUserList itself, so
     * rows applied by applyPageResult and follow flags changed in onFollowUser show in the same
     * adapter.
     */
    private void initList() {
        if (mUserList == null) {
            mUserList = new ArrayList<User>();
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
     * Returns early until the first query has created the loader, or after onDestroyView has
     * cleared it, so a load-more can't run before any search exists.
     */
    final void loadmoreData() {
        if (listHelper == null) {
            return;
        }
        // The next page is derived by UserListLoader.getUserPageCount from the rows already held
        // and the page size.
        pageNo = UserListLoader.getUserPageCount(mUserList, pageNum);
        queryUserList();
    }

    /**
     * Keeps a single listener instance, which is reused when the controller is rebuilt after
     * onDestroyView.
     */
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
        // Counted before sending so onSearchResult can tell whether newer queries are still
        // pending.
        searchCount++;
        listHelper.searchFriends(pageNo, pageNum, searchKey);
    }

    /**
     * Restarts paging at STARTPAGE, for a new key or a pull-down refresh.
     */
    final void refreshData() {
        pageNo = STARTPAGE;
        queryUserList();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // A key set before the view existed is searched here; with no key the list stays empty
        // until setSearchKey is called.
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
        // Registered before super.onCreate and unregistered only in onDestroy, so events can still
        // arrive after onDestroyView; the null checks on the helpers cover that window.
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

        // Dropping both helpers makes onSearchResult ignore late results, and makes the next query
        // rebuild them against the current views.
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
    public void onFollowUser(FollowUserData data) {
        if (ListUtil.isEmptyOrNull(mUserList)) {
            return;
        }
        for (User u : mUserList) {
            try {
                if (data.userid.equals(u.id)) {
                    u.is_follow = data.isfollow;
                    userListViewHelper.notifyDataChanged();
                    break;
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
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
    public void onSearchResult(KeySearchUsers users) {
        // Each result decrements the count raised in queryUserList, and only a result that brings
        // it to zero is applied. Example: two keys typed quickly send two queries, giving a count
        // of 2. The first reply to arrive leaves 1 and is dropped; the second leaves 0 and is
        // shown.
        searchCount--;
        if (searchCount > 0 || userListViewHelper == null) {
            return;
        }
        userListViewHelper.applyPageResult(pullView, mUserList, pageNo, pageNum, STARTPAGE, users.list);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_searchuser_friendlist);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullView.setPullListener(new UserListPullListener(this));
    }

    /**
     * Once the view has been found the search runs at once; before that, the key waits for
     * afterOnCreate.
     */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
        if (rv_list != null) {
            refreshData();
        }
    }
}
