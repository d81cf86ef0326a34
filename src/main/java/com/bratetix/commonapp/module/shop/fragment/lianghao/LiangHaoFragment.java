/*
 * Lists LianghaoItem results page by page, with a search box, size and price popups, a sort toggle
 * and an overlay of filter grids. Popups, grids and the search box all write the package-private
 * fields condition, size, sort and price. refreshData or loadmoreData then sends them through
 * HotListHelper.loadList. Results return as LiangHaoListData events that LiveListViewHelper merges
 * into mHotList. On each resume it also asks LiangHaoRequester for the user's own numbers and
 * shows the first active one from the MyLiangHaoListData event. EventBus registration spans
 * onCreate to onDestroy, so handlers must tolerate a destroyed view.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao.LiangHaoRequester;
import com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao.MyLiangHaoListData;
import com.bratetix.commonapp.module.shop.fragment.lianghao.adapter.CheckState;
import com.bratetix.commonapp.module.shop.fragment.lianghao.adapter.LiangHaoFilterAdapter;
import com.bratetix.commonapp.module.shop.fragment.lianghao.adapter.LiangHaoFilterItem;
import com.bratetix.commonapp.module.shop.fragment.lianghao.popup.PricePopup;
import com.bratetix.commonapp.module.shop.fragment.lianghao.popup.SizePopup;
import com.bratetix.commonapp.pojo.shop.lianghao.LianghaoItem;
import com.bratetix.commonapp.pojo.shop.lianghao.MyLiangHaoItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.recyclerview.GridLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 靓号商品列表
 */
@SuppressLint("ValidFragment")
public class LiangHaoFragment extends BaseFragment implements TextView.OnEditorActionListener {

    /**
     * pageNo is set back to this on every refresh, and both values are passed to
     * liveListViewHelper.onResult with each result.
     */
    private final int STARTPAGE = 0;
    /**
     * Sent with pageNo to loadList, and given to HotListHelper.pageCount to derive the next page
     * from the current list length.
     */
    private final int pageNum = 102;
    /**
     * Shared between the request and onHotLiveResult, which reads it when the reply arrives, so it
     * must still hold the page of the pending request.
     */
    private int pageNo = STARTPAGE;
    private PullLayout pullView;
    /**
     * Created once and given to liveListViewHelper, which fills it. The same instance is passed
     * back on every result and survives onDestroyView.
     */
    private ArrayList<LianghaoItem> mHotList;
    private LiveListViewHelper liveListViewHelper;
    private HotListHelper listHelper;//推荐数据请求类
    private LoadMoreListener listLoadMoreListener;
    private MyRecyclerView rv_haoma;
    private TextView tv_loadmore;
    private TextView tv_change;
    private TextView tv_myliang;
    private RelativeLayout rl_lh_filter;
    private RelativeLayout rl_parent;
    private View view_click_back;
    private LinearLayout ll_filter_bottom;
    private MyRecyclerView rv_lianghao_size;
    private MyRecyclerView rv_lianghao_price;
    private MyRecyclerView rv_lianghao_sort;
    LinearLayout sizeLL;
    private LinearLayout sortLL;
    LinearLayout priceLL;
    private ImageView iv_asc;
    private ImageView iv_des;
    private View view_bottom_bg;
    private Button btn_buy_lianghao;
    EditText et_search;

    private ArrayList<LiangHaoFilterItem> mListSize;
    private GridLayoutManager gridLayoutManager1;
    private LiangHaoFilterAdapter mSizeAdapter;
    private ArrayList<LiangHaoFilterItem> mListPrice;
    private GridLayoutManager gridLayoutManager2;
    private LiangHaoFilterAdapter mPriceAdapter;
    private ArrayList<LiangHaoFilterItem> mListSort;
    private GridLayoutManager gridLayoutManager3;
    private LiangHaoFilterAdapter mSortAdapter;
    private ArrayList<MyLiangHaoItem> mMyLiangHaos;
    /**
     * Only set by the one-argument constructor; a fragment rebuilt through the no-argument
     * constructor gets 0.
     */
    private int paddingTop;
    private LiangHaoRequester myLiangHaoListHelper;

