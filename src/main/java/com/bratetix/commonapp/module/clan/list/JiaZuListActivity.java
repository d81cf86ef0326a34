/*
 * Screen that pages through a list of JiaZuItem entries and shows them through
 * JiaZuListViewHelper. refreshData resets to the first page and loadmoreData works out the next
 * page from the list size; both go through queryJiaZuList, which asks ClanManager for that page.
 * Results come back as JiaZuListStatus events on the main thread, and the helper either replaces
 * or extends mList depending on pageNo. mList is shared with the helper and its adapters, so it is
 * changed in place and never replaced.
 */
package com.bratetix.commonapp.module.clan.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.clan.ClanManager;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.clan.JiaZuItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 家族列表
 */
public class JiaZuListActivity extends BaseTitleActivity {

    /**
     * STARTPAGE is the page index that makes onPageLoaded clear the list instead of appending;
     * pageNum is the page size, 100 entries; pageNo is the page last asked for.
     */
    private final int STARTPAGE = 0;
    private final int pageNum = 100;
    private int pageNo = 0;

    private ImageView iv_back;
    private TextView tv_title;
    private PullLayout pullView;
    private MyRecyclerView rv_list;

    private ClanManager listHelper;
    private ArrayList<JiaZuItem> mList;
    private LoadMoreListener listLoadMoreListener;
    private JiaZuListViewHelper liveListViewHelper;

    private String mTitle;

    /**
     * Runs on every query but builds the list and helper only once; setModule(35) also turns the
     * helper's grid mode on.
     */
    private void initList() {

        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (liveListViewHelper == null) {
            liveListViewHelper = new JiaZuListViewHelper(this);
            liveListViewHelper.setModule(35);
            liveListViewHelper.setItems(mList);
            liveListViewHelper.setRecyclerView(rv_list);
            liveListViewHelper.setLoadMoreListener(newLoadMoreListener());
            liveListViewHelper.initAdapters();
        }
    }

    final void loadmoreData() {
        // listHelper is created by the first query, so a load-more before the first refresh does
        // nothing.
        if (listHelper == null) {
            return;
        }
        // The next page index comes from the rows already held, not from adding one to pageNo.
        pageNo = ClanManager.pageCount(mList, pageNum);
        queryJiaZuList();
    }

    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new JiaZuListLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    private void queryJiaZuList() {
        initList();
        if (listHelper == null) {
            listHelper = new ClanManager(getApplication());
        }
        // Nothing is read back here; the loaded page is handled in onJiaZuListResult.
        listHelper.loadList(pageNo, pageNum);
    }

    final void refreshData() {
        // Going back to STARTPAGE makes the next result clear mList instead of appending to it.
        pageNo = STARTPAGE;
        queryJiaZuList();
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
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before the base onCreate so that a result posted during creation steps such
        // as afterOnCreate is not missed.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops results from reaching an activity that has been destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mTitle = intent.getStringExtra("TITLE");
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (!StringUtil.isEmptyOrNull(mTitle)) {
            tv_title.setText(mTitle);
        }
        pullView.setPullableView(rv_list);
        // Foot pulling starts disabled; onPageLoaded turns it on again when the last result was
        // empty and the list is a full page.
        pullView.setCanPullFoot(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJiaZuListResult(JiaZuListStatus data) {
        liveListViewHelper.onPageLoaded(pullView, mList, pageNo, pageNum, STARTPAGE, data.list);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jiazu_list);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        pullView.setPullListener(new JiaZuListPullListener(this));
    }

}
