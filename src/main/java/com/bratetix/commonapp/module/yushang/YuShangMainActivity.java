/*
 * Runs a shop home screen that stacks an ad banner, a category row, a hot-items area and a paged
 * product list under an app bar with pull-to-refresh. Requests go out through a same-package
 * ProductListHelper and an AdvManager. Replies come back as EventBus events, which the @Subscribe
 * methods hand to the matching view. The list lives in mHotList, which is shared by the paging
 * calls and by the view-side ProductListHelper. refreshData restarts from page 0, and loadmoreData
 * requests a later page.
 */
package com.bratetix.commonapp.module.yushang;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseMainNoTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.module.adv.ShopAdvStatus;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.module.main.bottom.MainBottomView;
import com.bratetix.commonapp.module.main.bottom.MainBottomView_B;
import com.bratetix.commonapp.module.message.MessageHelper;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.yushang.activity.YXTH5Activity;
import com.bratetix.commonapp.module.yushang.view.cateview.CateListData;
import com.bratetix.commonapp.module.yushang.view.cateview.ProductCatesView;
import com.bratetix.commonapp.module.yushang.view.extraview.YSHotData;
import com.bratetix.commonapp.module.yushang.view.extraview.YuShangHotView;
import com.bratetix.commonapp.pojo.yushang.ProductItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 御上主页
 */
