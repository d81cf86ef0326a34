/*
 * Shows the guard list of the room number passed to the constructor, in the same pull-to-refresh
 * layout as the friend lists. refreshData goes through queryUserList, which builds the shared
 * mUserList, a ShouHuUserListHelper and a RoomUserListLoader once each, then requests the room's
 * guard list. A GuardListData event whose roomnumber matches is passed to applyPageResult. pageNo
 * is only ever set to STARTPAGE, so each result replaces the list. The helper gets no load-more
 * listener and the pull listener only refreshes.
 */
package com.bratetix.commonapp.module.user.friend.fragment.shouhu;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.userlist.roomuser.GuardListData;
import com.bratetix.commonapp.module.userlist.roomuser.RoomUserListLoader;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class ShouHuListFragment extends BaseFragment {

    private PullLayout pullView;
    private MyRecyclerView rv_list;


    private ShouHuUserListHelper userListViewHelper;
    private RoomUserListLoader listHelper;
    private ArrayList<RoomUser> mUserList;
    /**
     * pageNo and pageNum reach applyPageResult only; the guard request takes just the room number.
     */
    private final int STARTPAGE = 0;
    private final int pageNum = 100;
    private int pageNo = STARTPAGE;
    private String mRoomNumber;

    public ShouHuListFragment(String mRoomNumber) {
        this.mRoomNumber = mRoomNumber;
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
     * setModule also turns grid mode off. setUserList must come before initAdapters, because the
     * adapters are built from the list the helper holds at that moment.
     */
    private void initList() {
        if (mUserList == null) {
            mUserList = new ArrayList<>();
        }

        if (userListViewHelper == null) {
            userListViewHelper = new ShouHuUserListHelper(getActivity());
            userListViewHelper.setModule(5);
            userListViewHelper.setUserList(mUserList);
            userListViewHelper.setRecyclerView(rv_list);
            userListViewHelper.initAdapters();
        }
    }


    /**
     * initList runs first so the list and helper exist when the result event is handled; the
     * loader is built once with the application context.
     */
    private void queryUserList() {
        initList();
        if (listHelper == null) {
            listHelper = new RoomUserListLoader(getActivity().getApplication());
        }
        listHelper.requestGuardList(mRoomNumber);
    }

    final void refreshData() {
        pageNo = STARTPAGE;
        queryUserList();
    }


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullView.setPullListener(new ShouHuPullListener(this));
    }


    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        pullView.setPullableView(rv_list);
        // Pulling from the foot is off, and ShouHuPullListener handles only refresh.
        pullView.setCanPullFoot(false);
        pullView.setDelayDist(150);
    }


    /**
     * Nulling the helpers makes the next query rebuild the list helper against the current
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
        // Sets the follow flag on the first room user whose userid matches and refreshes the
        // current adapter. Any exception from a row is swallowed and the scan goes on.
        if (ListUtil.isEmptyOrNull(mUserList)) {
            return;
        }
        for (RoomUser item : mUserList) {
            try {
                if (data.userid.equals(item.userid)) {
                    item.is_follow = data.isfollow;
                    userListViewHelper.refreshAdapter();
                    break;
                }
            } catch (Exception e) {

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserResult(GuardListData result) {
        if (!this.isActive) {
            return;
        }
        // Passing pageNo, which equals STARTPAGE, makes applyPageResult clear mUserList before
        // adding the new users.
        if (result.roomnumber.equals(mRoomNumber)) {
            userListViewHelper.applyPageResult(pullView, mUserList, pageNo, pageNum, STARTPAGE, result.list);
        }
    }
}
