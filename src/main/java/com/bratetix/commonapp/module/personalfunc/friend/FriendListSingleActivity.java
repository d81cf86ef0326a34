/*
 * Shows one user's friend, fan or followed-user list, chosen by the FRIENDINDEX extra (-1, 0 or
 * 1). afterOnCreate calls refreshData, which builds the list view helper and the FriendListLoader
 * and requests page STARTPAGE. Results arrive as EventBus events (FriendListData, FanListData,
 * FavListData), and the helper merges them into mUserList. Reaching the end of the list calls
 * loadmoreData through FriendListSingleLoadMoreListener to request another page. FollowUserData
 * events change the follow flag of a matching user in place.
 */
package com.bratetix.commonapp.module.personalfunc.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.user.friend.FriendListLoader;
import com.bratetix.commonapp.module.user.friend.FriendListView;
import com.bratetix.commonapp.module.user.friend.fragment.fan.FanListData;
import com.bratetix.commonapp.module.user.friend.fragment.fav.FavListData;
import com.bratetix.commonapp.module.user.friend.friend.FriendListData;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.friend.FanFavItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendListSingleActivity extends BaseTitleActivity {

    private TextView tv_title;
    private ImageView iv_back;
    private PullLayout pullView;
    private MyRecyclerView rv_list;

    private final int STARTPAGE = 0;
    /**
     * Page size; onInitViews sets it to 1000 for friends and 100 for fans or followed users, and
     * any other index keeps 1000.
     */
    private int pageNum = 1000;
    /**
     * Page most recently requested; refreshData resets it to STARTPAGE and loadmoreData recomputes
     * it. Result handlers pass it on to the helper.
     */
    private int pageNo = STARTPAGE;

    private FriendListView userListViewHelper;
    private FriendListLoader listHelper;
    private LoadMoreListener listLoadMoreListener;
    private ArrayList<FanFavItem> mUserList;

    private String mUserId;
    private String mNickName;
    private int mIndex;

    /**
     * Lazily creates the list and the view helper once. The helper gets the same mUserList that
     * the result handlers later pass to onLoadResult, so both work on one list. For an index other
     * than -1, 0 or 1, setNowModule is never called.
     */
    private void initList() {
        if (mUserList == null) {
            mUserList = new ArrayList<>();
        }

        if (userListViewHelper == null) {
            userListViewHelper = new FriendListView(this);
            if (mIndex == -1) {
                userListViewHelper.setNowModule(34);
            } else if (mIndex == 0) {
                userListViewHelper.setNowModule(14);
            } else if (mIndex == 1) {
                userListViewHelper.setNowModule(30);
            }
            userListViewHelper.setItems(mUserList);
            userListViewHelper.setRecyclerView(rv_list);
            userListViewHelper.setLoadMoreListener(newLoadMoreListener());
            userListViewHelper.init();
        }
    }

    /**
     * Does nothing until queryUserList has created the loader. Otherwise it derives the next page
     * from how many items are already loaded and the page size, then queries again.
     */
    final void loadmoreData() {
        if (listHelper == null) {
            return;
        }
        pageNo = FriendListLoader.pageCount(mUserList, pageNum);
        queryUserList();
    }

    /**
     * Reuses one listener instance across calls.
     */
    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new FriendListSingleLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    /**
     * Ensures the list and loader exist, then starts the load that matches mIndex. The result
     * comes back later as an event, not as a return value. An unknown index sends no request.
     */
    private void queryUserList() {
        initList();
        if (listHelper == null) {
            listHelper = new FriendListLoader(this.getApplication());
        }
        if (mIndex == -1) {
            listHelper.loadFriendList(pageNo, pageNum, mUserId);
        } else if (mIndex == 0) {
            listHelper.loadFanList(pageNo, pageNum, mUserId);
        } else if (mIndex == 1) {
            listHelper.loadFavList(pageNo, pageNum, mUserId);
        }

    }

    private void refreshData() {
        pageNo = STARTPAGE;
        queryUserList();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        refreshData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers before the base onCreate runs, and onDestroy unregisters, so events posted
        // after destruction are not delivered here.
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
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    /**
     * Delivered on the main thread. Updates only the first item whose user id equals data.userid,
     * refreshes once and stops. Any exception on an item, such as one without a user, skips that
     * item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (ListUtil.isEmptyOrNull(mUserList)) {
            return;
        }
        for (FanFavItem item : mUserList) {
            try {
                User user = item.getUser();
                if (!data.userid.equals(user.id)) {
                    continue;
                }
                user.is_follow = data.isfollow;
                userListViewHelper.refresh();
                break;
            } catch (Exception e) {
                // skip this item and keep looking
            }
        }
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mUserId = intent.getStringExtra("USERID");
        mNickName = intent.getStringExtra("NICKNAME");
        // A missing extra falls back to 0, the fan list.
        mIndex = intent.getIntExtra("FRIENDINDEX", 0);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        pullView.setPullableView(rv_list);
        // Footer pulling is off; further pages come from the load-more listener set in initList.
        pullView.setCanPullFoot(false);

        String title = "";
        if (mIndex == -1) {
            title = getResources().getString(R.string.friend_activity_title);
            pageNum = 1000;
        } else if (mIndex == 0) {
            title = getResources().getString(R.string.fan_activity_title);
            pageNum = 100;
        } else if (mIndex == 1) {
            title = getResources().getString(R.string.fav_activity_title);
            pageNum = 100;
        }
        // A non-empty nickname overrides the list-type title. If both are empty, the title view
        // keeps its layout text.
        if (!StringUtil.isEmptyOrNull(mNickName)) {
            title = mNickName;
        }
        if (!StringUtil.isEmptyOrNull(title)) {
            tv_title.setText(title);
        }

    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_friendlist_single);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
    }

    /**
     * Each of the three overloads handles its own event type whatever mIndex is. Events are
     * dropped while isActive is false. Otherwise the current page, page size and start page go to
     * the helper with the new items.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserResult(FriendListData data) {
        if (!isActive) {
            return;
        }
        userListViewHelper.onLoadResult(pullView, mUserList, pageNo, pageNum, STARTPAGE, data.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserResult(FanListData data) {
        if (!isActive) {
            return;
        }
        userListViewHelper.onLoadResult(pullView, mUserList, pageNo, pageNum, STARTPAGE, data.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserResult(FavListData data) {
        if (!isActive) {
            return;
        }
        userListViewHelper.onLoadResult(pullView, mUserList, pageNo, pageNum, STARTPAGE, data.list);
    }
}
