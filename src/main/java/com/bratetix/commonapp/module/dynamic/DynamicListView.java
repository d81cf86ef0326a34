/*
 * Switches one recycler view between three displays of a list of dynamic items: an empty
 * placeholder, a linear list, and a span grid used for video modules. Callers supply the recycler
 * view, items, listeners, helper, bitmap and module through setters, then call initAdapters, which
 * builds or reconfigures the adapters and layout managers and picks the display. refresh and the
 * pull-data methods later re-pick the display and notify whichever adapter is active. Paged loads
 * append to the caller's list and mark that a further page exists with a trailing null footer
 * item.
 */
package com.bratetix.commonapp.module.dynamic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager.SpanSizeLookup;
import android.view.View;

import com.bratetix.commonapp.module.common.adapter.EmptyClickListener;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.dynamic.adapter.DynamicListAdapter;
import com.bratetix.commonapp.module.dynamic.adapter.DynamicVideoAdapter;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.GridLayoutManager;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class DynamicListView {

    private Activity activity;
    private MyRecyclerView recyclerView;
    /**
     * The same list reference is handed to both item adapters when they are first constructed in
     * initAdapters.
     */
    ArrayList<DynamicItem> items;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private SpanSizeLookup spanSizeLookup;
    private DynamicVideoAdapter videoAdapter;
    private DynamicListAdapter listAdapter;
    private EmptyDataAdapter emptyAdapter;
    private ArrayList<EmptyData> emptyDataList;
    private LoadMoreListener loadMoreListener;
    private EmptyClickListener emptyClickListener;
    private Bitmap bgBitmap;
    private View bottomHeightView;
    private DynamicRepository dynamicListHelper;
    /**
     * 7 is one of the values setNowModule maps to list mode, so the default starts out non-video.
     */
    private int nowModule = 7;
    private boolean inUserInfo = false;
    private boolean videoMode = false;
    /**
     * Reaches the grid manager only when it is first created, so a later change affects only the
     * video adapter.
     */
    int spanSize = 2;
    private final int modeEmpty = 0;
    private final int modeList = 1;
    private final int modeVideo = 2;
    /**
     * Records which adapter is attached. Starting at modeEmpty means the first non-empty update
     * always attaches the list or video adapter.
     */
    private int currentMode = modeEmpty;

    /**
     * Seeds the placeholder list with one default EmptyData; it is swapped for EmptyData(1) only
     * once a load has actually returned nothing.
     */
    public DynamicListView(Activity activity) {
        this.activity = activity;
        emptyDataList = new ArrayList<>();
        emptyDataList.add(new EmptyData());
    }

    /**
     * Created lazily and kept, so repeated initAdapters calls reuse one lookup bound to this view.
     */
    private SpanSizeLookup getSpanSizeLookup() {
        if (spanSizeLookup == null) {
            spanSizeLookup = new DynamicSpanSizeLookup(this);
        }
        return spanSizeLookup;
    }

    /**
     * Requires initAdapters and setRecyclerView to have run first, or the adapters and managers
     * are null. The empty path reattaches every time, while the list and video paths reattach only
     * when currentMode changes. For example, a second non-empty refresh in video mode just keeps
     * the grid that is already attached.
     */
    private void updateAdapter() {
        if (ListUtil.isEmptyOrNull(items)) {
            emptyAdapter.setMainView(recyclerView);
            emptyAdapter.setBottomHeightView(bottomHeightView);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(emptyAdapter);

            currentMode = modeEmpty;
        } else {
            if (videoMode) {
                if (currentMode != modeVideo) {
                    videoAdapter.setMainView(recyclerView);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setAdapter(videoAdapter);
                }

                currentMode = modeVideo;
            } else {
                if (currentMode != modeList) {
                    listAdapter.setMainView(recyclerView);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(listAdapter);
                }

                currentMode = modeList;
            }
        }
    }


    /**
     * Any exception, including one from calling this before initAdapters, is caught and ignored,
     * so nothing changes on screen.
     */
    public void refresh() {
        try {
            updateAdapter();

            if (ListUtil.isEmptyOrNull(items)) {
                emptyDataList.clear();
                emptyDataList.add(new EmptyData(1));// 完成初始化后才显示无数据
                emptyAdapter.notifyDataSetChanged();
            } else {
                if (videoMode) {
                    videoAdapter.notifyDataSetChanged();
                } else {
                    listAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * 8 and 38 select the grid with two spans, and 7 or any other value selects the list. Call
     * this before initAdapters so the adapters and the grid manager see the module.
     */
    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
        if (this.nowModule == 7) {
            videoMode = false;
        } else if (this.nowModule == 8) {
            videoMode = true;
            spanSize = 2;
        } else if (this.nowModule == 38) {
            videoMode = true;
            spanSize = 2;
        } else {
            videoMode = false;
        }
    }

    /**
     * Each adapter and manager is built only once, but its setters run on every call, so new
     * listeners, module or bitmap take effect when this is called again.
     */
    public void initAdapters() {
        if (emptyAdapter == null) {
            emptyAdapter = new EmptyDataAdapter(activity, emptyDataList);
        }
        emptyAdapter.setEmptyClickListener(emptyClickListener);
        emptyAdapter.setNowModule(nowModule);
        emptyAdapter.setBgbitmap(bgBitmap);

        if (videoAdapter == null) {
            videoAdapter = new DynamicVideoAdapter(activity, items);
        }
        videoAdapter.setSpanSize(spanSize);
        videoAdapter.setListLoadMoreListener(loadMoreListener);
        videoAdapter.setActivity(activity);
        videoAdapter.setDynamicListHelper(dynamicListHelper);
        videoAdapter.setNowModule(nowModule);
        videoAdapter.setInUserInfo(inUserInfo);


        if (listAdapter == null) {
            listAdapter = new DynamicListAdapter(activity, items);
        }
        listAdapter.setListLoadMoreListener(loadMoreListener);
        listAdapter.setActivity(activity);
        listAdapter.setDynamicListHelper(dynamicListHelper);
        listAdapter.setNowModule(nowModule);
        listAdapter.setInUserInfo(inUserInfo);


        if (gridLayoutManager == null) {
            gridLayoutManager = new GridLayoutManager(activity, spanSize);
        }
        gridLayoutManager.setSpanSizeLookup(getSpanSizeLookup());

        if (linearLayoutManager == null) {
            linearLayoutManager = new LinearLayoutManager(activity);
        }


        // Attaches the adapter that matches the current items and mode.
        updateAdapter();
    }


    public void setInUserInfo(boolean inUserInfo) {
        this.inUserInfo = inUserInfo;
    }


    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setItems(ArrayList<DynamicItem> items) {
        this.items = items;
    }

    /**
     * Applied at once if the empty adapter exists; otherwise initAdapters passes it along later.
     */
    public void setBgBitmap(Bitmap bgBitmap) {
        this.bgBitmap = bgBitmap;
        if (emptyAdapter != null) {
            emptyAdapter.setBgbitmap(bgBitmap);
        }

    }

    public void setDynamicListHelper(DynamicRepository dynamicListHelper) {
        this.dynamicListHelper = dynamicListHelper;
    }

    /**
     * Only swaps the attached adapter and layout; it does not notify, and spanSize stays as it
     * was.
     */
    public void toggleVideoMode() {
        videoMode = !videoMode;
        updateAdapter();
    }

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
     * Mutates the passed list by appending the footer. The load-more flag is reset only on the
     * adapter that is active.
     */
    private void updateItems(ArrayList<DynamicItem> items, boolean canPullFoot) {
        this.items = items;
        updateAdapter();
        if (ListUtil.isEmptyOrNull(this.items)) {
            emptyDataList.clear();
            emptyDataList.add(new EmptyData(1));
            emptyAdapter.notifyDataSetChanged();
        } else {

            // a trailing null item serves as the load-more footer
            if (canPullFoot) {
                this.items.add(null);
            }

            if (videoMode) {
                videoAdapter.setIsLoadMore(false);
                videoAdapter.notifyDataSetChanged();
            } else {
                listAdapter.setIsLoadMore(false);
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same as the paged variant with an offset of 0.
     */
    public void updatePullData(PullLayout pullLayout, ArrayList<DynamicItem> myDataList, int page, int pageSize, int firstPageValue, ArrayList<DynamicItem> oridata) {
        updatePullDataPaged(pullLayout, myDataList, page, pageSize, firstPageValue, oridata, 0);
    }

    /**
     * On later pages myDataList must not be empty, since get(-1) would throw
     * IndexOutOfBoundsException. Example: page 2 with a first page of 1, 20 items plus a null
     * footer, and 20 new items. The footer is removed, the list grows to 40, and a new footer is
     * added if the full-page check passes. When new data arrives, the pull gesture is turned off
     * and the footer handles paging. When none arrives, no footer is added and the same check
     * decides whether the gesture stays enabled. finishPull always runs at the end.
     */
    public void updatePullDataPaged(PullLayout pullLayout, ArrayList<DynamicItem> myDataList, int page, int pageSize, int firstPageValue, ArrayList<DynamicItem> oridata, int initialOffset) {
        if (page == firstPageValue) {
            myDataList.clear();
        } else {
            // drop the load-more footer left from the previous page
            int last = myDataList.size() - 1;
            DynamicItem lastItem = myDataList.get(last);
            if (lastItem == null) {
                myDataList.remove(last);
            }
        }
        if (!ListUtil.isEmptyOrNull(oridata)) {
            pullLayout.setCanPullFoot(false);
            myDataList.addAll(oridata);

            boolean canFoot = DynamicRepository.isFullDynamicPageWithOffset(myDataList, pageSize, initialOffset);
            updateItems(myDataList, canFoot);
        } else {
            boolean canFoot = DynamicRepository.isFullDynamicPageWithOffset(myDataList, pageSize, initialOffset);
            pullLayout.setCanPullFoot(canFoot);

            updateItems(myDataList, false);
        }

        pullLayout.finishPull();
    }
}
