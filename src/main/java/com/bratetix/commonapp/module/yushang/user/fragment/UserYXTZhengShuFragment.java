package com.bratetix.commonapp.module.yushang.user.fragment;

import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.user.UserBottomFragment;
import com.bratetix.commonapp.module.yushang.ProductListHelper;
import com.bratetix.commonapp.module.yushang.zhengshu.ZhengShuViewHelper;
import com.bratetix.commonapp.module.yushang.user.event.UserZhengShuListData;
import com.bratetix.commonapp.pojo.yushang.YXTZhengShuItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Certificate list shown as one tab on a user page. The host must set the user id before results
 * arrive.
 */
public class UserYXTZhengShuFragment extends UserBottomFragment {
    private ProductListHelper dynamicListHelper;

    private PullLayout pullView;
    private MyRecyclerView rv_list;
    private ZhengShuViewHelper dynamicListViewHelper;
    private ArrayList<YXTZhengShuItem> mList;
    private final int STARTPAGE = 0;
    /**
     * Page size is 100 and pages start at 0. getZhengShuNextPage derives the next page from the
     * number of loaded items.
     */
    private final int pageNum = 100;
    private int pageNo = STARTPAGE;
    private LoadMoreListener listLoadMoreListener;
    private View topView;
    private String mUserId;
    private boolean needShowItem = true;

    public UserYXTZhengShuFragment() {
    }

    /**
     * The view helper shares mList, so the list object must stay the same one. The module id is
     * 58.
     */
    private void initDynamicList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (dynamicListViewHelper == null) {
            dynamicListViewHelper = new ZhengShuViewHelper(getActivity());
            dynamicListViewHelper.setNowModule(58);
            dynamicListViewHelper.setItems(mList);
            dynamicListViewHelper.setRecyclerView(rv_list);
            dynamicListViewHelper.setBottomView(topView);
            dynamicListViewHelper.setLoadMoreListener(newLoadMoreListener());
            dynamicListViewHelper.initAdapters();

        }
    }

    /**
     * Ignored until the first query has created dynamicListHelper.
     */
    final void loadmoreData() {
        if (dynamicListHelper == null) {
            return;
        }
        pageNo = ProductListHelper.getZhengShuNextPage(mList, pageNum);
        queryDynamic();
    }

    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new UserZhengShuLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }


    private void queryDynamic() {
        if (dynamicListHelper == null) {
            dynamicListHelper = new ProductListHelper(getActivity().getApplication());
        }
        initDynamicList();
        dynamicListHelper.queryUserZhengShuList(mUserId, pageNo, pageNum);
    }

    /**
     * Goes back to page 0, so the next result replaces the shown items.
     */
    @Override
    public void refreshData() {
        super.refreshData();
        pageNo = STARTPAGE;
        queryDynamic();
    }

    @Override
    public void setListTopView(View topView) {
        super.setListTopView(topView);
        this.topView = topView;
    }

    @Override
    public void setNeedShowItem(boolean needShowItem) {
        this.needShowItem = needShowItem;
    }

    @Override
    public void setPullView(PullLayout pullView) {
        super.setPullView(pullView);
        this.pullView = pullView;
    }

    @Override
    public void setUserId(String userId) {
        super.setUserId(userId);
        this.mUserId = userId;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Queries on create whether or not the tab is visible.
        queryDynamic();
        if (isDefaultSelected) {
            setSelected();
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(UserZhengShuListData dynamicListData) {
        // Results are accepted only for this user and while the tab is active. mUserId must be
        // non-null here.
        if (!mUserId.equals(dynamicListData.userid)) {
            return;
        }
        if (!isActive) {
            return;
        }


        dynamicListViewHelper.onDataLoaded(pullView, mList, pageNo, pageNum, STARTPAGE, dynamicListData.list);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);

    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_userproduct);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (rv_list != null) {
            rv_list.addOnScrollListener(new UserZhengShuScrollListener(this));
        }
    }

    /**
     * Attaches this tab's list to the shared pull view when the tab is selected.
     */
    @Override
    public void setSelected() {
        super.setSelected();
        if (pullView != null && rv_list != null) {
            pullView.setPullableView(rv_list);
        }
    }


}
