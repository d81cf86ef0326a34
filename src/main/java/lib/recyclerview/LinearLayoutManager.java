/*
 * Exposes the support library's linear layout manager under this package. Every constructor passes
 * straight to it, so instanceof checks against the support class still match.
 */
package lib.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The support library's LinearLayoutManager under the library's name.
 */
public class LinearLayoutManager extends android.support.v7.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context) {
        super(context);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * This four-argument form is the one RecyclerView calls when a layout names its layout manager
     * in XML.
     */
    public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
