/*
 * Shows one user's products as a tab inside a user profile, using a pull layout and top view
 * supplied by the host through setPullView and setListTopView. queryList creates ProductListHelper
 * and the list view helper on first use, then requests the current page. The answer comes back as
 * a UserProductListData event filtered by user id. Each answer reports its item count to the
 * activity callback before it goes to the view helper. refreshData restarts at the first page and
 * loadmoreData asks for the next one.
 */
package com.bratetix.commonapp.module.yushang.user.fragment;

import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.user.UserBottomFragment;
import com.bratetix.commonapp.module.yushang.ProductListHelper;
import com.bratetix.commonapp.module.yushang.user.event.UserProductListData;
import com.bratetix.commonapp.pojo.yushang.ProductItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserProductFragment extends UserBottomFragment {
    private ProductListHelper listHelper;

    /**
     * Supplied by the host through setPullView, and null until then; setSelected checks for that.
     */
    private PullLayout pullView;
    private MyRecyclerView rv_list;

    private com.bratetix.commonapp.module.yushang.view.product.ProductListHelper listViewHelper;
    /**
     * Shared by the view helper, the next-page calculation and the result handler.
     */
    private ArrayList<ProductItem> mList;
    private final int STARTPAGE = 0;
    private final int pageNum = 100;
    private int pageNo = STARTPAGE;
    private LoadMoreListener listLoadMoreListener;
    /**
     * Header view supplied by the host. It is handed to the view helper only when the helper is
     * built, so setListTopView must be called before the first query to take effect.
     */
    private View topView;
    private String mUserId;
    private boolean needShowItem = true;

    public UserProductFragment() {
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
            listViewHelper = new com.bratetix.commonapp.module.yushang.view.product.ProductListHelper(getActivity());
            listViewHelper.setModuleId(56);
            listViewHelper.setProductList(mList);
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
        pageNo = ProductListHelper.getProductNextPage(mList, pageNum);
        queryList();
    }

    private LoadMoreListener newLoadMoreListener() {
        if (listLoadMoreListener == null) {
            listLoadMoreListener = new UserProductLoadMoreListener(this);
        }
        return listLoadMoreListener;
    }


    /**
     * Requests page pageNo, with pageNum items per page, for mUserId, so setUserId must have run
     * before the first call.
     */
    private void queryList() {
        if (listHelper == null) {
            listHelper = new ProductListHelper(getActivity().getApplication());
        }
        initList();
        listHelper.queryUserProductList(mUserId, pageNo, pageNum);
    }

    /**
     * Lets the parent class handle the refresh first, then reloads this list from page 0.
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
     * The first page is requested as soon as the fragment is created. A tab selected by default
     * also takes over the pull layout at once.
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
    public void onDynamicListResult(UserProductListData data) {
        // Results for other users, or results that arrive while isActive is false, are dropped
        // before anything is counted or shown.
        if (!mUserId.equals(data.userid)) {
            return;
        }
        if (!isActive) {
            return;
        }
        // The callback gets the size of this page only, or "0" for an empty or null list. For
        // example, a 37-item answer sends "37".
        if (ListUtil.isEmptyOrNull(data.list)) {
            if (mUserInfoActivityCallBack != null) {
                mUserInfoActivityCallBack.onMessage("0");
            }
        } else {
            if (mUserInfoActivityCallBack != null) {
                mUserInfoActivityCallBack.onMessage(String.valueOf(data.list.size()));
            }
        }


        // listViewHelper is created in queryList before any request, so it exists here.
        listViewHelper.loadData(pullView, mList, pageNo, pageNum, STARTPAGE, data.list);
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
            rv_list.addOnScrollListener(new UserProductScrollListener(this));
        }
    }

    /**
     * Selecting this tab makes the shared pull layout act on this fragment's list. This is skipped
     * while either view is still missing.
     */
    @Override
    public void setSelected() {
        super.setSelected();
        if (pullView != null && rv_list != null) {
            pullView.setPullableView(rv_list);
        }
    }


}
