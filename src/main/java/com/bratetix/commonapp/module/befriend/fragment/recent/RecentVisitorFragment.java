/*
 * Shows a pull-to-refresh list of users that UserListLoader.loadRecentUsers fetches page by page
 * with the "who" tag. The list restarts at page 0 on a pull refresh, on each location result, when
 * permission is refused and on each SearchSubmitData event. The fragment listens on the default
 * EventBus between onCreate and onDestroy. PersonRecentUsers events carry each page back to
 * AnchorResultController.applyPageResult along with the current pageNo and pageNum. The list,
 * pageNo, the controller and the loader are shared by requests and results, and paging needs a
 * first query to have created the loader.
 */
package com.bratetix.commonapp.module.befriend.fragment.recent;

import android.Manifest.permission;
import android.os.Bundle;

import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.list.UserListLoader;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.search.AnchorResultController;
import com.bratetix.commonapp.module.search.SearchParams;
import com.bratetix.commonapp.module.search.SearchSubmitData;
import com.bratetix.commonapp.pojo.user.AnchorResponse;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecentVisitorFragment extends BaseFragment {
    private PullLayout pullView;
    private MyRecyclerView rv_list;

    /**
     * One instance is shared by setAnchors, getAnchorPageCount and applyPageResult. It is created
     * once and never replaced.
     */
    private ArrayList<AnchorResponse> mUserList;
    private AnchorResultController visitorListViewHelper;
    private LoadMoreListener listLoadMoreListener;
    private RxPermissions rxPermissions;
    private SearchParams mParams;

    private UserListLoader listHelper;

    private boolean isGrid = false;

    /**
     * pageNum is the page size sent with every request and every result. pageNo must still hold
     * the requested page when that page's result arrives.
     */
    private final int STARTPAGE = 0;
    private final int pageNum = 100;
    private int pageNo = STARTPAGE;


    /**
     * Idempotent: the list and controller are built once, binding the controller for good to the
     * rv_list set in onFindView and to the layout chosen by isGrid.
     */
    private void initList() {
        if (mUserList == null) {
            mUserList = new ArrayList<>();
        }
        if (visitorListViewHelper == null) {
            visitorListViewHelper = new AnchorResultController(getActivity());
            visitorListViewHelper.setModule(45);
            visitorListViewHelper.setAnchors(mUserList);
            visitorListViewHelper.setRecyclerView(rv_list);
            visitorListViewHelper.setLoadMoreListener(newLoadMoreListener());
            visitorListViewHelper.setGrid(isGrid);
            visitorListViewHelper.initAdapters();
        }
    }

    final void loadmoreData() {
        // Load-more triggers before the first query are dropped, since the loader does not exist
        // yet.
        if(listHelper==null){
            return;
        }
        // The page to ask for is derived from the users already loaded and the page size, not by
        // adding one to pageNo.
        pageNo = UserListLoader.getAnchorPageCount(mUserList, pageNum);
        queryUserList();
    }

    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new RecentVisitorLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    private void queryUserList() {
        initList();
        if (listHelper == null) {
            // Requires an attached activity; a single loader is built on the Application and
            // reused.
            listHelper = new UserListLoader(getActivity().getApplication());
        }
        listHelper.loadRecentUsers(pageNo, pageNum, mParams, "who");
    }

    final void refreshData() {
        pageNo = STARTPAGE;
        queryUserList();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        startLocation();
    }

    // Asks for location permissions; the list is loaded once a location result arrives, or at
    // once if they are refused
    private void startLocation() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        rxPermissions.request(permission.ACCESS_FINE_LOCATION, permission.ACCESS_COARSE_LOCATION).subscribe(new RecentVisitorPermissionObserver(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_recent_visitor);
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
        // With foot pulling disabled, more pages arrive through the controller's LoadMoreListener;
        // pull refresh uses the PullListener.
        pullView.setCanPullFoot(false);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullView.setPullListener(new RecentVisitorPullListener(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchResult(PersonRecentUsers users) {
        // Uses pageNo as it is at delivery time, which a refresh or load-more begun after the
        // request may already have changed.
        visitorListViewHelper.applyPageResult(pullView, mUserList, pageNo, pageNum, 0, users.list);
    }

    public void setParams(SearchParams mParams) {
        this.mParams = mParams;
    }

    /**
     * Runs on the main thread, so queryUserList and initList here run on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onParamsChange(SearchSubmitData submitData) {
        mParams = submitData.searchParams;
        // Both fragments subscribe to SearchSubmitData, so one submit reloads each of them that is
        // registered, starting from page 0.
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationReusult(LocationResult locationResult) {
        // Each LocationResult on the default bus triggers a reload from page 0 while the fragment
        // is registered.
        refreshData();
    }


}
