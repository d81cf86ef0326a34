/*
 * Shows the user's cloud music list page by page in a pull-to-refresh RecyclerView. Requests go
 * through CloudListHelper, and each reply comes back as a CloudListData event. This class keeps
 * only events with type 0 and hands them, with the current page number, to CloudListViewHelper,
 * which merges them into the shared mList. Refresh restarts at page 0, while load-more derives the
 * next page from how many entries are already held. Replies and MusicLoadResult events reach it
 * only while it is registered on EventBus, from onCreate until onDestroy.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud.download.MusicLoadResult;
import com.bratetix.commonapp.pojo.music.MusicItem;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CloudListFragment extends BaseFragment {

    private PullLayout pullView;
    private MyRecyclerView rv_list;

    private final int STARTPAGE = 0;
    /**
     * Page size sent as num. It is also used to decide whether a page came back full.
     */
    private final int pageNum = 100;
    private int pageNo = STARTPAGE;

    private ArrayList<MusicItem> mList;
    private CloudListHelper cloudListHelper;
    private CloudListViewHelper cloudListViewHelper;
    private LoadMoreListener listLoadMoreListener;

    /**
     * Builds the view side on first use, then asks for page pageNo. The result arrives later
     * through onCloudListResult.
     */
    private void getMusics() {
        initList();
        if (cloudListHelper == null) {
            cloudListHelper = new CloudListHelper(getActivity().getApplication());
        }
        cloudListHelper.loadMusics(pageNo, pageNum);
    }

    private void initList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (cloudListViewHelper == null) {
            cloudListViewHelper = new CloudListViewHelper(getActivity());
            cloudListViewHelper.setModuleId(53);
            cloudListViewHelper.setMusicList(mList);
            cloudListViewHelper.setRecyclerView(rv_list);
            cloudListViewHelper.setLoadMoreListener(newLoadMoreListener());
            cloudListViewHelper.init();
        }
    }

    /**
     * Does nothing until the first request has created the helper. The next page is the entry
     * count divided by the page size: 100 items plus the trailing null placeholder give 101 / 100
     * = page 1.
     */
    final void loadmoreData() {
        if (cloudListHelper == null) {
            return;
        }
        pageNo = CloudListHelper.pageCount(mList, pageNum);
        getMusics();
    }

    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new CloudListLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    final void refreshData() {
        pageNo = STARTPAGE;
        getMusics();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloudListResult(CloudListData listData) {
        // Type 1 replies belong to the search screen, which posts the same event class.
        if (listData.type != 0) {
            return;
        }
        // pageNo is read at this point, so the reply is merged as the page of the most recent
        // request.
        cloudListViewHelper.onDataLoaded(pullView, mList, pageNo, pageNum, STARTPAGE, listData.list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
        pullView = (PullLayout) findViewById(R.id.pullView);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        pullView.setDelayDist(150);
        pullView.setCanPullFoot(false);
        pullView.setPullableView(rv_list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadResult(MusicLoadResult result) {
        if (result.item == null) {
            return;
        }
        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }
        int size = mList.size();
        // Keeps the last row whose address matches the finished item, then redraws only that row.
        int index = -1;
        for (int i = 0; i < size; i++) {
            // the list may end with a null load-more placeholder
            if (mList.get(i) != null && mList.get(i).address.equals(result.item.address)) {
                index = i;
            }
        }
        if (index >= 0) {
            cloudListViewHelper.notifyItemChanged(index);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_cloudlist);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullView.setPullListener(new PullRefreshListener(this));
    }
}
