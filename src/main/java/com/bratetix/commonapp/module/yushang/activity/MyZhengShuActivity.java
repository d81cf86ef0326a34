/*
 * Shows the signed-in user's certificates in a RecyclerView through ZhengShuViewHelper.
 * afterOnCreate reads the user id from UserCache. Every onResumed sends a query through
 * ProductListHelper, and the answer comes back as a UserZhengShuListData event on the main thread.
 * Results for another user, or results that arrive while the screen is inactive, are dropped.
 * Otherwise the list is rebuilt from scratch, because pageNo stays at STARTPAGE.
 */
package com.bratetix.commonapp.module.yushang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.yushang.ProductListHelper;
import com.bratetix.commonapp.module.yushang.user.event.UserZhengShuListData;
import com.bratetix.commonapp.module.yushang.zhengshu.ZhengShuViewHelper;
import com.bratetix.commonapp.pojo.yushang.YXTZhengShuItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyZhengShuActivity extends BaseRouterActivity {

    private ImageView iv_back;
    private MyRecyclerView rv_list;

    private ProductListHelper listHelper;//列表事件处理辅助类
    private ZhengShuViewHelper listViewHelper;//列表显示辅助类
    private ArrayList<YXTZhengShuItem> mList;
    private String mUserId;
    private final int STARTPAGE = 0;
    private final int pageNum = 100;
    /**
     * pageNo is never advanced, so every result counts as the first page and replaces the whole
     * list. pageNum 100 matches the page size sent in queryList.
     */
    private int pageNo = STARTPAGE;


    /**
     * Order matters here. Items and the RecyclerView go to the helper before initAdapters, which
     * builds the adapters and attaches the first one. setNowModule(58) also switches the helper
     * into grid mode. The null checks keep one list and one helper across repeated resumes.
     */
    private void initList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (listViewHelper == null) {
            listViewHelper = new ZhengShuViewHelper(this);
            listViewHelper.setNowModule(58);//模块标识
            listViewHelper.setItems(mList);
            listViewHelper.setRecyclerView(rv_list);
            listViewHelper.initAdapters();
        }
    }

    //接口调用
    private void queryList() {
        if (listHelper == null) {
            listHelper = new ProductListHelper(getApplication());
        }
        initList();
        // The literal 100 equals pageNum, so the has-more check later runs against the size that
        // was actually requested.
        listHelper.queryZhengShuList(mUserId, pageNo, 100);
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        UserCache cache = UserCache.getInstance();
        mUserId = cache.getCache().userid;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(UserZhengShuListData data) {
        // mUserId must already be set by afterOnCreate, since equals is called on it. It filters
        // out lists fetched for other users.
        if (!mUserId.equals(data.userid)) {
            return;
        }
        if (!isActive) {
            return;
        }
        // A null list is swapped for an empty one, so the helper always receives a list and takes
        // its empty-page branch.
        if (ListUtil.isEmptyOrNull(data.list)) {
            data.list = new ArrayList<>();
        }
        // Example: pageNo 0 equals STARTPAGE 0, so the helper clears mList, appends data.list and
        // may add a trailing null marker. The null PullLayout is accepted by ZhengShuViewHelper.
        listViewHelper.onDataLoaded(null, mList, pageNo, pageNum, STARTPAGE, data.list);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        rv_list = findViewById(R.id.rv_list);
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // Querying on every resume reloads the certificates each time the screen comes back to the
        // foreground.
        queryList();
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_yxtzhengshu);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
    }
}
