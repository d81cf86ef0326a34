/*
 * Full-screen paged list of system messages. afterOnCreate calls refreshData, which requests page
 * STARTPAGE through MessageHelper.querySysList, and the result comes back as a SysMsgListData
 * event that SysListViewHelper merges into mList. Pull-down and scroll-to-bottom reach this class
 * through the small listener classes, which call refreshData or loadmoreData. pageNo keeps the
 * page last requested and is read again when the result arrives, so each result is merged as that
 * page. Event-bus registration lasts from onCreate to onDestroy.
 */
package com.bratetix.commonapp.module.message.sys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.message.SysMsgListData;
import com.bratetix.commonapp.module.message.MessageHelper;
import com.bratetix.commonapp.pojo.message.SysNewItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SysListActivity extends BaseTitleActivity {

    /**
     * pageNum is the page size used by both the query and the merge. STARTPAGE marks the page
     * whose result replaces the list instead of extending it.
     */
    private final int STARTPAGE = 0;
    private final int pageNum = 100;
    private int pageNo = STARTPAGE;

    private ImageView iv_back;
    private PullLayout pullView;
    private MyRecyclerView rv_list;
    private MessageHelper listHelper;
    private ArrayList<SysNewItem> mList;
    private LoadMoreListener listLoadMoreListener;
    private SysListViewHelper liveListViewHelper;


    /**
     * Creates the list and the view helper only once. The helper's setters must run before
     * initAdapters, because that call reads the list, recycler view and load-more listener at that
     * moment. The module value 13 is handed on unchanged.
     */
    private void initList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }

        if(liveListViewHelper == null){
            liveListViewHelper = new SysListViewHelper(this);
            liveListViewHelper.setNowModule(13);
            liveListViewHelper.setList(mList);
            liveListViewHelper.setRecyclerView(rv_list);
            liveListViewHelper.setLoadMoreListener(newLoadMoreListener());
            liveListViewHelper.initAdapters();
        }

    }


    /**
     * Does nothing until the first query has created listHelper, so a load-more request before
     * refreshData is ignored. Otherwise the next page number is derived from the current list and
     * the page size, then requested.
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
            listLoadMoreListener = new SysListActivityLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }


    /**
     * initList runs first so that the view helper exists before any result event can reach
     * onTagLiveResult.
     */
    private void queryTagList() {
        initList();
        if (listHelper == null) {
            listHelper = new MessageHelper(getApplication());
        }
        listHelper.querySysList(pageNo, pageNum);
    }

    final void refreshData() { // 下拉刷新
        pageNo = STARTPAGE;
        queryTagList();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        refreshData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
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
        iv_back = (ImageView) findViewById(R.id.iv_back);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);

    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Foot pulling starts disabled. onDataLoaded turns it on or off after each result.
        pullView.setPullableView(rv_list);
        pullView.setCanPullFoot(false);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_syslist);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        pullView.setPullListener(new SysListActivityPullListener(this));
    }

    /**
     * Delivered on the main thread because it updates the RecyclerView; relies on
     * liveListViewHelper already existing from queryTagList. Results flagged isOnlyLast (the
     * conversation list's preview) are not a page of this list and are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagLiveResult(SysMsgListData data) {
        if (data.isOnlyLast) {
            return;
        }
        liveListViewHelper.onDataLoaded(pullView,mList,pageNo,pageNum,STARTPAGE,data.list);
    }

}
