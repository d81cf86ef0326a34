/*
 * Shows one list of items in a MyRecyclerView in one of three ways: an empty placeholder, a
 * one-column list, or a grid. It also merges paged results into that list. The setters must be
 * called before init, because init builds the adapters and layout managers from the current fields
 * and then calls updateLayout, which uses recyclerView. After init, onResult merges a page into
 * the caller's list and applyList refreshes whichever adapter is showing. mode records which
 * adapter is attached, so the grid or list adapter is attached only when the display changes.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.EmptyClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.shop.fragment.lianghao.adapter.LiangHaoGridAdapter;
import com.bratetix.commonapp.module.shop.fragment.lianghao.adapter.LiangHaoListAdapter;
import com.bratetix.commonapp.pojo.shop.lianghao.LianghaoItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class LiveListViewHelper {
    private Activity activity;
    private ArrayList<EmptyData> emptyList;//list为空的时候，显示的空界面
    private EmptyDataAdapter emptyAdapter;//空界面使用的适配器
    private MyRecyclerView recyclerView;
    private LiangHaoGridAdapter gridAdapter;//格子排列模式
    private ArrayList<LianghaoItem> list;
    private GridLayoutManager gridLayoutManager;
    private LiangHaoListAdapter listAdapter;
    private LinearLayoutManager linearLayoutManager;
    private Bitmap bgBitmap;
    private LoadMoreListener loadMoreListener;
    private EmptyClickListener emptyClickListener;
    private View bottomView;

    /**
     * Passed to every adapter. Only setModule changes it, and that call also switches to grid
     * mode.
     */
    private int module = 12;
    private boolean gridMode = false;
    private int spanSize = 2;//2列显示

    private final int modeEmpty = 0;//空数组，显示了空界面
    private final int modeList = 1;//显示的是列表布局
    private final int modeGrid = 2;//显示的是格子布局
    /**
     * updateLayout compares this with the wanted mode before it attaches an adapter. It is reset
     * to modeEmpty whenever the empty view is shown, so the next non-empty list attaches its
     * adapter again.
     */
    private int mode = modeEmpty;

    private void updateLayout() {
        // The empty view is attached again on every call, but the grid and list adapters are
        // attached only when mode changes.
        if (ListUtil.isEmptyOrNull(list)) {//数组为空，显示空界面
            emptyAdapter.setMainView(recyclerView);
            emptyAdapter.setBottomHeightView(bottomView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            mode = modeEmpty;
        } else {
            if (gridMode) {
                if (mode != modeGrid) {
                    gridAdapter.setMainView(recyclerView);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(gridAdapter);
                }
                mode = modeGrid;
            } else {
                if (mode != modeList) {
                    listAdapter.setMainView(recyclerView);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(listAdapter);
                }
                mode = modeList;
            }
        }
    }

    public LiveListViewHelper(Activity activity) {
        this.activity = activity;
        emptyList = new ArrayList<EmptyData>();
        emptyList.add(new EmptyData());
    }

    /**
     * Also turns on grid mode and sets 3 columns. spanSize is only read in init, so this must be
     * called before init.
     */
    public void setModule(int module) {
        this.module = module;
        gridMode = true;
        spanSize = 3;
    }

    public void init() {
        // Every adapter gets the listeners, module and list that are set at this moment. Setters
        // called after init do not reach them, except setBgBitmap.
        emptyAdapter = new EmptyDataAdapter(activity, emptyList);
        emptyAdapter.setEmptyClickListener(emptyClickListener);
        emptyAdapter.setNowModule(this.module);
        emptyAdapter.setBgbitmap(bgBitmap);


        gridAdapter = new LiangHaoGridAdapter(activity, list);
        gridAdapter.setSpanSize(spanSize);
        gridAdapter.setListLoadMoreListener(loadMoreListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setNowModule(module);

        listAdapter = new LiangHaoListAdapter(activity, list);
        listAdapter.setListLoadMoreListener(loadMoreListener);
        listAdapter.setActivity(activity);
        listAdapter.setNowModule(module);

        gridLayoutManager = new GridLayoutManager(activity, spanSize);
        linearLayoutManager = new LinearLayoutManager(activity);
        updateLayout();
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setList(ArrayList<LianghaoItem> list) {
        this.list = list;
    }

    public void setBgBitmap(Bitmap bgBitmap) {
        this.bgBitmap = bgBitmap;
        if (emptyAdapter != null) {
            emptyAdapter.setBgbitmap(bgBitmap);
        }
    }

    /**
     * Needs init to have run first, because updateLayout uses the adapters and layout managers
     * that init creates.
     */
    public void toggleGrid() {
        gridMode = !gridMode;
        updateLayout();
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

    //新的数据填充到view上
    private void applyList(ArrayList<LianghaoItem> lianghaoItemList, boolean addLoading) {
        this.list = lianghaoItemList;
        updateLayout();
        if (ListUtil.isEmptyOrNull(this.list)) {
            // Swaps the placeholder for EmptyData(1) so the empty adapter draws its result state
            // and not its initial one.
            emptyList.clear();
            emptyList.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();

        } else {
            if (addLoading) {
                list.add(null);//增加null值，adapter会判断为显示正在加载更多
            }
            if (gridMode) {
                // Clears the adapter's loading flag now that a page has arrived.
                gridAdapter.setIsLoadMore(false);
                gridAdapter.notifyDataSetChanged();

            } else {
                listAdapter.setIsLoadMore(false);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * @param pullLayout    下拉布局
     * @param originlist    原始的list列表
     * @param page          当前请求的页码
     * @param num           分页时，每页的数量
     * @param initpage      初始化请求页码
     * @param responseArray 服务器解析的新的list列表
     */
    public void onResult(PullLayout pullLayout, ArrayList<LianghaoItem> originlist, int page, int num, int initpage, ArrayList<LianghaoItem> responseArray) {
        // Mutates originlist in place. On any page other than the initial one, originlist must be
        // non-empty, or get(-1) throws.
        if (page == initpage) {//请求的是初始页，清空原始列表
            originlist.clear();
        } else {
            int lastOne = originlist.size() - 1;
            LianghaoItem lastItem = originlist.get(lastOne);
            // Removes the null loading row that applyList added after the last page, so it does
            // not end up in the middle of the merged data.
            if (lastItem == null) {//删除掉上一步添加的加载更多的view-----------------
                originlist.remove(lastOne);
            }
        }
        if (!ListUtil.isEmptyOrNull(responseArray)) {//服务器返回正常数据时
            if (pullLayout != null) {
                // Turns off footer pull while data keeps arriving. Loading more is then left to
                // the null row that applyList adds when hasMore is true.
                pullLayout.setCanPullFoot(false);
            }
            originlist.addAll(responseArray);//合并数组-----------------
            // With num 10, a 20-item list plus 10 new items gives 30, which is a multiple of 10,
            // so a null loading row is appended.
            applyList(originlist, HotListHelper.hasMore(originlist, num));
        } else {
            if (pullLayout != null) {
                // When a page comes back empty, no loading row is added. Footer pull is allowed
                // only if the list size is still a multiple of num.
                pullLayout.setCanPullFoot(HotListHelper.hasMore(originlist, num));
            }
            applyList(originlist, false);
        }
        if (pullLayout != null) {
            pullLayout.finishRefresh();
        }
    }

    /**
     * Only the adapter for the current mode gets the pay titles, so after toggleGrid the other
     * adapter still has its old values.
     */
    public void setPayType(String mobile_title, String wechat_title) {
        if (gridMode) {
            gridAdapter.setPayType(mobile_title, wechat_title);
        } else {
            listAdapter.setPayType(mobile_title, wechat_title);
        }
    }
}
