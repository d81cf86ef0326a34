/*
 * Shows the user's numbers. afterOnCreate and each pull-to-refresh call refreshData, which builds
 * the requester and list helper on first use and asks the requester to load. Results arrive as
 * EventBus events handled on the main thread: a list event refills mLives and hands it to the
 * helper, and an activation event marks which entry is active. The plus button renews the first
 * active entry through the requester.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.pojo.shop.lianghao.MyLiangHaoItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyLiangHaoActivity extends BaseTitleActivity {

    private ImageView iv_back;
    private TextView tv_plus;
    private MyRecyclerView rv_horselist;
    private PullLayout pullView;

    /**
     * The helper and its adapters get this same list object, so it is filled in place rather than
     * replaced.
     */
    private ArrayList<MyLiangHaoItem> mLives;
    private LiangHaoListHelper listViewHelper;
    private LiangHaoRequester myLiangHaoListHelper;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mylianghao);

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_plus = (TextView) findViewById(R.id.tv_plus);
        rv_horselist = (MyRecyclerView) findViewById(R.id.rv_lianghaolist);
        pullView = (PullLayout) findViewById(R.id.pullView);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_plus.setOnClickListener(this);
        pullView.setPullListener(new ActivityPullListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_plus) {
            MyLiangHaoItem validHorse = getValidHorse();
            if (validHorse != null) {
                buy(validHorse.id);
            }
        }
    }

    private void buy(String lianghaoid) {
        if (myLiangHaoListHelper == null) {
            myLiangHaoListHelper = new LiangHaoRequester(getApplication());
        }
        myLiangHaoListHelper.renew(this, lianghaoid);
    }

    /**
     * Returns the first non-null item whose active equals 1, or null if there is none, in which
     * case onClick does nothing.
     */
    private MyLiangHaoItem getValidHorse() {
        for (MyLiangHaoItem temp : mLives) {
            if (temp != null && temp.active == 1) {
                return temp;
            }
        }
        return null;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        pullView.setNeedFooter(false);
        refreshData();
    }

    final void refreshData() {
        queryMyHorse();
    }


    /**
     * The requester is created before initLiveList because the helper hands it to both adapters
     * when first built; in the other order they would hold null.
     */
    private void queryMyHorse() {
        if (myLiangHaoListHelper == null) {
            myLiangHaoListHelper = new LiangHaoRequester(getApplication());
        }
        initLiveList();
        myLiangHaoListHelper.loadMyHorses();
    }

    private void initLiveList() {
        if (mLives == null) {
            mLives = new ArrayList<>();
        }
        // Built only once; later refreshes reuse it, and only the contents of mLives change.
        if (listViewHelper == null) {
            listViewHelper = new LiangHaoListHelper(this);
            listViewHelper.setNowModule(12);
            listViewHelper.setItems(mLives);
            listViewHelper.setRecyclerView(rv_horselist);
            listViewHelper.setListHelper(myLiangHaoListHelper);
            listViewHelper.initAdapters();

        }
    }

    /**
     * Stops both pull animations, then copies the new list into mLives. updateList clears and
     * refills it from data.list and switches to the placeholder when that list is empty or null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(MyLiangHaoListData data) {
        pullView.finishRefresh();
        pullView.finishLoadMore();
        mLives.clear();
        if (!ListUtil.isEmptyOrNull(data.list)) {
            mLives.addAll(data.list);
        }
        listViewHelper.updateList(pullView, mLives, data.list);
    }

    /**
     * Sets active to 1 only on the item whose id equals data.lianghaoid and to 0 on every other
     * item. For example, ids a, b, c with b activated end as 0, 1, 0. Nothing happens when the
     * list is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ActiveLiangHaoData data) {
        if (!ListUtil.isEmptyOrNull(mLives)) {
            for (MyLiangHaoItem temp : mLives) {
                if (data.lianghaoid.equals(temp.id)) {
                    temp.active = 1;
                } else {
                    temp.active = 0;
                }
            }
            listViewHelper.refresh();
        }
    }

    /**
     * Registration comes before super.onCreate and is undone in onDestroy, which stops event
     * delivery to this instance once it is destroyed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
