/*
 * Searches dynamic items by keyword and lists the results with paging. Tapping tv_search stores
 * the keyword and starts at STARTPAGE. queryDynamic then lazily builds the repository and list
 * helper before calling searchDynamics. Results return as SearchDynamicListData events and are
 * applied only when their keyword matches mKeyWord. Add, delete and notify events from elsewhere
 * keep the shown rows in step: an add reruns the search, a delete removes the matching row, and a
 * notify adjusts counts and flags in place.
 */
package com.bratetix.commonapp.module.dynamic.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.module.dynamic.DynamicRepository;
import com.bratetix.commonapp.module.dynamic.DynamicListView;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicSearchActivity extends BaseRouterActivity implements TextWatcher {
    private ImageView iv_back;
    private EditText et_search;
    private TextView tv_search;
    private TextView tv_cancel;
    private PullLayout pullView;
    private MyRecyclerView rv_list;
    private ArrayList<DynamicItem> mList;
    private LoadMoreListener listLoadMoreListener;
    private DynamicListView dynamicListViewHelper;
    private DynamicRepository dynamicListHelper;
    private final int STARTPAGE = 0;
    /**
     * Rows per search request, 100 here. getDynamicPageCount also uses it to find the next page
     * index.
     */
    private final int pageNum = 100;
    private int pageNo = 0;
    /**
     * Keyword of the latest search. Only search() sets it, and replies carrying any other keyword
     * are ignored.
     */
    private String mKeyWord;

    /**
     * The view helper receives dynamicListHelper, so queryDynamic must create the repository
     * before calling this. Reversing those two steps would hand the helper a null repository, and
     * because the helper is built only once, it would never be replaced.
     */
    private void initDynamicList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (dynamicListViewHelper == null) {
            dynamicListViewHelper = new DynamicListView(this);
            dynamicListViewHelper.setNowModule(7);
            dynamicListViewHelper.setItems(mList);
            dynamicListViewHelper.setRecyclerView(rv_list);
            dynamicListViewHelper.setLoadMoreListener(newLoadMoreListener());
            dynamicListViewHelper.setDynamicListHelper(dynamicListHelper);
            dynamicListViewHelper.initAdapters();
        }
    }

    /**
     * Returns early until a first search has created the repository, so a load-more before any
     * search does nothing. Otherwise the next page index is computed from the rows in mList and
     * pageNum.
     */
    final void loadmoreData() {
        if (dynamicListHelper == null) {
            return;
        }
        pageNo = DynamicRepository.getDynamicPageCount(mList, pageNum);
        queryDynamic();
    }

    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new DynamicSearchLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    private void queryDynamic() {
        if (dynamicListHelper == null) {
            dynamicListHelper = new DynamicRepository(getApplication());
        }
        initDynamicList();
        dynamicListHelper.searchDynamics(pageNo, pageNum, mKeyWord, "");
    }

    /**
     * Runs for a new search, a head pull and an AddDynamicData event. mKeyWord is not checked
     * here, so a pull before any search sends a request with a null keyword, and
     * onDynamicListResult then drops its reply.
     */
    final void refreshData() {
        pageNo = STARTPAGE;
        queryDynamic();
    }

    /**
     * The search button is visible only while the box holds text; empty input shows cancel
     * instead. INVISIBLE keeps the hidden button's space in the layout.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (StringUtil.isEmptyOrNull(et_search.getText().toString())) {
            tv_cancel.setVisibility(View.VISIBLE);
            tv_search.setVisibility(View.INVISIBLE);
        } else {
            tv_search.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Left empty, so nothing is requested until the user runs a search.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * A newly added item makes the list jump to the top and rerun the current keyword from
     * STARTPAGE.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData event) {
        scrollToTop();
        refreshData();
    }

    /**
     * Back and cancel both close the screen. Search hides the keyboard before running the query.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_search:
                hideSoftInput(et_search);
                search();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Removes only the first row whose id matches, then returns at once. Returning straight after
     * remove keeps the for-each loop from advancing over a modified list. A row with a null id
     * throws inside the try and is skipped. After a removal, footer pulling is turned off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData event) {
        if (!ListUtil.isEmptyOrNull(mList)) {
            for (DynamicItem item : mList) {
                try {
                    String id = item.id;
                    if (id.equals(event.id)) {
                        mList.remove(item);
                        dynamicListViewHelper.refresh();
                        pullView.setCanPullFoot(false);
                        return;
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Drops the helper reference and unregisters from EventBus, so no later events reach this
     * activity.
     */
    @Override
    protected void onDestroy() {
        if (dynamicListViewHelper != null) {
            dynamicListViewHelper = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Ignores every reply while no keyword is set. It also ignores replies for another keyword,
     * for example results for an earlier query that arrive after the user has searched again.
     * Otherwise updatePullData merges event.list into mList using pageNo, pageNum and STARTPAGE.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(SearchDynamicListData event) {
        if (StringUtil.isEmptyOrNull(mKeyWord)) {
            return;
        }
        if (mKeyWord.equals(event.keyword)) {
            dynamicListViewHelper.updatePullData(pullView, mList, pageNo, pageNum, STARTPAGE, event.list);
        }
    }

    /**
     * Applies the event's counts as increments to the first matching row, e.g. a like_num of "12"
     * with an event like_num of 1 becomes "13". Both counts are parsed before either is written,
     * so a parse failure leaves the row unchanged; the catch swallows it and the loop moves to the
     * next row. Empty flag strings in the event keep the row's current flags.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData event) {
        if (!ListUtil.isEmptyOrNull(mList)) {
            for (DynamicItem item : mList) {
                try {
                    String id = item.id;
                    if (id.equals(event.dynamicId)) {
                        int oldLikeNum = Integer.valueOf(item.like_num);
                        int oldCommentNum = Integer.valueOf(item.comment_num);
                        item.like_num = String.valueOf(oldLikeNum + event.like_num);
                        item.comment_num = String.valueOf(oldCommentNum + event.comment_num);
                        if (!StringUtil.isEmptyOrNull(event.islike)) {
                            item.iszan = event.islike;
                        }
                        if (!StringUtil.isEmptyOrNull(event.iscollect)) {
                            item.is_collect = event.iscollect;
                        }
                        if (!StringUtil.isEmptyOrNull(event.isbuy)) {
                            item.is_buy = event.isbuy;
                        }
                        dynamicListViewHelper.refresh();
                        return;
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_search = (TextView) findViewById(R.id.tv_search);
        et_search = (EditText) findViewById(R.id.et_search);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    /**
     * Footer pulling starts off, so paging by pull stays disabled until something turns it back
     * on.
     */
    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        pullView.setPullableView(rv_list);
        pullView.setCanPullFoot(false);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dynamic_search);
    }

    /**
     * Wires the three buttons, the text watcher that toggles search and cancel, and the pull
     * listener that routes head and foot pulls to refreshData and loadmoreData.
     */
    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        et_search.addTextChangedListener(this);
        pullView.setPullListener(new DynamicSearchPullListener(this));
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Does nothing for an empty list. stopScroll first halts any running fling, so the jump to
     * position 0 is not carried past by remaining momentum.
     */
    private void scrollToTop() {
        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }
        if (rv_list != null) {
            rv_list.stopScroll();
            rv_list.scrollToPosition(0);
        }
    }

    /**
     * The keyword is stored before the empty check. An empty search therefore clears mKeyWord,
     * which makes onDynamicListResult ignore pending replies, and sends no request.
     */
    private void search() {
        mKeyWord = et_search.getText().toString();
        if (StringUtil.isEmptyOrNull(mKeyWord)) {
            return;
        }
        refreshData();
    }
}
