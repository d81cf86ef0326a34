/*
 * Searches products by the typed keyword and shows the results in a pull-to-refresh list, with
 * price, sales and default sort orders. A query starts from the search button, a sort tap, a
 * pull-down or a load-more request; each of these sets pageNo and calls queryTagList, which sends
 * the request through ProductListHelper. The results are not returned by that call but arrive as a
 * SearchProductListData event on the main thread. onTagLiveResult then hands them to the view
 * helper together with mList, pageNo and the page size. The activity stays registered with
 * EventBus from onCreate to onDestroy so that these events reach it.
 */
package com.bratetix.commonapp.module.yushang.activity.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.yushang.ProductListHelper;
import com.bratetix.commonapp.pojo.yushang.ProductItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductSearchActivity extends BaseRouterActivity implements TextWatcher {

    private ImageView iv_back;
    private TextView tv_cancel;
    private TextView tv_search;
    private EditText et_search;

    private PullLayout pullView;
    private MyRecyclerView rv_list;

    private ArrayList<ProductItem> mList;
    /**
     * A different class from the imported ProductListHelper: this one is bound to the recycler
     * view and its adapters, while listHelper sends the search requests.
     */
    private com.bratetix.commonapp.module.yushang.view.product.ProductListHelper liveListViewHelper;
    /**
     * refreshData resets pageNo to this, and it is also passed to loadData with each result.
     */
    private final int STARTPAGE = 0;
    private LoadMoreListener listLoadMoreListener;
    private ProductListHelper listHelper;
    /**
     * Items requested per query, and the page size that getPageNo uses with mList to work out the
     * next page.
     */
    private final int pageNum = 100;
    private int pageNo = STARTPAGE;
    /**
     * Null means the default order; otherwise it is "sell", "priceup" or "pricedown", and it is
     * sent with every query.
     */
    private String orderby = null;
    /**
     * Kept apart from orderby, so a price tap made after another sort still flips from the last
     * price direction.
     */
    private String nowPriceSort;
    private ImageView iv_price_arrow;
    private RelativeLayout priceRL;
    private RelativeLayout sellRL;
    private RelativeLayout autoRL;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_product_search);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_search = (TextView) findViewById(R.id.tv_search);
        et_search = (EditText) findViewById(R.id.et_search);

        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);

        iv_price_arrow = (ImageView) findViewById(R.id.iv_price_arrow);
        priceRL = (RelativeLayout) findViewById(R.id.priceRL);
        sellRL = (RelativeLayout) findViewById(R.id.sellRL);
        autoRL = (RelativeLayout) findViewById(R.id.autoRL);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        pullView.setPullableView(rv_list);
        // With the foot pull off, more pages come only through the list's load-more listener.
        pullView.setCanPullFoot(false);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        et_search.addTextChangedListener(this);
        priceRL.setOnClickListener(this);
        sellRL.setOnClickListener(this);
        autoRL.setOnClickListener(this);
        pullView.setPullListener(new ProductPullListener(this));
    }

    /**
     * Nothing loads on open; the list stays empty until the user searches or picks a sort.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    /**
     * Runs at the start of every query but builds the list and the view helper only the first
     * time, giving the helper mList, the recycler view and the load-more listener before
     * initAdapters.
     */
    private void initList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (liveListViewHelper == null) {
            liveListViewHelper = new com.bratetix.commonapp.module.yushang.view.product.ProductListHelper(this);
            liveListViewHelper.setModuleId(54);
            liveListViewHelper.setProductList(mList);
            liveListViewHelper.setRecyclerView(rv_list);
            liveListViewHelper.setLoadMoreListener(newLoadMoreListener());
            liveListViewHelper.initAdapters();
        }
    }

    final void loadmoreData() {
        // listHelper is only created by the first query, so a load-more request before any search
        // does nothing.
        if (listHelper == null) {
            return;
        }
        // The next page number is worked out from the results already in mList and the page size,
        // not by adding one to pageNo.
        pageNo = ProductListHelper.getPageNo(mList, pageNum);
        queryTagList();
    }

    final void refreshData() {
        // The search button, every sort tap and a pull-down refresh all start again from page 0.
        pageNo = STARTPAGE;
        queryTagList();
    }

    private LoadMoreListener newLoadMoreListener() {
        // Cached, so every call returns the same listener.
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new ProductLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    private void queryTagList() {
        // Called first so that liveListViewHelper exists before any result event reaches
        // onTagLiveResult.
        initList();
        if (listHelper == null) {
            listHelper = new ProductListHelper(getApplication());
        }
        String kw = et_search.getText().toString();
        // An empty keyword sends no request, but the pull is still finished so the refresh
        // indicator stops.
        if (StringUtil.isEmptyOrNull(kw)) {
            pullView.finishPull();
            return;
        }
        // The reply is not returned here; it arrives later as a SearchProductListData event.
        listHelper.searchProduct(kw, pageNo, pageNum, orderby);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
            // Back and cancel both just close the screen.
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_search:
                refreshData();
                break;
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
     * Each sort method marks its own header as selected, clears the other two, sets orderby and
     * reloads from page 0.
     */
    private void sortAuto() {
        priceRL.setSelected(false);
        sellRL.setSelected(false);
        autoRL.setSelected(true);
        orderby = null;
        iv_price_arrow.setVisibility(View.INVISIBLE);
        refreshData();
    }

    private void sortSell() {
        priceRL.setSelected(false);
        sellRL.setSelected(true);
        autoRL.setSelected(false);
        orderby = "sell";
        // The price arrow is shown only for price order.
        iv_price_arrow.setVisibility(View.INVISIBLE);
        refreshData();
    }

    private void sortPrice() {
        priceRL.setSelected(true);
        sellRL.setSelected(false);
        autoRL.setSelected(false);
        // Cycles the direction: the first tap gives "priceup", and each later tap flips it, so
        // three taps give up, down, up.
        if (StringUtil.isEmptyOrNull(nowPriceSort)) {
            nowPriceSort = "priceup";
        } else if ("pricedown".equals(nowPriceSort)) {
            nowPriceSort = "priceup";
        } else {
            nowPriceSort = "pricedown";
        }
        orderby = nowPriceSort;
        // Descending leaves the arrow image unrotated, and ascending turns it 180 degrees.
        if ("pricedown".equals(orderby)) {
            iv_price_arrow.setRotation(0);
        } else {
            iv_price_arrow.setRotation(180);
        }

        iv_price_arrow.setVisibility(View.VISIBLE);
        refreshData();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Exactly one of the two buttons is visible: cancel while the box is empty, search once it
        // has text.
        if (StringUtil.isEmptyOrNull(et_search.getText().toString())) {
            tv_cancel.setVisibility(View.VISIBLE);
            tv_search.setVisibility(View.INVISIBLE);
        } else {
            tv_search.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate runs and unregistered in onDestroy, so events are
        // received for the whole life of the activity.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread because loadData works with pullView and the list views; the
     * result is paired with the current pageNo, which the last query set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagLiveResult(SearchProductListData data) {
        liveListViewHelper.loadData(pullView, mList, pageNo, pageNum, STARTPAGE, data.list);
    }
}
