/*
 * Shows the current user's followed users in a paged pull-to-refresh list, a separate list of live
 * items, and a search box that swaps in a child UserListFragment. Requests go out through
 * FriendListLoader and LiveListHelper, and results are received as EventBus events on the main
 * thread, then merged into mUserList and mLives, which outlive the view while the adapter and list
 * helper do not. pageNo is shared between request and result: refreshData resets it to STARTPAGE,
 * loadmoreData recomputes it, and onUserResult passes it on with the returned page. FollowUserData
 * events patch one user's follow flag in place.
 */
package com.bratetix.commonapp.module.attention.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.helper.livelist.LiveListHelper;
import com.bratetix.commonapp.livelist.data.LiveItemList;
import com.bratetix.commonapp.module.attention.fragment.adapter.AttentionUserLiveAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.user.friend.FriendListLoader;
import com.bratetix.commonapp.module.user.friend.FriendListView;
import com.bratetix.commonapp.module.user.friend.fragment.fav.FavListData;
import com.bratetix.commonapp.module.user.friend.search.UserListFragment;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.friend.FanFavItem;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.fragmentswitch.FragmentSwitcher;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.AutoMeasureLinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttentionUserFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {
    private PullLayout pullView;
    private AppBarLayout appbar;
    private FriendListLoader listHelper;
    /**
     * First page index; refreshData sets pageNo to it and onUserResult passes it to onLoadResult
     * alongside the current page.
     */
    private final int STARTPAGE = 0;
    /**
     * Page size for follow-list requests, also used to recompute pageNo on load-more.
     */
    private final int pageNum = 100;
    /**
     * Page of the latest follow-list request, read again when its result arrives.
     */
    private int pageNo = 0;
    private ArrayList<FanFavItem> mUserList;
    private FriendListView userListViewHelper;
    EditText et_search;
    long keysearchDelay = 1000;
    UserHandler mHandler = new UserHandler(this);
    /**
     * Message code that makes handleMessage show the search results.
     */
    private final int SEARCH = 0;

    private UserListFragment mUserListFragment;
    private FragmentSwitcher mFragmentManager;
    private MyRecyclerView rv_list;
    private MyRecyclerView rv_live;
    private LiveListHelper liveListHelper;
    private ArrayList<LiveItem> mLives;
    private AttentionUserLiveAdapter mLiveAdapter;
    private LinearLayout liveuserLL;

    // Holds the fragment weakly and forwards messages to it
    class UserHandler extends Handler {
        private WeakReference<AttentionUserFragment> fragmentRef;

        public UserHandler(AttentionUserFragment fragment) {
            fragmentRef = new WeakReference<AttentionUserFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragmentRef != null) {
                AttentionUserFragment fragment = fragmentRef.get();
                // The weak reference may already be cleared once the fragment is collected; the
                // message is then dropped.
                if (fragment != null) {
                    fragment.handleMessage(msg);
                }
            }
        }
    }

    /**
     * Only SEARCH is acted on; any other message code is ignored.
     */
    private void handleMessage(Message msg) {
        switch (msg.what) {
            case SEARCH:
                showSearchResult();
                break;
        }
    }

    /**
     * Requires showSearchResult to have run first, since that is the only place mFragmentManager
     * and mUserListFragment are created.
     */
    final void hideSearchResult() {
        mFragmentManager.hideInChild(mUserListFragment);
    }

    /**
     * Builds the user list helper once per view; mUserList survives onDestroyView, while
     * userListViewHelper is cleared there so the next call binds a new helper to the new rv_list.
     */
    private void initList() {
        if (mUserList == null) {
            mUserList = new ArrayList<>();
        }
        if (userListViewHelper == null) {
            userListViewHelper = new FriendListView(getActivity());
            userListViewHelper.setNowModule(40);
            userListViewHelper.setItems(mUserList);
            userListViewHelper.setRecyclerView(rv_list);
            userListViewHelper.setLoadMoreListener(newLoadMoreListener());
            userListViewHelper.init();
        }
    }

    /**
     * Same pattern as initList: mLives is kept across views, while the adapter is rebuilt and
     * attached to the current rv_live when null.
     */
    private void initLiveList() {
        if (mLives == null) {
            mLives = new ArrayList<>();
        }
        if (mLiveAdapter == null) {
            mLiveAdapter = new AttentionUserLiveAdapter(getActivity(), mLives);
            mLiveAdapter.setActivity(getActivity());
            rv_live.setLayoutManager(new AutoMeasureLinearLayoutManager(getContext()));
            rv_live.setAdapter(mLiveAdapter);
        }
    }

    /**
     * Does nothing until queryUserList has created listHelper; otherwise recomputes pageNo from
     * the loaded list and page size before querying.
     */
    final void loadmoreData() {
        if (listHelper == null) {
            return;
        }
        pageNo = FriendListLoader.pageCount(mUserList, pageNum);
        queryUserList();
    }

    private LoadMoreListener listLoadMoreListener;

    /**
     * One listener instance is created and reused for every rebuilt list helper.
     */
    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new AttentionUserLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    /**
     * The live list is fetched in a single queryLiveList(0, 1000) call with no paging; the adapter
     * is prepared first so results have somewhere to go.
     */
    private void queryAttention() {
        initLiveList();
        if (null == liveListHelper) {
            liveListHelper = new LiveListHelper(getActivity().getApplication());
        }
        liveListHelper.queryLiveList(0, 1000);
    }

    /**
     * Requests page pageNo of size pageNum of the follow list for the user id in UserCache.
     */
    private void queryUserList() {
        initList();
        if (listHelper == null) {
            listHelper = new FriendListLoader(getActivity().getApplication());
        }
        listHelper.loadFollowList(pageNo, pageNum, UserCache.getInstance().getCache().userid, true, true);
    }

    /**
     * pageNo must be reset before queryUserList, which sends it with the request, so a refresh
     * always restarts at page 0.
     */
    final void refreshData() {
        pageNo = STARTPAGE;
        queryAttention();
        queryUserList();
    }

    /**
     * The switcher and child fragment are created lazily and reused; the search key is refreshed
     * from the box on every call, so repeated searches show the latest text.
     */
    final void showSearchResult() {
        if (mFragmentManager == null) {
            mFragmentManager = new FragmentSwitcher(this, R.id.framelayout);
        }
        if (mUserListFragment == null) {
            mUserListFragment = new UserListFragment();
        }
        mUserListFragment.setSearchKey(et_search.getText().toString());
        mFragmentManager.showInChild(mUserListFragment);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Starts the first load of both lists.
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionUserResult(LiveItemList event) {
        // The list is cleared before refilling, so each event replaces the live items; a null or
        // empty result hides the live section entirely.
        mLives.clear();
        if (ListUtil.isEmptyOrNull(event.liveItems)) {
            liveuserLL.setVisibility(View.GONE);
        } else {
            mLives.addAll(event.liveItems);
            liveuserLL.setVisibility(View.VISIBLE);
        }
        // The adapter is null after onDestroyView; the data is kept for the next view.
        if (mLiveAdapter != null) {
            mLiveAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Subscriptions last from onCreate to onDestroy, longer than the view, so handlers may run
        // while no view exists and check their view objects for null.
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
        // Only view-bound objects are dropped; the data lists stay so initList and initLiveList
        // can rebind them to the next view.
        if (mLiveAdapter != null) {
            mLiveAdapter = null;
        }
        if (userListViewHelper != null) {
            userListViewHelper = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        et_search = (EditText) findViewById(R.id.et_search);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_live = (MyRecyclerView) findViewById(R.id.rv_live);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        liveuserLL = (LinearLayout) findViewById(R.id.liveuserLL);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData event) {
        // Only the first user whose id equals the event's user id is updated; the list is then
        // refreshed and the scan stops.
        if (ListUtil.isEmptyOrNull(mUserList)) {
            return;
        }
        for (FanFavItem userItem : mUserList) {
            try {
                User user = userItem.getUser();
                if (!event.userid.equals(user.id)) {
                    continue;
                }
                user.is_follow = event.isfollow;
                userListViewHelper.refresh();
                break;
            } catch (Exception e) {
            }
        }

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        TxtCache cache = TxtCache.getCache(getActivity().getApplication());
        // The hint text is the SearchUser_search_hint format filled with the cached
        // usernumber_name.
        et_search.setHint(String.format(getResources().getString(R.string.SearchUser_search_hint), cache.usernumber_name));
        pullView.setPullableView(rv_list);
        // Footer pulls are turned off; paging comes from the list helper's load-more listener
        // instead.
        pullView.setCanPullFoot(false);
        pullView.setDelayDist(150);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull-to-refresh is allowed only while the app bar is fully expanded: offset 0 enables
        // it, while any collapse such as -40 disables it.
        pullView.setCanPullHead(verticalOffset == 0);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_attention_user);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        appbar.addOnOffsetChangedListener(this);
        pullView.setPullListener(new AttentionUserPullListener(this));
        et_search.setOnEditorActionListener(new AttentionUserEditorActionListener(this));
        // Besides the search action, text changes in the box are also watched.
        et_search.addTextChangedListener(new CoverPermissionConsumer(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserResult(FavListData event) {
        // Results are applied only while a list helper exists and only when they belong to the
        // current user's list, so events for other users or after onDestroyView are dropped.
        if (userListViewHelper != null && event.userid.equals(UserCache.getInstance().getCache().userid)) {
            userListViewHelper.onLoadResult(pullView, mUserList, pageNo, pageNum, STARTPAGE, event.list);
        }
    }
}
