/*
 * Shows a paged list of live items in a pull-to-refresh RecyclerView that reacts to the app bar's
 * scroll offset. Requests go out through LiveListHelper, and LiveItemList events received on the
 * main thread are handed to a HotLiveListManager along with the shared item list and current page
 * number. A BitmapLoader runs on a background executor, and a BitmapData event supplies the bitmap
 * that the manager gets as its background. The fragment is on EventBus from onCreate to onDestroy;
 * onDestroyView drops the manager and list helper, and the next query rebuilds them.
 */
package com.bratetix.commonapp.module.attention.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.helper.livelist.LiveListHelper;
import com.bratetix.commonapp.livelist.data.LiveItemList;
import com.bratetix.commonapp.module.attention.BitmapData;
import com.bratetix.commonapp.module.common.adapter.EmptyClickListener;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.home.topview.ItemSelectData;
import com.bratetix.commonapp.module.hot.HotLiveListManager;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttentionFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Kept across view recreation; the same list is given to the manager in initList and to every
     * loadData call, and loadmoreData derives the next page from it.
     */
    private ArrayList<LiveItem> mList;

    private PullLayout pullView;
    private MyRecyclerView rv_list;

    private HotLiveListManager liveListViewHelper;
    /**
     * Filled only by onLoadBitmap, so it can still be null when initList builds the manager;
     * onLoadBitmap pushes it to an existing manager once it arrives.
     */
    private Bitmap mEmptyBM;
    private LiveListHelper listHelper;

    private final int STARTPAGE = 0;//开始页
    private final int pageNum = 100;//每页显示数量
    private int pageNo = STARTPAGE;//当前页码

    private EmptyClickListener emptyClickListener;
    private LoadMoreListener listLoadMoreListener;

    HomeAttentionToHomeHot homeAttentionToHomeHot;

    private ExecutorService mExecutorService;
    BitmapData bitmapData;
    private View recyclerTopTransView;
    private AppBarLayout appbar;

    /**
     * Recycles the background bitmap only while bitmapData is non-null; otherwise mEmptyBM is left
     * untouched.
     */
    private void clearBitmapData() {
        if (bitmapData != null) {
            if (mEmptyBM != null) {
                if (!mEmptyBM.isRecycled()) {//判断Bitmap是不是已经被释放，如果没有回收就释放
                    mEmptyBM.recycle();
                }
                mEmptyBM = null;
            }
            bitmapData = null;
        }
    }


    /**
     * Builds the manager once per view, setting module 3, the list, views, bitmap and both
     * listeners before initAdapters; a later call while the manager exists changes nothing.
     */
    private void initList() {
        if (mList == null) {
            mList = new ArrayList<LiveItem>();
        }
        if (liveListViewHelper == null) {
            liveListViewHelper = new HotLiveListManager(getActivity());
            liveListViewHelper.setModule(3);
            liveListViewHelper.setLiveItems(mList);
            liveListViewHelper.setRecyclerView(rv_list);
            liveListViewHelper.setBgBitmap(mEmptyBM);
            liveListViewHelper.setBottomHeightView(appbar);
            liveListViewHelper.setLoadMoreListener(newLoadMoreListener());
            liveListViewHelper.setEmptyClickListener(newEmptyClickListener());
            liveListViewHelper.initAdapters();
        }

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        loadBitmap();
        refreshData();
    }

    /**
     * The executor is created once and reused; no new loader is submitted while bitmapData is set.
     */
    private void loadBitmap() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        if (bitmapData != null) {
            return;
        }
        mExecutorService.submit(new BitmapLoader(AttentionFragment.this));
    }

    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration lasts until onDestroy, so events can arrive while no view exists.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mExecutorService != null) {
            // shutdown refuses new tasks, then shutdownNow interrupts a running loader and drops
            // queued ones.
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (listHelper != null) {
            listHelper = null;
        }
        if (liveListViewHelper != null) {
            // Detaches the bitmap from the manager before clearBitmapData may recycle it.
            liveListViewHelper.setBgBitmap(null);
            liveListViewHelper = null;
        }
        clearBitmapData();
        super.onDestroyView();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        recyclerTopTransView = findViewById(R.id.recyclerTopTransView);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        pullView.setPullableView(rv_list);
        // Footer pulling is off; pages after the first are requested only through loadmoreData.
        pullView.setCanPullFoot(false);
        pullView.setDelayDist(150f);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_attention);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if(appbar!=null) {
            appbar.addOnOffsetChangedListener(this);
        }
        pullView.setPullListener(new AttentionFragmentPullListener(this));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionLiveResult(LiveItemList status) {
        // queryAttentionList calls initList before any request; a result that arrives after the
        // view is destroyed finds no manager and is dropped.
        if (liveListViewHelper == null) {
            return;
        }
        liveListViewHelper.loadData(pullView, mList, pageNo, pageNum, STARTPAGE, status.liveItems);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData bitmapData) {
        // The parameter hides the bitmapData field, which is not updated here; a recycled bitmap
        // is stored in the field but not given to the manager.
        mEmptyBM = bitmapData.bitmap;
        if (mEmptyBM != null && !mEmptyBM.isRecycled()) {
            if (liveListViewHelper != null) {
                liveListViewHelper.setBgBitmap(mEmptyBM);
            }
        }
    }

    /**
     * Returns one cached listener, so every rebuilt manager gets the same instance.
     */
    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new AttentionFragmentLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    /**
     * Does nothing until a first query has created listHelper, or after onDestroyView cleared it;
     * the next page index comes from mList and the page size of 100.
     */
    final void loadmoreData() {
        if (listHelper == null) {
            return;
        }
        pageNo = LiveListHelper.getPageCount(mList, pageNum);
        queryAttentionList();
    }

    /**
     * After this reset, the matching loadData call receives pageNo equal to STARTPAGE.
     */
    final void refreshData() {
        pageNo = STARTPAGE;
        queryAttentionList();
    }

    /**
     * The helper is built on the application context and reused for later requests.
     */
    private void queryAttentionList() {
        initList();
        if (listHelper == null) {
            listHelper = new LiveListHelper(getActivity().getApplication());
        }
        listHelper.loadLiveList(pageNo, pageNum);
    }

    private EmptyClickListener newEmptyClickListener() {
        if (emptyClickListener == null) {
            emptyClickListener = new HomeAttentionClickListener(this);
        }
        return emptyClickListener;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Header pulling is allowed only while the app bar is fully expanded; recyclerTopTransView
        // is hidden at offset 0 and shown at every other offset.
        pullView.setCanPullHead(verticalOffset == 0);
        if (recyclerTopTransView != null) {
            if (verticalOffset == 0) {
                recyclerTopTransView.setVisibility(View.INVISIBLE);
            } else {
                recyclerTopTransView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        // Acts only for the top item of type "attention" and only when the list has items;
        // stopScroll ends a running fling so it does not carry on after the jump to position 0.
        if ("attention".equals(data.item.type)) {
            if (!ListUtil.isEmptyOrNull(mList)) {
                if (rv_list != null) {
                    rv_list.stopScroll();
                    rv_list.scrollToPosition(0);
                }
            }
        }
    }


}
