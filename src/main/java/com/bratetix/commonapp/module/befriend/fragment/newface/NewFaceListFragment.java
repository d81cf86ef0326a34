/*
 * Shows a paged list of users fetched with UserListLoader.loadNewUsers, 100 users per request. On
 * creation the fragment registers with EventBus and asks for location permission. A location
 * result, a refused permission, a pull-down or a submitted search restarts at page 0, while a
 * pull-up or the adapter's load-more listener asks for the next page. Each request first builds
 * the shared user list and its UserResultController once. The PersonNewUsers event that comes back
 * on the main thread is then handed to that controller with the current page index.
 */
package com.bratetix.commonapp.module.befriend.fragment.newface;

import android.Manifest;
import android.os.Bundle;

import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.list.UserListLoader;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.search.SearchParams;
import com.bratetix.commonapp.module.search.SearchSubmitData;
import com.bratetix.commonapp.module.search.UserResultController;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewFaceListFragment extends BaseFragment {
    private PullLayout pullView;
    private MyRecyclerView rv_list;
    private UserResultController userListViewHelper;
    private UserListLoader listHelper;
    private LoadMoreListener listLoadMoreListener;
    private ArrayList<User> mUserList;
    private SearchParams mParams;
    private RxPermissions rxPermissions;

    private boolean isGrid = false;

    private final int STARTPAGE = 0;
    /**
     * Page size sent with every request, and also used by getUserPageCount to turn the current
     * list into the next page index.
     */
    private final int pageNum = 100;
    /**
     * Reset to 0 by refreshData and recomputed by loadmoreData; onSearchResult passes whatever
     * value it holds when the result arrives.
     */
    private int pageNo = 0;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_onlinelist);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Nothing loads until a location result arrives, when onLocationReusult calls
        // refreshData, or until permission is refused, when the permission observer calls it.
        startLocation();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullView.setPullListener(new NewFacePullListener(this));
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        pullView.setDelayDist(150.0F);
        pullView.setPullableView(rv_list);
        pullView.setCanPullFoot(false);
    }

    private void initList() {
        // Runs its body only once, and the same mUserList instance goes to the controller and
        // later to applyPageResult, so both work on one list.
        if (mUserList == null) {
            mUserList = new ArrayList<>();
        }
        if (userListViewHelper == null) {
            userListViewHelper = new UserResultController(getActivity());
            userListViewHelper.setModule(44);
            userListViewHelper.setUsers(mUserList);
            userListViewHelper.setRecyclerView(rv_list);
            userListViewHelper.setLoadMoreListener(newLoadMoreListener());
            userListViewHelper.setGrid(isGrid);
            userListViewHelper.initAdapters();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy, so bus events reach this fragment only between
        // creation and destruction.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        Bundle bd = getArguments();
        // getArguments is used unchecked, so the fragment must be created with arguments; a
        // missing "is_grid" key reads as false, giving non-grid mode.
        isGrid = bd.getBoolean("is_grid");
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 加载更多数据（自动）
     */
    final void loadmoreData() {
        // listHelper exists only after queryUserList has run, which also created mUserList, so
        // this guard stops paging before the first load and keeps a null list from reaching
        // getUserPageCount.
        if (listHelper == null) {
            return;
        }
        pageNo = UserListLoader.getUserPageCount(mUserList, pageNum);
        queryUserList();
    }

    /**
     * 加载更多监听 自动
     */
    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new NewFaceLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    /**
     * 获取用户数据
     */
    private void queryUserList() {
        // Builds the list and controller before the request, so the result handler has them when
        // the event comes back.
        initList();
        if (listHelper == null) {
            listHelper = new UserListLoader(getActivity().getApplication());
        }
        // mParams is passed as it stands, so it is null unless setParams or onParamsChange set it
        // first.
        listHelper.loadNewUsers(pageNo, pageNum, mParams);
    }

    /**
     * 刷新数据（自动）
     */
    final void refreshData() {
        pageNo = 0;
        queryUserList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchResult(PersonNewUsers event) {
        userListViewHelper.applyPageResult(pullView, mUserList, pageNo, pageNum, 0, event.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationReusult(LocationResult result) {
        // Every location result, including a repeated one, restarts the list at page 0.
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListModeChange(String action) {
        // Any String posted on the bus lands here; only "change_list_mode" acts, and only once the
        // controller exists, so isGrid itself never changes.
        switch (action) {
            case "change_list_mode":
                if (userListViewHelper != null) {
                    userListViewHelper.toggleGrid();
                }
                break;
        }
    }


    private void startLocation() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        rxPermissions.request(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new NewFaceLocationPermissionObserver(this));
    }

    public void setParams(SearchParams params) {
        // Only stores the filters and starts no reload, unlike onParamsChange, so they take effect
        // on the next request.
        this.mParams = params;
    }

    /**
     * Runs on the main thread, and starts the new search from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onParamsChange(SearchSubmitData data) {
        mParams = data.searchParams;
        refreshData();
    }


}
