/*
 * Text view for a location that shows the default_location_name string resource when
 * StringUtil.isEmptyOrNull flags the given location, and the location itself otherwise.
 */
package com.bratetix.commonapp.widget.view.live;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.bratetix.commonapp.R;

import lib.util.StringUtil;

public class LocationView extends AppCompatTextView {
    public LocationView(Context context) {
        super(context);
    }

    /**
     * Each call replaces the text, so an empty value also replaces a location shown before.
     */
    public void setLocation(String location) {
        if (StringUtil.isEmptyOrNull(location)) {
            setText(getContext().getResources().getString(R.string.default_location_name));
        } else {
            setText(location);
        }
    }

    public LocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
