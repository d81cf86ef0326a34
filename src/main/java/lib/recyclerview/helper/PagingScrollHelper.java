/*
 * Snaps a RecyclerView to whole pages and reports the page it settles on. setUpRecycleView
 * installs a fling listener that moves one page per fling. It also installs a scroll listener:
 * when scrolling stops, a part-way offset is snapped to the nearest page, and an offset on a page
 * is recorded and reported. Both paths move through scrollToPage, which clamps the target. The
 * axis and page size are read from the view on every call; currentPage is the only shared state.
 */
package lib.recyclerview.helper;

import android.support.v7.widget.RecyclerView;

/**
 * Makes a RecyclerView turn by whole pages (one page is the view's width, or its height when it
 * scrolls vertically) and tells a listener which page shows.
 */
public class PagingScrollHelper {

    private RecyclerView recyclerView;
    private onPageChangeListener listener;
    /**
     * Last settled page, starting at 0; the listener hears only changes, so page 0 at setup is
     * never reported.
     */
    private int currentPage;

    public void setUpRecycleView(RecyclerView view) {
        recyclerView = view;
        view.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                int velocity = vertical() ? velocityY : velocityX;
                int page = velocity > 0 ? currentPage + 1 : velocity < 0 ? currentPage - 1 : currentPage;
                scrollToPage(page);
                return true;
            }
        });
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int size = pageSize();
                    if (size <= 0) {
                        return;
                    }
                    int offset = offset();
                    boolean end = vertical() ? !rv.canScrollVertically(1) : !rv.canScrollHorizontally(1);
                    int range = vertical() ? rv.computeVerticalScrollRange() : rv.computeHorizontalScrollRange();
                    // At the end, the last page can be shorter than the view, so its offset is not
                    // a multiple of the page size; the page comes from the range instead: range
                    // 2500 and size 1080 give 2499 / 1080 = 2.
                    int page = end ? Math.max(0, (range - 1) / size) : offset / size;
                    // With size 1080 and offset 1700 the target is page 2, so the list scrolls 460
                    // on; that scroll settles on a multiple and comes back here to record and
                    // report it.
                    if (offset % size != 0 && !end) {
                        // A drag past half a page turns it, a shorter one springs back.
                        scrollToPage(Math.round((float) offset / size));
                    } else if (page != currentPage) {
                        currentPage = page;
                        if (listener != null) {
                            listener.onPageChange(currentPage);
                        }
                    }
                }
            }
        });
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        this.listener = listener;
    }

    private void scrollToPage(int page) {
        int size = pageSize();
        int range = vertical() ? recyclerView.computeVerticalScrollRange() : recyclerView.computeHorizontalScrollRange();
        // Same last-page rule as the end case above; a zero-size view allows only page 0.
        int last = size > 0 ? Math.max(0, (range - 1) / size) : 0;
        page = Math.max(0, Math.min(page, last));
        int dist = page * size - offset();
        if (vertical()) {
            recyclerView.smoothScrollBy(0, dist);
        } else {
            recyclerView.smoothScrollBy(dist, 0);
        }
    }

    private boolean vertical() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        return lm != null && lm.canScrollVertically();
    }

    private int pageSize() {
        return vertical() ? recyclerView.getHeight() : recyclerView.getWidth();
    }

    private int offset() {
        return vertical() ? recyclerView.computeVerticalScrollOffset() : recyclerView.computeHorizontalScrollOffset();
    }

    public interface onPageChangeListener {
        void onPageChange(int index);
    }
}
