/*
 * Shows a paged list of notice items. afterOnCreate and a pull-down load page 0, and load-more
 * requests work out the next page from the current list. Queries go through
 * MessageHelper.queryDynamicTips, and results arrive as DynamicTipListData events. Only events
 * with listMode 2 are handled here; they are passed to ListViewHelper.loadResult, which merges
 * them into mList and updates the pull layout. EventBus registration lasts from onCreate to
 * onDestroy.
 */
package com.bratetix.commonapp.module.message.fragment.dynamictip;

import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.message.MessageHelper;
import com.bratetix.commonapp.pojo.message.NoticeItem;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicTipFragment extends BaseFragment {

    private MyRecyclerView rv_list;
    private PullLayout pullView;

    private final int STARTPAGE = 0;
    /**
     * Page size of 100 items; it is used for the query and passed to getPageNo and loadResult.
     */
    private final int pageNum = 100;
    /**
     * Page being requested; loadResult compares it with STARTPAGE to choose between replacing and
     * appending.
     */
    private int pageNo = STARTPAGE;
    private ArrayList<NoticeItem> mList;
    private ListViewHelper liveListViewHelper;
    private MessageHelper listHelper;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dynamictiplist);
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
    protected void afterOnCreate(Bundle savedInstanceState) {
        refreshData();
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullView.setPullListener(new DynamicTipPullListener(this));
    }


    /**
     * Builds the helper only once; mList is handed to it by reference, and the same list is later
     * passed to loadResult.
     */
    private void initList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (liveListViewHelper == null) {
            liveListViewHelper = new ListViewHelper(getActivity());
            liveListViewHelper.setNowModule(43);
            liveListViewHelper.setDataList(mList);
            liveListViewHelper.setRecyclerView(rv_list);
            liveListViewHelper.setLoadMoreListener(newLoadMoreListener());
            liveListViewHelper.init();
        }
    }

    private LoadMoreListener listLoadMoreListener;

    final void loadmoreData() {
        // Ignores load-more until a first query has created listHelper.
        if (listHelper == null) {
            return;
        }
        // The next page is derived from the items already loaded; it is set before querying
        // because loadResult reads the same pageNo.
        pageNo = MessageHelper.getPageNo(mList, pageNum);
        queryTagList();
    }

    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new DynamicTipLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    private void queryTagList() {
        initList();
        if (listHelper == null) {
            listHelper = new MessageHelper(getActivity().getApplication());
        }
        listHelper.queryDynamicTips(pageNo, pageNum);
    }

    final void refreshData() {
        // Resetting to page 0 makes the next result replace the list instead of appending to it.
        pageNo = STARTPAGE;
        queryTagList();
    }

    /*-----------------------------------------------------------------data------------------------------------------------------*/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagLiveResult(DynamicTipListData dynamicTipListData) {
        // Both tip fragments receive every DynamicTipListData event; this one handles mode 2 and
        // FollowTipFragment handles mode 1.
        if (dynamicTipListData.listMode == 2) {
            liveListViewHelper.loadResult(pullView, mList, pageNo, pageNum, STARTPAGE, dynamicTipListData.list);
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
}
