/*
 * Cancels the pager's own sideways slide and scales each page's height by one minus its distance
 * from the current page, so the whole effect comes from position.
 */
package lib.viewpager.transform;

import android.view.View;

/**
 * Turns a pager's pages upward like an accordion: the leaving page folds up to its top edge while
 * the coming page unfolds from its bottom edge, both standing in place horizontally.
 */
public class AccordionVerticalTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        // Shifting by minus position widths undoes the pager's horizontal offset: at position 0.5
        // on a 400 px wide page this is -200 px.
        view.setTranslationX(-position * view.getWidth());
        if (position <= -1 || position >= 1) {
            view.setScaleY(0f);
            return;
        }
        view.setPivotX(view.getWidth() * 0.5f);
        // The page before the current one (position < 0) shrinks toward its top edge and the page
        // after it shrinks toward its bottom edge; at -0.25 the page keeps 0.75 of its height.
        view.setPivotY(position < 0 ? 0 : view.getHeight());
        view.setScaleY(1f - Math.abs(position));
    }
}
