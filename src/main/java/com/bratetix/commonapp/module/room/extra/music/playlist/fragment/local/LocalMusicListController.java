/*
 * Keeps one RecyclerView showing the local music items as an empty-state view, a list or a grid,
 * chosen from whether playItems is empty and from the gridMode flag. Callers set the view, items,
 * listeners, module and background first, then call init(), which builds all three adapters and
 * both layout managers and attaches the right pair. After that, refresh, the notify methods and
 * replacePlayItems each re-run updateLayout before notifying whichever adapter is now attached.
 * That is how the view moves from empty to items and back without the caller switching adapters.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.EmptyClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

/**
 * 控制本地歌曲显示的 列表或者表格
 * <p>
 * 支持无限滚动，支持点空布局刷新，
 * 支持空 转 列表 或者表格，列表 或者表格 转 空， 列表 和表格 之间的切换
 **/
public class LocalMusicListController {
    private Activity activity;

    /**
     * Backing list for the empty-state adapter; it holds a single entry, which is replaced by
     * EmptyData(1) each time an update finds no items.
     */
    private ArrayList<EmptyData> emptyDataList;
    private EmptyDataAdapter emptyDataAdapter;

    private PlayListAdapter playListAdapter;
    private PlayGridAdapter playGridAdapter;
    private View bottomView;

    private final int MODE_EMPTY = 0;
    private final int MODE_LIST = 1;
    private final int MODE_GRID = 2;

    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    private android.support.v7.widget.GridLayoutManager.SpanSizeLookup spanSizeLookup;

    private LoadMoreListener loadMoreListener;

    private int nowModule = 52;

    /**
     * Lets updateLayout re-attach only when the wanted mode differs; it is reset to MODE_EMPTY
     * whenever the items are empty, so the next non-empty update attaches the list or grid again.
     */
    private int currentMode = MODE_EMPTY; // 当前显示的是哪个模式

    /**
     * Unlike currentMode, this flag outlives the empty state: toggling while empty only flips it,
     * and the next non-empty update picks grid or list from it.
     */
    private boolean gridMode = false; // 显示模式，为true时，显示表格，为false时，表示列表

    /**
     * Used as both the grid manager's column count and the grid adapter's span size, and both read
     * it only in init(), so changing it afterwards does not reach them.
     */
    int spanSize = 2; // 表格每行的列数

    private MyRecyclerView recyclerView;
    private EmptyClickListener emptyClickListener;
    private Bitmap bgBitmap;

    /**
     * Read by init() to build both item adapters and by updateLayout to choose between empty and
     * items; updatePlayItems repoints it at the list it is given.
     */
    ArrayList<MusicPlayItem> playItems;

