/*
 * Lists the users who liked one dynamic item, which is identified by the "DYNAMICID" intent extra.
 * On creation, refreshData resets pageNo to STARTPAGE, and queryUserList lazily builds the
 * UserResultController and DynamicRepository before asking the repository for likers. Replies
 * arrive later as LikersData events on the EventBus and are merged into mUserList through
 * applyPageResult. Load-more requests come back from the list through
 * DynamicLikersLoadMoreListener to loadmoreData, which derives the next page from the rows already
 * held.
 */
package com.bratetix.commonapp.module.dynamic.likers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.list.UserListLoader;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.LikersData;
import com.bratetix.commonapp.module.dynamic.DynamicRepository;
import com.bratetix.commonapp.module.search.UserResultController;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicLikersActivity extends BaseRouterActivity {
    private ImageView iv_back;
    private PullLayout pullView;
    private MyRecyclerView rv_list;

    private ArrayList<User> mUserList;
    private UserResultController userListViewHelper;
    private LoadMoreListener listLoadMoreListener;
    private DynamicRepository listHelper;
    /**
     * Index of the first page. Each reply passes it to applyPageResult together with pageNo.
     */
    private final int STARTPAGE = 0;
    /**
     * Number of users asked for per request. loadmoreData also uses it to work out the next page
     * index from the list length.
     */
    private int pageNum = 1000;
    /**
     * Page of the request currently out. onLikersResult reads it when the reply arrives, so a new
     * request sent before then changes how that reply is applied.
     */
    private int pageNo = 0;
    private String mDynamicId;

    /**
     * Creates the list and its controller only once. The controller receives the same mUserList
     * instance that onLikersResult later hands to applyPageResult.
     */
    private void initList() {
        if (mUserList == null) {
            mUserList = new ArrayList<>();
        }

        if (userListViewHelper == null) {
            userListViewHelper = new UserResultController(this);
            userListViewHelper.setModule(60);
            userListViewHelper.setUsers(mUserList);
            userListViewHelper.setRecyclerView(rv_list);
            userListViewHelper.setLoadMoreListener(newLoadMoreListener());
            userListViewHelper.initAdapters();
        }
    }

    /**
     * Does nothing until a first query has created listHelper. After that, the next page index
     * comes from UserListLoader.getUserPageCount, given the rows already loaded and the page size.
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
            listLoadMoreListener = new DynamicLikersLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    /**
     * initList runs first so that mUserList and userListViewHelper exist before any reply can
     * reach onLikersResult, which dereferences both.
     */
    private void queryUserList() {
        initList();
        if (listHelper == null) {
            listHelper = new DynamicRepository(getApplication());
        }
        listHelper.loadLikers(pageNo, pageNum, mDynamicId);
    }

    private void refreshData() {
        pageNo = STARTPAGE;
        queryUserList();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        refreshData();
    }

    /**
     * Only the back button is handled here; it closes the screen.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * The activity registers as an EventBus subscriber before super.onCreate runs. onDestroy
     * unregisters it, which pairs the registration with the activity's lifetime.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    /**
     * This id is sent with every likers request and also used to filter replies. getStringExtra
     * returns null if the extra is absent.
     */
    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mDynamicId = intent.getStringExtra("DYNAMICID");
    }

    /**
     * Skipped while the activity is inactive (isActive is inherited). Every subscriber on the
     * default bus receives each LikersData, so replies for another dynamic item are dropped by the
     * id comparison.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikersResult(LikersData event) {
        if (!isActive) {
            return;
        }
        if (event.dynamicid.equals(mDynamicId)) {
            userListViewHelper.applyPageResult(pullView, mUserList, pageNo, pageNum, STARTPAGE, event.likers);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dy_likers);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
    }
}
