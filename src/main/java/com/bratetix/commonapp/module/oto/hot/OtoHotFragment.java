/*
 * Shows a banner above a paged list of live items, loading each page through LiveListHelper and
 * receiving the reply later as an OtoHotStatus event on the main thread. afterOnCreate and
 * pull-to-refresh both go through refreshData, which refreshes the banner and requests page zero.
 * Load-more callbacks go through loadmoreData, which works out the next page from the current list
 * size. queryHotList lazily builds the list manager and the request helper before each request,
 * and tags the helper with this fragment's hashCode so that replies can be matched to it. The
 * fragment must stay registered on EventBus from onCreate to onDestroy to receive replies.
 */
package com.bratetix.commonapp.module.oto.hot;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.helper.livelist.LiveListHelper;
import com.bratetix.commonapp.widget.pull.PullHeaderView;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.hot.HotLiveListManager;
import com.bratetix.commonapp.module.hot.bannerview.SuperBannerView;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtoHotFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {

    private AppBarLayout appbar;
    private SuperBannerView hotBannerView;
    private PullLayout pullView;
    private MyRecyclerView rv_list;
    private LoadMoreListener listLoadMoreListener;
    private ArrayList<LiveItem> mHotList;
    private HotLiveListManager liveListViewHelper;
    private LiveListHelper listHelper;

    /**
     * Reset to 0 on every refresh and passed both to page calculation and to loadData; nothing in
     * this class sets it to any other value.
     */
    private int mFixSize = 0;

    private final int STARTPAGE = 0;
    /**
     * Page size sent with every query, so each request asks for up to 100 items.
     */
    private final int pageNum = 100;
    private int pageNo = 0;//获取数据时请求的pageNo

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before any query is sent, ensures onHotLiveResult can receive the
        // first page's reply; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_otohot);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        hotBannerView = (SuperBannerView) findViewById(R.id.hotBannerView);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Only the header pull is enabled; further pages are requested through the
        // LoadMoreListener handed to the list manager.
        pullView.setCanPullFoot(false);
        PullHeaderView pullHeaderView = new PullHeaderView();
        pullView.setHeader(pullHeaderView);
        pullView.setDelayDist(150.0F);
        // Each view is checked because the layout may not contain it, and the later calls would
        // otherwise throw.
        if (appbar != null) {
            appbar.addOnOffsetChangedListener(this);
        }
        if (rv_list != null) {
            pullView.setPullableView(rv_list);
        }
        if (hotBannerView != null) {
            hotBannerView.regist(getActivity());
        }

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullView.setPullListener(new OtoHotPullListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (hotBannerView != null) {
            hotBannerView.release();
        }
    }

    private void initHotList() {
        if (mHotList == null) {
            mHotList = new ArrayList<>();
        }
        if (liveListViewHelper == null) {
            liveListViewHelper = new HotLiveListManager(getActivity());
            // The list manager is built once and reuses the same mHotList instance, which loadData
            // later receives as well.
            liveListViewHelper.setModule(61);
            liveListViewHelper.setLiveItems(mHotList);
            liveListViewHelper.setRecyclerView(rv_list);
            liveListViewHelper.setBottomHeightView(appbar);
            liveListViewHelper.setLoadMoreListener(newLoadMoreListener());
            liveListViewHelper.initAdapters();
        }
    }

    /**
     * Does nothing until a first query has created listHelper, so load-more cannot run before the
     * initial refresh.
     */
    final void loadmoreData() {
        if (listHelper == null) {
            return;
        }
        // The next page number is derived from how many items mHotList already holds, given the
        // page size and mFixSize.
        pageNo = LiveListHelper.getPageNo(mHotList, pageNum, mFixSize);
        queryHotList();
    }

    /**
     * A single listener instance is created and reused across calls.
     */
    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new OtoHotLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    private void queryHotList() {
        initHotList();
        if (listHelper == null) {
            listHelper = new LiveListHelper(getActivity().getApplication());
            // The tag is echoed back in OtoHotStatus and lets onHotLiveResult ignore replies meant
            // for other fragment instances.
            listHelper.setHashCode(hashCode());
        }
        listHelper.queryOtoHotList(pageNo, pageNum);
    }


    /**
     * 初始化数据
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        refreshData();
    }

    final void refreshData() {
        if (hotBannerView != null) {
            hotBannerView.refreshData();
        }
        refreshList();
    }

    private void refreshList() {
        // A refresh always restarts from the first page and clears the fix offset before querying.
        pageNo = STARTPAGE;
        mFixSize = 0;
        queryHotList();
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
    }

    @Override//appBar监听
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull-to-refresh is allowed only while the app bar is fully expanded (offset 0); any
        // collapsed offset disables it.
        pullView.setCanPullHead(verticalOffset == 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (hotBannerView != null) {
            hotBannerView.onPause();
        }
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        if (hotBannerView != null) {
            hotBannerView.onResume();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotLiveResult(OtoHotStatus status) {
        // Events from other instances' requests carry a different hashCode and are dropped.
        if (status.hashCode != hashCode()) {
            return;
        }
        // liveListViewHelper is non-null here because queryHotList calls initHotList before
        // sending any request this event answers.
        liveListViewHelper.loadData(pullView, mHotList, pageNo, pageNum, STARTPAGE, status.livelist, mFixSize);
    }
}
