/*
 * Fragment form of the paged system-message list, with the same flow as SysListActivity.
 * refreshData or loadmoreData sets pageNo and calls MessageHelper.querySysList, and
 * SysListViewHelper merges the SysMsgListData event into mList using that same pageNo. Unlike the
 * activity, every refresh first marks the cached last system message as read and saves the cache.
 * Event-bus registration lasts from onCreate to onDestroy.
 */
package com.bratetix.commonapp.module.message.sys;

import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.message.MessageCache;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.message.SysMsgListData;
import com.bratetix.commonapp.module.message.MessageHelper;
import com.bratetix.commonapp.pojo.message.SysNewItem;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SysListFragment extends BaseFragment {


    private final int STARTPAGE = 0;
    private final int pageNum = 100;
    private int pageNo = STARTPAGE;

    private PullLayout pullView;
    private MyRecyclerView rv_list;

    private MessageHelper listHelper;
    private ArrayList<SysNewItem> mList;
    private LoadMoreListener listLoadMoreListener;
    private SysListViewHelper liveListViewHelper;


    /**
     * The view helper is built against the hosting activity and given module value 1. It is
     * created once and then reused.
     */
    private void initList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }

        if(liveListViewHelper == null){
            liveListViewHelper = new SysListViewHelper(getActivity());
            liveListViewHelper.setNowModule(1);
            liveListViewHelper.setList(mList);
            liveListViewHelper.setRecyclerView(rv_list);
            liveListViewHelper.setLoadMoreListener(newLoadMoreListener());
            liveListViewHelper.initAdapters();
        }

    }


    /**
     * Ignored until the first refresh has created listHelper. After that,
     * MessageHelper.getNextPageNo picks the next page from the current list and the page size of
     * 100.
     */
    final void loadmoreData() { // 以滚动底部
        if (listHelper == null) {
            return;
        }
        pageNo = MessageHelper.getNextPageNo(mList, pageNum);
        queryTagList();
    }

    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new SysListFragmentLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }


    /**
     * initList comes before the query so that onTagLiveResult finds the view helper already built.
     */
    private void queryTagList() {
        initList();
        if (listHelper == null) {
            listHelper = new MessageHelper(getActivity().getApplication());
        }
        listHelper.querySysList(pageNo, pageNum);
    }

    /**
     * Runs on first display and on every pull-down. The cache is read through the hosting
     * activity's application but saved through App.i(). Page STARTPAGE is then requested, and its
     * result clears mList when it arrives.
     */
    final void refreshData() { // 下拉刷新
        MessageCache cache = MessageCache.getCache(getActivity().getApplication());
        cache.lastsysisread = true;
        MessageCache.saveCache(App.i(), cache);

        pageNo = STARTPAGE;
        queryTagList();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        refreshData();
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
    protected void onFindView(Bundle savedInstanceState) {
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);

    }


    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        pullView.setPullableView(rv_list);
        pullView.setCanPullFoot(false);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_syslist);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullView.setPullListener(new SysListFragmentPullListener(this));
    }

    /**
     * Delivered on the main thread because it updates the list view. Results flagged isOnlyLast
     * are not pages of this list and are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagLiveResult(SysMsgListData data) {
        if(data.isOnlyLast){
            return;
        }
        liveListViewHelper.onDataLoaded(pullView,mList,pageNo,pageNum,STARTPAGE,data.list);
    }

}
