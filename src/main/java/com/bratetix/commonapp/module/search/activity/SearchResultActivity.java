/*
 * Shows users matching the SearchParams received in the intent under "SEARCHKEY", and closes at
 * once if none was given. refreshData and loadmoreData set pageNo, then call queryUserList, which
 * builds the list controller and UserListLoader on first use and requests that page. Results
 * arrive as ParamSearchUsers events on the main thread and go to the controller along with the
 * page number that was requested. FollowUserData events update the follow flag of the matching
 * user in the shared mUserList.
 */
package com.bratetix.commonapp.module.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.list.UserListLoader;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.search.SearchParams;
import com.bratetix.commonapp.module.search.UserResultController;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.userlist.search.ParamSearchUsers;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultActivity extends BaseTitleActivity {
    private ImageView iv_back;
    private PullLayout pullView;
    private MyRecyclerView rv_list;

    /**
     * Pages are counted from 0, and pageNum is the page size sent with each request. pageNo holds
     * the page of the latest request.
     */
    private final int STARTPAGE = 0;
    private final int pageNum = 100;
    private int pageNo = STARTPAGE;

    private ArrayList<User> mUserList;
    private UserListLoader listHelper;
    private UserResultController userListViewHelper;
    private LoadMoreListener listLoadMoreListener;

    private SearchParams searchParams;

    /**
     * Creates the backing list and the controller once. The controller is handed this same
     * mUserList instance, which later results are applied against.
     */
    private void initList() {
        if (mUserList == null) {
            mUserList = new ArrayList<>();
        }
        if (userListViewHelper == null) {
            userListViewHelper = new UserResultController(this);
            userListViewHelper.setModule(5);
            userListViewHelper.setUsers(mUserList);
            userListViewHelper.setRecyclerView(rv_list);
            userListViewHelper.setLoadMoreListener(newLoadMoreListener());
            userListViewHelper.initAdapters();
        }
    }

    /**
     * Does nothing until a first query has created the loader. Otherwise the next page index comes
     * from UserListLoader.getUserPageCount, using the users already held and the page size.
     */
    final void loadmoreData() {
        if (listHelper == null) {
            return;
        }
        pageNo = UserListLoader.getUserPageCount(mUserList, pageNum);
        queryUserList();
    }

    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new ResultLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    private void queryUserList() {
        // initList runs first, so the controller exists before any result event can reach
        // onSearchResult.
        initList();
        if (listHelper == null) {
            listHelper = new UserListLoader(this.getApplication());
        }
        listHelper.loadFilterUsers(pageNo, pageNum, searchParams);
    }

    final void refreshData() {
        pageNo = STARTPAGE;
        queryUserList();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Relies on onGetIntent having already filled searchParams; without it there is nothing to
        // query, so the screen closes.
        if (this.searchParams == null) {
            finish();
            return;
        }
        refreshData();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means the activity is already subscribed if anything
        // started during creation posts a result.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Drops the loader and controller references before unregistering from EventBus.
        if (listHelper != null) {
            listHelper = null;
        }
        if (userListViewHelper != null) {
            userListViewHelper = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        // Nothing to update until users have been loaded.
        if (ListUtil.isEmptyOrNull(mUserList)) {
            return;
        }
        for (User user : mUserList) {
            try {
                // Matches by id and stops at the first hit, so only one user is updated. An
                // exception during the check, such as a null data.userid, is caught and the loop
                // moves on to the next user.
                if (data.userid.equals(user.id)) {
                    user.is_follow = data.isfollow;
                    userListViewHelper.notifyDataChanged();
                    break;
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        searchParams = (SearchParams) intent.getSerializableExtra("SEARCHKEY");
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        pullView.setPullableView(rv_list);
        // Footer pulling is off, so further pages come through the load-more listener given to the
        // controller.
        pullView.setCanPullFoot(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchResult(ParamSearchUsers data) {
        // Hands data.list to the controller with the current pageNo, the page size and STARTPAGE.
        // pageNo is whatever the latest refresh or load-more set.
        userListViewHelper.applyPageResult(pullView, mUserList, pageNo, pageNum, STARTPAGE, data.list);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_searchresult);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        // Pull gestures go to a ResultPullListener built with this activity.
        pullView.setPullListener(new ResultPullListener(this));
    }
}
