/*
 * Routes every ViewPager page transform to one abstract onTransform, so a subclass sets a page's
 * view properties from its position alone.
 */
package lib.viewpager.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Base of the page transformers: position is the page's distance from the current page, 0 when
 * it is the current page, -1 one page to the left (or above), 1 one page to the right (or below).
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    protected abstract void onTransform(View view, float position);

    @Override
    public void transformPage(View page, float position) {
        // Nothing else happens here, so a subclass alone decides which properties change.
        onTransform(page, position);
    }
}
