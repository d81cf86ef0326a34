/*
 * Drives one recycler view by swapping between three adapters (empty, grid and list) and two
 * layout managers, based on whether horses is empty and on gridMode. Callers set the activity,
 * module, list, recycler view and any optional listeners, background or bottom view before init(),
 * which reads them once to build the adapters. fillHorses flattens grouped data into one list in
 * which each group opens with a header placeholder. updateHorses then attaches the matching
 * adapter and notifies it. ZuoJiaSpanSizeLookup reads the package-visible horses, spanCount and
 * nowModule so header rows fill the grid width.
 */
package com.bratetix.commonapp.module.shop.fragment.zuojia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.EmptyClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.shop.fragment.zuojia.adapter.ZuoJiaGridAdapter;
import com.bratetix.commonapp.module.shop.fragment.zuojia.adapter.ZuoJiaListAdapter;
import com.bratetix.commonapp.pojo.zuojia.HorseGroup;
import com.bratetix.commonapp.pojo.zuojia.HorseItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class ZuoJiaListViewHelper {
    private Activity activity;
    private ZuoJiaListAdapter listAdapter;
    private ZuoJiaGridAdapter gridAdapter;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private EmptyDataAdapter emptyDataAdapter;
    /**
     * Starts with one default EmptyData. After a fill with no items it is replaced by a single
     * EmptyData(1).
     */
    private ArrayList<EmptyData> emptyDataList;
    private Bitmap bgBitmap;
    private LoadMoreListener loadMoreListener;
    private EmptyClickListener emptyClickListener;
    private View bottomHeightView;
    private android.support.v7.widget.GridLayoutManager.SpanSizeLookup spanSizeLookup;

    /**
     * Left package-visible because ZuoJiaSpanSizeLookup reads nowModule, horses and spanCount
     * directly.
     */
    int nowModule = 11;
    private boolean gridMode = false;
    ArrayList<HorseItem> horses;
    private MyRecyclerView recyclerView;
    int spanCount = 3;//grid 模式下 每行列数

    private final int TYPE_EMPTY = 0;
    private final int TYPE_LIST = 1;
    private final int TYPE_GRID = 2;

    /**
     * Records which adapter is attached, so refreshView can skip re-attaching the grid or list
     * adapter that is already shown.
     */
    private int currentType = TYPE_EMPTY;

    public ZuoJiaListViewHelper(Activity activity) {
        this.activity = activity;

        emptyDataList = new ArrayList<>();
        emptyDataList.add(new EmptyData());
    }

    /**
     * Whatever module is passed, this also resets spanCount to 3 and switches to grid mode.
     */
    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
        spanCount = 3;
        gridMode = true;
    }

    /**
     * Listeners, background, module and span count are read here only once. Apart from
     * setBgBitmap, setters called after init do not reach the adapters already built.
     */
    public void init() {
        emptyDataAdapter = new EmptyDataAdapter(activity, emptyDataList);
        emptyDataAdapter.setEmptyClickListener(emptyClickListener);
        emptyDataAdapter.setNowModule(nowModule);
        emptyDataAdapter.setBgbitmap(bgBitmap);

        gridAdapter = new ZuoJiaGridAdapter(activity, horses);
        gridAdapter.setSpanSize(spanCount);
        gridAdapter.setListLoadMoreListener(loadMoreListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setNowModule(nowModule);

        listAdapter = new ZuoJiaListAdapter(activity, horses);
        listAdapter.setListLoadMoreListener(loadMoreListener);
        listAdapter.setActivity(activity);
        listAdapter.setNowModule(nowModule);

        // The grid column count is fixed here, so a later change to spanCount does not resize this
        // manager.
        gridLayoutManager = new GridLayoutManager(activity, spanCount);
        gridLayoutManager.setSpanSizeLookup(getSpanSizeLookup());
        linearLayoutManager = new LinearLayoutManager(activity);
        refreshView();
    }

    private void refreshView() {
        // The empty state always re-attaches the empty adapter with the linear manager, even if it
        // is already showing.
        if (ListUtil.isEmptyOrNull(horses)) {
            emptyDataAdapter.setMainView(recyclerView);
            emptyDataAdapter.setBottomHeightView(bottomHeightView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyDataAdapter);
            currentType = TYPE_EMPTY;
        } else {
            if (gridMode) {
                if (currentType != TYPE_GRID) {
                    gridAdapter.setMainView(recyclerView);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(gridAdapter);
                }
                currentType = TYPE_GRID;
            } else {
                if (currentType != TYPE_LIST) {
                    listAdapter.setMainView(recyclerView);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(listAdapter);
                }
                currentType = TYPE_LIST;
            }
        }
    }

    private android.support.v7.widget.GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        if (spanSizeLookup == null) {
            spanSizeLookup = new ZuoJiaSpanSizeLookup(this);
        }
        return spanSizeLookup;
    }

    /**
     * refreshView runs first so the correct adapter is attached before it is notified. The empty
     * branch swaps the placeholder data before notifying the empty adapter.
     */
    private void updateHorses(ArrayList<HorseItem> horses) {
        this.horses = horses;
        refreshView();
        if (ListUtil.isEmptyOrNull(this.horses)) {
            emptyDataList.clear();
            emptyDataList.add(new EmptyData(1));
            emptyDataAdapter.notifyDataSetChanged();
        } else {
            if (gridMode) {
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.notifyDataSetChanged();
            }
        }
    }


    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setHorses(ArrayList<HorseItem> horses) {
        this.horses = horses;
    }

    public void setBgBitmap(Bitmap bgBitmap) {
        this.bgBitmap = bgBitmap;
        if (emptyDataAdapter != null) {
            emptyDataAdapter.setBgbitmap(bgBitmap);
        }
    }

    /**
     * Only re-attaches the adapter for the new mode and sends no notify. The newly shown adapter
     * still receives setMainView.
     */
    public void toggleGridMode() {
        gridMode = !gridMode;
        refreshView();
    }

    /**
     * Takes effect only if called before init, since init is where the adapters receive it.
     */
    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setEmptyClickListener(EmptyClickListener emptyClickListener) {
        this.emptyClickListener = emptyClickListener;
    }

    public void setBottomHeightView(View bottomHeightView) {
        this.bottomHeightView = bottomHeightView;
    }

    /**
     * 把数据合并成为展示用的 place 数据
     * 按照 Group 区分每组打头一个数据是 place , 其余数据都是 horse 数据
     */
    public void fillHorses(final ArrayList<HorseItem> horses, ArrayList<HorseGroup> rawHorses) {
        // The caller's list must be non-null. It is cleared and refilled in place, so any other
        // holder of that list sees the new contents.
        horses.clear();
        horses.addAll(buildHorseItems(rawHorses));
        updateHorses(horses);
    }

    /**
     * Only the adapter for the current mode receives the pay types. After toggleGridMode, the
     * other adapter still lacks them until this is called again.
     */
    public void setPayType(String alitype, String wxtype) {
        if (gridMode) {
            gridAdapter.setPayType(alitype, wxtype);
        } else {
            listAdapter.setPayType(alitype, wxtype);
        }
    }

    /**
     * Example: group 0 has showable a, b, c, d and group 1 has e, giving [header0, a, b, c, d,
     * header1, e]. a, d and e get isfirstcolumn, and group 0 items get typeid "0". A group with no
     * showable items adds nothing but still advances p_position.
     */
    private ArrayList<HorseItem> buildHorseItems(ArrayList<HorseGroup> rawHorses) {
        ArrayList<HorseItem> list = new ArrayList<>();
        if (ListUtil.isEmptyOrNull(rawHorses)) {
            return list;
        }
        int p_position = 0;
        for (HorseGroup hgroup : rawHorses) {
            int index = 0;
            // Each group's horses must be non-null, or this loop throws NullPointerException.
            for (HorseItem horsei : hgroup.horses) {

                // 跳过不可在列表中展示的座驾
                if (!horsei.canShowInList()) {
                    continue;
                }

                // The header is added when the first showable item is met, so skipped items
                // neither create a header nor advance index.
                if (index == 0) {
                    // 每组第一个固定是组名占满所有格子
                    HorseItem onePlace = new HorseItem();
                    onePlace.type = hgroup.type;
                    onePlace.typeid = String.valueOf(p_position);
                    onePlace.typename = hgroup.name;
                    onePlace.isInVisible = true;
                    onePlace.isfirstcolumn = true;
                    onePlace.p_position = p_position;

                    list.add(onePlace);
                }

                horsei.type = hgroup.type;
                horsei.typeid = String.valueOf(p_position);
                horsei.typename = hgroup.name;
                horsei.isInVisible = false;
                // index counts only real items, excluding the header, so items 0, 3, 6… of each
                // group start a row of three.
                if (index % 3 == 0) {
                    horsei.isfirstcolumn = true;
                } else {
                    horsei.isfirstcolumn = false;
                }
                horsei.p_position = p_position;

                list.add(horsei);
                index++;
            }

            p_position++;
        }

        return list;
    }
}
