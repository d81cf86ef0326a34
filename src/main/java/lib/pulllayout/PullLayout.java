/*
 * Places the content at a vertical offset, with the header just above it and the footer just
 * below, so a pull moves all three together. A move past the slop, made while the pullable view is
 * at its top or bottom, starts a drag that changes the offset at half the finger's speed. On
 * release the offset is compared with delayDist: the header or footer is either held open in a
 * loading state while the listener is told, or everything springs back to zero. Every offset
 * change pushes a new state to both header objects and requests a new layout.
 */
package lib.pulllayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;

import lib.pulllayout.listener.VerifyTipClickListener;

/**
 * Pull to refresh and pull to load more around one content view (the layout's child). The head
 * pull fires {@link PullListener#onRefresh}, the foot pull {@link PullListener#onLoadMore}; the
 * caller ends either with {@link #finishPull()} once its data is in.
 */
public class PullLayout extends ViewGroup {

    /**
     * State values passed to Header.onStateChanged: idle when nothing is pulled, pull when below
     * delayDist, release at or past it, loading while a refresh or load runs.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PULL = 1;
    public static final int STATE_RELEASE = 2;
    public static final int STATE_LOADING = 3;

    /**
     * Finger movement is halved before it changes the offset: a 100 px drag moves the content 50
     * px.
     */
    private static final float RESISTANCE = 0.5f;

    private View mContent;
    /**
     * The view whose scroll position decides isTop and isBottom. findContent sets it to the
     * content unless setPullableView set one first.
     */
    private View mPullable;
    private Header mHeader;
    private View mHeaderView;
    /**
     * The footer is always the built-in text view; only the header can be replaced.
     */
    private final DefaultHeader mFooter = new DefaultHeader(true);
    private View mFooterView;
    private PullListener mListener;

    private boolean canPullHead = true;
    private boolean canPullFoot = true;
    private boolean needHeader = true;
    private boolean needFooter = true;
    private float delayDist;
    private final int touchSlop;

    /** Pulled distance: above 0 while the head shows, below 0 while the foot shows. */
    private float offset;
    /**
     * These flags stay set from a release or startRefresh until a finish method clears them. While
     * either is set, startDrag refuses new drags and startRefresh does nothing.
     */
    private boolean headLoading;
    private boolean footLoading;
    /** 1 while the head is dragged, -1 while the foot is dragged, 0 otherwise. */
    private int dragging;
    /**
     * downY is where the gesture began and is used for the slop test; lastY is the previous move's
     * y and is used for the per-move change.
     */
    private float downY;
    private float lastY;
    /**
     * The running spring-back. It is cancelled whenever a drag starts or a new target is set, so
     * two animations never fight over the offset.
     */
    private ValueAnimator animator;

    public PullLayout(Context context) {
        this(context, null);
    }

