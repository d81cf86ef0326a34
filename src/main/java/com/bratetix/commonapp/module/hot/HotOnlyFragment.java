/*
 * Shows a pull-to-refresh live list filtered by a tag bar, which may be a TagView, a TagView_A or
 * neither, depending on which views the layout contains. Requests go through LiveListHelper and
 * TagListManager, both stamped with this fragment's hashCode(). EventBus results that carry
 * another hash are dropped, so several instances can share the bus. A refresh asks for tags and
 * then loads the list at once, or after the tag result if TagView asks for that. Load-more events
 * call loadmoreData, which recomputes pageNo from the items already held.
 */
package com.bratetix.commonapp.module.hot;

import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.helper.livelist.LiveListHelper;
import com.bratetix.commonapp.widget.pull.PullHeaderView;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.home.topview.ItemSelectData;
import com.bratetix.commonapp.module.livelist.hot.HotLiveStatus;
import com.bratetix.commonapp.module.taglist.TagListManager;
import com.bratetix.commonapp.module.taglist.hottag.HotTagStatus;
import com.bratetix.commonapp.pojo.home.top.HomeTopItem;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.widget.view.live.tagview.TagView;
import com.bratetix.commonapp.widget.view.live.tagview_a.TagView_A;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 热门的初始化界面
 */
public class HotOnlyFragment extends BaseFragment  implements HotModuleCallback {

    private PullLayout pullView;
    MyRecyclerView rv_list;
    /**
     * Last tag list handed to tagview_a.
     */
    ArrayList<TagItem> mHotTags;
    TagView tagView;
    private TagView_A tagview_a;

    private LoadMoreListener listLoadMoreListener;
    private ArrayList<LiveItem> mHotList;
    private HotLiveListManager liveListViewHelper;
    private LiveListHelper listHelper;
    private TagListManager tagListHelper;

    /**
     * Only ever set to 0 in this class, yet still passed to paging and to loadData.
     */
    private int mFixSize = 0;

