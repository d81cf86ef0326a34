/*
 * Shows one user's video posts in a paged list on a user profile page, loading them through a
 * DynamicRepository and drawing them with a DynamicListView helper. queryDynamic creates both
 * helpers on first use and then requests page pageNo. refreshData restarts at page 0, while
 * loadmoreData asks the repository for the next page number. List results, deletions and count
 * changes arrive as EventBus events on the main thread; the handlers edit the shared mList in
 * place and then refresh the helper. The fragment is registered on the bus from onCreate until
 * onDestroy.
 */
package com.bratetix.commonapp.module.dynamic.user;

import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.DynamicListView;
import com.bratetix.commonapp.module.dynamic.DynamicRepository;
import com.bratetix.commonapp.module.dynamic.UserDyanmicListStatus;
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

public class UserDynamicVideoFragment extends UserBottomFragment {

    private MyRecyclerView rv_list;

    private final int STARTPAGE = 0;
    /**
     * Items asked for per page; the same value goes to getDynamicPageCount and to updatePullData,
     * so paging and display agree on page size.
     */
    private final int pageNum = 100;
    private int pageNo = STARTPAGE;

    /**
     * Backing list for the shown items; the view helper receives this same instance, so the event
     * handlers change it in place and then call refresh().
     */
    private ArrayList<DynamicItem> mList;


    private LoadMoreListener listLoadMoreListener;
    private String mUserId;
    private DynamicListView dynamicListViewHelper;
    private DynamicRepository dynamicListHelper;
    private View topView;
    private PullLayout pullView;


    /**
     * Creates mList and the view helper only on the first call, so later queries reuse one adapter
     * setup. queryDynamic creates the repository before calling this, so the helper always gets a
     * non-null repository.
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
     * Does nothing until the first queryDynamic has created the repository; after that, the page
     * number comes from getDynamicPageCount on the current list and page size.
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
            listLoadMoreListener = new UserDynamicVideoLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }

    private void queryDynamic() {
        if (dynamicListHelper == null) {
            dynamicListHelper = new DynamicRepository(getActivity().getApplication());
        }
        initDynamicList();
        // The last argument is the inverse of needShowItem, so the default of true passes false.
        // The call's result is not read here; the list is filled later in onDynamicListResult.
        dynamicListHelper.loadUserVideoList(pageNo, pageNum, mUserId,!needShowItem);
    }


    @Override
    public void refreshData() {
        super.refreshData();
        // Restarting paging makes both the request and the later updatePullData call use page 0.
        pageNo = STARTPAGE;
        queryDynamic();
    }


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (rv_list != null) {
            rv_list.addOnScrollListener(new UserDynamicVideoScrollListener(this));
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Loads the first page as soon as the fragment is created. Only a default-selected tab
        // also binds its list to the pull layout at this point.
        queryDynamic();
        if (isDefaultSelected) {
            setSelected();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering before the base onCreate runs, and unregistering in onDestroy, keeps all
        // three @Subscribe handlers live for the fragment's whole life.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(UserDyanmicListStatus status) {
        // Results whose content_mode is not 2 are ignored, as are results that reach an inactive
        // fragment. pageNo still holds the page that was requested, so updatePullData gets the
        // same page number as the request.
        if (2 != status.content_mode) {
            return;
        }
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
        // The break right after remove ends the for-each loop before its iterator advances again,
        // so changing the list mid-loop does not throw. Only the first matching item is removed.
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

                    // Both counts are parsed before either one is written. If either is not a
                    // number, the catch skips the item and leaves both counts unchanged.
                    int like_num = Integer.valueOf(tempDynamicItem.like_num);
                    int comment_num = Integer.valueOf(tempDynamicItem.comment_num);
                    tempDynamicItem.like_num = String.valueOf(like_num + data.like_num);
                    tempDynamicItem.comment_num = String.valueOf(comment_num + data.comment_num);
                    // Each flag is copied only when the event carries a non-empty value, so an
                    // event that only changes counts leaves the flags as they were.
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
        // Binds the pull layout to this fragment's list, and is skipped while either view is still
        // unset.
        if (pullView != null && rv_list != null) {
            pullView.setPullableView(rv_list);
        }
    }

    private boolean needShowItem=true;
    @Override
    public void setNeedShowItem(boolean needShowItem) {
        // Read only when queryDynamic builds a request, so a change takes effect from the next
        // load.
        this.needShowItem=needShowItem;
    }
}
