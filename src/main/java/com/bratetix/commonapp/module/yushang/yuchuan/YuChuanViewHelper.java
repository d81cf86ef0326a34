/*
 * Chooses the adapter a RecyclerView shows for a list of YuChuanItem: an empty-state adapter when
 * there are no items, otherwise a list or grid adapter depending on isGridMode. Callers set the
 * module, listeners, view and items before initAdapters, which builds all three adapters and both
 * layout managers. onDataLoaded then merges each loaded page into the caller's list, keeps a
 * trailing null as a more-data marker, and refreshes whichever adapter is attached. state records
 * the attached kind, so adapters are swapped only when the display kind changes.
 */
package com.bratetix.commonapp.module.yushang.yuchuan;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.EmptyClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.yushang.ProductListHelper;
import com.bratetix.commonapp.module.yushang.view.yuchuan.adapter.GridAdapter;
import com.bratetix.commonapp.module.yushang.view.yuchuan.adapter.ListAdapter;
import com.bratetix.commonapp.pojo.yushang.YuChuanItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

/**
 * 渔船列表显示辅助类
 * 对接口调用结果处理，刷新UI交互
 */
public class YuChuanViewHelper {

    /**
     * This value reaches the adapters only inside initAdapters, so a change made afterwards does
     * not reach adapters that are already built.
     */
    private int nowModule = 57;
    private boolean isGridMode = false;
    //列表view和Adapter
    private MyRecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private ListAdapter listAdapter;
    //宫格的
    //宫格列数
    private int spanSize = 2;
    private GridLayoutManager gridLayoutManager;
    private GridAdapter gridAdapter;
    //空view和adapter
    private EmptyDataAdapter emptyAdapter;

    private ArrayList<YuChuanItem> items;

    //底部加载回调
    private LoadMoreListener loadMoreListener;
    //空view的点击回调
    private EmptyClickListener emptyClickListener;
    //空view底部高度参照的view
    private View bottomView;

    private Bitmap bgBitmap;//空数据时的背景图，从外部传入


    private Activity activity;
    /**
     * Every update clears this list and adds one entry, so it always holds exactly one item. It
     * starts as a default EmptyData and becomes EmptyData(1) once an empty result is applied.
     */
    private ArrayList<EmptyData> emptyDataList;

    private final int STATE_EMPTY = 0;
    private final int STATE_LIST = 1;
    private final int STATE_GRID = 2;

    private int state = STATE_EMPTY;//初始化为空

    public YuChuanViewHelper(Activity activity) {
        this.activity = activity;
        emptyDataList = new ArrayList<>();
        emptyDataList.add(new EmptyData());
    }

    //根据是否为空，是什么列表来更新adapter
    private void refreshAdapterByState() {
        // Empty or null items always reattach the empty adapter. The list and grid adapters are
        // reattached only when state differs, so repeated refreshes with data keep the current
        // adapter. Example: in list mode, toggleGridMode flips isGridMode; state is STATE_LIST, so
        // the grid adapter with two columns is attached and state becomes STATE_GRID.
        if (ListUtil.isEmptyOrNull(items)) {//空
            emptyAdapter.setMainView(recyclerView);
            emptyAdapter.setBottomHeightView(bottomView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            state = STATE_EMPTY;
        } else {
            //不为空
            if (isGridMode) {
                //宫格
                if (state != STATE_GRID) {
                    gridAdapter.setMainView(recyclerView);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(gridAdapter);
                }
                state = STATE_GRID;//记录当前状态
            } else {
                //列表
                if (state != STATE_LIST) {
                    listAdapter.setMainView(recyclerView);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(listAdapter);
                }
                state = STATE_LIST;//记录当前状态
            }
        }
    }

    /**
     * Picking a module also returns the helper to list mode. Call it before initAdapters so the
     * adapters get the new id.
     */
    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
        isGridMode = false;
    }

