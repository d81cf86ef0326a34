/*
 * Subclasses the support GridLayoutManager only to pass the constructor arguments through.
 * AutoMeasureGrideLayoutManager extends this name instead of the support class.
 */
package lib.recyclerview;

import android.content.Context;

/**
 * The support library's GridLayoutManager under the library's name.
 */
public class GridLayoutManager extends android.support.v7.widget.GridLayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
