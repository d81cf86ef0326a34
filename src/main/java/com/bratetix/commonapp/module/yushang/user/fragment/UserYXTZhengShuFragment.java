/*
 * Shows one user's YXTZhengShuItem list as a profile tab, inside a pull layout and below a top
 * view supplied by the host. queryList makes ProductListHelper and ZhengShuViewHelper on first use
 * and then requests the current page for mUserId. The answer arrives as a UserZhengShuListData
 * event, is filtered by user id and the isActive flag, and goes to the view helper together with
 * the current page number. refreshData resets to page 0, and loadmoreData asks for the page after
 * the loaded items.
 */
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

public class UserYXTZhengShuFragment extends UserBottomFragment {
    private ProductListHelper listHelper;

    /**
     * Supplied by the host through setPullView, and null until then.
     */
    private PullLayout pullView;
    private MyRecyclerView rv_list;
    private ZhengShuViewHelper listViewHelper;
    /**
     * Shared by the view helper, getZhengShuNextPage and the result handler.
     */
    private ArrayList<YXTZhengShuItem> mList;
    private final int STARTPAGE = 0;
    private final int pageNum = 100;
    private int pageNo = STARTPAGE;
    private LoadMoreListener listLoadMoreListener;
    /**
     * Captured by the view helper only when it is built, so setListTopView must come before the
     * first query.
     */
    private View topView;
    private String mUserId;
    private boolean needShowItem = true;

    public UserYXTZhengShuFragment() {
    }

    /**
     * Builds the view helper once around the shared list, rv_list and the top view. Later calls
     * reuse it.
     */
    private void initList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (listViewHelper == null) {
            listViewHelper = new ZhengShuViewHelper(getActivity());
            listViewHelper.setNowModule(58);
            listViewHelper.setItems(mList);
            listViewHelper.setRecyclerView(rv_list);
            listViewHelper.setBottomView(topView);
            listViewHelper.setLoadMoreListener(newLoadMoreListener());
            listViewHelper.initAdapters();

        }
    }

    /**
     * Ignored until queryList has created listHelper, so a load-more signal before the first query
     * sends nothing.
     */
    final void loadmoreData() {
        if (listHelper == null) {
            return;
        }
        // The page comes from the loaded list and the page size of 100.
        pageNo = ProductListHelper.getZhengShuNextPage(mList, pageNum);
        queryList();
    }

    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new UserZhengShuLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }


    /**
     * initList runs before the request so that onDynamicListResult finds listViewHelper ready when
     * the answer arrives.
     */
    private void queryList() {
        if (listHelper == null) {
            listHelper = new ProductListHelper(getActivity().getApplication());
        }
        initList();
        listHelper.queryUserZhengShuList(mUserId, pageNo, pageNum);
    }

    /**
     * Lets the parent class handle the refresh first, then reloads from page 0.
     */
    @Override
    public void refreshData() {
        super.refreshData();
        pageNo = STARTPAGE;
        queryList();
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

    /**
     * The first page is requested on creation. A default-selected tab also takes the pull layout
     * at once.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        queryList();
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
    public void onDynamicListResult(UserZhengShuListData data) {
        // Answers for other users, or answers that arrive while isActive is false, are dropped.
        if (!mUserId.equals(data.userid)) {
            return;
        }
        if (!isActive) {
            return;
        }


        // Receives pageNo as it stands when the answer arrives, together with the start page.
        listViewHelper.onDataLoaded(pullView, mList, pageNo, pageNum, STARTPAGE, data.list);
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
        // The scroll listener is added only when the layout provides rv_list.
        if (rv_list != null) {
            rv_list.addOnScrollListener(new UserZhengShuScrollListener(this));
        }
    }

    /**
     * Points the shared pull layout at this tab's list once both views exist.
     */
    @Override
    public void setSelected() {
        super.setSelected();
        if (pullView != null && rv_list != null) {
            pullView.setPullableView(rv_list);
        }
    }


}