    public LocalMusicListController(Activity activity) {

        this.activity = activity;
        emptyDataList = new ArrayList<>();
        emptyDataList.add(new EmptyData());
    }

    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Also resets to list mode. The module value reaches the adapters only through init(), so a
     * call after init() leaves the existing adapters unchanged.
     */
    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
        gridMode = false;
    }

    public void setPlayItems(ArrayList<MusicPlayItem> playItems) {
        this.playItems = playItems;
    }

    /**
     * Works before or after init(): the bitmap is kept for init() and, once the empty adapter
     * exists, is also pushed to it directly.
     */
    public void setBgBitmap(Bitmap bgBitmap) {
        this.bgBitmap = bgBitmap;
        if (emptyDataAdapter != null) {
            emptyDataAdapter.setBgbitmap(bgBitmap);
        }
    }

    /**
     * Must run after setRecyclerView, because updateLayout calls methods on recyclerView. Items,
     * listeners and module are read here only once, so setting them later does not reach the
     * adapters.
     */
    public void init() {
        emptyDataAdapter = new EmptyDataAdapter(activity, emptyDataList); // 先初始化空
        emptyDataAdapter.setEmptyClickListener(emptyClickListener);
        emptyDataAdapter.setNowModule(nowModule);
        emptyDataAdapter.setBgbitmap(bgBitmap);
        playGridAdapter = new PlayGridAdapter(activity, playItems);
        playGridAdapter.setSpanSize(spanSize);
        playGridAdapter.setListLoadMoreListener(loadMoreListener);
        playGridAdapter.setActivity(activity);
        playGridAdapter.setNowModule(nowModule);

        playListAdapter = new PlayListAdapter(activity, playItems);
        playListAdapter.setListLoadMoreListener(loadMoreListener);
        playListAdapter.setActivity(activity);
        playListAdapter.setNowModule(nowModule);

        gridLayoutManager = new GridLayoutManager(activity, spanSize);
        gridLayoutManager.setSpanSizeLookup(getSpanSizeLookup());
        linearLayoutManager = new LinearLayoutManager(activity);
        updateLayout();
    }

    /**
     * Example: with items shown as a list, the first call sets gridMode to true and updateLayout
     * swaps in gridLayoutManager and playGridAdapter; a second call swaps back. With no items it
     * only flips the flag.
     */
    public void toggleGridMode() {
        gridMode = !gridMode;
        updateLayout();
    }

    /**
     * Empties the caller's list in place and copies newItems into it when there are any. It then
     * hands that same list to updatePlayItems, which switches to the empty view if nothing was
     * copied.
     */
    public void replacePlayItems(ArrayList<MusicPlayItem> items, ArrayList<MusicPlayItem> newItems) {
        items.clear();
        if (!ListUtil.isEmptyOrNull(newItems)) {
            items.addAll(newItems);
            updatePlayItems(items, false);
        } else {
            //空了
            updatePlayItems(items, false);
        }
    }

    /**
     * Built on first use and reused after that, so the grid manager gets one GridSpanSizeLookup
     * bound to this controller.
     */
    private android.support.v7.widget.GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        if (spanSizeLookup == null) {
            spanSizeLookup = new GridSpanSizeLookup(this);
        }
        return spanSizeLookup;
    }

    /**
     * 根据数据和显示模式,在列表和表格,空布局之间切换, 这里需要手动切换到合适的布局
     */
    private void updateLayout() {
        if (ListUtil.isEmptyOrNull(playItems)) { // 没有数据 空白布局
            emptyDataAdapter.setMainView(recyclerView);
            emptyDataAdapter.setBottomHeightView(bottomView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyDataAdapter);
            currentMode = MODE_EMPTY;
        } else {//显示表格或者列表
            if (gridMode) { // 表格
                // The empty branch re-sets the manager and adapter on every call, but this branch
                // does so only on a mode change, so the notify call that follows acts on the
                // adapter already in place.
                if (currentMode != MODE_GRID) { // 当前不是表格
                    playGridAdapter.setMainView(recyclerView);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(playGridAdapter);
                }
                currentMode = MODE_GRID;
            } else { // 列表
                if (currentMode != MODE_LIST) {
                    playListAdapter.setMainView(recyclerView);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(playListAdapter);
                }
                currentMode = MODE_LIST;
            }
        }
    }

    /**
     * Chooses the adapter to notify from gridMode, which matches the one updateLayout just
     * attached. When empty, it rebuilds the single EmptyData(1) entry and redraws the empty view.
     * Exceptions from these steps are caught and not rethrown.
     */
    public void refresh() {
        try {
            updateLayout();
            if (ListUtil.isEmptyOrNull(playItems)) {
                emptyDataList.clear();
                emptyDataList.add(new EmptyData(1));
                emptyDataAdapter.notifyDataSetChanged();
            } else {
                if (gridMode) { // 表格
                    playGridAdapter.notifyDataSetChanged();
                } else { // 列表
                    playListAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {

        }

    }


    /**
     * Positions are indexes into playItems; if the items turned out empty, the range is ignored
     * and the empty view is redrawn instead.
     */
    public void notifyItemRangeInserted(int startPostion, int count) {
        try {
            updateLayout();
            if (ListUtil.isEmptyOrNull(playItems)) {
                emptyDataList.clear();
                emptyDataList.add(new EmptyData(1));
                emptyDataAdapter.notifyDataSetChanged();
            } else {
                if (gridMode) { // 表格
                    playGridAdapter.notifyItemRangeInserted(startPostion, count);
                } else { // 列表
                    playListAdapter.notifyItemRangeInserted(startPostion, count);
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Same flow as notifyItemRangeInserted, for a single changed position.
     */
    public void notifyItemChanged(int position) {

        try {
            updateLayout();
            if (ListUtil.isEmptyOrNull(playItems)) {
                emptyDataList.clear();
                emptyDataList.add(new EmptyData(1));
                emptyDataAdapter.notifyDataSetChanged();
            } else {
                if (gridMode) { // 表格
                    playGridAdapter.notifyItemChanged(position);
                } else { // 列表
                    playListAdapter.notifyItemChanged(position);
                }
            }
        } catch (Exception e) {
        }

    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }


    public void setEmptyClickListener(EmptyClickListener listener) {
        this.emptyClickListener = listener;
    }

    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }

    /**
     * When isLoadMore is true, a null entry is appended after the non-empty check; both calls in
     * this class pass false. The load-more flag of the attached adapter is cleared before the full
     * redraw.
     */
    private void updatePlayItems(ArrayList<MusicPlayItem> items, boolean isLoadMore) {
        playItems = items;
        updateLayout();
        if (ListUtil.isEmptyOrNull(playItems)) { // 满足条件 切换到空布局
            emptyDataList.clear();
            emptyDataList.add(new EmptyData(1));
            emptyDataAdapter.notifyDataSetChanged();
        } else {
            if (isLoadMore) {
                playItems.add(null);
            }
            if (gridMode) { // 表格
                playGridAdapter.setIsLoadMore(false);
                playGridAdapter.notifyDataSetChanged();
            } else { // 列表
                playListAdapter.setIsLoadMore(false);
                playListAdapter.notifyDataSetChanged();
            }
        }
    }
}
