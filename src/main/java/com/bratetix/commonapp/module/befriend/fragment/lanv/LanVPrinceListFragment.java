/*
 * Shows a pull-to-refresh list of users that are loaded in pages of 100 and filtered by the
 * current SearchParams. On creation it asks for the location permissions. A refusal, or any later
 * LocationResult event, starts the first load through refreshData. refreshData restarts at page 0,
 * while loadmoreData works out the next page from the users already held; both go through
 * queryUserList, which lazily builds the list controller and the loader. Page results come in over
 * EventBus in onSearchResult, and other bus events switch between grid and list or replace the
 * search params.
 */
package com.bratetix.commonapp.module.befriend.fragment.lanv;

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

public class LanVPrinceListFragment extends BaseFragment {
    private PullLayout pullView;
    private MyRecyclerView rv_list;
    /**
     * Read from the "is_grid" argument in onCreate, before initList passes it to the controller;
     * later toggles go to the controller and do not touch this field.
     */
    private boolean isGrid = false;
    /**
     * One list instance, shared with the controller through setUsers and read to work out the next
     * page; it is created once and never replaced.
     */
    private ArrayList<User> mUserList;
    private UserResultController userListViewHelper;
    private RxPermissions rxPermissions;
    /**
     * Only created by the first query, so null also means nothing has been requested yet.
     */
    private UserListLoader listHelper;
    private final int STARTPAGE = 0;
    /**
     * Page size: each request asks for 100 users.
     */
    private final int pageNum = 100;
    /**
     * Index of the page last requested; onSearchResult reads it again when it applies a result.
     */
    private int pageNo = STARTPAGE;
    private SearchParams mParams;
    private LoadMoreListener listLoadMoreListener;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_onlinelist);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        pullView.setDelayDist(150);
        pullView.setPullableView(rv_list);
        pullView.setCanPullFoot(false);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullView.setPullListener(new LanVPullListener(this));

    }

    /**
     * Builds the list and the controller on the first query only, wiring the controller once to
     * the shared list, the recycler view and the cached load-more listener; later calls leave both
     * as they are.
     */
    private void initList() {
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

    final void loadmoreData() {
        // Returns until some query has created listHelper, so a load-more that comes before the
        // first refresh does nothing.
        if (listHelper == null) {
            return;
        }

        // next page index is derived from the number of users already loaded
        pageNo = UserListLoader.getUserPageCount(mUserList, pageNum);

        queryUserList();
    }

    /**
     * Caches one listener, so every call returns the same object.
     */
    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new LanVLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    private void queryUserList() {

        // Runs before the request so the controller exists by the time a result is handled.
        initList();

        if (listHelper == null) {
            listHelper = new UserListLoader(getActivity().getApplication());
        }
        // Requests the page chosen by refreshData or loadmoreData; the result is applied later in
        // onSearchResult.
        listHelper.loadBlueUsers(pageNo, pageNum, mParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers before super.onCreate so bus events can reach the fragment from the start;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        isGrid = getArguments().getBoolean("is_grid");
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The first load is driven by the location flow: once permission is granted a
        // LocationResult event triggers refreshData; a refusal triggers it at once.
        startLocation();
    }

    final void refreshData() {
        // Example: after several pages have loaded, pageNo goes back to 0 and the request asks for
        // page 0 of 100 users with the current mParams.
        pageNo = STARTPAGE;
        queryUserList();
    }

    private void startLocation() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        rxPermissions
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new LanVPermissionObserver(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationReusult(LocationResult result) {
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeListMode(String mode) {
        switch (mode) {
            case "change_list_mode":
                if (userListViewHelper != null) {
                    userListViewHelper.toggleGrid();
                }
                break;
        }
    }

    /**
     * MAIN keeps queryUserList on the main thread, since it may build the list controller and touch
     * the RecyclerView there; the new search starts from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onParamsChange(SearchSubmitData submitData) {
        mParams = submitData.searchParams;
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchResult(PersonLanVPrinceUsers result) {
        // Uses pageNo as it stands when the event arrives, and expects initList to have built
        // userListViewHelper.
        userListViewHelper.applyPageResult(pullView, mUserList, pageNo, pageNum, STARTPAGE, result.list);
    }

    public void setParams(SearchParams tempParams) {
        // Only stores the params; nothing reloads until the next refresh or load-more.
        this.mParams = tempParams;
    }
}
