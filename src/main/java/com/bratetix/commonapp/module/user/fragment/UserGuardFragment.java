/*
 * Profile tab that previews a user's received gifts and their guard list, each in its own custom
 * view inside a scroll view. When setUserInfo gets a non-null User, it stores it, configures each
 * view that exists, and fires the matching request: GiftListHelper by user id, RoomUserListLoader
 * by the user's haoma. Results come back as EventBus events on the main thread and are matched
 * against the same id before reaching the views. Tapping the gift preview opens the full gift list
 * through ActivityRouter. mUserId is expected to be set through setUserId before user info
 * arrives, since setUserInfo and the gift result both compare against it.
 */
package com.bratetix.commonapp.module.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.user.UserBottomFragment;
import com.bratetix.commonapp.module.gift.GiftListHelper;
import com.bratetix.commonapp.module.user.gift.InfoGiftListView;
import com.bratetix.commonapp.module.user.gift.UserGiftPhotoData;
import com.bratetix.commonapp.module.user.guard.InfoGuardListView;
import com.bratetix.commonapp.module.userlist.roomuser.GuardListData;
import com.bratetix.commonapp.module.userlist.roomuser.RoomUserListLoader;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.ActivityRouter;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserGuardFragment extends UserBottomFragment {
    /**
     * User id set through setUserId. It is used for the gift query, for filtering gift results and
     * for the own-profile check.
     */
    private String mUserId;
    private NestedScrollView scrollview;
    private InfoGiftListView ugfitListView;
    private InfoGuardListView ugListView;
    private PullLayout pullView;
    private View topView;
    private GiftListHelper giftListHelper;
    private RoomUserListLoader roomUserListHelper;
    /**
     * Latest non-null User passed to setUserInfo. Its haoma drives the guard request and filters
     * guard results.
     */
    private User mUserInfo;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_userguard);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        scrollview = findViewById(R.id.scrollview);
        ugfitListView = findViewById(R.id.ugfitListView);
        ugListView = findViewById(R.id.ugListView);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (ugfitListView != null) {
            ugfitListView.setOnClickListener(this);
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // isDefaultSelected comes from the base class. When it is set, the pull layout is pointed
        // at this tab's scroll view straight away.
        if (isDefaultSelected) {
            setSelected();
        }
        // Replays setUserInfo with whatever user was stored earlier; if none was, the call stops
        // at its null check.
        setUserInfo(mUserInfo);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setListTopView(View topView) {
        super.setListTopView(topView);
        this.topView = topView;
    }

    @Override
    public void setSelected() {
        super.setSelected();
        // The scroll view becomes the pullable content only when both the PullLayout from
        // setPullView and the scroll view exist.
        if (pullView != null) {
            if (scrollview != null) {
                pullView.setPullableView(scrollview);
            }
        }
    }

    @Override
    public void setPullView(PullLayout pullView) {
        super.setPullView(pullView);
        this.pullView = pullView;
    }

    @Override
    public void refreshData() {
        super.refreshData();
        if (pullView != null) {
            // Refresh is handed to the shared pull layout; if none has been set, this does nothing
            // beyond the base class.
            pullView.startRefresh();
        }
    }

    @Override
    public void setUserId(String userId) {
        super.setUserId(userId);
        this.mUserId = userId;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ugfitListView) {
            Intent intent = new Intent();
            intent.putExtra("USERID", mUserId);
            // The USERID extra name must match what UserGiftListActivity reads in onGetIntent.
            ActivityRouter.getActivity("USERGIFTLISTACTIVITY").startActivity(getActivity(), intent);
        }
    }

    private void queryGiftList() {
        if (giftListHelper == null) {
            // Created lazily on first use and kept for later refreshes of the same fragment.
            giftListHelper = new GiftListHelper(getActivity().getApplication());
        }
        giftListHelper.queryUserGifts(mUserId);
    }

    private void queryGuardUsers() {
        if (roomUserListHelper == null) {
            roomUserListHelper = new RoomUserListLoader(getActivity().getApplication());
        }
        // Guards are requested by haoma, not user id, and onGuardListResult matches roomnumber
        // against the same field. This needs mUserInfo, which setUserInfo stores before calling
        // here.
        roomUserListHelper.requestGuardList(mUserInfo.haoma);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftListResult(UserGiftPhotoData data) {
        // isActive comes from the base class. Gift results that arrive while the fragment is not
        // active are dropped.
        if (!isActive) {
            return;
        }
        if (mUserId.equals(data.userid)) {
            if (ugfitListView != null) {
                // The view's current width is passed in for layout. Before the view has been laid
                // out, Android reports this width as 0.
                ugfitListView.setGifts(data.gifts, ugfitListView.getWidth());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuardListResult(GuardListData data) {
        // Guard results are accepted only when their room number equals the current user's haoma.
        if (mUserInfo.haoma.equals(data.roomnumber)) {
            if (ugListView != null) {
                ugListView.setIsGuard(data.isGuard);
                ugListView.setData(data.list, ugListView.getWidth());
            }
        }
    }

    @Override
    public void setUserInfo(User userInfo) {
        super.setUserInfo(userInfo);
        if (userInfo == null) {
            return;
        }
        this.mUserInfo = userInfo;
        if (ugListView != null) {
            // Before the guard request fires, the view gets the target user, the host activity,
            // and whether this is the logged-in user's own profile. That last flag compares
            // mUserId with the cached user id.
            ugListView.setTartetUser(mUserInfo);
            ugListView.setActivity(getActivity());
            ugListView.setIsSelf(mUserId.equals(UserCache.getInstance().getCache().userid));
            queryGuardUsers();
        }

        if (ugfitListView != null) {
            ugfitListView.setActivity(getActivity());
            queryGiftList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and kept for the fragment's whole life, until
        // onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
    }

    @Override
    public void onInVisible() {
        super.onInVisible();
    }
}
