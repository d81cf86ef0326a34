/*
 * A grid manager that always reports auto-measure as enabled. RecyclerView then lays out the
 * children while measuring, so a wrap_content size comes from the rows actually laid out rather
 * than an unsized default.
 */
package lib.recyclerview;

import android.content.Context;

/**
 * A GridLayoutManager that sizes a wrap_content RecyclerView (for example one inside a
 * ScrollView) to all of its rows.
 */
public class AutoMeasureGrideLayoutManager extends GridLayoutManager {

    public AutoMeasureGrideLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public AutoMeasureGrideLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
