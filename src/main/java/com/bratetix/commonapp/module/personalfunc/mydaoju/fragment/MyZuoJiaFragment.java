/*
 * Shows the user's owned ride items, splitting the equipped one (active == 1) into a top panel
 * with a renew button and handing the full list and the remainder to a CarListPanel. Each resume
 * or pull refresh requests the list through ZuoJiaRequestHelper, and results reach the fragment
 * only as EventBus events handled on the main thread. MyZuoJiaListData replaces the list, while
 * ActiveZuoJiaData and MyDaojuEquipEvent change which item is equipped. An empty list gets a null
 * placeholder and a background ZuoJiaBitmapLoader run that fills the shared bitmapData field.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.ActiveZuoJiaData;
import com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.BitmapData;
import com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.MyZuoJiaListData;
import com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.ZuoJiaRequestHelper;
import com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.CarListPanel;
import com.bratetix.commonapp.pojo.zuojia.MyHorseItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Takes the top padding through its constructor rather than arguments, so a recreated instance,
 * made through the no-argument constructor, cannot rebuild it; the lint check is suppressed for that.
 */
@SuppressLint("ValidFragment")
public class MyZuoJiaFragment extends BaseFragment {
    private PullLayout pullView;
    private RelativeLayout rl_parent;

    private MyRecyclerView rv_horselist;
    /**
     * Created once in initLiveList and afterwards only cleared and refilled, so the instance given
     * to the panel through setHorses stays the one being changed.
     */
    private ArrayList<MyHorseItem> mLives;
    private CarListPanel listViewHelper;

    private RelativeLayout rl_my_car_now;
    private ImageView iv_my_car_now;
    private TextView tv_my_car_name;
    private TextView tv_my_car_indate;
    private Button btn_my_car_renew;

    private ZuoJiaRequestHelper myZuoJiaListHelper;
    private CarListPanel zuoJiaListViewHelper;
    private ExecutorService mExecutorService;
    /**
     * Package-private so ZuoJiaBitmapLoader can create and fill it; null means nothing is loaded
     * yet or it was cleared.
     */
    BitmapData bitmapData;

    private ArrayList<MyHorseItem> mHourses;

    private int paddingTop;
    /**
     * Equipped item shown in the top panel; the renew button uses its id and does nothing while it
     * is null.
     */
    private MyHorseItem myHorseNow;

    public MyZuoJiaFragment(int paddingTop) {
        super();
        this.paddingTop = paddingTop;
    }

    public MyZuoJiaFragment() {
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_my_zuojialist);


    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
        // paddingTop is zero when the no-argument constructor was used.
        rl_parent.setPadding(0, paddingTop, 0, 0);
        pullView = (PullLayout) findViewById(R.id.pullView);
        rv_horselist = (MyRecyclerView) findViewById(R.id.rv_horselist);

