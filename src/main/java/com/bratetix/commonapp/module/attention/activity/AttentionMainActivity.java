/*
 * Shows the list of followed live streams on a main tab screen with a bottom bar, fetching pages
 * of 100. afterOnCreate starts a background load of the empty-list bitmap and a first refresh.
 * queryAttentionList lazily builds the list manager and LiveListHelper, and list results come back
 * as LiveItemList events that HotLiveListManager.loadData applies using the current pageNo. The
 * bitmap arrives separately as a BitmapData event, so it may come before or after the list manager
 * exists.
 */
package com.bratetix.commonapp.module.attention.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseMainWithTitleActivity;
import com.bratetix.commonapp.module.attention.BitmapData;
import com.bratetix.commonapp.module.common.adapter.EmptyClickListener;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.hot.HotLiveListManager;
import com.bratetix.commonapp.module.main.bottom.MainBottomView;
import com.bratetix.commonapp.module.message.MessageHelper;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.helper.livelist.LiveListHelper;
import com.bratetix.commonapp.livelist.data.LiveItemList;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttentionMainActivity extends BaseMainWithTitleActivity {

    MainBottomView mainBottomView;
    private PullLayout pullView;
    private MyRecyclerView rv_list;
    private TextView tv_title;


    /**
     * refreshData resets pageNo to STARTPAGE, and both are passed to loadData.
     */
    private final int STARTPAGE = 0;
    private final int pageNum = 100;
    private int pageNo = 0;
    private ArrayList<LiveItem> mList;
    private HotLiveListManager liveListViewHelper;


    private ExecutorService mExecutorService;
    BitmapData bitmapData;
    private Bitmap mEmptyBM;


    /**
     * isRecycled is checked first, so the bitmap is recycled at most once, and both fields are
     * cleared afterwards.
     */
    private void clearBitmapData() {
        if (bitmapData != null) {
            if (mEmptyBM != null) {
                if (!mEmptyBM.isRecycled()) {
                    mEmptyBM.recycle();
                }
                mEmptyBM = null;
            }
            bitmapData = null;
        }
    }

    /**
     * Runs before every query but builds the manager only once. It needs rv_list from onFindView
     * and takes whatever mEmptyBM holds at that moment, possibly null.
     */
    private void initList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }

        if (liveListViewHelper == null) {
            liveListViewHelper = new HotLiveListManager(this);
            liveListViewHelper.setModule(3);
            liveListViewHelper.setLiveItems(mList);
            liveListViewHelper.setRecyclerView(rv_list);
            liveListViewHelper.setBgBitmap(mEmptyBM);
            liveListViewHelper.setLoadMoreListener(newLoadMoreListener());
            liveListViewHelper.setEmptyClickListener(newEmptyClickListener());
            liveListViewHelper.initAdapters();
        }

    }

    /**
     * The pool is created even when the load is skipped, and onDestroy shuts it down.
     */
    private void loadBitmap() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        if (bitmapData != null) {
            return;
        }
        AttentionBitmapLoader loader = new AttentionBitmapLoader(this);
        mExecutorService.submit(loader);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        loadBitmap();
        refreshData();

    }

    /**
     * 请求加载关注列表
     */
    private LiveListHelper listHelper;

    /**
     * Does nothing before the first query has created listHelper. Otherwise the next page number
     * is worked out from the items already in mList and the page size.
     */
    final void loadmoreData() {
        if (listHelper == null) {
            return;
        }
        pageNo = LiveListHelper.getPageNo(mList, pageNum);
        queryAttentionList();
    }

    private EmptyClickListener emptyClickListener;

    private EmptyClickListener newEmptyClickListener() {
        if (emptyClickListener == null) {
            emptyClickListener = new AttentionMainBottomClickListener(this);
        }
        return emptyClickListener;
    }

    private LoadMoreListener listLoadMoreListener;

    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new AttentionMainLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    /**
     * Refresh and load-more both end here, reusing one LiveListHelper.
     */
    private void queryAttentionList() {
        initList();
        if (listHelper == null) {
            listHelper = new LiveListHelper(getApplication());
        }
        listHelper.queryAttentionList(pageNo, pageNum);
    }

    final void refreshData() {
        pageNo = STARTPAGE;
        queryAttentionList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionLiveResult(LiveItemList data) {
        // pageNo still holds the value set by the refresh or load-more that sent the query.
        liveListViewHelper.loadData(pullView, mList, pageNo, pageNum, STARTPAGE, data.liveItems);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Tapping the title jumps to the top, but only when there are items; stopScroll halts a
        // fling first so it doesn't carry on after the jump.
        if (v.getId() == R.id.tv_title) {
            if (!ListUtil.isEmptyOrNull(mList)) {
                if (rv_list != null) {
                    rv_list.stopScroll();
                    rv_list.scrollToPosition(0);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (listHelper != null) {
            listHelper = null;
        }
        if (liveListViewHelper != null) {
            // The manager's bitmap reference is dropped before clearBitmapData may recycle it.
            liveListViewHelper.setBgBitmap(null);
            liveListViewHelper = null;
        }

        clearBitmapData();

        // Unregistering stops list and bitmap events from reaching this destroyed activity.
        EventBus.getDefault().unregister(this);
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            // shutdownNow also interrupts a bitmap load that is still running.
            mExecutorService.shutdownNow();
        }
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        mainBottomView = findViewById(R.id.mainBottom);
        pullView = findViewById(R.id.pullView);
        rv_list = findViewById(R.id.rv_list);
        tv_title = findViewById(R.id.tv_title);
    }


    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        mainBottomView.init(getApplication(), this);
        mainBottomView.selectTab(2);
        pullView.setPullableView(rv_list);
        // Pull-up at the foot is off, so more pages come only through the load-more listener.
        pullView.setCanPullFoot(false);
        pullView.setDelayDist(150f);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        // A null or recycled bitmap is stored but not passed on. If the manager doesn't exist yet,
        // initList picks mEmptyBM up when it is built.
        mEmptyBM = data.bitmap;
        if (mEmptyBM == null || mEmptyBM.isRecycled()) {
            return;
        }
        if (liveListViewHelper != null) {
            liveListViewHelper.setBgBitmap(mEmptyBM);
        }
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // Refreshed on every return to this screen; counts reach the bottom bar through
        // TotalUnReadData events.
        MessageHelper.refreshTotalUnRead();
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_attention_main);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        mainBottomView.initListener();
        tv_title.setOnClickListener(this);
        pullView.setPullListener(new AttentionMainPullListener(this));
    }

    /**
     * 总未读数改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {
        mainBottomView.setMsgUnRead(data.unread);
    }

}
