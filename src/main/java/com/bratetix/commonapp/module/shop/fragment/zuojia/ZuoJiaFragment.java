/*
 * Shows a grid of purchasable items and, above it, the name of the item the user currently has
 * active, with a button that opens the routed "MYZUOJIAACTIVITY" screen. On create the fragment
 * registers with EventBus. After creation it builds a ZuoJiaListViewHelper around the shared mList
 * and asks ZuoJiaManager for the list. When a ZuoJiaNotifyData event arrives on the main thread,
 * the helper refills mList from ZuoJiaCache and updates the pay types. Every resume requests the
 * user's own items through ZuoJiaRequestHelper, and a MyZuoJiaListData event sets tv_mycar from
 * the first entry whose active is 1.
 */
package com.bratetix.commonapp.module.shop.fragment.zuojia;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.zuojia.ZuoJiaCache;
import com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.MyZuoJiaListData;
import com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.ZuoJiaRequestHelper;
import com.bratetix.commonapp.module.zuojia.ZuoJiaNotifyData;
import com.bratetix.commonapp.module.zuojia.ZuoJiaManager;
import com.bratetix.commonapp.pojo.zuojia.HorseItem;
import com.bratetix.commonapp.pojo.zuojia.MyHorseItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lint's ValidFragment check is suppressed because the class also has a constructor with
 * arguments.
 */
@SuppressLint("ValidFragment")
public class ZuoJiaFragment extends BaseFragment {
    private LinearLayout ll_parent;

    private MyRecyclerView rv_zuojia;
    private ZuoJiaListViewHelper zuoJiaListViewHelper;
    /**
     * The same list object is handed to the helper and later cleared and refilled in place by
     * fillHorses, so it must not be replaced once initList has run.
     */
    private ArrayList<HorseItem> mList;
    private ZuoJiaManager listHelper;
    private ZuoJiaRequestHelper myZuoJiaListHelper;

    private TextView tv_mycar;//现在使用的座驾
    private TextView tv_change;
    /**
     * Holds the last non-empty list received, so an event carrying an empty or null list leaves
     * the previous data in use.
     */
    private ArrayList<MyHorseItem> mHourses;
    private boolean needPading = false;
    private int paddingTop;

    public ZuoJiaFragment() {
    }

    /**
     * Only this constructor turns on the extra top padding, which onInitViews applies to
     * ll_parent.
     */
    public ZuoJiaFragment(int paddingTop) {
        this.needPading = true;
        this.paddingTop = paddingTop;
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate, so event delivery stops once the fragment is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (zuoJiaListViewHelper != null) {
            // While this is null, onZuoJiaNotify ignores events; initList creates a fresh helper
            // the next time it runs.
            zuoJiaListViewHelper = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_zuojialist);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        this.ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        this.rv_zuojia = (MyRecyclerView) findViewById(R.id.rv_zuojia);
        this.tv_mycar = (TextView) findViewById(R.id.tv_mycar);
        this.tv_change = (TextView) findViewById(R.id.tv_change);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (tv_change != null) {
            // The fragment itself is the listener; the click is handled in onClick by comparing
            // view ids.
            tv_change.setOnClickListener(this);
        }
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (needPading) {
            if (ll_parent != null) {
                ll_parent.setPadding(0, paddingTop,0, 0);
            }
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        refreshData();
    }

    private void refreshData() {
        initList();
        queryZuoJia();
    }

    /**
     * The null checks make repeated calls reuse the existing list and helper. setHorses and
     * setRecyclerView must come before init, because init builds the adapters from the list and
     * attaches one to the view. setNowModule(11) also forces grid mode with 3 columns.
     */
    private void initList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (zuoJiaListViewHelper == null) {
            zuoJiaListViewHelper = new ZuoJiaListViewHelper(getActivity());
            zuoJiaListViewHelper.setNowModule(11);
            zuoJiaListViewHelper.setHorses(mList);
            zuoJiaListViewHelper.setRecyclerView(rv_zuojia);
            zuoJiaListViewHelper.init();
        }
    }

    private void queryZuoJia() {
        if (listHelper == null) {
            listHelper = new ZuoJiaManager(getActivity().getApplication());
        }
        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        listHelper.requestHorseList((BaseActivity) getActivity());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(MyZuoJiaListData data) {
        // The event is ignored if the layout did not provide the label.
        if (tv_mycar == null) {
            return;
        }
        // Example: the earlier list had active item "A" and a new event has an empty list, so the
        // label is recomputed from the old list and still shows "A".
        if (!ListUtil.isEmptyOrNull(data.list)) {
            this.mHourses = data.list;
        }


        MyHorseItem valid = getValidHorse();
        if (valid != null) {
            tv_mycar.setText(valid.horse.name);
        } else {
            tv_mycar.setText("");
        }
    }

    /**
     * Returns the first non-null entry with active == 1, or null when there is no list or no
     * match. If several entries are active, the earliest one wins.
     */
    private MyHorseItem getValidHorse() {
        if (mHourses == null) {
            return null;
        }
        for (MyHorseItem mHourse : mHourses) {
            if (mHourse != null && mHourse.active == 1) {
                return mHourse;
            }
        }
        return null;
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // Re-requesting on every resume lets the label pick up a change made in the activity
        // opened by tv_change.
        if (tv_mycar != null) {
            queryMyHorse();
        }
    }

    private void queryMyHorse() {
        if (myZuoJiaListHelper == null) {
            myZuoJiaListHelper = new ZuoJiaRequestHelper(getActivity().getApplication());
        }
        myZuoJiaListHelper.requestMyHorses();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vid = v.getId();
        if (vid == R.id.tv_change) {
            ActivityRouter.getActivity("MYZUOJIAACTIVITY").startActivity(getActivity(), null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZuoJiaNotify(ZuoJiaNotifyData data) {
        if (zuoJiaListViewHelper == null) {
            return;
        }
        // Rebuilds mList in place from the cached groups, then passes the pay types to whichever
        // adapter the current mode uses.
        zuoJiaListViewHelper.fillHorses(mList, ZuoJiaCache.getCache(getActivity().getApplication()));
        zuoJiaListViewHelper.setPayType(data.androidalitype,
                data.androidwxtype);
    }

}
