/*
 * Pull-to-refresh list of the user's horse items. refreshData asks ZuoJiaRequestHelper for the
 * list; MyHorseCallback posts a MyZuoJiaListData event, and onListDataChange copies it into
 * mLives, which CarListPanel displays. An empty result becomes one null placeholder entry, and a
 * background bitmap is decoded on an executor and returned as a BitmapData event. Activation
 * results arrive as ActiveZuoJiaData and rewrite the active flags locally. EventBus registration
 * lasts from onCreate to onDestroy.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.pojo.zuojia.MyHorseItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的座驾界面
 */
public class MyZuoJiaActivity extends BaseTitleActivity {

    private ImageView iv_back;
    private TextView tv_plus;
    private MyRecyclerView rv_horselist;


    private PullLayout pullView;
    private ArrayList<MyHorseItem> mLives;
    private CarListPanel listViewHelper;
    private ZuoJiaRequestHelper myZuoJiaListHelper;
    private ExecutorService mExecutorService;
    /**
     * Package-private because LoadBitmapTask fills it from a worker thread; recycled and set to
     * null once items exist, and on destroy.
     */
    BitmapData bitmapData;


    /**
     * Reuses the caller's intent when one is given, so its extras are kept; only the target class
     * is replaced.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, MyZuoJiaActivity.class);
        } else {
            intent.setClass(context, MyZuoJiaActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myzuojia);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_plus = (TextView) findViewById(R.id.tv_plus);
        rv_horselist = (MyRecyclerView) findViewById(R.id.rv_horselist);

        pullView = (PullLayout) findViewById(R.id.pullView);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        pullView.setNeedFooter(false);
        // The first request starts as soon as the views are found and the listeners are set.
        refreshData();
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_plus.setOnClickListener(this);

        pullView.setPullListener(new ZuoJiaPullListener(this));
    }

    final void refreshData() {
        queryMyHorse();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The executor exists only if loadBitmap ran at least once.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        // Recycles the bitmap; onLoadBitmap ignores recycled bitmaps if an event arrives late.
        clearBitmapData();
        super.onDestroy();
    }


    private void clearBitmapData() {
        if (bitmapData == null) {
            return;
        }
        Bitmap bitmap = bitmapData.bitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmapData = null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_plus:
                // Buys using the id of the first item whose active flag is 1; when no item has
                // that flag, nothing happens.
                MyHorseItem horseItem = getValidHorse();
                if (horseItem != null) {
                    buy(horseItem.id);
                }
                break;
        }
    }

    private void buy(String id) {
        if (myZuoJiaListHelper == null) {
            myZuoJiaListHelper = new ZuoJiaRequestHelper(getApplication());
        }
        myZuoJiaListHelper.buyHorse(this, id);
    }

    private MyHorseItem getValidHorse() {
        MyHorseItem horseItem = null;
        // Skips the null placeholder; returns null when no item is active.
        for (MyHorseItem item : mLives) {
            if (item != null && item.active == 1) {
                horseItem = item;
                break;
            }

        }
        return horseItem;
    }


    private void queryMyHorse() {
        // The helper is created before initLiveList, because CarListPanel receives it through
        // setListHelper on the first call; reversing the order would hand the panel null.
        if (myZuoJiaListHelper == null) {
            myZuoJiaListHelper = new ZuoJiaRequestHelper(getApplication());
        }
        initLiveList();
        myZuoJiaListHelper.requestMyHorses();
    }

    private void initLiveList() {

        // The same list instance is given to CarListPanel, so the later clear and addAll change
        // what the panel shows.
        if (mLives == null) {
            mLives = new ArrayList<>();
        }
        // The panel is set up only once; later refreshes reuse it.
        if (listViewHelper == null) {
            listViewHelper = new CarListPanel(this);
            listViewHelper.setGridModule(11);
            listViewHelper.setHorses(mLives);
            listViewHelper.setRecyclerView(rv_horselist);
            listViewHelper.setListHelper(myZuoJiaListHelper);
            listViewHelper.initAdapters();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(final MyZuoJiaListData myZuoJiaListData) {
        pullView.finishRefresh();
        pullView.finishLoadMore();

        mLives.clear();//清空列表
        if (!ListUtil.isEmptyOrNull(myZuoJiaListData.list)) {
            mLives.addAll(myZuoJiaListData.list);
        }
        // For example, when the server returns no items, mLives becomes [null];
        // HorseSpanSizeLookup gives that entry the full span, and the background bitmap is loaded.
        if (mLives == null || mLives.size() == 0) {
            mLives.add(null);
            loadBitmap();
        } else {
            clearBitmapData();
        }
        // Passes the raw server list too, which may be null, alongside the display list.
        listViewHelper.onHorsesLoaded(pullView, mLives, myZuoJiaListData.list);

    }

    private void loadBitmap() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        // An existing BitmapData means a bitmap was already decoded, so nothing is submitted again
        // until clearBitmapData sets it to null.
        if (bitmapData != null) {
            return;
        }
        mExecutorService.submit(new LoadBitmapTask(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(final BitmapData bitmapData) {
        if (bitmapData == null) {
            return;
        }
        Bitmap bitmap = bitmapData.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (listViewHelper != null) {
            listViewHelper.setBgBitmap(bitmap);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(final ActiveZuoJiaData activeZuoJiaData) {
        // Nothing to update when the list is empty or holds only the placeholder.
        if (ListUtil.isEmptyOrNull(mLives) || (mLives.size() == 1 && mLives.get(0) == null)) {
            return;
        }

        // Only the item whose id matches gets active 1 and every other item gets 0; for example,
        // ids a, b, c with event b give 0, 1, 0. With no match, all become 0.
        for (MyHorseItem item : mLives) {
            if (activeZuoJiaData.zuojiaid.equals(item.id)) {
                item.active = 1;
            } else {
                item.active = 0;
            }
        }
        listViewHelper.refresh();
    }
}
