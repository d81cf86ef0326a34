/*
 * Shows one user's short-video posts in a paged list on a user profile page, loading them through
 * DynamicRepository.loadUserLittleVideos and drawing them with a DynamicListView helper.
 * queryDynamic creates the repository, the list and the helper on first use, then requests page
 * pageNo. refreshData resets to page 0, and loadmoreData takes the next page number from the
 * repository. Results, deletions and count changes arrive as EventBus events on the main thread
 * and edit the shared mList in place before the helper refreshes. Every UserLittleVideoListStatus
 * result that reaches an active fragment is applied, with no mode filter.
 */
package com.bratetix.commonapp.module.dynamic.user;

import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.DynamicListView;
import com.bratetix.commonapp.module.dynamic.DynamicRepository;
import com.bratetix.commonapp.module.dynamic.UserLittleVideoListStatus;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserLittleVideoFragment extends UserBottomFragment {

    private MyRecyclerView rv_list;

    private final int STARTPAGE = 0;
    /**
     * Items asked for per page; the same value is passed to getDynamicPageCount and to
     * updatePullData.
     */
    private final int pageNum = 100;
    private int pageNo = STARTPAGE;

    /**
     * The view helper holds this same list instance, so removing or editing items here and then
     * calling refresh() updates what is shown.
     */
    private ArrayList<DynamicItem> mList;


    private LoadMoreListener listLoadMoreListener;
    private String mUserId;
    private DynamicListView dynamicListViewHelper;
    private DynamicRepository dynamicListHelper;
    private View topView;
    private PullLayout pullView;


    /**
     * Runs on every query but builds mList and the helper only once. The repository already exists
     * when this runs, because queryDynamic creates it first.
     */
    private void initDynamicList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (dynamicListViewHelper == null) {
            dynamicListViewHelper = new DynamicListView(getActivity());
            dynamicListViewHelper.setNowModule(38);
            dynamicListViewHelper.setItems(mList);
            dynamicListViewHelper.setRecyclerView(rv_list);
            dynamicListViewHelper.setBottomHeightView(topView);
            dynamicListViewHelper.setInUserInfo(true);
            dynamicListViewHelper.setLoadMoreListener(newLoadMoreListener());
            dynamicListViewHelper.setDynamicListHelper(dynamicListHelper);
            dynamicListViewHelper.initAdapters();
        }
    }

    /**
     * Returns early until the first queryDynamic has created the repository; otherwise the
     * repository derives the next page from the held list and page size.
     */
    final void loadmoreData() {
        if (dynamicListHelper == null) {
            return;
        }
        pageNo = dynamicListHelper.getDynamicPageCount(mList, pageNum);
        queryDynamic();
    }


    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new UserLittleVideoLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    private void queryDynamic() {
        if (dynamicListHelper == null) {
            dynamicListHelper = new DynamicRepository(getActivity().getApplication());
        }
        initDynamicList();
        // Requests one page for mUserId; the response is handled by onDynamicListResult, not read
        // here.
        dynamicListHelper.loadUserLittleVideos(pageNo, pageNum, mUserId);
    }


    @Override
    public void refreshData() {
        super.refreshData();
        // Back to the first page, so the request and the later updatePullData call both use page
        // 0.
        pageNo = STARTPAGE;
        queryDynamic();
    }


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (rv_list != null) {
            rv_list.addOnScrollListener(new UserLittleVideoScrollListener(this));
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The first page is requested right after creation, but only a default-selected tab binds
        // its list to the pull layout here.
        queryDynamic();
        if (isDefaultSelected) {
            setSelected();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before the base onCreate runs and unregistered in onDestroy, so the bus
        // handlers stay active for the fragment's lifetime.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(UserLittleVideoListStatus status) {
        // Inactive fragments drop the result. pageNo is still the requested page, so
        // updatePullData gets the page number the request used.
        if (!isActive) {
            return;
        }
        dynamicListViewHelper.updatePullData(pullView, mList, pageNo, pageNum,0, status.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData data) {

        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }
        // Breaking right after remove means the for-each iterator never advances over the changed
        // list. Only the first item with a matching id is removed.
        for (DynamicItem tempDynamicItem : mList) {
            try {
                if (tempDynamicItem.id.equals(data.id)) {
                    mList.remove(tempDynamicItem);
                    dynamicListViewHelper.refresh();
                    break;
                }
            } catch (Exception e) {
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData data) {

        if (ListUtil.isEmptyOrNull(mList)) {
            return;
        }

        for (DynamicItem tempDynamicItem : mList) {
            try {
                if (tempDynamicItem.id.equals(data.dynamicId)) {

                    // Both strings are parsed before anything is assigned, so a non-numeric count
                    // makes the catch skip this item with neither count changed.
                    int like_num = Integer.valueOf(tempDynamicItem.like_num);
                    int comment_num = Integer.valueOf(tempDynamicItem.comment_num);
                    tempDynamicItem.like_num = String.valueOf(like_num + data.like_num);
                    tempDynamicItem.comment_num = String.valueOf(comment_num + data.comment_num);
                    // Empty or null flags in the event leave the stored flags untouched; only
                    // non-empty values overwrite them.
                    if (!StringUtil.isEmptyOrNull(data.islike)) {
                        tempDynamicItem.iszan = data.islike;
                    }
                    if (!StringUtil.isEmptyOrNull(data.iscollect)) {
                        tempDynamicItem.is_collect = data.iscollect;
                    }
                    if (!StringUtil.isEmptyOrNull(data.isbuy)) {
                        tempDynamicItem.is_buy = data.isbuy;
                    }
                    dynamicListViewHelper.refresh();
                    break;
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void setUserId(String userId) {
        super.setUserId(userId);
        this.mUserId = userId;


    }


    @Override
    protected void onFindView(Bundle savedInstanceState) {

        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);

    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_userdynamic);


    }

    @Override
    public void setPullView(PullLayout pullView) {
        super.setPullView(pullView);
        this.pullView = pullView;
    }

    @Override
    public void setListTopView(View topView) {
        super.setListTopView(topView);
        this.topView = topView;
    }

    @Override
    public void setSelected() {
        super.setSelected();
        // Makes the pull layout drive this list, and does nothing while either view is still
        // unset.
        if (pullView != null && rv_list != null) {
            pullView.setPullableView(rv_list);
        }
    }

}