    public LiangHaoFragment() {
    }

    public LiangHaoFragment(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_lianghaolist);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
        sizeLL = (LinearLayout) findViewById(R.id.sizeLL);
        priceLL = (LinearLayout) findViewById(R.id.priceLL);
        sortLL = (LinearLayout) findViewById(R.id.sortLL);

        iv_asc = (ImageView) findViewById(R.id.iv_asc);
        iv_des = (ImageView) findViewById(R.id.iv_des);

        pullView = (PullLayout) findViewById(R.id.pullView);
        et_search = (EditText) findViewById(R.id.et_search);
        rv_haoma = (MyRecyclerView) findViewById(R.id.rv_haoma);
        tv_loadmore = (TextView) findViewById(R.id.tv_loadmore);
        tv_change = (TextView) findViewById(R.id.tv_change);
        tv_myliang = (TextView) findViewById(R.id.tv_myliang);

        rl_lh_filter= (RelativeLayout) findViewById(R.id.rl_lh_filter);
        view_click_back=findViewById(R.id.view_click_back);
        ll_filter_bottom= (LinearLayout) findViewById(R.id.ll_filter_bottom);
        rv_lianghao_size = (MyRecyclerView) findViewById(R.id.rv_lianghao_size);
        rv_lianghao_price = (MyRecyclerView) findViewById(R.id.rv_lianghao_price);
        rv_lianghao_sort = (MyRecyclerView) findViewById(R.id.rv_lianghao_sort);
        btn_buy_lianghao = (Button) findViewById(R.id.btn_buy_lianghao);
        view_bottom_bg = findViewById(R.id.view_bottom_bg);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (sizeLL != null) {
            sizeLL.setOnClickListener(this);
        }
        if (sortLL != null) {
            sortLL.setOnClickListener(this);
        }
        if (priceLL != null) {
            priceLL.setOnClickListener(this);
        }
        if (tv_loadmore != null) {
            tv_loadmore.setOnClickListener(this);
        }
        if (tv_change != null) {
            tv_change.setOnClickListener(this);
        }
        et_search.setOnEditorActionListener(this);
        // Search text is reformatted with LhUtil.formatLanghao as it changes. Typing also clears
        // the size and price highlights, but not the size and price values, and sends no query.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                // Clearing the field, as sortClick does, stops here and leaves the highlights
                // alone.
                if (StringUtil.isEmptyOrNull(input)) {
                    return;
                }
                String num = LhUtil.formatLanghao(input);
                // setText re-enters afterTextChanged. On that pass num equals input when
                // formatLanghao leaves formatted text unchanged, so the loop stops. The caret then
                // goes to the end.
                if (!num.equals(input)) {
                    et_search.setText(num);
                    et_search.setSelection(num.length());
                }
                if(priceLL!=null){
                    priceLL.setSelected(false);
                }
                if(sizeLL!=null){
                    sizeLL.setSelected(false);
                }
            }
        });
        if (pullView != null) {
            pullView.setPullListener(new PullRefreshListener(this));
        }
        if (view_click_back != null) {
            view_click_back.setOnClickListener(this);
        }
        if (ll_filter_bottom != null) {
            ll_filter_bottom.setOnClickListener(this);
        }
        if (btn_buy_lianghao != null) {
            btn_buy_lianghao.setOnClickListener(this);
        }
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (rl_parent != null) {
            rl_parent.setPadding(0, paddingTop, 0, 0);
        }
        if (pullView != null) {
            pullView.setPullableView(rv_haoma);
            // With foot pulling off, more pages come from the list's load-more listener or from
            // tv_loadmore.
            pullView.setCanPullFoot(false);
            pullView.setDelayDist(150f);
        }

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // refreshData first builds mHotList and the view helper and requests page 0; initListsData
        // then fills the three filter grids.
        refreshData();
        initListsData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sortLL:
                sortClick();
                break;
            case R.id.sizeLL:
                sizeClick();
                break;
            case R.id.priceLL:
                priceClick();
                break;
            case R.id.tv_loadmore:
                loadmoreData();
                break;
            case R.id.tv_change:
                //跳转至我的靓号页面
                ActivityRouter.getActivity("MYLIANGHAOACTIVITY").startActivity(getActivity(), null);
                break;
            case R.id.view_click_back:
                hideFilterLayout();
                break;
            case R.id.btn_buy_lianghao:
                // The grid listeners only store size, price and sort, so a grid choice takes
                // effect only here, where the overlay closes and page 0 is requested.
                hideFilterLayout();
                refreshData();
                break;
        }
    }

    /**
     * Paired with showFilterLayout, which tints rl_parent while the overlay is visible; this puts
     * the white background back.
     */
    private void hideFilterLayout() {
        rl_lh_filter.setVisibility(View.GONE);
        rl_parent.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Cycles sort null to "asc", "asc" to "desc", "desc" to "asc"; it never returns to null here,
     * and only the search action resets it. The arrow icons follow, and the search term and box
     * are cleared before page 0 is requested.
     */
    private void sortClick() {
        if (iv_asc == null || iv_des == null) {
            return;
        }
        condition = null;
        if (sort == null) {
            sort = "asc";
            iv_asc.setImageResource(R.drawable.up_on);
            iv_des.setImageResource(R.drawable.down_no);
        }else if (sort.equals("asc")) {
            sort = "desc";
            iv_asc.setImageResource(R.drawable.up_no);
            iv_des.setImageResource(R.drawable.down_on);
        } else {
            sort = "asc";
            iv_asc.setImageResource(R.drawable.up_on);
            iv_des.setImageResource(R.drawable.down_no);
        }
        et_search.setText("");
        refreshData();
    }


    private void showFilterLayout() {
        rl_lh_filter.setVisibility(View.VISIBLE);
        rl_parent.setBackgroundColor(getResources().getColor(R.color.shop_half_v_top_bg));
    }

    /**
     * Clears the search term but leaves the text box as is. priceLL stays highlighted while the
     * popup is open. The popup is built once and reused, and its callback issues the request.
     */
    private void priceClick() {
        if (priceLL == null) {
            return;
        }
        condition = null;
        priceLL.setSelected(true);
        if (mPricePop == null) {
            mPricePop = new PricePopup(getActivity());
            mPricePop.setCallback(new PricePopupListener(this));
        }
        mPricePop.show(priceLL);
    }

    private PricePopup mPricePop;

    /**
     * Same pattern as priceClick for sizes: clears condition, highlights sizeLL, and lets
     * SizePopupListener set size and refresh.
     */
    private void sizeClick() {
        if (sizeLL == null) {
            return;
        }
        condition = null;
        sizeLL.setSelected(true);
        if (mSizePop == null) {
            mSizePop = new SizePopup(getActivity());
            mSizePop.setCallback(new SizePopupListener(this));
        }
        mSizePop.show(sizeLL);
    }


    private SizePopup mSizePop;

    @Override
    public void onDestroyView() {
        if (listHelper != null) {
            listHelper = null;
        }
        if (liveListViewHelper != null) {
            liveListViewHelper = null;
        }
        super.onDestroyView();
    }

    /**
     * The requester is built lazily and reused; the fragment picks up MyLiangHaoListData events in
     * onListDataChange.
     */
    private void queryMyLiangHao() {
        if (myLiangHaoListHelper == null) {
            myLiangHaoListHelper = new LiangHaoRequester(getActivity().getApplication());
        }
        myLiangHaoListHelper.loadMyHorses();
    }

    /**
     * Safe to call before every query: only the first call creates the list and configures the
     * view helper, and later calls change nothing.
     */
    private void initHotList() {
        if (mHotList == null) {
            mHotList = new ArrayList<>();
        }

        if (liveListViewHelper == null) {
            liveListViewHelper = new LiveListViewHelper(getActivity());
            liveListViewHelper.setModule(3 * 4);
            liveListViewHelper.setList(mHotList);
            liveListViewHelper.setRecyclerView(rv_haoma);
            liveListViewHelper.setLoadMoreListener(newLoadMoreListener());
            liveListViewHelper.init();
        }
    }

    /**
     * Package-private so the popup and grid listeners can write them directly. Each loadList call
     * sends whatever they hold at that moment, including null for "no filter".
     */
    String condition;//用户输入的搜索内容
    String size;
    String sort;//可能升序 asc，或者降序 desc，或者为null
    String price;//可能为 0-> 全部 1-> （1-999）2-> （1000-9999）3-> （10000-49999）4-> （>50000）

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiangHaoFilterEvent(CheckState event) {
        if (event.checked) {
            showFilterLayout();
        } else {
            hideFilterLayout();
        }
    }

    /**
     * 查询热门列表
     */
    private void queryHotList() {
        // initHotList must run first so mHotList and liveListViewHelper exist before any reply
        // arrives; otherwise onHotLiveResult would ignore it.
        initHotList();
        if (listHelper == null) {
            listHelper = new HotListHelper(getActivity().getApplication());
        }
        listHelper.loadList(pageNo, pageNum, size, price, sort, condition);
    }

    //listview 加载更多数据的回调
    private LoadMoreListener newLoadMoreListener() {
        // Cached, so repeated initHotList calls would hand out one HotLoadMoreListener instance.
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new HotLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    //刷新页面数据
    final void refreshData() {
        // Resets to the first page so the reply replaces the list rather than extending it.
        this.pageNo = STARTPAGE;
        queryHotList();
    }

    //加载更多页面数据
    final void loadmoreData() {
        // Returns until the first query has created listHelper, or after onDestroyView has nulled
        // it. The next page is derived from how many items mHotList already holds.
        if (listHelper == null) {
            return;
        }
        this.pageNo = HotListHelper.pageCount(mHotList, pageNum);
        queryHotList();
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action runs a query. An empty box shows a toast and sends
        // nothing. Otherwise size, price and sort, with their highlights and icons, are reset so
        // the typed term is the sole criterion. Returning false leaves the key unconsumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            condition = et_search.getText().toString();
            if (StringUtil.isEmptyOrNull(condition)) {
                showToastShort(getResources().getString(R.string.shop_lianghao_nohaoma_tip));
                return false;
            }
            if(sizeLL!=null){
                sizeLL.setSelected(false);
            }
            if(priceLL!=null){
                priceLL.setSelected(false);
            }
            sort = null;
            if(iv_asc!=null){
                iv_asc.setImageResource(R.drawable.up_no);
            }
            if(iv_des!=null){
                iv_des.setImageResource(R.drawable.down_no);
            }
            size = null;
            price = null;
            refreshData();
        }
        return false;
    }

    /**
     * Ignores results while liveListViewHelper is null, which it is before the first query and
     * after onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotLiveResult(LiangHaoListData result) {
        if (liveListViewHelper == null) {
            return;
        }
        liveListViewHelper.onResult(pullView, mHotList, pageNo, pageNum, STARTPAGE, result.list);
        // Pay types are taken from every reply, including later pages, so the last reply received
        // sets them.
        liveListViewHelper.setPayType(result.androidalitype, result.androidwxtype);
    }

    /**
     * Returns if rl_parent was not found, which means the filter grids are never set up.
     */
    private void initListsData() {
        if(rl_parent==null){
            return;
        }
        //all 放最前面
        String[] sizeLabels = {getResources().getString(R.string.shop_lianghao_all), getResources().getString(R.string.shop_lianghao_wei_1),
                getResources().getString(R.string.shop_lianghao_wei_2), getResources().getString(R.string.shop_lianghao_wei_3),
                getResources().getString(R.string.shop_lianghao_wei_4)};
        // Parallel to sizeLabels: index 0 ("all") sends a null size, the others send the label text
        // itself.
        String[] sizes = {null, getContext().getResources().getString(R.string.shop_lianghao_wei_1),
                getContext().getResources().getString(R.string.shop_lianghao_wei_2), getContext().getResources().getString(R.string.shop_lianghao_wei_3),
                getContext().getResources().getString(R.string.shop_lianghao_wei_4)};//请求参数
        // Each price item stores its index as a string, so "1000-9999" at index 2 sends price "2",
        // matching the codes listed on the price field.
        String[] priceLabels = {getResources().getString(R.string.shop_lianghao_all), "1-999", "1000-9999", "10000-49999", ">50000"};
        String[] sortLabels = {getResources().getString(R.string.shop_lianghao_all),
                getResources().getString(R.string.shop_lianghao_asc), getResources().getString(R.string.shop_lianghao_desc)};

        mListSize = new ArrayList<>();
        for (int i = 0; i < sizeLabels.length; i++) {
            LiangHaoFilterItem item = new LiangHaoFilterItem();
            item.text = sizeLabels[i];
            item.size = sizes[i];
            mListSize.add(item);
        }
        mListPrice = new ArrayList<>();
        for (int i = 0; i < priceLabels.length; i++) {
            LiangHaoFilterItem item = new LiangHaoFilterItem();
            item.text = priceLabels[i];
            item.price = "" + i;
            mListPrice.add(item);
        }
        mListSort = new ArrayList<>();
        for (int i = 0; i < sortLabels.length; i++) {
            LiangHaoFilterItem item = new LiangHaoFilterItem();
            item.text = sortLabels[i];
            // Matching is by the displayed text, so an item whose label equals the asc string gets
            // "asc" and every other item gets "desc".
            if (item.text.equals(getResources().getString(R.string.shop_lianghao_asc))) {
                item.sort = "asc";
            } else {
                item.sort = "desc";
            }
            mListSort.add(item);
        }

        // Each of the three filter grids gets its own manager with 3 columns.
        gridLayoutManager1 = new AutoMeasureGrideLayoutManager(getActivity(), 3);
        gridLayoutManager2 = new AutoMeasureGrideLayoutManager(getActivity(), 3);
        gridLayoutManager3 = new AutoMeasureGrideLayoutManager(getActivity(), 3);

        mSizeAdapter = new LiangHaoFilterAdapter(getActivity(), mListSize);
        // Tapping an item in any of the three grids only stores its value in the fragment; the
        // query waits for btn_buy_lianghao.
        mSizeAdapter.setOnItemClickListener(new SizeSelectListener(this));
        rv_lianghao_size.setLayoutManager(gridLayoutManager1);
        rv_lianghao_size.setAdapter(mSizeAdapter);

        mPriceAdapter = new LiangHaoFilterAdapter(getActivity(), mListPrice);
        mPriceAdapter.setOnItemClickListener(new PriceSelectListener(this));
        rv_lianghao_price.setLayoutManager(gridLayoutManager2);
        rv_lianghao_price.setAdapter(mPriceAdapter);

        mSortAdapter = new LiangHaoFilterAdapter(getActivity(), mListSort);
        mSortAdapter.setOnItemClickListener(new SortSelectListener(this));
        rv_lianghao_sort.setLayoutManager(gridLayoutManager3);
        rv_lianghao_sort.setAdapter(mSortAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered for the fragment's whole life, not just its view; the subscribers guard
        // against missing views themselves.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(MyLiangHaoListData event) {
        if(tv_myliang==null){
            return;
        }
        // An empty or null list keeps the previous mMyLiangHaos, so the last known number stays shown.
        if (!ListUtil.isEmptyOrNull(event.list)) {
            mMyLiangHaos=event.list;
        }

        // Shows the first active number, or "--" when the stored list has none or was never
        // received.
        MyLiangHaoItem myLiangHaoItem = getValidLianghao();
        if (myLiangHaoItem != null) {
            tv_myliang.setText(myLiangHaoItem.haoma);
        }else{
            tv_myliang.setText("--");
        }
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // Runs on every resume, so returning from the screen opened by tv_change refreshes the
        // shown number.
        if(tv_myliang!=null){
            queryMyLiangHao();
        }
    }

    /**
     * Returns the first non-null item whose active equals 1, skipping null entries; a null list or
     * no match gives null.
     */
    private MyLiangHaoItem getValidLianghao() {
        if (mMyLiangHaos == null) {
            return null;
        }
        for (MyLiangHaoItem item :mMyLiangHaos) {
            if (item!=null&&item.active == 1) {
               return item;
            }
        }
        return null;
    }


}
