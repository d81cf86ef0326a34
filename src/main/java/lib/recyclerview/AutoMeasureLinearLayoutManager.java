/*
 * A linear manager that always reports auto-measure as enabled. RecyclerView then lays out the
 * children while measuring, so a wrap_content size follows the items laid out.
 */
package lib.recyclerview;

import android.content.Context;

/**
 * A LinearLayoutManager that sizes a wrap_content RecyclerView (for example one inside a
 * ScrollView) to all of its items.
 */
public class AutoMeasureLinearLayoutManager extends LinearLayoutManager {

    public AutoMeasureLinearLayoutManager(Context context) {
        super(context);
    }

    public AutoMeasureLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