    /**
     * recyclerView must be set first, because the closing refreshAdapterByState attaches an
     * adapter to it. Listeners, module, span size and bitmap are read only here, so set them
     * beforehand.
     */
    public void initAdapters() {

        emptyAdapter = new EmptyDataAdapter(activity, emptyDataList);
        emptyAdapter.setEmptyClickListener(emptyClickListener);
        emptyAdapter.setNowModule(nowModule);
        emptyAdapter.setBgbitmap(bgBitmap);

        //宫格
        gridAdapter = new GridAdapter(activity, items);
        gridAdapter.setSpanSize(spanSize);
        gridAdapter.setListLoadMoreListener(loadMoreListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setNowModule(nowModule);

        //列表
        listAdapter = new ListAdapter(activity, items);
        listAdapter.setListLoadMoreListener(loadMoreListener);
        listAdapter.setActivity(activity);
        listAdapter.setNowModule(nowModule);

        gridLayoutManager = new GridLayoutManager(activity, spanSize);
        linearLayoutManager = new LinearLayoutManager(activity);

        refreshAdapterByState();
    }

    public void refreshAdapters() {
        try {
            refreshAdapterByState();
            if (ListUtil.isEmptyOrNull(items)) {
                emptyDataList.clear();
                emptyDataList.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else {
                if (isGridMode) {
                    gridAdapter.notifyDataSetChanged();
                } else {
                    listAdapter.notifyDataSetChanged();
                }
            }
        }catch (Exception e){

        }
    }


    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setItems(ArrayList<YuChuanItem> items) {
        this.items = items;
    }

    public void setBgBitmap(Bitmap bgBitmap) {
        this.bgBitmap = bgBitmap;
        if (emptyAdapter != null) {
            emptyAdapter.setBgbitmap(bgBitmap);
        }
    }

    //切换当前view为 宫格 或者 列表显示 模式
    public void toggleGridMode() {
        isGridMode = !isGridMode;
        refreshAdapterByState();
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setEmptyClickListener(EmptyClickListener emptyClickListener) {
        this.emptyClickListener = emptyClickListener;
    }

    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }

    /**
     * When addNull is true, the null is appended to the passed list itself, which is the caller's
     * mList, so the caller and the adapter see the same marker. The visible adapter's load-more
     * flag is reset on every apply.
     */
    private void applyItems(ArrayList<YuChuanItem> items, boolean addNull) {
        this.items = items;
        refreshAdapterByState();
        if (ListUtil.isEmptyOrNull(this.items)) {
            emptyDataList.clear();
            emptyDataList.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            if (addNull) {
                this.items.add(null);
            }
            if (isGridMode) {
                gridAdapter.setIsLoadMore(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.setIsLoadMore(false);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    //接口数据返回后更新列表
    //分页器处理
    public void onDataLoaded(PullLayout pll_main, ArrayList<YuChuanItem> mList, int pageNo, int pageNum, int startPage, ArrayList<YuChuanItem> newList) {
        onDataLoadedWithPage(pll_main, mList, pageNo, pageNum, startPage, newList, 0);
    }

    /**
     * contentID is passed through to hasMoreYuChuan; onDataLoaded uses 0. pll_main is used on
     * every path, so it must be non-null here. For a later page, mList must hold at least one
     * entry, since index would be -1 on an empty list.
     */
    public void onDataLoadedWithPage(PullLayout pll_main, ArrayList<YuChuanItem> mList, int pageNo, int pageNum, int startPage, ArrayList<YuChuanItem> newList, int contentID) {
        if (pageNo == startPage) {
            mList.clear();
        } else {
            int index = mList.size() - 1;
            YuChuanItem lastItem = mList.get(index);
            if (lastItem == null) {
                mList.remove(index);
            }
        }

        // Example: with pageNum 20, a later page adds 20 items to 20 kept ones. If hasMoreYuChuan
        // answers true, the list holds 40 items plus a null, and footer pull stays off. An empty
        // page appends nothing and adds no marker; footer pull is enabled only if more are
        // reported.
        if (!ListUtil.isEmptyOrNull(newList)) {
            pll_main.setCanPullFoot(false);

            mList.addAll(newList);
            boolean addNull = ProductListHelper.hasMoreYuChuan(mList, pageNum, contentID);
            applyItems(mList, addNull);
        } else {
            boolean addNull = ProductListHelper.hasMoreYuChuan(mList, pageNum, contentID);
            pll_main.setCanPullFoot(addNull);
            applyItems(mList, false);

        }
        pll_main.finishPull();//关闭分页器
    }

}
