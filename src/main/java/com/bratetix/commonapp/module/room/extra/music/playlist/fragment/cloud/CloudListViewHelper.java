/*
 * Owns the RecyclerView side of a cloud music screen: an empty-state adapter, a list adapter and a
 * two-column grid adapter. It switches among them by whether musicList has items and by gridMode.
 * Callers set the screen's list, RecyclerView and listeners, then call init, which builds the
 * adapters and layout managers from those values. Loaded pages enter through onDataLoaded. It
 * merges them into the caller's list and keeps a trailing null entry as the footer when the last
 * page came back full.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.EmptyClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.music.MusicItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class CloudListViewHelper {

    private Activity activity;
    private int moduleId = 53;

    private EmptyDataAdapter emptyAdapter;
    private CloudGridAdapter gridAdapter;
    private CloudListAdapter listAdapter;
    private MyRecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The same ArrayList the screen passes to setMusicList and onDataLoaded. CloudSpanSizeLookup
     * also reads it.
     */
    ArrayList<MusicItem> musicList;
    private boolean gridMode = false;

    private final int STATE_EMPTY = 0;
    private final int STATE_LIST = 1;
    private final int STATE_GRID = 2;
    /**
     * Records which adapter the RecyclerView shows, so updateAdapter swaps adapters and layout
     * managers only on a change.
     */
    private int currentState = STATE_EMPTY;
    private Bitmap bgBitmap;

    /**
     * Backing list of the empty adapter. It starts with one default EmptyData and is replaced by
     * EmptyData(1) whenever the music list is empty after a change.
     */
    private ArrayList<EmptyData> emptyDataList;

    /**
     * Columns in grid mode. The null footer entry spans all of them.
     */
    int spanSize = 2;
    private android.support.v7.widget.GridLayoutManager.SpanSizeLookup spanSizeLookup;

    private android.support.v7.widget.GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        if (spanSizeLookup == null) {
            spanSizeLookup = new CloudSpanSizeLookup(this);
        }
        return spanSizeLookup;
    }

    public CloudListViewHelper(Activity activity) {
        this.activity = activity;
        emptyDataList = new ArrayList<>();
        emptyDataList.add(new EmptyData());
    }

    /**
     * Needs init to have run, because every adapter and layout manager is used here. The empty
     * branch re-attaches its adapter each time, while the list and grid branches skip that when
     * already in that state.
     */
    private void updateAdapter() {
        if (ListUtil.isEmptyOrNull(musicList)) {
            emptyAdapter.setMainView(recyclerView);
            emptyAdapter.setBottomHeightView(bottomView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);
            currentState = STATE_EMPTY;
        } else {
            if (gridMode) {
                if (currentState != STATE_GRID) {
                    gridAdapter.setMainView(recyclerView);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(gridAdapter);
                }
                currentState = STATE_GRID;
            } else {
                if (currentState != STATE_LIST) {
                    listAdapter.setMainView(recyclerView);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(listAdapter);
                }
                currentState = STATE_LIST;
            }
        }
    }

    /**
     * Exceptions from swapping or notifying are caught and dropped.
     */
    public void notifyDataChanged() {
        try {
            updateAdapter();
            if (ListUtil.isEmptyOrNull(musicList)) {
                emptyDataList.clear();
                emptyDataList.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else {
                if (gridMode) {
                    gridAdapter.notifyDataSetChanged();
                } else {
                    listAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }
    }

    public void setRecyclerView(MyRecyclerView rv_list) {
        recyclerView = rv_list;
    }

    /**
     * Also puts the helper back in list mode.
     */
    public void setModuleId(int id) {
        moduleId = id;
        gridMode = false;
    }

    public void setMusicList(ArrayList<MusicItem> mList) {
        musicList = mList;
    }

    public void setBgBitmap(Bitmap bgBitmap) {
        this.bgBitmap = bgBitmap;

        if (emptyAdapter != null) {
            emptyAdapter.setBgbitmap(bgBitmap);
        }
    }

    /**
     * Must follow the setters, because musicList, moduleId, bgBitmap and both listeners are read
     * here. Listener setters called later only change the fields and do not reach the adapters.
     */
    public void init() {
        emptyAdapter = new EmptyDataAdapter(activity, emptyDataList);
        emptyAdapter.setEmptyClickListener(emptyClickListener);
        emptyAdapter.setNowModule(moduleId);
        emptyAdapter.setBgbitmap(bgBitmap);

        gridAdapter = new CloudGridAdapter(activity, musicList);
        gridAdapter.setSpanSize(spanSize);
        gridAdapter.setListLoadMoreListener(loadMoreListener);
        gridAdapter.setActivity(activity);
        gridAdapter.setNowModule(moduleId);

        listAdapter = new CloudListAdapter(activity, musicList);
        listAdapter.setListLoadMoreListener(loadMoreListener);
        listAdapter.setActivity(activity);
        listAdapter.setNowModule(moduleId);

        gridLayoutManager = new GridLayoutManager(activity, spanSize);
        gridLayoutManager.setSpanSizeLookup(getSpanSizeLookup());

        linearLayoutManager = new LinearLayoutManager(activity);

        updateAdapter();
    }

    /**
     * Flips between list and grid. updateAdapter then swaps to the other adapter, because
     * currentState no longer matches.
     */
    public void toggleGridMode() {
        gridMode = !gridMode;
        updateAdapter();
    }

    /**
     * Works like notifyDataChanged but redraws a single row. The position counts a trailing null
     * footer like any other row.
     */
    public void notifyItemChanged(int position) {
        try {
            updateAdapter();
            if (ListUtil.isEmptyOrNull(musicList)) {
                emptyDataList.clear();
                emptyDataList.add(new EmptyData(1));
                emptyAdapter.notifyDataSetChanged();
            } else {
                if (gridMode) {
                    gridAdapter.notifyItemChanged(position);
                } else {
                    listAdapter.notifyItemChanged(position);
                }
            }
        } catch (Exception e) {
        }
    }


    private LoadMoreListener loadMoreListener;
    private EmptyClickListener emptyClickListener;

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setEmptyClickListener(EmptyClickListener emptyClickListener) {
        this.emptyClickListener = emptyClickListener;
    }

    private View bottomView;

    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }

    /**
     * Called with the merged list. The load-more flag of the adapter in use is cleared after every
     * page.
     */
    private void updateList(ArrayList<MusicItem> list, boolean isFullPage) {
        musicList = list;
        updateAdapter();

        if (ListUtil.isEmptyOrNull(musicList)) {
            emptyDataList.clear();
            emptyDataList.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {
            // a trailing null entry serves as the load-more footer
            if (isFullPage) {
                musicList.add(null);
            }
            if (gridMode) {
                gridAdapter.setIsLoadMore(false);
                gridAdapter.notifyDataSetChanged();
            } else {
                listAdapter.setIsLoadMore(false);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Merges one reply into mList. Page STARTPAGE replaces the contents, and a later page first
     * drops the trailing null footer so new items follow the last real one. Example with pageNum
     * 100: 100 items plus a null, and a reply of 100, give 200. That is a full page, so a new
     * footer is added. A reply of 40 instead gives 140 and no footer.
     */
    public void onDataLoaded(PullLayout pullLayout, ArrayList<MusicItem> mList, int pageNo, int pageNum, int STARTPAGE, ArrayList<MusicItem> list) {
        if (pageNo == STARTPAGE) {
            mList.clear();
        } else {
            int lastIndex = mList.size() - 1;
            MusicItem lastItem = mList.get(lastIndex);
            if (lastItem == null) {
                mList.remove(lastIndex);
            }
        }

        if (!ListUtil.isEmptyOrNull(list)) {
            // Items arrived, so pulling the foot is turned off.
            pullLayout.setCanPullFoot(false);
            mList.addAll(list);
            updateList(mList, CloudListHelper.isFullPage(mList, pageNum));
        } else {
            // On an empty or failed reply, foot pull is enabled only when the held items form
            // whole pages, for example 100 with pageNum 100. No footer is added.
            pullLayout.setCanPullFoot(CloudListHelper.isFullPage(mList, pageNum));
            updateList(mList, false);
        }
        // Ends the pull indicator whatever the outcome.
        pullLayout.finishPull();
    }
}