    public PullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60 dp by default, which is 180 px at density 3.
        delayDist = 60 * context.getResources().getDisplayMetrics().density;
        // The footer and header are added here, before inflation adds the XML children. That is
        // why findContent must skip them to find the content.
        mFooterView = mFooter.onCreateView(this);
        addView(mFooterView);
        setHeader(new DefaultHeader(false));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContent();
    }

    private void findContent() {
        mContent = null;
        // Takes the first child that is neither header nor footer. Any further children are still
        // measured and laid out with the content, but they are never asked about scrolling.
        for (int i = 0; i < getChildCount() && mContent == null; i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                mContent = child;
            }
        }
        // Keeps a pullable view that was set before inflation finished.
        if (mPullable == null) {
            mPullable = mContent;
        }
    }

    public void setHeader(Header header) {
        // Removing the old view keeps only one header child. The new one is added last, so it
        // draws above the content.
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeader = header;
        mHeaderView = header.onCreateView(this);
        // INVISIBLE rather than GONE, so the header keeps its measured height and its place in the
        // layout.
        mHeaderView.setVisibility(needHeader ? VISIBLE : INVISIBLE);
        addView(mHeaderView);
    }

    public void setPullListener(PullListener listener) {
        mListener = listener;
    }

    /** The view asked whether it is scrolled to its top or bottom; by default the content. */
    public void setPullableView(View view) {
        mPullable = view;
    }

    public void setCanPullHead(boolean can) {
        canPullHead = can;
    }

    public void setCanPullFoot(boolean can) {
        canPullFoot = can;
    }

    public void setNeedHeader(boolean need) {
        needHeader = need;
        mHeaderView.setVisibility(need ? VISIBLE : INVISIBLE);
    }

    public void setNeedFooter(boolean need) {
        needFooter = need;
        mFooterView.setVisibility(need ? VISIBLE : INVISIBLE);
    }

    /** Pixels the head or foot must be pulled before releasing starts a refresh or a load. */
    public void setDelayDist(float dist) {
        delayDist = dist;
    }

    /** Shows the head loading and fires onRefresh, as a pull would; nothing while one runs. */
    public void startRefresh() {
        if (!headLoading && !footLoading) {
            startHeadLoading();
        }
    }

    /** Ends a refresh and a load more alike. */
    public void finishPull() {
        // Both flags are cleared before animating, so updateStates reports pull or idle instead of
        // loading during the spring-back. While a finger is still dragging, the offset is left to
        // the drag and its release.
        headLoading = false;
        footLoading = false;
        if (dragging == 0) {
            animateTo(0);
        }
    }

    public void finishRefresh() {
        headLoading = false;
        // Springs back only when the head is the side showing; with the foot open, a finished
        // refresh leaves the layout where it is.
        if (dragging == 0 && offset > 0) {
            animateTo(0);
        }
    }

    public void finishLoadMore() {
        footLoading = false;
        if (dragging == 0 && offset < 0) {
            animateTo(0);
        }
    }

    /**
     * Another name for finishPull, as is finishLoad; the two below are names for finishRefresh and
     * finishLoadMore.
     */
    public void finishLoading() {
        finishPull();
    }

    public void finishLoad() {
        finishPull();
    }

    public void finishHeadLoading() {
        finishRefresh();
    }

    public void finishFootLoading() {
        finishLoadMore();
    }

    private boolean isTop() {
        // A VerifyTipClickListener decides for itself. Any other view counts as at its top when it
        // cannot scroll further up. With no pullable view, both ends always count as reached.
        if (mPullable instanceof VerifyTipClickListener) {
            return ((VerifyTipClickListener) mPullable).canPullHead();
        }
        return mPullable == null || !mPullable.canScrollVertically(-1);
    }

    private boolean isBottom() {
        if (mPullable instanceof VerifyTipClickListener) {
            return ((VerifyTipClickListener) mPullable).canPullFoot();
        }
        return mPullable == null || !mPullable.canScrollVertically(1);
    }

    /** Starts a drag when the move goes past the slop in a direction that may be pulled now. */
    private boolean startDrag(float y) {
        float dy = y - downY;
        // A move within the slop, or any move during loading, never starts a drag, so taps and
        // scrolls still reach the children.
        if (Math.abs(dy) <= touchSlop || headLoading || footLoading) {
            return false;
        }
        // Pulling down either opens the head at the top or, while the foot is showing (offset
        // below zero), pushes the foot back. dragging keeps the side already open: with offset
        // -40, a downward move gives -1 even when the head may not be pulled.
        if (dy > 0 && (canPullHead && isTop() || offset < 0)) {
            dragging = offset < 0 ? -1 : 1;
        } else if (dy < 0 && (canPullFoot && isBottom() || offset > 0)) {
            dragging = offset > 0 ? 1 : -1;
        } else {
            return false;
        }
        // Cancels a spring-back in progress so the finger takes over from the current offset.
        if (animator != null) {
            animator.cancel();
        }
        // Resetting lastY here makes the offset count only from where the drag began, so the slop
        // distance is not added to the pull.
        lastY = y;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts with no drag, and the down event is left to the children.
                downY = lastY = ev.getY();
                dragging = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                // Once a move starts a drag, the rest of the gesture is taken from the children
                // and delivered to onTouchEvent.
                return dragging != 0 || startDrag(ev.getY());
            default:
                return dragging != 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                // Claiming the down event, when no child took it, keeps the later moves coming
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0 && !startDrag(ev.getY())) {
                    return true;
                }
                // Example: with offset 20 and the finger 30 px lower than at the last move, next =
                // 20 + 30 * 0.5 = 35.
                float next = offset + (ev.getY() - lastY) * RESISTANCE;
                lastY = ev.getY();
                // The clamp stops a head drag from crossing into the foot and the reverse:
                // dragging the head up past zero holds the offset at 0.
                setOffset(dragging > 0 ? Math.max(0, next) : Math.min(0, next));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP and CANCEL end a drag the same way, so a cancelled gesture also starts
                // loading if it was pulled far enough.
                if (dragging != 0) {
                    dragging = 0;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void release() {
        // The head is checked first. With delayDist 180, offset 200 refreshes, offset -200 loads
        // more when foot pulls are allowed, and offset 100 springs back.
        if (offset >= delayDist && canPullHead) {
            startHeadLoading();
        } else if (-offset >= delayDist && canPullFoot) {
            footLoading = true;
            // Holds the content up by the footer's height. Math.max with 1 keeps the target
            // negative even before the footer is measured. footLoading is set whether or not a
            // footer shows.
            animateTo(needFooter ? -Math.max(mFooterView.getHeight(), 1) : 0);
            updateStates();
            if (mListener != null) {
                mListener.onLoadMore(this);
            }
        } else {
            animateTo(0);
        }
    }

    private void startHeadLoading() {
        // Without a header there is nothing to show the refresh on, so it is not held.
        headLoading = needHeader;
        animateTo(needHeader ? Math.max(mHeaderView.getHeight(), 1) : 0);
        updateStates();
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        // With no distance to travel, no animation runs, but the states are still pushed, since a
        // loading flag may have just changed.
        if (offset == target) {
            updateStates();
            return;
        }
        // Animates over 200 ms from the current offset. Every frame goes through setOffset, so the
        // listener, the header states and the layout all follow the animation.
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setOffset(float value) {
        offset = value;
        // Only zero and head-side offsets reach onPull; negative foot offsets are never reported.
        if (offset >= 0 && mListener != null) {
            mListener.onPull(offset);
        }
        updateStates();
        // Children are moved by laying them out again at the new offset; nothing is scrolled or
        // translated.
        requestLayout();
    }

    private void updateStates() {
        // The header reads offset and the footer reads -offset, so the side not showing reads
        // idle. A loading flag overrides the distance-based state.
        mHeader.onStateChanged(headLoading ? STATE_LOADING : state(offset), offset);
        mFooter.onStateChanged(footLoading ? STATE_LOADING : state(-offset), -offset);
    }

    /**
     * With delayDist 180: zero or less is idle, 90 is pull, and 180 or more is release.
     */
    private int state(float dist) {
        if (dist <= 0) {
            return STATE_IDLE;
        }
        return dist >= delayDist ? STATE_RELEASE : STATE_PULL;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Searches again in case the content was added after inflation or the layout was built in
        // code.
        if (mContent == null) {
            findContent();
        }
        if (mContent != null) {
            measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
        }
        // The layout takes its size from the content alone; the header and footer lie outside its
        // bounds.
        setMeasuredDimension(resolveSize(mContent == null ? 0 : mContent.getMeasuredWidth(), widthMeasureSpec),
                resolveSize(mContent == null ? 0 : mContent.getMeasuredHeight(), heightMeasureSpec));
        // The header and footer get exactly the layout's width and measure their own height.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeaderView || child == mFooterView) {
                measureChild(child, width, heightMeasureSpec);
            } else {
                // Every other child fills the layout, one over another, as in a FrameLayout.
                child.measure(width, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // The offset is cut to whole pixels. The header's bottom sits at the content's top and the
        // footer's top at its bottom: with offset 50 and an 80 px header, the header spans -30 to
        // 50 and the content starts at 50.
        int off = (int) offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                child.layout(0, off, width, off + height);
            }
        }
        mHeaderView.layout(0, off - mHeaderView.getMeasuredHeight(), width, off);
        mFooterView.layout(0, off + height, width, off + height + mFooterView.getMeasuredHeight());
    }

    /** A view shown above the content while the head is pulled. */
    public interface Header {
        View onCreateView(PullLayout parent);

        /** state is one of the STATE_ constants, distance the pixels pulled. */
        void onStateChanged(int state, float distance);
    }

    /** The text head and foot used when the caller sets none. */
    private static class DefaultHeader implements Header {
        /**
         * Chooses the footer's strings instead of the header's.
         */
        private final boolean foot;
        private TextView textView;
        /**
         * The state last shown, -1 before the first, so setText runs only when the state changes.
         */
        private int shown = -1;

        DefaultHeader(boolean foot) {
            this.foot = foot;
        }

        @Override
        public View onCreateView(PullLayout parent) {
            textView = new TextView(parent.getContext());
            int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
            textView.setPadding(0, pad, 0, pad);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // Sets the idle text at once, so the view has content, and so a height, before any
            // pull.
            onStateChanged(STATE_IDLE, 0);
            return textView;
        }

        @Override
        public void onStateChanged(int state, float distance) {
            if (state == shown) {
                return;
            }
            shown = state;
            int text;
            if (state == STATE_LOADING) {
                text = foot ? R.string.libpull_foot_loading : R.string.libpull_head_loading;
            } else if (state == STATE_RELEASE) {
                text = foot ? R.string.libpull_foot_release : R.string.libpull_head_release;
            } else {
                text = foot ? R.string.libpull_foot_pull : R.string.libpull_head_pull;
            }
            textView.setText(text);
        }
    }

    /**
     * Callbacks of a PullLayout; each is optional. Some screens name them otherwise: onPullRefresh,
     * onPullDown and onHeadRefresh are onRefresh; onPullLoadMore and onPullUp are onLoadMore;
     * onHeadPull and onPullOffset are onPull. The defaults hand each on to the next name.
     */
    public static class PullListener {
        public void onRefresh(PullLayout pullLayout) {
            onPullRefresh(pullLayout);
        }

        public void onPullRefresh(PullLayout pullLayout) {
            onPullDown(pullLayout);
        }

        public void onPullDown(PullLayout pullLayout) {
            onHeadRefresh(pullLayout);
        }

        public void onHeadRefresh(PullLayout pullLayout) {
        }

        public void onLoadMore(PullLayout pullLayout) {
            onPullLoadMore(pullLayout);
        }

        public void onPullLoadMore(PullLayout pullLayout) {
            onPullUp(pullLayout);
        }

        public void onPullUp(PullLayout pullLayout) {
        }

        /** The head's pulled distance in pixels, while it is dragged and while it springs back. */
        public void onPull(float distance) {
            onHeadPull(distance);
        }

        public void onHeadPull(float distance) {
            onPullOffset(distance);
        }

        public void onPullOffset(float distance) {
        }
    }

    public static class OnPullListener extends PullListener {
    }

    public static class SimplePullListener extends PullListener {
    }
}
