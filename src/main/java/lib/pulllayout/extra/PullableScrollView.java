/*
 * Tells a PullLayout when its head or foot may be pulled by checking its own scroll position, and
 * forwards every scroll change to an optional listener. The two checks are asked only when a drag
 * may start. The listener, if set, hears each change after the view has updated itself.
 */
package lib.pulllayout.extra;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import lib.pulllayout.listener.VerifyTipClickListener;

/**
 * A ScrollView for a PullLayout that reports its scroll position to a listener.
 */
public class PullableScrollView extends ScrollView implements VerifyTipClickListener {

    private OnScrollListener onScrollListener;

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean canPullHead() {
        // Counts as at the top when scrollY is zero or less.
        return getScrollY() <= 0;
    }

    @Override
    public boolean canPullFoot() {
        // Counts as at the bottom once scrollY reaches the child's height minus the view's own
        // height: with a 1500 px child and a 600 px view, from scrollY 900. With no child, both
        // ends count as reached.
        return getChildCount() == 0 || getScrollY() >= getChildAt(0).getHeight() - getMeasuredHeight();
    }

    /**
     * The default does nothing, so a caller overrides only what it needs.
     */
    public static class OnScrollListener {
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
        }
    }

    /** The same listener under the name some screens use. */
    public static class ScrollListener extends OnScrollListener {
    }
}
