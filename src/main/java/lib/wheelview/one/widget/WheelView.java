/*
 * ListView that acts as a picker. RowAdapter wraps the user's BaseWheelAdapter and pads the data
 * with blank rows, or repeats it many times when looped, so any item can reach the middle row.
 * setSelection turns a data index into a list position. When a scroll stops, settle snaps to a
 * whole row and, when the middle item is new, calls onSelected to tell the listener and refill a
 * joined wheel. Height is fixed at wheelSize rows, and refreshColors recolours rows on every
 * scroll.
 */
package lib.wheelview.one.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import lib.wheelview.one.adapter.BaseWheelAdapter;

/**
 * A picker wheel: wheelSize rows show, the middle one is the selection. Scrolling settles on a
 * whole row and then tells the listener; a joined wheel then shows the list that joinData maps
 * the new selection to.
 */
public class WheelView extends ListView {

    /** Rows before the first index of a round wheel, so it runs both ways. */
    private static final int LOOP_COUNT = 100000;

    private int wheelSize = 3;
    private boolean loop;
    /**
     * 40dp in pixels; every row is forced to this height, so the row arithmetic in settle and
     * onMeasure lines up.
     */
    private final int itemHeight;
    private BaseWheelAdapter wheelAdapter;
    private final RowAdapter rowAdapter = new RowAdapter();
    private WheelViewStyle style = new WheelViewStyle();
    private OnWheelItemSelectedListener listener;
    private WheelView joined;
    private Map<?, ? extends List> joinedData;
    /**
     * Data index of the middle row; list positions differ from it by the blank padding or the loop
     * offset.
     */
    private int selection;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setDividerHeight(0);
        setSelector(android.R.color.transparent);
        setAdapter(rowAdapter);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The position is snapped and read only once scrolling has stopped.
                if (scrollState == SCROLL_STATE_IDLE) {
                    settle();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                refreshColors();
            }
        });
    }

    /** Rows shown at once; an odd number, so one stands in the middle. */
    public void setWheelSize(int size) {
        // An even size gains one row: 4 becomes 5, with 2 rows above the middle and 2 below.
        wheelSize = size % 2 == 0 ? size + 1 : size;
        rowAdapter.notifyDataSetChanged();
        // Re-applied because the padding or row count changed, so the same item stays in the
        // middle.
        setSelection(selection);
        requestLayout();
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        rowAdapter.notifyDataSetChanged();
        setSelection(selection);
    }

    public void setWheelAdapter(BaseWheelAdapter adapter) {
        wheelAdapter = adapter;
        rowAdapter.notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public void setWheelData(List data) {
        wheelAdapter.setData(data);
        rowAdapter.notifyDataSetChanged();
        // The old selection is kept when it still fits, and otherwise becomes the last item; an
        // empty list gives 0.
        setSelection(Math.min(selection, Math.max(0, count() - 1)));
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        setBackgroundColor(style.backgroundColor);
        refreshColors();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.listener = listener;
    }

    /** The wheel that shows the list of this wheel's selection. */
    public void join(WheelView wheelView) {
        joined = wheelView;
    }

    /** For each item of this wheel, the list the joined wheel shows when it is selected. */
    public void joinData(Map<?, ? extends List> data) {
        joinedData = data;
    }

    public int getSelection() {
        return selection;
    }

    public Object getSelectionItem() {
        return count() == 0 ? null : wheelAdapter.getItem(selection);
    }

    /** Shows the item at index in the middle row, without telling the listener. */
    @Override
    public void setSelection(int index) {
        selection = index;
        int n = count();
        // In a loop, the first visible row is a multiple of n just under LOOP_COUNT, plus index,
        // minus half the rows. With n = 7, index 3 and wheelSize 5, that is 99995 + 3 - 2 = 99996,
        // and the middle row is 99998, where 99998 % 7 = 3. Without a loop, the blank padding
        // already puts index in the middle when it is the first visible row.
        super.setSelection(loop && n > 0 ? LOOP_COUNT / n * n + index - wheelSize / 2 : index);
        // Colours are set after layout, since the new rows have no positions until then.
        post(new Runnable() {
            @Override
            public void run() {
                refreshColors();
            }
        });
    }

    private int count() {
        return wheelAdapter == null ? 0 : wheelAdapter.getCount();
    }

    /** The data index shown on a list row, or -1 for the blank rows above and below the data. */
    private int dataIndex(int row) {
        int n = count();
        if (n == 0) {
            return -1;
        }
        if (loop) {
            return row % n;
        }
        // Without a loop the first wheelSize / 2 rows are blank: with wheelSize 5, rows 0 and 1
        // are blank and row 2 shows index 0.
        int index = row - wheelSize / 2;
        return index >= 0 && index < n ? index : -1;
    }

    /** Scrolls the nearest whole row into the middle, or reports the row standing there. */
    private void settle() {
        View first = getChildAt(0);
        if (first == null) {
            return;
        }
        int top = first.getTop();
        if (top != 0) {
            // The first row's top is 0 or negative. Past half a row, the wheel scrolls forward by
            // the rest of that row; otherwise it scrolls back by the overshoot. With itemHeight 80
            // and top -50, it scrolls 30 px. The row is read on a later call, once top is 0.
            smoothScrollBy(-top > itemHeight / 2 ? itemHeight + top : top, 100);
            return;
        }
        int index = dataIndex(getFirstVisiblePosition() + wheelSize / 2);
        // A blank padding row or an unchanged item is not reported.
        if (index >= 0 && index != selection) {
            selection = index;
            onSelected();
        }
    }

    @SuppressWarnings("unchecked")
    private void onSelected() {
        refreshColors();
        Object item = getSelectionItem();
        if (listener != null) {
            listener.onItemSelected(selection, item);
        }
        // The joined wheel gets the list mapped to this item, jumps to its first item and reports
        // it, so a chain of joined wheels refreshes all the way down; a missing map entry leaves
        // that wheel empty.
        if (joined != null && joinedData != null) {
            joined.setWheelData(joinedData.get(item));
            joined.setSelection(0);
            joined.onSelected();
        }
    }

    private void refreshColors() {
        int middle = getHeight() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                // Only the row spanning the vertical centre gets the selected colour.
                boolean selected = child.getTop() <= middle && child.getBottom() > middle;
                ((TextView) child).setTextColor(selected ? style.selectedTextColor : style.textColor);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always wheelSize rows, whatever the parent offers: 5 rows of 80 px gives
        // 400 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * wheelSize, MeasureSpec.EXACTLY));
    }

    /** The wheel's rows: the data, with blank rows above and below, or the data over and over. */
    private class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            int n = count();
            // Without a loop, the count is n items plus wheelSize / 2 blank rows at each end: 10
            // items in a 5-row wheel give 14 rows.
            return n == 0 ? 0 : loop ? LOOP_COUNT * 2 : n + wheelSize / 2 * 2;
        }

        @Override
        public Object getItem(int position) {
            int index = dataIndex(position);
            return index < 0 ? null : wheelAdapter.getItem(index);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types keep blank rows and data rows in separate recycling pools.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return dataIndex(position) < 0 ? 1 : 0;
        }

        @Override
        public boolean isEnabled(int position) {
            // No row is ever enabled, so taps don't select or highlight rows.
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int index = dataIndex(position);
            View view = index < 0 ? (convertView != null ? convertView : new View(getContext()))
                    : wheelAdapter.getView(index, convertView, parent);
            view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
            return view;
        }
    }

    /** Colours of a wheel. */
    public static class WheelViewStyle {
        public int backgroundColor;
        public int textColor = 0xff999999;
        public int selectedTextColor = 0xff333333;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }
}
