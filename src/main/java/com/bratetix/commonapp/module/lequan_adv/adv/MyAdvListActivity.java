/*
 * Shows the current user's ad list. On creation it builds an LqAdvListViewHelper over mList in
 * module 31, then asks LqAdvListHelper to load the user's ads with the cached user id. The result
 * comes back through EventBus as a UserLQAdvListData, and onAdvListResult copies it into mList and
 * redraws. The activity is registered on EventBus from onCreate until onDestroy.
 */
package com.bratetix.commonapp.module.lequan_adv.adv;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.pojo.lequan_adv.LQAdvItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 乐圈的广告列表-用户
public class MyAdvListActivity extends BaseTitleActivity {

    private ImageView iv_back;
    private MyRecyclerView rv_list;

    private ArrayList<LQAdvItem> mList;
    private LqAdvListViewHelper lqAdvListViewHelper;
    private LqAdvListHelper lqAdvListHelper;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_adlist);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        rv_list = findViewById(R.id.rv_list);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vid = v.getId();
        if (vid == R.id.iv_back) {
            finish();
        }

    }

    /**
     * Both null checks make repeated calls harmless. The view helper is fully configured before
     * initAdapters, which reads its settings only once.
     */
    private void initList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (lqAdvListViewHelper == null) {
            lqAdvListViewHelper = new LqAdvListViewHelper(this);
            lqAdvListViewHelper.setModule(31);
            lqAdvListViewHelper.setAdvList(mList);
            lqAdvListViewHelper.setRecyclerView(rv_list);
            lqAdvListViewHelper.initAdapters();
        }
    }

    private void queryMyLqAdv() {
        // The view helper must exist before the request, because onAdvListResult uses it without a
        // null check.
        initList();
        if (lqAdvListHelper == null) {
            lqAdvListHelper = new LqAdvListHelper(getApplication());
        }
        UserCache uc = UserCache.getInstance().getCache();
        String userid = uc.userid;
        lqAdvListHelper.loadUserAdvList(userid);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        queryMyLqAdv();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate puts the subscriber in place before the base class
        // runs its own setup.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread so the adapters can be updated directly. A failed load gives a
     * null list, which clears mList and shows the empty state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdvListResult(UserLQAdvListData listData) {
        lqAdvListViewHelper.setListData(mList, listData.list);
    }
}
