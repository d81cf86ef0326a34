/*
 * Shows follow-related user lists in one of two modes, chosen by the FRIENDINDEX extra. With -1 it
 * uses a single-list layout and loads the friend list at once through FriendListLoader, with
 * results arriving as FriendListData events. Otherwise it uses a banner layout and asks
 * FriendTopHelper for tabs. When FriendTopData arrives, it fills FriendTopView and builds one
 * fragment page per known tab type in the ConvenientBanner. Tab taps (ItemSelectData) move the
 * banner, and onBannerPageSelected marks the tab matching the current page. The EventBus
 * subscription lasts from onCreate to onDestroy.
 */
package com.bratetix.commonapp.module.personalfunc.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.user.friend.FriendListLoader;
import com.bratetix.commonapp.module.user.friend.fragment.fan.FanListFragment;
import com.bratetix.commonapp.module.user.friend.fragment.fav.FavListFragment;
import com.bratetix.commonapp.module.user.friend.fragment.shouhu.ShouHuListFragment;
import com.bratetix.commonapp.module.user.friend.fragment.tuijian.TuiJianFragment;
import com.bratetix.commonapp.module.user.friend.friend.FriendListData;
import com.bratetix.commonapp.module.user.friend.FriendListView;
import com.bratetix.commonapp.module.user.friend.topview.FriendTopData;
import com.bratetix.commonapp.module.user.friend.topview.FriendTopHelper;
import com.bratetix.commonapp.module.user.friend.topview.FriendTopView;
import com.bratetix.commonapp.module.user.friend.topview.ItemSelectData;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.friend.FanFavItem;
import com.bratetix.commonapp.pojo.user.friend.FriendTopItem;
import com.bratetix.commonbase.adapter.base.BaseBannerFragmentAdapter;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendListBannerActivity extends BaseTitleActivity {

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The back icon closes the activity. Other ids are left to the base class handler.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    private TextView tv_title;
    private ImageView iv_back;
    FriendTopView friendTopView;
    private ConvenientBanner cb_banner;
    private PullLayout pullView;
    private MyRecyclerView rv_list;
    private BannerPagerAdapter mAdapter;

    private ArrayList<BaseFragment> mFragments;
    private String mUserId;
    private int mBannerIndex;
    private ArrayList<FriendTopItem> topItems;
    private int mIndex;
    private FriendTopHelper homeTopListHelper;
    private FriendListLoader listHelper;
    private FriendListView userListViewHelper;
    private ArrayList<FanFavItem> mUserList;
    private LoadMoreListener listLoadMoreListener;
    /**
     * Paging state: refreshData resets pageNo to STARTPAGE, loadmoreData moves it forward, and
     * pageNum is the page size of 1000 sent with every list request.
     */
    private final int STARTPAGE = 0;
    private int pageNum = 1000;

    private int pageNo = 0;
    private String mRoomNumber;
    private String mNickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the subscriber methods can already receive events
        // while the base class runs its setup hooks. The matching unregister is in onDestroy.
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
        friendTopView = (FriendTopView) findViewById(R.id.friendTopView);
        cb_banner = (ConvenientBanner) findViewById(R.id.cb_banner);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);

    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mUserId = intent.getStringExtra("USERID");
        mRoomNumber = intent.getStringExtra("ROOMNUMBER");
        mNickName = intent.getStringExtra("NICKNAME");
        // Defaults to 0. -1 selects the single-list mode, while 0 and 1 pick the fan or fav title
        // and list.
        mIndex = intent.getIntExtra("FRIENDINDEX", 0);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        String tempTitle = "";
        if (mIndex == -1) {
            // Guarded because findViewById returns null when the inflated layout does not contain
            // these views. Pulling the footer is turned off for this single-list mode.
            if (pullView != null && rv_list != null) {
                pullView.setPullableView(rv_list);
                pullView.setCanPullFoot(false);
            }
            tempTitle = getResources().getString(R.string.friend_activity_title);
        } else if (mIndex == 0) {//粉丝
            tempTitle = getResources().getString(R.string.fan_activity_title);
        } else if (mIndex == 1) {
            tempTitle = getResources().getString(R.string.fav_activity_title);
        }
        // A nickname passed in the intent replaces the title chosen from mIndex. With no nickname
        // and an index other than -1, 0 or 1, the title is left unchanged.
        if (!StringUtil.isEmptyOrNull(mNickName)) {
            tempTitle = mNickName;
        }
        if (!StringUtil.isEmptyOrNull(tempTitle)) {
            tv_title.setText(tempTitle);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        // Relies on onGetIntent having set mIndex first, otherwise the default 0 would always pick
        // the banner layout.
        if (mIndex == -1) {
            setContentView(R.layout.activity_friendlist_single);
        } else {
            setContentView(R.layout.activity_friendlist_banner);
        }

    }


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        // The null check covers the single-list layout if it has no banner view.
        if (cb_banner != null) {
            cb_banner.setOnPageChangeListener(new BannerPageChangeListener(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(FriendTopData data) {
        // isActive comes from the base class, and events that arrive while it is false are
        // dropped.
        if (!this.isActive) {
            return;
        }
        topItems = data.items;
        friendTopView.setData(this, data.items);
        initHomeBanner(data.items);
    }

    /**
     * Marks only the tab at position as selected, then passes the same list to FriendTopView again
     * so it shows the page the banner is on.
     */
    final void onBannerPageSelected(int position) {
        if (topItems == null) {
            return;
        }
        for (int i = 0; i < topItems.size(); i++) {
            topItems.get(i).selected = i == position;
        }
        friendTopView.setData(this, topItems);
    }

    /**
     * Tab types other than fan, fav, shouhu and tuijian add no page, so page indices match tab
     * positions only when every type is known. mFragments is never cleared here, so a repeated
     * call appends more pages.
     */
    private void initHomeBanner(ArrayList<FriendTopItem> items) {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        for (int i = 0; i < items.size(); i++) {
            FriendTopItem item = items.get(i);
            if (item.selected) {
                // The last selected tab wins. If no tab is selected, mBannerIndex keeps its
                // earlier value, which starts at 0.
                mBannerIndex = i;
            }
            if ("fan".equals(item.type)) {
                FanListFragment fragment = new FanListFragment(mUserId);
                mFragments.add(fragment);
            } else if ("fav".equals(item.type)) {
                FavListFragment fragment = new FavListFragment(mUserId);
                mFragments.add(fragment);
            } else if ("shouhu".equals(item.type)) {
                ShouHuListFragment fragment = new ShouHuListFragment(mRoomNumber);
                mFragments.add(fragment);
            } else if ("tuijian".equals(item.type)) {
                TuiJianFragment fragment = new TuiJianFragment();
                mFragments.add(fragment);
            }
        }
        mAdapter = new BannerPagerAdapter(this, getSupportFragmentManager(), mFragments);
        cb_banner.setAdapter(mAdapter);
        // Setting the limit to the page count keeps every fragment alive instead of recreating
        // pages when the user swipes away from them.
        cb_banner.getViewPager().setOffscreenPageLimit(mFragments.size());
        cb_banner.setCurrentItem(mBannerIndex);
    }


    /**
     * Creates the list helper once and wires it to mUserList and rv_list. The module number
     * depends on mIndex, and any other index leaves it unset.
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

    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            // Created once and reused, so every initList call gets the same listener.
            listLoadMoreListener = new FriendListBannerLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }


    private void queryTopList() {
        if (homeTopListHelper == null) {
            homeTopListHelper = new FriendTopHelper(getApplication(), this);
        }
        // Only indexes 0 and 1 request tabs, and any other value requests nothing, so no tabs or
        // pages appear.
        if (mIndex == 0) {
            homeTopListHelper.loadTopList();
        } else if (mIndex == 1) {
            homeTopListHelper.loadTopList();
        }
    }

    private void queryUserList() {
        // initList runs first so that userListViewHelper exists before a FriendListData result can
        // arrive.
        initList();
        if (listHelper == null) {
            listHelper = new FriendListLoader(getApplication());
        }

        if (mIndex == -1) {
            listHelper.loadFriendList(pageNo, pageNum, mUserId);
        } else if (mIndex == 0) {
            listHelper.loadFanList(pageNo, pageNum, mUserId);
        } else if (mIndex == 1) {
            listHelper.loadFavList(pageNo, pageNum, mUserId);
        }
    }


    /**
     * 刷新数据
     */
    private void refreshData() {
        pageNo = STARTPAGE;
        queryUserList();
    }

    final void loadmoreData() {
        // Does nothing until a first query has created listHelper. The next page number comes from
        // FriendListLoader.pageCount, using the list loaded so far and the page size.
        if (listHelper == null) {
            return;
        }
        pageNo = FriendListLoader.pageCount(mUserList, pageNum);
        queryUserList();
    }

    @Override
    protected void afterOnCreate(Bundle mSavedInstanceState) {
        // The single-list mode loads users straight away, while the banner mode first loads the
        // tabs and leaves list loading to the fragments.
        if (mIndex == -1) {
            pageNum = 1000;
            refreshData();
        } else {
            queryTopList();//刷新列表上面的标签，用来切换并且获取内部的数据
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserResult(FriendListData data) {
        if (!this.isActive) {
            return;
        }
        // Passes the current paging values and STARTPAGE along with the new list so the helper can
        // merge it into mUserList and update pullView.
        userListViewHelper.onLoadResult(pullView, mUserList, pageNo, pageNum, STARTPAGE, data.list);
    }

    /**
     * Updates is_follow on the first user whose id matches, refreshes the list and stops. An
     * exception for one entry, such as a null user, is swallowed and the loop goes on. Unlike the
     * other handlers, this one has no isActive check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (ListUtil.isEmptyOrNull(mUserList)) {
            return;
        }
        for (FanFavItem fanFavItem : mUserList) {
            try {
                User user = fanFavItem.getUser();
                if (data.userid.equals(user.id)) {
                    user.is_follow = data.isfollow;
                    userListViewHelper.refresh();
                    break;
                }
            } catch (Exception e) {
            }
        }
    }


    private class BannerPagerAdapter extends BaseBannerFragmentAdapter<BaseFragment> {

        public BannerPagerAdapter(Context context, FragmentManager fm, ArrayList<BaseFragment> fragments) {
            super(context, fm, fragments);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        if (!this.isActive) {
            return;
        }
        cb_banner.setCurrentItem(data.position);
    }
}
