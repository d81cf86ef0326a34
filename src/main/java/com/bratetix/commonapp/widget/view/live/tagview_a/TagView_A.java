/*
 * A horizontal scroller holding one row of text views, one per tag, rebuilt from scratch on each
 * setData call. Each view's click hands its own tag to whatever listener is set at tap time.
 */
package com.bratetix.commonapp.widget.view.live.tagview_a;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.pojo.tag.TagItem;

import java.util.ArrayList;

/**
 * A scrolling row of the hot tags' names; a tap hands the tag to the listener.
 */
public class TagView_A extends HorizontalScrollView {
    private final LinearLayout row;
    private TagListener listener;

    public TagView_A(Context context) {
        this(context, null);
    }

    public TagView_A(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hides the scroll bar; the row still scrolls by drag.
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setListener(TagListener listener) {
        this.listener = listener;
    }

    public void setData(ArrayList<TagItem> tags) {
        // Clearing first means a null list leaves the row empty rather than showing old tags.
        row.removeAllViews();
        if (tags == null) {
            return;
        }
        // 10 dp: at density 2.0, 20 px on the sides and 10 px top and bottom.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        for (final TagItem tag : tags) {
            TextView view = new TextView(getContext());
            view.setText(tag.name);
            view.setPadding(pad, pad / 2, pad, pad / 2);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time, so a listener set after setData still gets the taps.
                    if (listener != null) {
                        listener.onTagSelected(tag);
                    }
                }
            });
            row.addView(view);
        }
    }

    public static class TagListener {
        public void onTagSelected(TagItem tagItem) {
        }
    }
}
