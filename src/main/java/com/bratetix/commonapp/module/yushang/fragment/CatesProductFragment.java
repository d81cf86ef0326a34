/*
 * Shows a paged product list for one category, with an ad banner above it and three sort tabs:
 * default, price and sales. Requests go out through ProductListHelper and AdvManager. Results come
 * back as EventBus events on the main thread and are filtered by the id given to setTag.
 * refreshData restarts at the first page, while loadmoreData asks for the page after what is
 * already loaded; both go through queryTagList, which builds the view helper before sending. Pull
 * gestures and the list's load-more callback reach the fragment through the two small listener
 * classes.
 */
package com.bratetix.commonapp.module.yushang.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.module.adv.LiveAdvStatus;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.module.yushang.ProductListHelper;
import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.pojo.yushang.ProductItem;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CatesProductFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Sends list requests. It is created on the first query and nulled in onDestroyView, so while
     * it is null loadmoreData knows no query has run for the current view.
     */
    private ProductListHelper listHelper;

    private PullLayout pullView;
    private HotBannerView advbanner;
    private MyRecyclerView rv_list;

    private AppBarLayout appbar;

    private RelativeLayout priceRL;
    private RelativeLayout sellRL;
    private RelativeLayout autoRL;

    private AdvManager mAdvHelper;
    /**
     * Renders mList into rv_list and takes each result page. It is built lazily in initList and
     * dropped with the view.
     */
    private com.bratetix.commonapp.module.yushang.view.product.ProductListHelper liveListViewHelper;

    /**
     * One list instance shared by the view helper, the next-page calculation and the result
     * handler, so all three see the same loaded items.
     */
    private ArrayList<ProductItem> mList;
    private final int STARTPAGE = 0;
    private final int pageNum = 100;
    /**
     * Page of the latest request. The result handler reads it again, so an answer is passed to
     * loadData with whatever value is current when it arrives.
     */
    private int pageNo = STARTPAGE;
    private LoadMoreListener listLoadMoreListener;
    private String mTagId;
    private ImageView iv_price_arrow;
    /**
     * Sort key sent with each query: null for the default order, "sell" for sales, or the current
     * price direction.
     */
    private String orderby = null;
    private String nowPriceSort;//当前价格排序方式

    public CatesProductFragment() {

    }

    /**
     * Builds the view helper once, wiring it to the shared list, the recycler, the load-more
     * listener and the app bar. Later calls reuse it.
     */
    private void initList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (liveListViewHelper == null) {
            liveListViewHelper = new com.bratetix.commonapp.module.yushang.view.product.ProductListHelper(getActivity());
            liveListViewHelper.setModuleId(54);
            liveListViewHelper.setProductList(mList);
            liveListViewHelper.setRecyclerView(rv_list);
            liveListViewHelper.setLoadMoreListener(newLoadMoreListener());
            liveListViewHelper.setBottomView(appbar);
            liveListViewHelper.initAdapters();

        }
    }

    /**
     * Ignored until a query has created listHelper, so a load-more signal before the first load,
     * or after the view is destroyed, sends nothing.
     */
    final void loadmoreData() {
        if (listHelper == null) {
            return;
        }
        // getProductNextPage works the page out from the loaded list and the page size of 100.
        pageNo = ProductListHelper.getProductNextPage(mList, pageNum);
        queryTagList();
    }

    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new CatesProductLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    /**
     * Does nothing when the layout has no banner. The request is keyed by mTagId, and the answer
     * returns as a LiveAdvStatus event handled in onHotAdvResult.
     */
    private void queryAdv() {
        if (advbanner == null) {
            return;
        }
        advbanner.setActivity(getActivity());
        if (mAdvHelper == null) {
            mAdvHelper = new AdvManager(getActivity().getApplication());
        }
        advbanner.setAdvHelper(mAdvHelper);
        mAdvHelper.loadShowerAdv(mTagId);
    }

    /**
     * initList runs first so the view helper exists before any result event for this request can
     * arrive.
     */
    private void queryTagList() {
        initList();
        if (listHelper == null) {
            listHelper = new ProductListHelper(getActivity().getApplication());
        }
        listHelper.queryCateProductList(mTagId, pageNo, pageNum, orderby);
    }

    /**
     * Ads are requested again only while the banner still has none, so a refresh after an ad is
     * shown reloads just the list, from the first page.
     */
    final void refreshData() {
        if (advbanner != null && !advbanner.isHasAdv()) {// 还没有广告时重新请求
            queryAdv();
        }
        pageNo = STARTPAGE;
        queryTagList();
    }

    private void sortAuto() {
        priceRL.setSelected(false);
        sellRL.setSelected(false);
        autoRL.setSelected(true);
        orderby = null;
        iv_price_arrow.setVisibility(View.INVISIBLE);
        refreshData();
    }

    /**
     * Each tap flips the price direction: unset or pricedown becomes priceup, and priceup becomes
     * pricedown. nowPriceSort is kept when another tab is chosen, so priceup, then sales, then
     * price again gives pricedown.
     */
    private void sortPrice() {
        priceRL.setSelected(true);
        sellRL.setSelected(false);
        autoRL.setSelected(false);
        if (StringUtil.isEmptyOrNull(nowPriceSort)) {
            nowPriceSort = "priceup";
        } else if ("pricedown".equals(nowPriceSort)) {
            nowPriceSort = "priceup";
        } else {
            nowPriceSort = "pricedown";
        }
        orderby = nowPriceSort;
        // The arrow stays at 0 degrees for descending and is turned 180 degrees for ascending.
        if ("pricedown".equals(orderby)) {
            iv_price_arrow.setRotation(0);
        } else {
            iv_price_arrow.setRotation(180);
        }
        iv_price_arrow.setVisibility(View.VISIBLE);
        refreshData();
    }

    private void sortSell() {
        priceRL.setSelected(false);
        sellRL.setSelected(true);
        autoRL.setSelected(false);
        orderby = "sell";
        iv_price_arrow.setVisibility(View.INVISIBLE);
        refreshData();
    }


    /**
     * The first load runs through the default sort tab, which selects that tab, clears orderby and
     * calls refreshData.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        sortAuto();
    }

    /**
     * Routes taps on the three sort tabs. Each sort method updates the selection and reloads from
     * the first page.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.priceRL:
                sortPrice();
                break;
            case R.id.sellRL:
                sortSell();
                break;
            case R.id.autoRL:
                sortAuto();
                break;
        }
    }

    /**
     * Registered for the fragment's whole lifetime so that ad and list results reach it; onDestroy
     * unregisters it.
     */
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

    /**
     * Dropping the helpers here makes late result events and load-more signals for the old view
     * return early, and the next query rebuilds them.
     */
    @Override
    public void onDestroyView() {
        listHelper = null;
        mAdvHelper = null;
        liveListViewHelper = null;

        super.onDestroyView();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        appbar = (AppBarLayout) findViewById(R.id.appbar);
        pullView = (PullLayout) findViewById(R.id.pullView);
        advbanner = (HotBannerView) findViewById(R.id.advbanner);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);

        iv_price_arrow = (ImageView) findViewById(R.id.iv_price_arrow);
        priceRL = (RelativeLayout) findViewById(R.id.priceRL);
        sellRL = (RelativeLayout) findViewById(R.id.sellRL);
        autoRL = (RelativeLayout) findViewById(R.id.autoRL);

    }

    //广告返回
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotAdvResult(LiveAdvStatus advStatus) {
        // setTag has to run before results arrive, because this compares the event against mTagId.
        // Ads for other categories are ignored.
        if (advbanner == null) {
            return;
        }
        if (!mTagId.equals(advStatus.tag)) {
            return;
        }
        AdvResponse advResponse = advStatus.advResponse;
        advbanner.setAdv(advResponse);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (advbanner != null) {
            advbanner.adjustHeight(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);// 调整广告条的高度
        }

        // Pulls act on rv_list, and only the head can be pulled; onOffsetChanged limits that
        // further.
        pullView.setDelayDist(150);
        pullView.setPullableView(rv_list);
        pullView.setCanPullFoot(false);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // A head pull is allowed only while the app bar is fully expanded, which is offset 0.
        pullView.setCanPullHead(verticalOffset == 0);
    }

    /**
     * Banner auto-rotation runs only between onResumed and onPause.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (advbanner != null) {
            advbanner.stopAutoTurn();
        }
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        if (advbanner != null) {
            advbanner.startAutoTurn();
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_catesproduct);
    }

    /**
     * Listeners are wired after onFindView, since appbar, the three tabs and pullView must already
     * be found.
     */
    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        appbar.addOnOffsetChangedListener(this);
        priceRL.setOnClickListener(this);
        sellRL.setOnClickListener(this);
        autoRL.setOnClickListener(this);

        pullView.setPullListener(new CatesProductPullListener(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagLiveResult(CatesProductListData liveTagListData) {
        // Drops results for other categories, and results that arrive after the view is gone.
        if (liveListViewHelper == null) {
            return;
        }
        if (!mTagId.equals(liveTagListData.cateid)) {
            return;
        }
        liveListViewHelper.loadData(pullView, mList, pageNo, pageNum, STARTPAGE, liveTagListData.list);
    }

    /**
     * Category id used for ad and list requests and for filtering result events. Set it before the
     * fragment is created.
     */
    public void setTag(String tagId) {
        this.mTagId = tagId;
    }

}
