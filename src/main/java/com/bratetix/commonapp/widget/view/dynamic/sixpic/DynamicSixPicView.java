/*
 * Caps the nine-picture grid at six and sizes each square from the screen width instead of taking
 * the size from the caller.
 */
package com.bratetix.commonapp.widget.view.dynamic.sixpic;

import android.content.Context;
import android.util.AttributeSet;

import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.widget.view.dynamic.ninepic.DynamicNinePicView;

/**
 * The pictures of a dynamic in the list: up to six, three to a row, each a third of the screen.
 */
public class DynamicSixPicView extends DynamicNinePicView {
    DynamicItem mItem;

    public DynamicSixPicView(Context context) {
        super(context);
        // Set after super so the inherited setImages caps at six.
        maxCount = 6;
    }

    public DynamicSixPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxCount = 6;
    }

    public void setImags(DynamicItem item) {
        mItem = item;
        // A third of the screen width with integer division: a 1080 px screen gives 360 px
        // squares.
        setImages(getResources().getDisplayMetrics().widthPixels / 3, item);
    }
}
