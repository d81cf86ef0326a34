/*
 * The banner wraps an inner pager and a row of dots. With looping on, a LoopAdapter repeats the
 * real adapter's pages LOOP_ROUNDS times and the pager starts in their middle, so it can be swiped
 * far in either direction. realPosition maps every pager position back to the real one before
 * listeners and dots see it. Auto-turning is a self-posting Runnable, guarded by the turning flag
 * and paused while a finger is down.
 */
package lib.viewpager.banner;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * A pager with page dots that can turn by itself and run round (the page after the last is the
 * first). Positions given to and reported by it are the adapter's own. T is the type of the
 * pages' data.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    public enum PageIndicatorAlign {
        TOP, BOTTOM, LEFT, RIGHT, CENTER_HORIZONTAL
    }

    public enum PageIndicatorOrientation {
        HORIZONTAL, VERTICAL
    }

    /** Pages of the round adapter for each real page; the pager starts in their middle. */
    private static final int LOOP_ROUNDS = 300;

    private final BannerPager viewPager;
    private final LinearLayout indicatorLayout;
    private PagerAdapter adapter;
    private LoopAdapter loopAdapter;
    /**
     * Off by default, so the plain adapter is used until setCanLoop(true) is called.
     */
    private boolean canLoop;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int[] indicatorRes;
    private int indicatorMargin;
    private long turningTime;
    /**
     * Only while this is true do the task and the touch handling post the next turn.
     */
    private boolean turning;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (!turning) {
                return;
            }
            // The count is the pager adapter's, which is the long round count when looping, so the
            // last pager page wraps to page 0.
            int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
            // With 0 or 1 page nothing turns, but the task still keeps posting itself.
            if (count > 1) {
                int next = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(next >= count ? 0 : next);
            }
            // Each run posts the next one a period later, until stopTurning removes it.
            postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new BannerPager(context);
        // A generated id gives the pager an id of its own, which view state saving and
        // fragment-based adapters key on.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        // 4dp in pixels, used around each dot; the dot row sits 8dp above the bottom, centred.
        indicatorMargin = (int) (4 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = indicatorMargin * 2;
        addView(indicatorLayout, lp);
        // Pager positions are turned into real ones before the caller's listener and the dots see
        // them.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(realPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                showIndicator(realPosition(position));
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(realPosition(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        applyAdapter();
    }

    /** Whether the page after the last is the first; set before or after the adapter. */
    public void setCanLoop(boolean canLoop) {
        if (this.canLoop != canLoop) {
            // The real page is read before the switch and set again after it, so the same page
            // stays in view.
            int current = getCurrentItem();
            this.canLoop = canLoop;
            if (adapter != null) {
                applyAdapter();
                setCurrentItem(current);
            }
        }
    }

    private void applyAdapter() {
        if (canLoop && adapter != null) {
            loopAdapter = new LoopAdapter(adapter);
            viewPager.setAdapter(loopAdapter);
            // The middle is rounded down to a multiple of the real count, so the start shows real
            // page 0: 3 pages give 900, and 450 − 450 % 3 = 450. Math.max keeps an empty adapter
            // from dividing by zero.
            viewPager.setCurrentItem(loopAdapter.getCount() / 2 - (loopAdapter.getCount() / 2) % Math.max(1, adapter.getCount()), false);
        } else {
            loopAdapter = null;
            viewPager.setAdapter(adapter);
        }
    }

    private int realPosition(int position) {
        int count = adapter == null ? 0 : adapter.getCount();
        // Without looping, pager and real positions are the same; with looping, position 451 of 3
        // pages is real page 1.
        return loopAdapter == null || count == 0 ? position : position % count;
    }

    public void setCurrentItem(int position) {
        int count = adapter == null ? 0 : adapter.getCount();
        if (loopAdapter != null && count > 0) {
            int current = viewPager.getCurrentItem();
            // The move stays in the current round: at pager page 452 with 3 pages, asking for 1
            // goes to 452 − 2 + 1 = 451.
            viewPager.setCurrentItem(current - current % count + position);
        } else {
            viewPager.setCurrentItem(position);
        }
    }

    public int getCurrentItem() {
        return realPosition(viewPager.getCurrentItem());
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setCanScroll(boolean canScroll) {
        // With the flag off the pager claims no touches, so they pass through to the page views.
        viewPager.canScroll = canScroll;
    }

    public void setPageTransformer(ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(true, transformer);
    }

    /** Starts turning a page every time milliseconds. */
    public void startTurning(long time) {
        // Stopping first leaves only one pending task; the first turn comes a full period after
        // the call.
        stopTurning();
        turning = true;
        turningTime = time;
        postDelayed(turnTask, time);
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    /** A finger on the banner holds the turning; it goes on a whole period after the finger lifts. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (turning && action == MotionEvent.ACTION_DOWN) {
            // Removing the pending task on touch-down keeps the page from turning under the
            // finger; when not turning, touches pass through unchanged.
            removeCallbacks(turnTask);
        } else if (turning && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            removeCallbacks(turnTask);
            postDelayed(turnTask, turningTime);
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Dots for count pages: res[0] an unselected one, res[1] the selected one. */
    public void setPageIndicator(int[] res, int count) {
        indicatorRes = res;
        // Old dots are removed, so calling again replaces them; count is taken as given and is not
        // checked against the adapter.
        indicatorLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(indicatorMargin, indicatorMargin, indicatorMargin, indicatorMargin);
            indicatorLayout.addView(dot, lp);
        }
        // The current real page is marked at once, without waiting for the next page change.
        showIndicator(getCurrentItem());
    }

    private void showIndicator(int position) {
        if (indicatorRes == null) {
            return;
        }
        // Every dot except the one at position gets res[0]; a position with no dot leaves all dots
        // unselected.
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ((ImageView) indicatorLayout.getChildAt(i)).setImageResource(indicatorRes[i == position ? 1 : 0]);
        }
    }

    public void setPageIndicatorVisible(boolean visible) {
        indicatorLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setPageIndicatorMargin(int margin) {
        indicatorMargin = margin;
        // Existing dots get the new margin here; dots added later take it from indicatorMargin.
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ((LinearLayout.LayoutParams) indicatorLayout.getChildAt(i).getLayoutParams()).setMargins(margin, margin, margin, margin);
        }
        indicatorLayout.requestLayout();
    }

    public void setPageIndicatorBacground(int res) {
        indicatorLayout.setBackgroundResource(res);
    }

    public void setPageIndicatorOrientation(PageIndicatorOrientation orientation) {
        indicatorLayout.setOrientation(orientation == PageIndicatorOrientation.VERTICAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
    }

    /** Places the dots: each align is one edge of the banner, or its horizontal centre. */
    public void setPageIndicatorAlign(PageIndicatorAlign... aligns) {
        LayoutParams lp = (LayoutParams) indicatorLayout.getLayoutParams();
        // All five rules are cleared first so a previous alignment doesn't linger; with no aligns
        // given, the dots end up at the top-left corner.
        for (int rule : new int[]{ALIGN_PARENT_TOP, ALIGN_PARENT_BOTTOM, ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL}) {
            lp.removeRule(rule);
        }
        for (PageIndicatorAlign align : aligns) {
            // The ordinal indexes this array, so its order must match the enum's: TOP, BOTTOM,
            // LEFT, RIGHT, CENTER_HORIZONTAL.
            lp.addRule(new int[]{ALIGN_PARENT_TOP, ALIGN_PARENT_BOTTOM, ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL}[align.ordinal()]);
        }
        // Setting the params again makes the layout apply the new rules.
        indicatorLayout.setLayoutParams(lp);
    }

    /** The pager inside the banner; it ignores swipes while scrolling is off. */
    private static class BannerPager extends ViewPager {
        boolean canScroll = true;

        BannerPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return canScroll && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return canScroll && super.onTouchEvent(ev);
        }
    }

    /** Shows the real adapter's pages over and over; page p is the real page p % count. */
    private static class LoopAdapter extends PagerAdapter {
        private final PagerAdapter real;

        LoopAdapter(PagerAdapter real) {
            this.real = real;
            // Changes to the real adapter reach the pager through this observer, which repeats
            // them on the loop adapter.
            real.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        private int real(int position) {
            int count = real.getCount();
            // The guard covers an empty adapter, where % would divide by zero.
            return count == 0 ? position : position % count;
        }

        @Override
        public int getCount() {
            int count = real.getCount();
            // A single page isn't repeated, so it can't be swiped; an empty adapter stays empty.
            return count > 1 ? count * LOOP_ROUNDS : count;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The real adapter is asked for position % count, so every round's pages come from the
            // same real pages.
            return real.instantiateItem(container, real(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            real.destroyItem(container, real(position), object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return real.isViewFromObject(view, object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            real.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            real.finishUpdate(container);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            real.setPrimaryItem(container, real(position), object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and rebuild every page on a data change.
            return POSITION_NONE;
        }

        @Override
        public Parcelable saveState() {
            // The state is the real adapter's alone; the loop adds none.
            return real.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            real.restoreState(state, loader);
        }
    }
}