public class YuShangMainActivity extends BaseMainNoTitleActivity implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Created once by newLoadMoreListener and reused, so the view helper always holds the same
     * listener.
     */
    private LoadMoreListener listLoadMoreListener;

    private AdvManager mAdvHelper;
    private MainBottomView mainBottomView;
    private MainBottomView_B mainBottomView_B;
    /**
     * Display-side helper from the view.product package, separate from listHelper. initHotList
     * gives it rv_list, appbar, mHotList and the load-more listener, and it later receives each
     * page through loadData.
     */
    private com.bratetix.commonapp.module.yushang.view.product.ProductListHelper liveListViewHelper;
    /**
     * Network-side helper, created lazily by whichever query runs first; loadmoreData does nothing
     * while it is null.
     */
    private ProductListHelper listHelper;
    private PullLayout pullView;
    private MyRecyclerView rv_list;
    private AppBarLayout appbar;
    private HotBannerView advbanner;
    private ProductCatesView productCatesView;
    private YuShangHotView yushangHotView;
    private ImageView iv_search;
    private ImageView iv_shopcar;

    /**
     * Pages count from 0 and hold 10 items. pageNo is reset to STARTPAGE on refresh and recomputed
     * by computePageNo on load-more.
     */
    private final int STARTPAGE = 0;
    private final int pageNum = 10;
    private int pageNo = STARTPAGE;
    /**
     * Offset passed to computePageNo and loadData; this class only ever sets it to 0, at
     * declaration and on each refresh.
     */
    private int mFixSize = 0;
    private ArrayList<ProductItem> mHotList;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        refreshData();
    }

    /**
     * Builds the view helper only once; later calls just make sure mHotList exists. It needs
     * rv_list and appbar already found, because their references are handed over here and never
     * updated.
     */
    private void initHotList() {
        if (mHotList == null) {
            mHotList = new ArrayList<>();
        }
        if (liveListViewHelper == null) {
            liveListViewHelper = new com.bratetix.commonapp.module.yushang.view.product.ProductListHelper(this);
            liveListViewHelper.setModuleId(54);
            liveListViewHelper.setProductList(mHotList);
            liveListViewHelper.setRecyclerView(rv_list);
            liveListViewHelper.setBottomView(appbar);
            liveListViewHelper.setLoadMoreListener(newLoadMoreListener());
            liveListViewHelper.initAdapters();
        }
    }

    final void loadmoreData() {
        // Without listHelper no list request has run yet, so there is nothing to page past.
        if (listHelper == null) {
            return;
        }
        pageNo = ProductListHelper.computePageNo(mHotList, pageNum, mFixSize);

        queryHotList();
    }

    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new HotLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_search:

                ActivityRouter.getActivity("PRODUCTSEARCHACTIVITY").startActivity(this, null);
                break;
            case R.id.iv_shopcar:
                Intent it = new Intent();
                // The cart URL embeds the token cached at tap time, so it follows whoever is
                // logged in then.
                String token = UserCache.getInstance().getCache().token;
                it.putExtra("URL", ProductListHelper.getShopCarUrl(token));
                YXTH5Activity.startFrom(this, it);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        mainBottomView = (MainBottomView) findViewById(R.id.mainBottom);
        mainBottomView_B = (MainBottomView_B) findViewById(R.id.mainBottom_B);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        advbanner = (HotBannerView) findViewById(R.id.advbanner);
        productCatesView = (ProductCatesView) findViewById(R.id.productCatesView);
        yushangHotView = (YuShangHotView) findViewById(R.id.yushangHotView);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        iv_shopcar = (ImageView) findViewById(R.id.iv_shopcar);
    }

    //广告数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotAdvResult(ShopAdvStatus status) {
        if (advbanner == null) {
            return;
        }
        advbanner.setAdv(status.advResponse);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotDataResult(YSHotData status) {
        yushangHotView.showHotData(status.products, status.malls);
    }

    //商品列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotLiveResult(ProductListData status) {
        // status.list is null when the request failed. loadData receives the shared mHotList and
        // the paging fields as they stand when the event arrives.
        liveListViewHelper.loadData(pullView, mHotList, pageNo, pageNum, STARTPAGE, status.list, mFixSize);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Either bottom bar may be absent from the layout, so each is set up only if found, and
        // each selects tab 2.
        if (mainBottomView != null) {
            mainBottomView.initView(getApplication(), this);
            mainBottomView.selectTab(2);
        }
        if (mainBottomView_B != null) {
            mainBottomView_B.initView(getApplication(), this);
            mainBottomView_B.selectTab(2);
        }
        if (advbanner != null) {
            advbanner.adjustHeight(DisplayUtil.getDisplayMetrics(this).widthPixels);
        }
        // Pull-to-refresh tracks rv_list, and the footer pull is turned off, which leaves paging
        // to the load-more listener.
        pullView.setPullableView(rv_list);
        pullView.setCanPullFoot(false);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The header pull is allowed only while the app bar is fully expanded at offset 0; any
        // other offset, such as -40 after partly collapsing, blocks it.
        if (0 == verticalOffset) {
            pullView.setCanPullHead(true);
        } else {
            pullView.setCanPullHead(false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Banner auto-rotation runs only between resume and pause.
        if (advbanner != null) {
            advbanner.stopAutoTurn();
        }
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        MessageHelper.refreshUnRead();//更新显示未读消息
        if (advbanner != null) {
            advbanner.startAutoTurn();
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yushang_main);
    }

    /**
     * 加载广告
     */
    private void queryAdv() {
        if (advbanner == null) {
            return;
        }
        advbanner.setActivity(this);
        // The AdvManager is made once and reused on later refreshes, and the banner is given it
        // before loading starts.
        if (mAdvHelper == null) {
            mAdvHelper = new AdvManager(getApplication());
        }
        advbanner.setAdvHelper(mAdvHelper);
        mAdvHelper.loadShopAdv();
    }


    /**
     * 加载分类
     */
    private void queryCates() {
        // The same lazy creation appears in refreshHotData and queryHotList, so whichever runs
        // first builds the shared helper.
        if (listHelper == null) {
            listHelper = new ProductListHelper(getApplication());
        }
        listHelper.queryCateList();
        productCatesView.setActivity(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYSCateListResult(CateListData status) {
        productCatesView.setData(status.list);
    }

    /**
     * 加载热门数据
     */

    private void queryHotList() {

        // initHotList runs first so that mHotList and the view helper exist before any list reply
        // can arrive.
        initHotList();
        if (listHelper == null) {
            listHelper = new ProductListHelper(getApplication());
        }
        listHelper.queryProductList(pageNo, pageNum);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData status) {
        // The unread count goes to whichever bottom bar variants are present.
        if (mainBottomView != null) {
            mainBottomView.setMsgUnRead(status.unread);
        }
        if (mainBottomView_B != null) {
            mainBottomView_B.setMsgUnRead(status.unread);
        }
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (mainBottomView != null) {
            mainBottomView.setListeners();
        }
        if (mainBottomView_B != null) {
            mainBottomView_B.setListeners();
        }
        iv_search.setOnClickListener(this);
        iv_shopcar.setOnClickListener(this);

        if (appbar != null) {
            appbar.addOnOffsetChangedListener(this);
        }
        // Pull gestures go to a HotPullListener that is given this activity.
        pullView.setPullListener(new HotPullListener(this));
    }

    /**
     * 刷新数据
     */
    final void refreshData() {
        // Ads and categories are fetched only when their views exist and hold no data yet, so
        // repeated refreshes skip them. The hot area and the list are queried on every refresh.
        if (advbanner != null && !advbanner.isHasAdv()) {
            queryAdv();
        }
        if (productCatesView != null && !productCatesView.hasCates()) {
            queryCates();
        }
        refreshHotData();
        refreshList();
    }

    /**
     * 刷新热门区
     */
    private void refreshHotData() {
        // Without the hot view in the layout, no hot-data request is sent.
        if (yushangHotView == null) {
            return;
        }
        yushangHotView.setActivity(this);
        if (listHelper == null) {
            listHelper = new ProductListHelper(getApplication());
        }
        listHelper.queryHotData();
    }

    /**
     * 刷新商品列表
     */
    private void refreshList() {
        // Resetting both fields first means queryProductList asks for page 0, and loadData later
        // sees pageNo equal to STARTPAGE.
        pageNo = STARTPAGE;
        mFixSize = 0;

        queryHotList();
    }
}