    /**
     * Pages start at 0, and refreshList returns pageNo here.
     */
    private final int STARTPAGE = 0;
    /**
     * Page size sent with every list request and used to work out the next page.
     */
    private final int pageNum = 100;
    private int pageNo = STARTPAGE;


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_hotonly);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        pullView = findViewById(R.id.pullView);
        rv_list = findViewById(R.id.rv_list);

        tagView = findViewById(R.id.tagView);
        tagview_a = findViewById(R.id.tagview_a);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullView.setPullListener(new HotOnlyPullListener(this));
        if (tagView != null) {
            tagView.setTagClickListener(new HotOnlyTagListener(this));
        }
        if (tagview_a != null) {
            tagview_a.setListener(new HotOnlyTagClickListener(this));
        }
    }


    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Only the header pulls, drawn by PullHeaderView; further items come through the load-more
        // listener.
        pullView.setPullableView(rv_list);
        pullView.setCanPullFoot(false);
        pullView.setHeader(new PullHeaderView());
        pullView.setDelayDist(150);
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        refreshData();
    }


    @Override
    public void afterOnCreateAndFirstVisible() {
        super.afterOnCreateAndFirstVisible();
    }


    /**
     * Creates the list and its view manager lazily; onDestroyView nulls the manager, so a
     * recreated view gets a new one bound to the new rv_list.
     */
    private void initHotList() {
        if (mHotList == null) {
            mHotList = new ArrayList<>();
        }
        if (liveListViewHelper == null) {
            liveListViewHelper = new HotLiveListManager(getActivity());
            liveListViewHelper.setModule(0);
            liveListViewHelper.setLiveItems(mHotList);
            liveListViewHelper.setRecyclerView(rv_list);
            liveListViewHelper.setLoadMoreListener(newLoadMoreListener());
            liveListViewHelper.initAdapters();

        }
    }

    /**
     * Does nothing until queryHotList has created listHelper, that is before the first list
     * request or after onDestroyView.
     */
    final void loadmoreData() {
        if (listHelper == null) {
            return;
        }
        pageNo = LiveListHelper.calcNextPageNo(mHotList, pageNum, mFixSize);
        queryHotList();
    }

    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new HotOnlyLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }



    /**
     * The hash is set once when the helper is created, so onHotLiveResult can match replies to
     * this instance.
     */
    private void queryHotList() {
        initHotList();
        if (listHelper == null) {
            listHelper = new LiveListHelper(getActivity().getApplication());
            listHelper.setHashCode(hashCode());

        }
        // With a TagView, a request goes out only when it wants tag-based loading and has a
        // selected tag; without a TagView, the unfiltered list loads.
        if (tagView != null) {
            if (tagView.needTagOnRefreshList()) {
                if (tagView.getSelectedTag() != null) {
                    listHelper.loadListByTag(pageNo, pageNum, tagView.getSelectedTag().id);
                }
            }
        } else {
            listHelper.loadList(pageNo, pageNum);
        }
    }

    /**
     * Returns when neither tag view exists. TagView chooses anchor tags or hot tags through
     * queryNoPid, while tagview_a is given hot tags.
     */
    private void queryTags() {
        if (tagView == null && tagview_a == null) {
            return;
        }
        if (tagListHelper == null) {
            tagListHelper = new TagListManager(getActivity().getApplication());
            tagListHelper.setTagHashCode(hashCode());
        }
        if (tagView != null) {
            if (tagView.queryNoPid()) {
                tagListHelper.loadAnchorTags();
            } else {
                tagListHelper.loadHotTags();
            }
        }
        if (tagview_a != null) {
            tagListHelper.loadHotTags();
        }
    }


    //刷新所有数据
    final void refreshData() {
        // Tags are requested first; if TagView waits for their result, refreshList is left to
        // onHotTagsResult, otherwise the list loads now.
        queryTags();
        if (tagView != null) {
            if (!tagView.needRefreshListOnResult()) {
                refreshList();
            }
        } else {
            refreshList();
        }
    }


    //刷新直播列表数据
    final void refreshList() {
        // pageNo must be reset before queryHotList reads it.
        pageNo = STARTPAGE;
        mFixSize = 0;
        queryHotList();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.searchLL:
                ActivityRouter.getActivity("SEARCHUSERACTIVITY").open(getActivity(), null);
                break;
            case R.id.iv_hot_mode:
                if (liveListViewHelper != null) {
                    liveListViewHelper.toggleGridMode();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate puts the subscriber in place before the base class
        // runs its setup.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Dropping these helpers makes initHotList and queryHotList rebuild them for the new
        // views; loadmoreData stays inert until then.
        if (listHelper != null) {
            listHelper = null;
        }
        if (liveListViewHelper != null) {
            liveListViewHelper = null;
        }
        super.onDestroyView();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotLiveResult(HotLiveStatus status) {
        // Drops results requested by other instances.
        if(status.hashCode!=hashCode()){
            return;
        }
        if (liveListViewHelper == null) {
            return;
        }
        liveListViewHelper.loadData(pullView, mHotList, pageNo, pageNum, 0, status.livelist,mFixSize);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotTagsResult(HotTagStatus status) {
        if (status.hashCode != hashCode()) {
            return;
        }
        if (tagView != null) {
            // TagView gets the new tags before needRefreshListOnResult is checked, so refreshList
            // runs with them in place.
            tagView.setActivity(getActivity());
            tagView.setData(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, status.tags);
            if (tagView.needRefreshListOnResult()) {
                refreshList();
            }
        }
        if (tagview_a != null) {
            // The assignment keeps the tags in mHotTags and hands that same list to tagview_a.
            tagview_a.setData(mHotTags = status.tags);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        HomeTopItem item = data.item;
        // A null item is ignored; only the "hot_only" entry scrolls a non-empty list back to the
        // top.
        if (item != null && "hot_only".equals(item.type)) {
            if (!ListUtil.isEmptyOrNull(mHotList)) {
                if (rv_list != null) {
                    rv_list.stopScroll();
                    rv_list.scrollToPosition(0);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResumed() {
        super.onResumed();
    }
}
