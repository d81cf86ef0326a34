/*
 * Exposes the support library's staggered grid under this package; spanCount and orientation go
 * straight to it.
 */
package lib.recyclerview;

/**
 * The support library's StaggeredGridLayoutManager under the library's name.
 */
public class StaggeredGridLayoutManager extends android.support.v7.widget.StaggeredGridLayoutManager {

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