        rl_my_car_now = (RelativeLayout) findViewById(R.id.rl_my_car_now);
        iv_my_car_now = (ImageView) findViewById(R.id.iv_my_car_now);
        tv_my_car_name = (TextView) findViewById(R.id.tv_my_car_name);
        tv_my_car_indate = (TextView) findViewById(R.id.tv_my_car_indate);
        btn_my_car_renew = (Button) findViewById(R.id.btn_my_car_renew);


    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        pullView.setNeedHeader(false);
        pullView.setNeedFooter(false);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        pullView.setPullListener(new ZuoJiaPullListener(this));
        btn_my_car_renew.setOnClickListener(this);
    }

    final void refreshData() {
        queryMyHorse();
    }

    /**
     * The helper must exist before initLiveList, because the panel receives it through
     * setListHelper only when first built; swapping these calls would give the panel null.
     */
    private void queryMyHorse() {
        if (myZuoJiaListHelper == null) {
            myZuoJiaListHelper = new ZuoJiaRequestHelper(getActivity().getApplication());
        }
        initLiveList();
        // Nothing is returned here; the list changes only when a MyZuoJiaListData event reaches
        // onListDataChange.
        myZuoJiaListHelper.requestMyHorses();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_my_car_renew:
                if (myHorseNow != null) {
                    buy(myHorseNow.id);
                }
                break;
        }
    }

    /**
     * Creates the helper lazily as queryMyHorse does; the host activity must be a BaseActivity or
     * the cast throws ClassCastException.
     */
    private void buy(String id) {//购买/续费
        if (myZuoJiaListHelper == null) {
            myZuoJiaListHelper = new ZuoJiaRequestHelper(getActivity().getApplication());
        }
        myZuoJiaListHelper.buyHorse((BaseActivity) getActivity(), id);
    }

    private MyHorseItem getValidHorse() {
        Iterator<MyHorseItem> iterator = mHourses.iterator();
        while (iterator.hasNext()) {
            MyHorseItem item = iterator.next();
            if (item != null && item.active == 1) {
                return item;
            }
        }
        return null;
    }

    /**
     * Builds the list and the panel only on the first call; later calls change nothing.
     */
    private void initLiveList() {
        if (mLives == null) {
            mLives = new ArrayList<MyHorseItem>();
        }
        if (listViewHelper == null) {
            listViewHelper = new CarListPanel((BaseActivity) getActivity());
            listViewHelper.setGridModule(46);
            listViewHelper.setHorses(mLives);
            listViewHelper.setRecyclerView(rv_horselist);
            listViewHelper.setListHelper(myZuoJiaListHelper);
            listViewHelper.initAdapters();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(MyZuoJiaListData listData) {
        pullView.finishRefresh();
        pullView.finishLoadMore();

        mLives.clear();
        // A null or empty list in the event leaves mLives empty.
        if (!ListUtil.isEmptyOrNull(listData.list)) {
            for (MyHorseItem item : listData.list) {
                mLives.add(item);
            }
        }
        // Every screen listening gets the same listData, so the equipped item is taken out of a
        // copy.
        ArrayList<MyHorseItem> others = new ArrayList<MyHorseItem>(mLives);
        boolean isEmpty = false;
        // mLives cannot be null here, as it was cleared above, so this is the empty case: one null
        // placeholder is added and the fallback bitmap is loaded, while others, copied earlier,
        // stays empty. A non-empty list frees any loaded bitmap.
        if (mLives == null || mLives.size() == 0) {
            isEmpty = true;

            mLives.add(null);
            loadBitmap();

        } else {
            clearBitmapData();
        }
        if (!isEmpty) {
            int nowIndex = -1;
            // If several items are active the last one wins; for actives 0, 1, 0 nowIndex is 1 and
            // others keeps the first and third items.
            for (int i = 0; i < mLives.size(); i++) {
                MyHorseItem item = mLives.get(i);
                if (item.active == 1) {
                    nowIndex = i;
                }
            }
            // With no active item, myHorseNow, the top panel and the pull view's visibility keep
            // their previous state.
            if (nowIndex != -1) {
                // The index is taken from mLives but removed from others; both hold the same
                // items in the same order. The removed item is kept as the equipped one.
                myHorseNow = others.remove(nowIndex);
                showMyCarNow(myHorseNow);
                //有可能要控制，如果不再有其他座驾时候，就隐藏listview
                if (others.size() > 0) {
                    pullView.setVisibility(View.VISIBLE);
                } else {
                    pullView.setVisibility(View.GONE);
                }
            }
        }

        // The panel gets the full list, with the equipped item or placeholder, and the remainder
        // without the equipped item.
        listViewHelper.onHorsesLoaded(pullView, mLives, others);


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyDaojuEquipEvent(MyDaojuEquipEvent event) {
        myHorseNow = event.item;
        showMyCarNow(myHorseNow);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(ActiveZuoJiaData listData) {

        if (myHorseNow != null) {
            mLives.add(myHorseNow);
        }
        boolean isEmpty = false;
        if (ListUtil.isEmptyOrNull(mLives)) {
            isEmpty = true;
        }
        if (!isEmpty) {
            int nowIndex = -1;
            for (int i = 0; i < mLives.size(); i++) {
                if (listData.zuojiaid.equals(mLives.get(i).id)) {
                    mLives.get(i).active = 1;
                    nowIndex = i;
                } else {
                    mLives.get(i).active = 0;
                }
            }
            if (nowIndex != -1) {
                myHorseNow = mLives.get(nowIndex);
                showMyCarNow(myHorseNow);
                mLives.remove(nowIndex);
                //有可能要控制，如果不再有其他座驾时候，就隐藏listview
                if (mLives.size() > 0) {
                    pullView.setVisibility(View.VISIBLE);
                } else {
                    pullView.setVisibility(View.GONE);
                }
            }
            listViewHelper.refresh();
        }


    }

    private void showMyCarNow(MyHorseItem item) {
        // A null item hides the panel; otherwise item.horse must be non-null, since its images and
        // name are read directly.
        if (item != null) {
            rl_my_car_now.setVisibility(View.VISIBLE);
            ImageLoader.load(getContext(), iv_my_car_now, UrlConfig.imageUrl(item.horse.images));
            tv_my_car_name.setText(item.horse.name);
            String msg = getContext().getResources().getString(R.string.my_daoju_indate) + getTimeTxt(item.expiration);
            tv_my_car_indate.setText(msg);
        } else {
            rl_my_car_now.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the text before the first run of whitespace, so a date followed by a time yields
     * only the date; a value without whitespace comes back whole, leading whitespace gives an
     * empty string, and null throws NullPointerException.
     */
    private String getTimeTxt(String expiration) {
        String[] split = expiration.split("\\s+");
        return split[0];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration lasts until the unregister in onDestroy and must precede onResumed, which
        // issues the first request.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        refreshData();
    }

    @Override
    public void onDestroyView() {
        if (zuoJiaListViewHelper != null) {
            zuoJiaListViewHelper = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // shutdownNow also interrupts a running loader and drops any queued ones.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        clearBitmapData();
        super.onDestroy();
    }

    private void loadBitmap() {
        // The executor is created even when the early return below skips the submission.
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        // An existing bitmapData blocks a new submission until clearBitmapData resets it.
        if (bitmapData != null) {
            return;
        }
        mExecutorService.submit(new ZuoJiaBitmapLoader(this));
    }

    private void clearBitmapData() {
        // An already recycled bitmap is skipped; the field is then nulled so the next loadBitmap
        // submits a new load.
        if (bitmapData != null) {
            if (bitmapData.bitmap != null && !bitmapData.bitmap.isRecycled()) {
                bitmapData.bitmap.recycle();
            }
            bitmapData = null;
        }
    }
}
